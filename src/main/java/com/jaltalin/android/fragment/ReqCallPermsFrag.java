package com.jaltalin.android.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.jaltalin.android.helper.CallPermsGrantCallback;

/**
 * Asks for the phone-call permission when shown. On a grant, the hosting activity, when it is a
 * CallPermsGrantCallback, is told. The system dialog is the only UI; a denial just closes this
 * fragment.
 */
public class ReqCallPermsFrag extends DialogFragment {

    private static final int REQUEST_CALL = 2;

    public static ReqCallPermsFrag newInstance() {
        return new ReqCallPermsFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(false);
        // Asked once; a recreated fragment waits for the pending answer.
        if (savedInstanceState == null) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CALL && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && getActivity() instanceof CallPermsGrantCallback) {
            ((CallPermsGrantCallback) getActivity()).callPermissionsSuccess();
        }
        dismissAllowingStateLoss();
    }
}
