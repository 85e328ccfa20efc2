package com.jaltalin.android.model;

/**
 * Last seek position, in milliseconds, of a played title. Stored as JSON under "saved_histories".
 */
public class PlayerHistory {

    private String title;
    private int seekPosition;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
    }
}
