/*
 * Wraps the single IsUserActive flag from a JSON object; when the key is missing, the flag stays
 * false.
 */
package com.jaltalin.android.apis;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActiveDTO {

    private boolean IsUserActive;

    public UserActiveDTO(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("IsUserActive"))
            this.IsUserActive = jsonObject.getBoolean("IsUserActive");

    }

    public boolean isUserActive() {
        return IsUserActive;
    }

    public void setIsUserActive(boolean isUserActive) {
        IsUserActive = isUserActive;
    }
}
