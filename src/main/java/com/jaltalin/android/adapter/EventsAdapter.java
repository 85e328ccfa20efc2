/*
 * Backs a list of event rows whose backgrounds and icons are chosen by position parity and by each
 * event's type, which is matched against two string resources. Premium titles are coloured by
 * whether an auth key was stored when the adapter was built. Rows are reused through a tagged
 * Viewholder, and each of the first 1000 positions has its own view type.
 */
package com.jaltalin.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrinix.ui.helper.AQPrefs;
import com.jaltalin.android.apis.EventsDTO;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.commons.MediocreConstants;
import com.tomanddan.mediocreapp.R;

import java.util.ArrayList;

public class EventsAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	ArrayList<EventsDTO> eventItems;
	Context context;
	/**
	 * Read once when the adapter is constructed, so a later login or logout shows only after a new
	 * adapter is made; an empty value means no key.
	 */
	String AuthKey = AQPrefs.getString(MediocreConstants.X_AUTH_KEY, "");

	public EventsAdapter(Context context, ArrayList<EventsDTO> eventItems) {
		this.context = context;
		this.eventItems = eventItems;
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return eventItems.size();
	}

	@Override
	public Object getItem(int position) {

		return eventItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Paired with getItemViewType returning the position; rows from 1000 on are not recycled.
		return 1000;
	}

	@Override
	public int getItemViewType(int position) {
		// For example, position 999 is type 999, and position 1000 is IGNORE_ITEM_VIEW_TYPE.
		return position < getViewTypeCount() ? position : IGNORE_ITEM_VIEW_TYPE;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Viewholder holder = null;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.rowitem_eventlist, null);
			holder = new Viewholder(convertView);
			convertView.setTag(holder);
		} else {

			holder = (Viewholder) convertView.getTag();

		}

		// Odd indexes use the light background with the even icons, and even indexes use the dark
		// background with the odd icons; position 2, for example, gets PodListDarkBg and
		// icon_event_odd.
		if (position % 2 == 1) {
			holder.rlay_events.setBackgroundColor(ContextCompat.getColor(context, R.color.PodListLightBg));
			holder.img_events_rowitem_logo.setBackgroundResource(R.drawable.icon_event_even);

			// The type is compared with equals against the resource strings, so a null type
			// throws. A type that matches neither string leaves the type icon and title colour as
			// the layout or this row's earlier binding set them.
			if (eventItems.get(position).getType().equals(context.getResources().getString(R.string.event_standard))) {

				holder.img_event_type_rowitem.setBackgroundResource(R.drawable.icon_podcast_even);

			} else if (eventItems.get(position).getType().equals(context.getResources().getString(R.string.event_premium))) {
				holder.img_event_type_rowitem.setBackgroundResource(R.drawable.icon_premium_event_even);

				// A non-empty stored key colours premium titles with BaseText and an empty one
				// with login_email_bg_color; standard events get no colour change here.
				if (AuthKey.length() != 0) {

					holder.txt_event_rowitem_title.setTextColor(ContextCompat.getColor(context, R.color.BaseText));
				} else {
					holder.txt_event_rowitem_title.setTextColor(ContextCompat.getColor(context, R.color.login_email_bg_color));

				}

			}

		} else {
			holder.rlay_events.setBackgroundColor(ContextCompat.getColor(context, R.color.PodListDarkBg));

			holder.img_events_rowitem_logo.setBackgroundResource(R.drawable.icon_event_odd);
			if (eventItems.get(position).getType().equals(context.getResources().getString(R.string.event_standard))) {

				holder.img_event_type_rowitem.setBackgroundResource(R.drawable.icon_podcast_odd);

			} else if (eventItems.get(position).getType().equals(context.getResources().getString(R.string.event_premium))) {
				holder.img_event_type_rowitem.setBackgroundResource(R.drawable.icon_premium_event_odd);

				if (AuthKey.length() != 0) {

					holder.txt_event_rowitem_title.setTextColor(ContextCompat.getColor(context, R.color.BaseText));
				} else {
					holder.txt_event_rowitem_title.setTextColor(ContextCompat.getColor(context, R.color.login_email_bg_color));

				}

			}

		}

		// The title is trimmed before display, so a null title throws here.
		holder.txt_event_rowitem_title.setText(eventItems.get(position).getEventTitle().trim());

		FontHelper.applyFont(context, holder.txt_event_rowitem_title, FontHelper.FontType.FONT_BOLD);

		return convertView;
	}

	class Viewholder {

		@BindView(R.id.img_events_rowitem_logo)
		ImageView img_events_rowitem_logo;

		@BindView(R.id.img_event_type_rowitem)
		ImageView img_event_type_rowitem;

		@BindView(R.id.txt_event_rowitem_title)
		TextView txt_event_rowitem_title;

		@BindView(R.id.rlay_events)
		RelativeLayout rlay_events;


		Viewholder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
