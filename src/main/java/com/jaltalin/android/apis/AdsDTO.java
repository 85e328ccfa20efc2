package com.jaltalin.android.apis;

import org.json.JSONObject;

/**
 * The ad of "GetAds": company name, web URL and image URL.
 */
public class AdsDTO {

	private String Company;
	private String URL;
	private String ImageURL;

	/**
	 * Missing keys become "" through optString.
	 */
	public AdsDTO(JSONObject jsonObject) {
		this.Company = jsonObject.optString("Company");
		this.URL = jsonObject.optString("URL");
		this.ImageURL = jsonObject.optString("ImageURL");
	}

	public String getCompany() {
		return Company;
	}

	public String getURL() {
		return URL;
	}

	public String getImageURL() {
		return ImageURL;
	}
}
