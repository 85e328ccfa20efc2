/*
 * Listens for the invalid-authkey broadcast only while the activity is in the foreground: the
 * receiver is registered in onResume and unregistered in onPause.
 */
package com.garrinix.ui.activity;

import android.content.IntentFilter;

import com.garrinix.ui.receiver.InvalidAuthkeyReceiver;

public class AQDetailActivity extends AQBaseActivity {

	InvalidAuthkeyReceiver authkeyReceiver = null;

	@Override
	protected void onResume() {
		super.onResume();
		// The null check stops a repeated onResume from registering a second receiver.
		if (authkeyReceiver == null) {
			authkeyReceiver = new InvalidAuthkeyReceiver();
			registerReceiver(authkeyReceiver, new IntentFilter(InvalidAuthkeyReceiver.INVALID_AUTHKEY_ACTION));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (authkeyReceiver != null) {
			unregisterReceiver(authkeyReceiver);
			// Clearing the field lets the next onResume register a fresh receiver.
			authkeyReceiver = null;
		}
	}

}
