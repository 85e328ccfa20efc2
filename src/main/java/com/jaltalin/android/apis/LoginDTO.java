/*
 * Holds the login flags and auth key read from a JSON object, with plain getters and setters for
 * each.
 */
package com.jaltalin.android.apis;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDTO {

    private boolean IsUserLoggedIn;
    private boolean IsUserActive;
    private String Authkey;

    /**
     * Each key is optional: a missing one leaves its field at false or null, while a present value
     * of the wrong type throws JSONException to the caller.
     */
    public LoginDTO(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("IsUserLoggedIn"))
            this.IsUserLoggedIn = jsonObject.getBoolean("IsUserLoggedIn");

        if (jsonObject.has("IsUserActive"))
            this.IsUserActive = jsonObject.getBoolean("IsUserActive");

        if (jsonObject.has("Authkey"))
            this.Authkey = jsonObject.getString("Authkey");
    }

    public boolean isUserLoggedIn() {
        return IsUserLoggedIn;
    }

    public void setIsUserLoggedIn(boolean isUserLoggedIn) {
        IsUserLoggedIn = isUserLoggedIn;
    }

    public boolean isUserActive() {
        return IsUserActive;
    }

    public void setIsUserActive(boolean isUserActive) {
        IsUserActive = isUserActive;
    }

    public String getAuthkey() {
        return Authkey;
    }

    public void setAuthkey(String authkey) {
        Authkey = authkey;
    }
}
