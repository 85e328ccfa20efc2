package com.ixvovel.framework.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to a Request: its body is the data, which parseResult reads before the listener is
 * called.
 */
public class Response {

	private final Request request;
	/** HTTP status; 0 when no reply came. */
	int status;
	String data;

	public Response(Request request) {
		this.request = request;
	}

	public String getData() {
		return data;
	}

	/**
	 * A 2xx reply whose body is a JSON object without an error; an "error" holding the text "null"
	 * counts as none, as the API's responses read it.
	 */
	public boolean isValid() {
		if (status / 100 != 2) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(data);
			return !json.has("error") || json.getString("error").equals("null");
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Reads getData() into the response's own fields; each API's Response overrides it.
	 */
	public void parseResult() {
	}
}
