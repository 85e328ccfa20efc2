/*
 * Holds one event's fields as plain strings plus an active flag, filled either field by field or
 * from a JSON object whose keys come from MediocreConstants. Being Serializable, an instance can
 * be written whole by Java serialization. The getters and setters read and write the fields with
 * no checks or conversion.
 */
package com.jaltalin.android.apis;

import com.jaltalin.android.commons.MediocreConstants;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsDTO implements Serializable {
	
	/**
	 * Every value except IsActive, including date, times and coordinates, is kept as the raw
	 * string given, so callers parse it when they need a number or date.
	 */
	private String Address;
	private String TimeTo;
	private String EventTitle;
	private String Company;
	private String TimeFrom;
	private String Description;
	private String Date;
	private String lat;
	private String Type;
	private boolean IsActive;
	private String lon;

	/**
	 * Parameters come in a different order from the field declarations: title, date, start time,
	 * end time, company, address, latitude, longitude, description, active flag, type.
	 */
	public EventsDTO(String eventTitle, String date, String timeFrom,
			String timeTo, String company, String address, String lat,
			String lon, String description, boolean isActive, String type) {
		super();
		EventTitle = eventTitle;
		Date = date;
		TimeFrom = timeFrom;
		TimeTo = timeTo;
		Company = company;
		Address = address;
		this.lat = lat;
		this.lon = lon;
		Description = description;
		IsActive = isActive;
		Type = type;
	}

	/**
	 * optString gives an empty string for a missing key and optBoolean gives false, so an event
	 * lacking a field gets "" or inactive rather than an error.
	 */
	public EventsDTO(JSONObject jsonObject) throws JSONException {
		this.EventTitle = jsonObject.optString(MediocreConstants.EVENT_TITLE);
		this.Date = jsonObject.optString(MediocreConstants.EVENT_DATE);
		this.TimeFrom = jsonObject.optString(MediocreConstants.EVENT_TIMEFROM);
		this.TimeTo = jsonObject.optString(MediocreConstants.EVENT_TIMETO);
		this.Company = jsonObject.optString(MediocreConstants.EVENT_COMPANY);
		this.Address = jsonObject.optString(MediocreConstants.EVENT_ADDRESS);
		this.lat = jsonObject.optString(MediocreConstants.EVENT_LAT);
		this.lon = jsonObject.optString(MediocreConstants.EVENT_LONG);
		this.Description = jsonObject.optString(MediocreConstants.EVENT_DESCRIPTION);
		this.IsActive = jsonObject.optBoolean(MediocreConstants.EVENT_ISACTIVE);
		// Type is read with the literal key "Type" rather than a MediocreConstants entry.
		this.Type = jsonObject.optString("Type");

	}

	public String getEventTitle() {
		return EventTitle;
	}

	public void setEventTitle(String eventTitle) {
		EventTitle = eventTitle;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getTimeFrom() {
		return TimeFrom;
	}

	public void setTimeFrom(String timeFrom) {
		TimeFrom = timeFrom;
	}

	public String getTimeTo() {
		return TimeTo;
	}

	public void setTimeTo(String timeTo) {
		TimeTo = timeTo;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public boolean isActive() {
		return IsActive;
	}

	public void setActive(boolean isActive) {
		IsActive = isActive;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

}
