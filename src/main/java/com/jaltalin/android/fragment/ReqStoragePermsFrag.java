package com.jaltalin.android.fragment;

import android.Manifest;

import com.jaltalin.android.app.MyApplication;
import com.jaltalin.android.helper.StorePermsGrantCallback;

/**
 * Asks for the storage permission; on a grant the hosting activity (when it is a
 * StorePermsGrantCallback) and then MyApplication hear the type the request was made for
 * ("check_delete", "start_download" or "check_downloaded").
 */
public class ReqStoragePermsFrag extends ReqPermsFrag {

    public static ReqStoragePermsFrag newInstance(String type) {
        return withType(new ReqStoragePermsFrag(), type);
    }

    @Override
    String permission() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    @Override
    void onGranted(String type) {
        if (getActivity() instanceof StorePermsGrantCallback) {
            ((StorePermsGrantCallback) getActivity()).storagePermissionsSuccessType(type);
        }
        MyApplication.getInstance().storagePermissionsSuccessType(type);
    }
}
