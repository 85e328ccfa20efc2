/*
 * Handles the invalid-authkey broadcast by opening the login activity that AQApplication reports,
 * clearing the current task and marking the launch as a logout. If no login activity is set, it
 * does nothing.
 */
package com.garrinix.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrinix.ui.app.AQApplication;

public class InvalidAuthkeyReceiver extends BroadcastReceiver {

	/**
	 * Senders must broadcast this exact action string for a registered receiver to match it.
	 */
	public static final String INVALID_AUTHKEY_ACTION = "com.ixvovel.app.driver.INVALID_AUTHKEY_ACTION";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (AQApplication.instance().getLoginActivity() != null) {
			Intent loginIntent = new Intent(context, AQApplication.instance().getLoginActivity());			
			// NEW_TASK is needed because the receiving context may not be an activity; together
			// with CLEAR_TASK it drops the back stack behind the login screen.
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
			loginIntent.putExtra("IsUserLogout", true);
			context.startActivity(loginIntent);
		}
	}
}
