package com.jaltalin.android.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.jaltalin.android.helper.AudPermsGrantCallback;

/**
 * Asks for the record-audio permission when shown. On a grant, the hosting activity, when it is an
 * AudPermsGrantCallback, is told. The system dialog is the only UI; a denial just closes this
 * fragment.
 */
public class ReqAudioPermsFrag extends DialogFragment {

    private static final int REQUEST_AUDIO = 1;

    public static ReqAudioPermsFrag newInstance() {
        return new ReqAudioPermsFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(false);
        // Asked once; a recreated fragment waits for the pending answer.
        if (savedInstanceState == null) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && getActivity() instanceof AudPermsGrantCallback) {
            ((AudPermsGrantCallback) getActivity()).audioPermissionsSuccess();
        }
        dismissAllowingStateLoss();
    }
}
