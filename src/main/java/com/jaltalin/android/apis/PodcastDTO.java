package com.jaltalin.android.apis;

import org.json.JSONObject;

/**
 * Podcast record of the "GetPodCast" array, whose field names match the JSON keys read below.
 * Lists of it are stored in AQPrefs through Gson. IsDownloaded and IsEnabled are the row's own
 * state: not downloaded, and the download button enabled, until the app changes them.
 */
public class PodcastDTO {

	private String Title;
	private String Date;
	private String Url;
	private boolean IsDownloaded;
	private boolean IsEnabled = true;

	/**
	 * Missing keys become "" through optString. Date is in the form "EEE, d MMM yyyy HH:mm:ss Z"
	 * and Url ends in ".mp3".
	 */
	public PodcastDTO(JSONObject jsonObject) {
		this.Title = jsonObject.optString("Title");
		this.Date = jsonObject.optString("Date");
		this.Url = jsonObject.optString("Url");
	}

	public String getTitle() {
		return Title;
	}

	public String getDate() {
		return Date;
	}

	public String getUrl() {
		return Url;
	}

	public boolean isDownloaded() {
		return IsDownloaded;
	}

	public void setIsDownloaded(boolean isDownloaded) {
		IsDownloaded = isDownloaded;
	}

	public boolean isEnabled() {
		return IsEnabled;
	}

	public void setIsEnabled(boolean isEnabled) {
		IsEnabled = isEnabled;
	}
}
