package com.jaltalin.android.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Asks for one permission when shown and calls onGranted once it is granted. The system dialog is
 * the only UI; a denial just closes the fragment. The type, when given, is what the request was
 * made for.
 */
public abstract class ReqPermsFrag extends DialogFragment {

    private static final String ARG_TYPE = "type";
    private static final int REQUEST_PERMISSION = 1;

    static <T extends ReqPermsFrag> T withType(T frag, String type) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        frag.setArguments(args);
        return frag;
    }

    abstract String permission();

    abstract void onGranted(String type);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(false);
        // Asked once; a recreated fragment waits for the pending answer.
        if (savedInstanceState == null) {
            requestPermissions(new String[]{permission()}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onGranted(getArguments() == null ? null : getArguments().getString(ARG_TYPE));
        }
        dismissAllowingStateLoss();
    }
}
