package com.jaltalin.android.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.jaltalin.android.helper.CamPermsGrantCallback;

/**
 * Asks for the camera permission when shown. On a grant, the hosting activity, when it is a
 * CamPermsGrantCallback, hears the type the request was made for ("photo" or "video"). The system
 * dialog is the only UI; a denial just closes this fragment.
 */
public class ReqCamPermsFrag extends DialogFragment {

    private static final String ARG_TYPE = "type";
    private static final int REQUEST_CAMERA = 3;

    public static ReqCamPermsFrag newInstance(String type) {
        ReqCamPermsFrag frag = new ReqCamPermsFrag();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(false);
        // Asked once; a recreated fragment waits for the pending answer.
        if (savedInstanceState == null) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && getActivity() instanceof CamPermsGrantCallback) {
            ((CamPermsGrantCallback) getActivity()).cameraPermissionsSuccess(getArguments().getString(ARG_TYPE));
        }
        dismissAllowingStateLoss();
    }
}
