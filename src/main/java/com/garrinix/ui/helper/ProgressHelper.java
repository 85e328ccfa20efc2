package com.garrinix.ui.helper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One indeterminate wait dialog at a time: start shows it over the given screen, replacing any
 * other, and stop dismisses it.
 */
public class ProgressHelper {

	private static ProgressDialog dialog;

	public static void start(Context context) {
		stop();
		dialog = new ProgressDialog(context);
		dialog.setMessage("Please wait...");
		dialog.setIndeterminate(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static void stop() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// Its screen has already gone, and the window with it.
			}
		}
		dialog = null;
	}
}
