/*
 * Checks internet access by resolving a public host name on a background thread, then passes the
 * boolean to the callback on the main thread.
 */
package com.jaltalin.android.helper;

import android.os.AsyncTask;

import java.net.InetAddress;

/**
 * Util class that will check for internet access
 */
public class NetworkUtilTask extends AsyncTask<Void, Void, Boolean> {
	CheckIsInternet checkIsInternet;

	public interface CheckIsInternet {
		void isInternet(boolean isconnected);
	}

	public NetworkUtilTask(CheckIsInternet checkIsInternet) {
		super();
		this.checkIsInternet = checkIsInternet;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return isInternetAvailable();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (checkIsInternet != null) {
			checkIsInternet.isInternet(result);
		}
	}

	public boolean isInternetAvailable() {
		try {
			// Any failure of the lookup, as with no network, is caught and reported as false.
			InetAddress ipAddr = InetAddress.getByName("www.google.com");
			return !ipAddr.equals("");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

}
