/*
 * Shows a screen that records a video with the device's camera app and then offers the video for
 * sending by email. Tapping record checks camera permission. If it is granted, startRecording
 * picks an output file and launches the capture intent. Otherwise a permission dialog fragment is
 * shown, and when it grants, cameraPermissionsSuccess starts the same path. The result returns to
 * onActivityResult, which hands the returned URI to sendMail. The static ActivityContext, set in
 * onCreate, gives the static file helper a context for its toasts.
 */
package com.jaltalin.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrinix.ui.activity.AQDetailActivity;
import com.jaltalin.android.fragment.ReqCamPermsFrag;
import com.jaltalin.android.helper.CamPermsGrantCallback;
import com.jaltalin.android.helper.Utility;
import com.jaltalin.android.commons.MediocreConstants;
import com.tomanddan.mediocreapp.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoCaptureActivity extends AQDetailActivity implements CamPermsGrantCallback {

    @BindView(R.id.imgMenu)
    ImageView imgMenu;
    @BindView(R.id.llay_Menu)
    LinearLayout btnBack;
    @BindView(R.id.txt_header)
    TextView txtHeader;
    @BindView(R.id.btn_record_video)
    Button btnVideorecord;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Set to the latest created instance in onCreate; getOutputMediaFile is static and uses it as
     * the Toast context, so onCreate must have run before any recording starts.
     */
    public static VideoCaptureActivity ActivityContext;
    /**
     * Matched in onActivityResult so that only results of the capture intent are handled.
     */
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
    /**
     * Holds the path chosen for the last recording and is replaced on every startRecording call.
     */
    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_capture);
        // ButterKnife.bind looks up VideoCaptureActivity_ViewBinding and fills the annotated
        // fields; the lines below use those views, so binding must come first.
        ButterKnife.bind(this);
        ActivityContext = this;

        txtHeader.setText("SEND VIDEO");

        imgMenu.setImageResource(R.drawable.icon_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnVideorecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With permission already granted, recording starts straight away; otherwise the
                // dialog takes over and recording resumes through cameraPermissionsSuccess.
                if (Utility.isCameraPermissionGranted(getBaseContext()))
                    startRecording();
                else
                    ReqCamPermsFrag.newInstance(MediocreConstants.VIDEO).show(getSupportFragmentManager(), ReqCamPermsFrag.class.getName());
            }
        });
    }

    /**
     * Builds the capture intent aimed at a fresh timestamped file and starts it for a result;
     * nothing is launched when no output file can be made.
     */
    private void startRecording() {
        //create new Intent
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        fileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);  // create a file to save the video
        if (fileUri == null)
            return; // no folder for it; getOutputMediaFile has told the user
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri.toString());  // set the video file name

        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0); // set the video image quality to low
        // Size limit for the recording, in bytes as MediaStore defines this extra.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 19922944L);
        // start the Video Capture Intent
        startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);

    }


    /*
     * returning video file uri, or null when there is no file
     */
    private static Uri getOutputMediaFileUri(int type) {
        File file = getOutputMediaFile(type);
        return file == null ? null : Uri.fromFile(file);
    }



    /*
      * returning video file
      */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MediocreApp");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdirs returns false when it cannot create the folder; the user is then told by
            // toast and the caller gets null.
            if (!mediaStorageDir.mkdirs()) {
                Toast.makeText(
                        ActivityContext,
                        "Failed to create directory MediocreApp.",
                        Toast.LENGTH_LONG).show();

                Log.d("MediocreApp",
                        "Failed to create directory MediocreApp.");
                return null;
            }
        }

        // Create a media file name
        Date now = new Date();
        // The timestamp is precise only to the second, so two recordings started within the same
        // second get the same file name.
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(now.getTime());
        File mediaFile;

        // Only MEDIA_TYPE_VIDEO (2) produces a file; any other type returns null, just as a failed
        // directory does.
        if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "MEDIOCREVID_" + date + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that come back without an Intent are ignored entirely, so none of the toasts
        // below appear for them.
        if (data != null) {
            if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    // The URI the camera app returns in its data, not fileUri, is what gets
                    // attached.
                    sendMail(data.getData());
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "User cancelled the video capture.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Video capture failed.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void cameraPermissionsSuccess(String requestedFor) {
        // Called through CamPermsGrantCallback once the permission dialog succeeds; requestedFor
        // is not checked, so any grant starts a recording.
        startRecording();
    }

    /**
     * Opens a chooser for ACTION_SEND with one preset recipient, a subject and the given URI as
     * the attached stream, passed on as received from onActivityResult.
     */
    public void sendMail(Uri uri) {
        Intent mail = new Intent(Intent.ACTION_SEND);
        // The system matches this type when listing apps for the chooser.
        mail.setType("vnd.android.cursor.dir/email");
        String[] emails = {"hello@studio.example"};
        mail.putExtra(Intent.EXTRA_EMAIL, emails);
        mail.putExtra(Intent.EXTRA_STREAM, uri); // attach the recorded video
        mail.putExtra(Intent.EXTRA_SUBJECT, "Mediocre Video Message");
        startActivity(Intent.createChooser(mail, "Select Email Client..."));
    }
}
