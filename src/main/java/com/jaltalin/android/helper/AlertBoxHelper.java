/*
 * Builds an AlertDialog with a title, a message, an Ok button and, when hasCancel is true, a No
 * button, and returns it without showing it, so the caller must call show(). Each button first
 * cancels the dialog and then calls the matching listener method, onAlertOkClick or
 * onAlertCancelClick, only if a listener was given; with a null listener a button just closes the
 * dialog.
 */
package com.jaltalin.android.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Alert box helper.
 */

public class AlertBoxHelper {

	public interface AlertBoxResultListener {
		public void onAlertOkClick();
		public void onAlertCancelClick();
	}
	
	/**
	 * Initialize Alert box
	 * @param title
	 * @param message
	 * @param activity
	 * @param listener
	 * @param hasCancel
	 */
	public static AlertDialog createAlertBox(String title,
			String message, Activity activity,
			final AlertBoxResultListener listener, boolean hasCancel) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message)
				.setPositiveButton( "Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                if(listener != null) {
                                	listener.onAlertOkClick();
                                }
                        }
                });
		if(hasCancel) {
			builder.setNegativeButton( "No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if(listener != null) {
                        	listener.onAlertCancelClick();
                        }
                }
			});
		}
		return builder.create();
	} 
}
