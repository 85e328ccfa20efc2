package com.jaltalin.android.fragment;

import android.Manifest;

import com.jaltalin.android.helper.CamPermsGrantCallback;

/**
 * Asks for the camera permission; on a grant the hosting activity, when it is a
 * CamPermsGrantCallback, hears the type the request was made for ("photo" or "video").
 */
public class ReqCamPermsFrag extends ReqPermsFrag {

    public static ReqCamPermsFrag newInstance(String type) {
        return withType(new ReqCamPermsFrag(), type);
    }

    @Override
    String permission() {
        return Manifest.permission.CAMERA;
    }

    @Override
    void onGranted(String type) {
        if (getActivity() instanceof CamPermsGrantCallback) {
            ((CamPermsGrantCallback) getActivity()).cameraPermissionsSuccess(type);
        }
    }
}
