/*
 * Offers three tiles that start audio recording, photo capture or video capture. Each tile first
 * checks the matching runtime permission and, if it is missing, shows a permission dialog instead
 * of starting the screen. The three launch methods share one last-click time, so when two launches
 * come less than a second apart only the first one starts. The instance and its HomeActivity host
 * live in static fields, and onDetach clears both.
 */
package com.jaltalin.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltalin.android.activities.AudioRecordActivity;
import com.jaltalin.android.activities.HomeActivity;
import com.jaltalin.android.activities.PhotoCaptureActivity;
import com.jaltalin.android.activities.VideoCaptureActivity;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.helper.Utility;
import com.jaltalin.android.commons.MediocreConstants;
import com.tomanddan.mediocreapp.R;

public class MessageFragment extends Fragment
{
    private static HomeActivity mActivity;
    private static MessageFragment fragment;
    @BindView(R.id.rlay_audio)  RelativeLayout rlay_btn_audio;
    @BindView(R.id.rlay_photo)  RelativeLayout rlay_btn_photo;
    @BindView(R.id.rlay_video)  RelativeLayout rlay_btn_video;

    /**
     * Uptime in milliseconds of the last accepted launch, shared by all three tiles. It starts at
     * zero, so the first tap passes once the device has been up for more than a second.
     */
    private long mLastClickTime = 0;

    /**
     * Reuses the cached instance until onDetach clears the field; after that, the next call
     * creates a new fragment.
     */
    public static MessageFragment newInstance()
    {
        if (fragment == null)
            fragment = new MessageFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_message, null);
        mActivity.setTitleText("MEDIOCRE MESSAGES");
        ButterKnife.bind(this, view);
        FontHelper.applyFont(mActivity, view, FontHelper.FontType.FONT_BOLD);

        // Recording starts only when the audio permission is already granted. Otherwise a
        // permission dialog is shown from the host's fragment manager, and this tap launches
        // nothing.
        rlay_btn_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.isRecordAudioPermissionGranted(mActivity))
                    recordAudio();
                else
                    ReqAudioPermsFrag.newInstance().show(mActivity.getSupportFragmentManager(),
                            ReqCallPermsFrag.class.getName());
            }
        });

        // Photo and video share the camera permission check and the same dialog type, differing
        // only in the constant passed to its newInstance.
        rlay_btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.isCameraPermissionGranted(mActivity))
                    clickPhoto();
                else
                    ReqCamPermsFrag.newInstance(MediocreConstants.PHOTO).show(mActivity.getSupportFragmentManager(),
                            ReqCamPermsFrag.class.getName());
            }
        });

        rlay_btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.isCameraPermissionGranted(mActivity))
                    recordVideo();
                else
                    ReqCamPermsFrag.newInstance(MediocreConstants.VIDEO).show(mActivity.getSupportFragmentManager(),
                            ReqCamPermsFrag.class.getName());
            }
        });

        return view;
    }

    /**
     * The shared guard works like this: a photo launch at 5000 ms makes a video tap at 5600 ms
     * return early (600 < 1000), while a tap at 6000 ms passes because 1000 is not less than 1000.
     */
    public void recordVideo()
    {
        // Prevent double click events
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
            return;

        // The time is recorded before the activity starts, so a repeat tap during the launch is
        // dropped.
        mLastClickTime = SystemClock.elapsedRealtime();
        startActivity(new Intent(mActivity, VideoCaptureActivity.class));
    }

    public void clickPhoto()
    {
        // Prevent double click events
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
            return;

        mLastClickTime = SystemClock.elapsedRealtime();
        startActivity(new Intent(mActivity, PhotoCaptureActivity.class));
    }

    public void recordAudio()
    {
        // Prevent double click events
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
            return;

        mLastClickTime = SystemClock.elapsedRealtime();
        startActivity(new Intent(mActivity, AudioRecordActivity.class));
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Throws ClassCastException unless hosted by HomeActivity; the field is static and shared
        // until onDetach clears it.
        mActivity = (HomeActivity) activity;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Neither static may outlive the activity: the shared instance holds its views.
        mActivity = null;
        fragment = null;
    }
}
