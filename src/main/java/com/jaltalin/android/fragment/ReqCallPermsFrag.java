package com.jaltalin.android.fragment;

import android.Manifest;

import com.jaltalin.android.helper.CallPermsGrantCallback;

/**
 * Asks for the phone-call permission; on a grant the hosting activity, when it is a
 * CallPermsGrantCallback, is told.
 */
public class ReqCallPermsFrag extends ReqPermsFrag {

    public static ReqCallPermsFrag newInstance() {
        return new ReqCallPermsFrag();
    }

    @Override
    String permission() {
        return Manifest.permission.CALL_PHONE;
    }

    @Override
    void onGranted(String type) {
        if (getActivity() instanceof CallPermsGrantCallback) {
            ((CallPermsGrantCallback) getActivity()).callPermissionsSuccess();
        }
    }
}
