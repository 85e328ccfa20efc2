package com.jaltalin.android.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.jaltalin.android.app.MyApplication;
import com.jaltalin.android.helper.StorePermsGrantCallback;

/**
 * Asks for the storage permission when shown. On a grant, the hosting activity (when it is a
 * StorePermsGrantCallback) and then MyApplication hear the type the request was made for
 * ("check_delete", "start_download" or "check_downloaded"). The system dialog is the only UI; a
 * denial just closes this fragment.
 */
public class ReqStoragePermsFrag extends DialogFragment {

    private static final String ARG_TYPE = "type";
    private static final int REQUEST_STORAGE = 4;

    public static ReqStoragePermsFrag newInstance(String type) {
        ReqStoragePermsFrag frag = new ReqStoragePermsFrag();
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
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String type = getArguments().getString(ARG_TYPE);
            if (getActivity() instanceof StorePermsGrantCallback) {
                ((StorePermsGrantCallback) getActivity()).storagePermissionsSuccessType(type);
            }
            MyApplication.getInstance().storagePermissionsSuccessType(type);
        }
        dismissAllowingStateLoss();
    }
}
