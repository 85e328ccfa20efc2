/*
 * Records microphone audio into a temp file on external storage and hands the file to an email
 * chooser. The record button toggles. The first tap checks the record permission, or shows a
 * permission fragment whose success callback resumes the flow, and then starts a MediaRecorder.
 * The next tap stops and releases the recorder and launches the send intent. recorder, audiofile
 * and isRecording are shared across these calls, and stopRecording relies on a recorder that
 * startRecording set up.
 */
package com.jaltalin.android.activities;

import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrinix.ui.activity.AQDetailActivity;
import com.jaltalin.android.fragment.ReqAudioPermsFrag;
import com.jaltalin.android.fragment.ReqCallPermsFrag;
import com.jaltalin.android.helper.AudPermsGrantCallback;
import com.jaltalin.android.helper.Utility;
import com.tomanddan.mediocreapp.R;

import java.io.File;
import java.io.IOException;

public class AudioRecordActivity extends AQDetailActivity implements AudPermsGrantCallback {

    @BindView(R.id.btn_record)
    Button btnRecord;
    @BindView(R.id.txt_header)
    TextView txtHeader;
    @BindView(R.id.imgMenu)
    ImageView imgMenu;
    @BindView(R.id.llay_Menu)
    LinearLayout btnBack;

    /**
     * A new recorder is created on each start and released on stop.
     */
    MediaRecorder recorder;
    private boolean isRecording = false;
    /**
     * Set by startRecording and read by sendMail, so it always refers to the latest recording.
     */
    File audiofile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_record);
        ButterKnife.bind(this);
        txtHeader.setText("SEND AUDIO");
        imgMenu.setImageResource(R.drawable.icon_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission is checked on every tap, so a grant made elsewhere is picked up
                // without the dialog.
                if(Utility.isRecordAudioPermissionGranted(getBaseContext())){
                    onPermGranted();
                }
                else {
                    // When the user grants the permission, the fragment reaches this activity
                    // through audioPermissionsSuccess.
                    ReqAudioPermsFrag.newInstance().show(getSupportFragmentManager(), ReqCallPermsFrag.class.getName());
                }

            }
        });
    }

    /**
     * isRecording flips only after startRecording returns normally. An IOException from the file
     * or from prepare leaves the button on start.
     */
    private void onPermGranted(){
        if (!isRecording) {
            try {
                startRecording();
                isRecording = true;
                btnRecord.setText("STOP RECORDING");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            stopRecording();
            isRecording = false;
            btnRecord.setText("START RECORDING");
        }
    }

    public void startRecording() throws IOException {

        // createTempFile inserts a generated part between the prefix and the suffix, so every
        // recording gets its own file in this directory.
        File sampleDir = Environment.getExternalStorageDirectory();
        try {
            audiofile = File.createTempFile("mediocresound", ".mp3", sampleDir);
        } catch (IOException e) {
            Log.e("TAG", "external storage access error");
            throw e;
        }

        recorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source, output format, encoder, output file, then
        // prepare. Setting the encoder before the format throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(audiofile.getAbsolutePath());

        try {
            recorder.prepare();
        } catch (IOException e) {
            // Releases the recorder on a failed prepare before rethrowing. The caller then leaves
            // isRecording false.
            recorder.release();
            throw e;
        }
        recorder.start();
    }

    public void stopRecording() {
        // stop finishes writing the output file and must come before release. The file is complete
        // before sendMail attaches it.
        recorder.stop();
        recorder.release();

        sendMail();
    }

    public void sendMail() {

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", audiofile);
        } else {
            uri = Uri.fromFile(audiofile);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // This MIME type steers the chooser toward email apps. EXTRA_STREAM carries the audio
        // file.
        intent.setType("vnd.android.cursor.dir/email");
        String to[] = {"hello@mail.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Mediocre Audio Message");
        startActivity(Intent.createChooser(intent, "Select Email Client..."));
    }

    /**
     * Leaving while recording, by back or the menu button, releases the recorder and microphone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRecording)
            recorder.release();
    }

    @Override
    public void audioPermissionsSuccess() {
        // Runs after the permission fragment reports a grant. Because isRecording is still false
        // at that point, this starts recording, just as a tap would.
        onPermGranted();
    }
}
