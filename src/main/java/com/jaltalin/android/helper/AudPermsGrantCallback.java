/*
 * Single-method callback interface: audioPermissionsSuccess, no arguments, no result.
 */
package com.jaltalin.android.helper;

public interface AudPermsGrantCallback {
    void audioPermissionsSuccess();
}
