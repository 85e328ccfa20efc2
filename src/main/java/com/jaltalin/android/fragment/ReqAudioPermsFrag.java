package com.jaltalin.android.fragment;

import android.Manifest;

import com.jaltalin.android.helper.AudPermsGrantCallback;

/**
 * Asks for the record-audio permission; on a grant the hosting activity, when it is an
 * AudPermsGrantCallback, is told.
 */
public class ReqAudioPermsFrag extends ReqPermsFrag {

    public static ReqAudioPermsFrag newInstance() {
        return new ReqAudioPermsFrag();
    }

    @Override
    String permission() {
        return Manifest.permission.RECORD_AUDIO;
    }

    @Override
    void onGranted(String type) {
        if (getActivity() instanceof AudPermsGrantCallback) {
            ((AudPermsGrantCallback) getActivity()).audioPermissionsSuccess();
        }
    }
}
