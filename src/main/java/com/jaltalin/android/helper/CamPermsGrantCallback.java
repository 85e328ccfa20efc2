/*
 * Single-method callback whose cameraPermissionsSuccess receives one String, pathCreated.
 */
package com.jaltalin.android.helper;

public interface CamPermsGrantCallback {
    void cameraPermissionsSuccess(String pathCreated);
}
