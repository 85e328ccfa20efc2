/*
 * Backs the home navigation list with a fixed array of labels, one row per element, and gives each
 * visible row its text and bold font. Rows are recycled without a holder, so both views are looked
 * up on every call. The login check reads preferences for each row, so the tenth row is hidden or
 * shown according to the current auth key whenever the list redraws.
 */
package com.jaltalin.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrinix.ui.helper.AQPrefs;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.commons.MediocreConstants;
import com.tomanddan.mediocreapp.R;

public class HomeNavAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	Context context;
	String[] categories;

	
	public HomeNavAdapter(Context context, String[] categories) {
		this.context=context;
		this.categories=categories;
		
		inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		
		return categories.length;
	}

	@Override
	public Object getItem(int position) {

		return categories[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.list_item_home_nav, null);
		}

		TextView txtlable= convertView.findViewById(R.id.txt_menu);
		LinearLayout layoutLayNavItem = convertView.findViewById(R.id.linNavItem);

		// The item at index 9 is only shown to logged-in users
		if (AQPrefs.getString(MediocreConstants.X_AUTH_KEY, "").isEmpty() && position == 9) {

			// The hidden row still counts in getCount and keeps its position; it only takes no
			// space, and its label and font are left as they were.
			layoutLayNavItem.setVisibility(View.GONE);
		} else {

			// Visibility is reset explicitly because a recycled view may arrive still hidden from
			// having shown the tenth row.
			layoutLayNavItem.setVisibility(View.VISIBLE);

			txtlable.setText(categories[position]);

			FontHelper.applyFont(context, txtlable, FontHelper.FontType.FONT_BOLD);
		}
		
		return convertView;
	}
	
	

}
