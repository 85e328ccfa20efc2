/*
 * Parses the ads reply into an AdsDTO and an ErrorResponse, leaving either one null when its key
 * is absent.
 */
package com.jaltalin.android.apis;

import com.ixvovel.framework.api.Request;
import com.ixvovel.framework.api.Response;

import org.json.JSONObject;

public class GetAdsResponse extends Response {

	public GetAdsResponse(Request request) {
        super(request);
    }

	private AdsDTO adsDTO;
	private ErrorResponse errorResponse;

	public AdsDTO getAdsDTO() {
		return adsDTO;
	}

	public ErrorResponse getError() {
        return errorResponse;
    }

	public void parseResult() {
		try {
			JSONObject json = new JSONObject(getData());
			// An "error" value whose string form is "null" counts as no error.
			if (json.has("error") && !(json.getString("error").equals("null")))
				errorResponse = new ErrorResponse(json.getJSONObject("error"));


			if (json.has("GetAds")) {
				adsDTO = new AdsDTO(json.getJSONObject("GetAds"));
			}

		} catch (Exception e) {
			// Failures are only printed; whatever was parsed before them is kept.
			e.printStackTrace();

		}
	}
}
