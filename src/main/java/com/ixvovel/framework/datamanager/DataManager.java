/*
 * Sends a request through the shared ServiceManager and passes the Response on to an IDataCall,
 * mapping onSuccess to onDataSuccess and onError to onDataError.
 */
package com.ixvovel.framework.datamanager;

import com.garrinix.ui.interfaces.IDataCall;
import com.ixvovel.framework.api.Request;
import com.ixvovel.framework.api.Response;
import com.ixvovel.framework.api.ServiceManager;

public class DataManager {

	/**
	 * The listener holds dataCallback, so a null callback throws only when a result arrives.
	 */
	public static void getMasterData(Request request, final IDataCall dataCallback) {
		ServiceManager.instance().enqueue(request, new ServiceManager.ServiceListener() {

			@Override
			public void onSuccess(Response result) {
				dataCallback.onDataSuccess(result);
			}

			@Override
			public void onError(Response result) {
				dataCallback.onDataError(result);
			}
		});
	}

	/**
	 * Same body as getMasterData, so any difference comes from the Request passed in.
	 */
	public static void postMasterData(Request request, final IDataCall dataCallback) {
		ServiceManager.instance().enqueue(request, new ServiceManager.ServiceListener() {

			@Override
			public void onSuccess(Response result) {
				dataCallback.onDataSuccess(result);
			}

			@Override
			public void onError(Response result) {
				dataCallback.onDataError(result);
			}
		});
	}

}
