package com.jaltalin.android.apis;

import org.json.JSONObject;

/**
 * Sponsor record of the "GetSponsor" array: the logo's image URL and the sponsor's link.
 */
public class SponserDTO {

	private String ImageURL;
	private String LinkURL;

	/**
	 * Missing keys become "" through optString.
	 */
	public SponserDTO(JSONObject jsonObject) {
		this.ImageURL = jsonObject.optString("ImageURL");
		this.LinkURL = jsonObject.optString("LinkURL");
	}

	public String getImageURL() {
		return ImageURL;
	}

	public String getLinkURL() {
		return LinkURL;
	}
}
