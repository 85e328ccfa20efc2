package com.ixvovel.framework.api;

import android.os.Handler;
import android.os.Looper;

import com.garrinix.ui.helper.AQPrefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends each Request on its own background thread and calls the listener on the main thread,
 * after the Response has parsed the reply: onSuccess for a 2xx status, onError otherwise.
 */
public class ServiceManager {

	public interface ServiceListener {
		void onSuccess(Response response);
		void onError(Response response);
	}

	/**
	 * The data of a request that got no reply: an empty JSON object, so the callers' ErrorResponse
	 * keeps its default "Unable to connect" message.
	 */
	private static final String NO_REPLY = "{}";
	private static final int TIMEOUT_MS = 30000;

	private static ServiceManager instance;

	public static synchronized ServiceManager instance() {
		if (instance == null) {
			instance = new ServiceManager();
		}
		return instance;
	}

	public void enqueue(final Request request, final ServiceListener listener) {
		// The stored auth key goes with every request once the user has logged in.
		final String authKey = AQPrefs.getString("x_auth_key", "");
		final Response response = request.createResponse();
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				send(request, authKey, response);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						response.parseResult();
						if (response.status / 100 == 2) {
							listener.onSuccess(response);
						} else {
							listener.onError(response);
						}
					}
				});
			}
		}, "ServiceManager");
		worker.setDaemon(true);
		worker.start();
	}

	private static void send(Request request, String authKey, Response response) {
		HttpURLConnection connection = null;
		try {
			StringBuilder url = new StringBuilder(Request.defaultBaseUrl).append(request.serviceUrl);
			if (request.type == HttpType.GET) {
				for (Map.Entry<String, Object> param : request.params.entrySet()) {
					url.append(url.indexOf("?") < 0 ? '?' : '&')
							.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
				}
			}
			connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setRequestMethod(request.type.name());
			if (authKey.length() > 0) {
				connection.setRequestProperty("x_auth_key", authKey);
			}
			if (request.type == HttpType.POST) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", request.contentType.mimeType);
				OutputStream out = connection.getOutputStream();
				out.write(new JSONObject(request.params).toString().getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			response.data = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
			response.status = status;
		} catch (IOException e) {
			response.data = NO_REPLY;
			response.status = 0;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1; ) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
