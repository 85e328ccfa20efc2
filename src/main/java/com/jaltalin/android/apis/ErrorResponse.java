/*
 * Holds an error message and code read from a JSON object. A missing key keeps the fixed
 * connection-failure message or a code of 0, and a "code" value that is not a number throws
 * JSONException.
 */
package com.jaltalin.android.apis;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResponse {

    private String message = "Unable to connect to the server. Please try again later.";
    private int code;

    public ErrorResponse(JSONObject response) throws JSONException {
        if (response.has("message")) {
            this.message = response.getString("message");
        }
        if (response.has("code")) {
            this.code = response.getInt("code");
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
