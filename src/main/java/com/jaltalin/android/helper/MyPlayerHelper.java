package com.jaltalin.android.helper;

import com.garrinix.ui.helper.AQPrefs;
import com.google.gson.Gson;
import com.jaltalin.android.model.PlayerHistory;
import com.jaltalin.android.commons.MediocreConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookup and save helpers for the history of played tracks, stored as JSON under
 * "saved_histories".
 */
public class MyPlayerHelper {
	HistorySavedListener historySavedListener;

	public interface HistorySavedListener {
		public void success(boolean issaved);
	}

	/**
	 * Get Player History from list
	 * 
	 * @param title
	 * @param historyList
	 * @return the first history with the given title, or null
	 */
	public static PlayerHistory getPlayerHistory(String title, List<PlayerHistory> historyList) {
		PlayerHistory playerHistory = null;
		for (int i = 0; i < historyList.size(); i++) {
			// Calls getTitle().equals, so every stored entry must have a non-null title.
			if (historyList.get(i).getTitle().equals(title)) {
				playerHistory = historyList.get(i);
				break;
			}
		}

		return playerHistory;
	}

	/**
	 * Save Histories of played mp3
	 * 
	 * @param title
	 * @param playerHistoryList
	 * @param player
	 * @param listener
	 */
	public static void saveHistory(String title, ArrayList<PlayerHistory> playerHistoryList, MyPlayer player,
			HistorySavedListener listener) {

		// Same insert-or-update as MyPlayer.saveHistory, but the caller's list is changed in
		// place. The 25-entry cap still applies. Afterwards it reports to the listener, which must
		// not be null.
		Gson gson = new Gson();

		PlayerHistory playerHistory = getPlayerHistory(title, playerHistoryList);
		if (playerHistory != null) {
			int index = getPlayerHistoryIndex(title, playerHistoryList);
			PlayerHistory newHistory = playerHistoryList.get(index);
			newHistory.setTitle(playerHistory.getTitle());
			newHistory.setSeekPosition(player.getCurrentPosition());
			playerHistoryList.remove(index);
			playerHistoryList.add(index, newHistory);
		} else {
			PlayerHistory newHistory = new PlayerHistory();
			newHistory.setTitle(title);
			newHistory.setSeekPosition(player.getCurrentPosition());
			if (playerHistoryList.size() == 25) {
				playerHistoryList.remove(0);
				playerHistoryList.add(newHistory);
			} else {
				playerHistoryList.add(newHistory);
			}

		}
		AQPrefs.putString(MediocreConstants.SAVED_HISTORIES, gson.toJson(playerHistoryList));
		listener.success(true);
	}

	/**
	 * Get player history index from history list
	 * 
	 * @param title
	 * @param historyList
	 * @return the index of the last history with the given title, or 0
	 */
	public static int getPlayerHistoryIndex(String title, List<PlayerHistory> historyList) {
		// Falls back to 0 when nothing matches, and 0 is a valid index. Callers use this only
		// after getPlayerHistory has found a match.
		int index = 0;
		for (int i = 0; i < historyList.size(); i++) {
			if (historyList.get(i).getTitle().equals(title)) {
				index = i;
			}
		}

		return index;
	}
}
