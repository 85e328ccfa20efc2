/*
 * Parses the user-active reply into a UserActiveDTO from "UserDetail" and an ErrorResponse from a
 * non-null "error" object. Either stays null when its key is missing.
 */
package com.jaltalin.android.apis;

import com.ixvovel.framework.api.Request;
import com.ixvovel.framework.api.Response;

import org.json.JSONObject;

public class GetIsUserActiveResponse extends Response {
    public GetIsUserActiveResponse(Request request) {
        super(request);
    }

    private UserActiveDTO userActiveDTO;
    private ErrorResponse errorResponse;

    public UserActiveDTO getUserActiveDTO() {
        return userActiveDTO;
    }

    public ErrorResponse getError() {
        return errorResponse;
    }

    public void parseResult() {
        try {
            JSONObject json = new JSONObject(getData());
            // An "error" whose string form is "null" is skipped, so a reply carrying "error": null
            // alongside UserDetail gives no error.
            if (json.has("error") && !(json.getString("error").equals("null")))
                errorResponse = new ErrorResponse(json.getJSONObject("error"));


            if (json.has("UserDetail")) {
                userActiveDTO = new UserActiveDTO(json.getJSONObject("UserDetail"));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
