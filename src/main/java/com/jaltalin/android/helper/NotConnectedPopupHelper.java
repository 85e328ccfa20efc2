/*
 * Shows a full-screen, focusable popup with a title and a message, whose OK button dismisses it,
 * and keeps a static reference to the latest popup.
 */
package com.jaltalin.android.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tomanddan.mediocreapp.R;

public class NotConnectedPopupHelper {

	/**
	 * Holds only the most recently shown popup while it shows. Each call replaces it, and each
	 * popup's OK dismisses that popup.
	 */
	public static PopupWindow popupWindow;
	@SuppressLint("InflateParams")
	public static void showGeneralPopup(Context context, String title, String errorMsg) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// inflate the custom popup layout
		final View inflatedView;
		
		// With no parent, the layout's root size attributes are not applied; the PopupWindow's
		// MATCH_PARENT sizes set it instead.
		inflatedView = inflater.inflate(R.layout.popup_not_connected, null);

		// full-screen, focusable popup
		final PopupWindow shown = new PopupWindow(inflatedView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow = shown;

		final Button btnOK = inflatedView.findViewById(R.id.imgOK);
		final TextView txtFailed= inflatedView.findViewById(R.id.txtFailed);
		final TextView textView1= inflatedView.findViewById(R.id.textView1);
		
		txtFailed.setText(title);
		textView1.setText(errorMsg);

		
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shown.dismiss();
			}
		});
		shown.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Clears the static field only if it still points at this popup, so dismissing an
				// older popup does not drop a newer one.
				if (popupWindow == shown)
					popupWindow = null;
			}
		});
		
		// Centered over the window with zero offsets.
		popupWindow.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

	}

}
