package com.jaltalin.android.helper;

/**
 * Notified when storage permissions are granted, with the type string the request was made for;
 * there is no denial callback.
 */
public interface StorePermsGrantCallback {
    void storagePermissionsSuccessType(String type);
}
