package com.jaltalin.android.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.garrinix.ui.helper.AQPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltalin.android.apis.PodcastDTO;
import com.jaltalin.android.commons.MediocreConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Static helpers: permission and network checks, keyboard, toasts, unit and time formatting, and
 * keeping the saved download lists in step with the downloaded files.
 */
public class Utility {

    /**
     * Saved-list pref keys and download folders, indexed by type: 0 podcasts, 1 bdm, 2 corporate.
     */
    private static final String[] SAVED_KEYS = {MediocreConstants.SAVED_POD, MediocreConstants.SAVED_BDM,
            MediocreConstants.SAVED_CORPORATE};
    private static final String[] DOWNLOAD_DIRS = {MediocreConstants.PODCAST_DIR_PATH,
            MediocreConstants.BDM_DIR_PATH, MediocreConstants.CORPORATE_DIR_PATH};

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isStoragePermissionGranted(Context context) {
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isCallPermissionGranted(Context context) {
        return isGranted(context, Manifest.permission.CALL_PHONE);
    }

    public static boolean isCameraPermissionGranted(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    public static boolean isRecordAudioPermissionGranted(Context context) {
        return isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Converts density-independent pixels to pixels with the screen density, so 80 dp is 160 px
     * at density 2.
     */
    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Formats as HH:mm:ss, so 3723000 ms gives "01:02:03". Negative values count as 0.
     */
    public static String millisecondsToHMS(long milliseconds) {
        long seconds = Math.max(0, milliseconds) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Hides the soft keyboard from the focused view, or from the window when nothing has focus.
     */
    public static void hideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        View view = focused != null ? focused : activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Makes a touch on any view of the tree, other than an EditText, hide the keyboard. The touch
     * is not consumed, so clicks still work.
     */
    public static void setupUI(View view, final Activity activity) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyBoard(activity);
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupUI(group.getChildAt(i), activity);
            }
        }
    }

    /**
     * Drops from the saved list of this type (0 podcasts, 1 bdm, 2 corporate) every entry whose
     * downloaded file is gone. An emptied list is stored as "", as the fragments do.
     */
    public static void checkDownloaded(int type) {
        ArrayList<PodcastDTO> saved = readSaved(type);
        if (saved == null) {
            return;
        }
        File dir = downloadDir(type);
        Iterator<PodcastDTO> it = saved.iterator();
        while (it.hasNext()) {
            String name = fileName(it.next().getUrl());
            if (name == null || !new File(dir, name + MediocreConstants.FILE_EXT).exists()) {
                it.remove();
            }
        }
        AQPrefs.putString(SAVED_KEYS[type], saved.isEmpty() ? "" : new Gson().toJson(saved));
    }

    /**
     * Deletes each file in the three download folders that no saved entry of that type names.
     */
    public static void deleteUnusableFiles() {
        for (int type = 0; type < SAVED_KEYS.length; type++) {
            File[] files = downloadDir(type).listFiles();
            if (files == null) {
                continue;
            }
            ArrayList<String> keep = new ArrayList<>();
            ArrayList<PodcastDTO> saved = readSaved(type);
            if (saved != null) {
                for (PodcastDTO item : saved) {
                    String name = fileName(item.getUrl());
                    if (name != null) {
                        keep.add((name + MediocreConstants.FILE_EXT).toLowerCase(Locale.US));
                    }
                }
            }
            for (File file : files) {
                if (file.isFile() && !keep.contains(file.getName().toLowerCase(Locale.US))) {
                    file.delete();
                }
            }
        }
    }

    private static ArrayList<PodcastDTO> readSaved(int type) {
        return new Gson().fromJson(AQPrefs.getString(SAVED_KEYS[type], ""),
                new TypeToken<ArrayList<PodcastDTO>>() {
                }.getType());
    }

    private static File downloadDir(int type) {
        return new File(Environment.getExternalStorageDirectory() + DOWNLOAD_DIRS[type]);
    }

    /**
     * The download's file name as FileDownloader is given it: the URL part between the last "/"
     * and the last ".mp3", or all of it after the last "/" when no ".mp3" follows; null for no URL.
     */
    public static String fileName(String url) {
        if (url == null) {
            return null;
        }
        int start = url.lastIndexOf("/") + 1;
        int end = url.lastIndexOf(MediocreConstants.FILE_EXT);
        return url.substring(start, end < start ? url.length() : end);
    }
}
