/*
 * Stores a named list of string keys in AQPrefs as one JSON array string, under listname, which
 * defaults to USERFAVORITES. Each change reads the whole list with getAll, edits it in memory,
 * turns it back into JSON and writes it through modifyList. prefsLock is static, so all instances
 * share it for each single read or write. The read-modify-write inside add and remove spans two
 * separate locked sections.
 */
package com.garrinix.ui.activity;

import com.garrinix.ui.helper.AQPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FavoritesManager {

	private static Object prefsLock = new Object();
	
	private String listname;

	public FavoritesManager(String listname) {
		this.listname = listname;
	}
	
	public FavoritesManager() {
		this.listname = "USERFAVORITES";
	}

	public void add(String favKey) {
		List<String> favs = getAll();
		if (favs == null) {
			return;
		}
		// Duplicates are not checked, so adding an existing key stores it twice.
		favs.add(favKey);
		
		JSONArray al = new JSONArray();
		for(String fav : favs) {
			al.put(fav);
		}
		
		modifyList(al.toString());
	}

	public void remove(String favKey) {
		List<String> favs = getAll();
		if (favs == null) {
			return;
		}
		// List.remove(Object) drops only the first match, so any later duplicates stay.
		favs.remove(favKey);

		JSONArray al = new JSONArray();
		for(String fav : favs) {
			al.put(fav);
		}
		
		modifyList(al.toString());
	}

	public boolean isValid(String favKey) {
		List<String> favs = getAll();
		if (favs == null) {
			return false;
		}
		return favs.contains(favKey);
	}

	public List<String> getAll() {
		String s = null;
		
		synchronized (prefsLock) {
			s = AQPrefs.getString(listname, null);
		}
		
		// A missing entry reads as an empty list rather than null.
		if (s == null) {
			return new ArrayList<>();
		}
		
		List<String> favs = new ArrayList<>();
		try {
			JSONArray al = new JSONArray(s);
			int n = al.length();
			if (n > 0) {				
				// If the JSON is malformed, the error is printed and any entries parsed before it
				// are returned.
				for (int i = 0; i < n; i++) {
					favs.add(al.getString(i));
				}
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return favs;
	}

	public void setAll(List<String> favKeys) {
		if (favKeys == null) {
			return;
		}
		
		JSONArray al = new JSONArray();
		for (String favKey : favKeys) {
			al.put(favKey);		
		}

		modifyList(al.toString());
	}

	public void clear() {
		synchronized (prefsLock) {
			// Removing the key makes the next getAll return an empty list.
			AQPrefs.remove(listname);
		}
	}
	
	private void modifyList(String newList) {
		synchronized (prefsLock) {
			AQPrefs.putString(listname, newList);
		}
	}
}
