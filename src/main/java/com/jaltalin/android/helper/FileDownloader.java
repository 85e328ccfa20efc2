/*
 * Queues a file download with the platform DownloadManager into one of three external-storage
 * folders chosen by an int type, and lists what those folders already hold. startDownload creates
 * the base folder and the folder for the type, builds a request, enqueues it, and registers a
 * completion receiver that announces success with PodcastsFragment.DOWNLOADED_ACTION.
 * getDownloadFiles reads a folder back and returns file names without extensions, so callers can
 * compare them with the ids passed to startDownload. Type 0 means podcast, 1 BDM and 2 corporate;
 * getDownloadFiles treats any other value as corporate.
 */
package com.jaltalin.android.helper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.jaltalin.android.fragment.PodcastsFragment;
import com.jaltalin.android.commons.MediocreConstants;

import java.io.File;
import java.util.ArrayList;

public class FileDownloader {

    /**
     * The completion receiver is registered on this context and later unregistered from it, so
     * both calls must use this same object.
     */
    private Context context;
    File direct;
    File podcast_dir, bdm_dir, corporate_dir;
    DownloadManager.Request request;


    public FileDownloader(Context context) {
        this.context = context;
    }

    /**
     * url is the download URL and also the notification title; the file is saved as id +
     * ".mp3", so id "42" becomes 42.mp3.
     */
    public void startDownload(String url, final String id, int type) {
        // The base folder is made before the subfolder for the type; mkdirs also creates any
        // missing parents.
        direct = new File(Environment.getExternalStorageDirectory()
                + MediocreConstants.BASE_DIR_PATH);
        if (!direct.exists()) {
            direct.mkdirs();
        }

        if (type == 0) {
            podcast_dir = new File(Environment.getExternalStorageDirectory()
                    + MediocreConstants.PODCAST_DIR_PATH);
            if (!podcast_dir.exists()) {
                podcast_dir.mkdirs();
            }
        } else if (type == 1) {
            bdm_dir = new File(Environment.getExternalStorageDirectory()
                    + MediocreConstants.BDM_DIR_PATH);
            if (!bdm_dir.exists()) {
                bdm_dir.mkdirs();
            }
        } else if (type == 2) {
            corporate_dir = new File(Environment.getExternalStorageDirectory()
                    + MediocreConstants.CORPORATE_DIR_PATH);
            if (!corporate_dir.exists()) {
                corporate_dir.mkdirs();
            }
        }

        final DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //create new request
        try {

            // The URL itself becomes the title in the system download notification.
            // setDestinationInExternalPublicDir throws IllegalStateException when the external
            // public folder cannot be used, and the catch below turns that into a toast and an
            // early return with nothing enqueued.
            if (type == 0) {
                request = new DownloadManager.Request(Uri.parse(url))
                        .setTitle(url)
                        .setDestinationInExternalPublicDir(MediocreConstants.PODCAST_DIR_PATH, id + MediocreConstants.FILE_EXT);
            } else if (type == 1) {
                request = new DownloadManager.Request(Uri.parse(url))
                        .setTitle(url)
                        .setDestinationInExternalPublicDir(MediocreConstants.BDM_DIR_PATH, id + MediocreConstants.FILE_EXT);
            } else if (type == 2) {
                request = new DownloadManager.Request(Uri.parse(url))
                        .setTitle(url)
                        .setDestinationInExternalPublicDir(MediocreConstants.CORPORATE_DIR_PATH, id + MediocreConstants.FILE_EXT);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to download the file.", Toast.LENGTH_LONG).show();
            return;
        }
        //enqueue download
        final long enqueue = mgr.enqueue(request);

        // DownloadManager broadcasts completion for every download, so the query filters on this
        // request's enqueue id. Only a successful status is re-broadcast, carrying the caller's
        // id, not the DownloadManager id. The receiver goes once its own download has finished.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(enqueue);
                    Cursor c = mgr.query(query);
                    // If the query returns no row, nothing is broadcast, but the cursor is still
                    // closed below.
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            Intent downloaded = new Intent();
                            downloaded.setAction(PodcastsFragment.DOWNLOADED_ACTION);
                            downloaded.putExtra(MediocreConstants.DOWNLOAD_ID, id);
                            context.sendBroadcast(downloaded);
                        }
                    }
                    c.close();
                    // Completions for other downloads leave the receiver registered, though each
                    // one still runs the query above for this request's own status. The outer
                    // context is used because it is the one the receiver was registered on.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == enqueue)
                        FileDownloader.this.context.unregisterReceiver(this);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    /**
     * Returns an empty list when the folder is missing or is a file. Example: 42.mp3 gives 42, and
     * a.b.mp3 gives a.b because the cut is at the last dot; names with no dot, or starting with
     * one such as .nomedia, are skipped because indexOf must be greater than zero.
     */
    public static ArrayList<String> getDownloadFiles(int type) {
        ArrayList<String> downloadFiles = new ArrayList<>();
        File direct;
        if (type == 0) {
            direct = new File(Environment.getExternalStorageDirectory()
                    + MediocreConstants.PODCAST_DIR_PATH);
        } else if (type == 1) {
            direct = new File(Environment.getExternalStorageDirectory()
                    + MediocreConstants.BDM_DIR_PATH);
        } else {
            direct = new File(Environment.getExternalStorageDirectory()
                    + MediocreConstants.CORPORATE_DIR_PATH);
        }

        if (!direct.exists() || !direct.isDirectory())
            return downloadFiles;

        File[] files = direct.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().indexOf(".") > 0)
                downloadFiles.add(files[i].getName().substring(0, files[i].getName().lastIndexOf(".")));
        }

        return downloadFiles;
    }
}
