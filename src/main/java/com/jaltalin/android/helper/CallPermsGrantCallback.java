/*
 * Single-method callback interface: callPermissionsSuccess, no arguments, no result.
 */
package com.jaltalin.android.helper;

public interface CallPermsGrantCallback {
    void callPermissionsSuccess();
}
