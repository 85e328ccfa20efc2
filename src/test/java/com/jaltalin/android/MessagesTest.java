/*
 * Drives the messages screen and its three capture activities under Robolectric, answering
 * permission dialogs and reading the intents that the shadow activities record as started. The
 * first test takes the call button and the audio, photo and video rows through their permission
 * dialogs and through the one-second guard against repeated taps. It then checks that destroying
 * the activity leaves no static reference behind. The other two tests check that each capture
 * screen offers what it took through a mail chooser and that cancelled or failed results end in
 * toasts. They also check that the recorder is released and that storage which refuses folders
 * leaves the screens running.
 */
package com.jaltalin.android;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.jaltalin.android.activities.AdsActivity;
import com.jaltalin.android.activities.AudioRecordActivity;
import com.jaltalin.android.activities.PhotoCaptureActivity;
import com.jaltalin.android.activities.VideoCaptureActivity;
import com.jaltalin.android.fragment.MessageFragment;
import com.tomanddan.mediocreapp.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The call button and the three message rows with their permission dialogs; the capture screens. */
public class MessagesTest extends ApiTest {

    /**
     * Turns the next intent that the home activity started into a short string. It returns null
     * when none was started, the action and data URI joined by a space for an intent with no
     * component, and otherwise the class's simple name, because the regex strips everything up to
     * the last dot (com.jaltalin.android.activities.AudioRecordActivity becomes
     * AudioRecordActivity). Each call takes the intent off the shadow's queue, so a second call
     * sees the next one.
     */
    private String next() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() + " " + intent.getData()
                : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void callAndMessageRowsAskTheirPermissionsAndDropQuickTaps() {
        // Zeroes the last-click time on the fragment instance that newInstance returns, so the
        // one-second guard checked below starts with no earlier tap recorded.
        ReflectionHelpers.setField(MessageFragment.newInstance(), "mLastClickTime", 0L);
        startHome();
        started(home, AdsActivity.class);
        click(R.id.img_btncall);
        answer(home, CALL_PHONE, true);
        // The call intent has no component, so next() yields the action and the tel: URI joined by
        // a space.
        assertEquals("android.intent.action.CALL tel:5555550100", next());

        tapRow(5);
        // Waiting 1100 ms puts the first message-row tap beyond the one-second window.
        idleFor(1100);
        click(R.id.rlay_audio);
        answer(home, RECORD_AUDIO, true);
        assertEquals("AudioRecordActivity", next());
        click(R.id.rlay_photo);
        // Granting the camera here also covers the later photo and video taps, which then open
        // their screens without another dialog.
        answer(home, CAMERA, true);
        assertNull(next()); // within a second of the last start
        // After a further 1000 ms the guard has passed, so the same tap now starts the photo
        // screen; the video row repeats the pattern.
        idleFor(1000);
        click(R.id.rlay_photo);
        assertEquals("PhotoCaptureActivity", next());
        click(R.id.rlay_video);
        assertNull(next());
        idleFor(1000);
        click(R.id.rlay_video);
        assertEquals("VideoCaptureActivity", next());

        // Once the activity is destroyed, no static holds it or the screen with its views.
        MessageFragment shown = (MessageFragment) content();
        // The activity is taken through pause, stop and destroy by hand before the test checks
        // that the static reference was cleared.
        controller.pause().stop().destroy();
        controller = null;
        assertNull(ReflectionHelpers.getStaticField(MessageFragment.class, "mActivity"));
        // After the destroy, newInstance must hand out a fresh fragment rather than the one that
        // was shown.
        assertTrue(shown != MessageFragment.newInstance());
    }

    /** The attachment of the mail that the activity offers through the chooser. */
    private static Uri mailed(Activity activity) {
        Intent chooser = started(activity, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The wrapped intent must be a send, and its stream extra is returned as the attachment
        // URI.
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        return mail.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * Taps the button and returns the intent that the activity started with the given action, so
     * callers can feed a result back to it through receiveResult.
     */
    private static Intent asked(Activity activity, int button, String action) {
        tap(activity, button);
        return started(activity, i -> action.equals(i.getAction()));
    }

    @Test
    public void captureScreensOfferWhatTheyTakeByMail() {
        AudioRecordActivity audio = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        audio.findViewById(R.id.btn_record).performClick();
        // Recording needs the audio permission; once it is granted, the label flips to STOP
        // RECORDING and flips back on the second click.
        answer(audio, RECORD_AUDIO, true);
        assertEquals("STOP RECORDING", text(audio, R.id.btn_record));
        audio.findViewById(R.id.btn_record).performClick();
        assertEquals("START RECORDING", text(audio, R.id.btn_record));
        Uri uri = mailed(audio);
        // The attachment goes through the app's file provider, and its last path segment names a
        // file in the external storage root that must exist and match mediocresound, digits and
        // .mp3.
        assertEquals("com.tomanddan.mediocreapp.provider", uri.getAuthority());
        File recorded = new File(Environment.getExternalStorageDirectory(), uri.getLastPathSegment());
        assertTrue(uri + "", recorded.getName().matches("mediocresound\\d+\\.mp3") && recorded.exists());

        PhotoCaptureActivity photo = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A gallery pick returns its chosen URI in the result data, and that same URI is the one
        // mailed.
        shadowOf(photo).receiveResult(asked(photo, R.id.btn_gallery, Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, mailed(photo));
        photo.findViewById(R.id.btn_camera).performClick();
        answer(photo, CAMERA, true);
        Intent camera = started(photo, i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()));
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString(), output.toString().startsWith("content://com.tomanddan.mediocreapp.provider/external_files/Pictures/MediocreApp/MEDIOCREIMG_"));
        // The camera result carries no data, so the mailed URI must be the output URI the activity
        // passed in EXTRA_OUTPUT.
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(output, mailed(photo));
        // A cancelled camera request and a gallery request answered with RESULT_FIRST_USER each
        // show their own toast.
        shadowOf(photo).receiveResult(asked(photo, R.id.btn_camera, MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_CANCELED, null);
        assertEquals("User cancelled the photo selection.", ShadowToast.getTextOfLatestToast());
        shadowOf(photo).receiveResult(asked(photo, R.id.btn_gallery, Intent.ACTION_PICK), Activity.RESULT_FIRST_USER, null);
        assertEquals("Photo capture failed.", ShadowToast.getTextOfLatestToast());

        VideoCaptureActivity video = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        Intent recorder = asked(video, R.id.btn_record_video, MediaStore.ACTION_VIDEO_CAPTURE); // the camera is allowed by now
        Uri taken = Uri.parse("content://media/external/video/media/3");
        // As with the gallery, the video's URI comes back in the result data and is mailed
        // unchanged.
        shadowOf(video).receiveResult(recorder, Activity.RESULT_OK, new Intent().setData(taken));
        assertEquals(taken, mailed(video));
        // Cancelled and RESULT_FIRST_USER results give the video screen's own toasts, and its
        // header reads SEND VIDEO.
        shadowOf(video).receiveResult(asked(video, R.id.btn_record_video, MediaStore.ACTION_VIDEO_CAPTURE), Activity.RESULT_CANCELED, new Intent());
        assertEquals("User cancelled the video capture.", ShadowToast.getTextOfLatestToast());
        shadowOf(video).receiveResult(asked(video, R.id.btn_record_video, MediaStore.ACTION_VIDEO_CAPTURE), Activity.RESULT_FIRST_USER, new Intent());
        assertEquals("Video capture failed.", ShadowToast.getTextOfLatestToast());
        assertEquals("SEND VIDEO", text(video, R.id.txt_header));
    }

    @Test
    public void captureScreensLetGoOfTheRecorderAndSurviveStorageTheyCannotUse() throws Exception {
        // Both permissions are granted up front, so neither screen in this test stops at a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, CAMERA);
        ActivityController<AudioRecordActivity> recording = Robolectric.buildActivity(AudioRecordActivity.class).setup();
        recording.get().findViewById(R.id.btn_record).performClick();
        // The recorder is read by reflection before the activity goes, because its shadow state is
        // checked after the destroy.
        MediaRecorder recorder = ReflectionHelpers.getField(recording.get(), "recorder");
        recording.get().onBackPressed(); // while recording
        recording.pause().stop().destroy();
        // Pressing back while recording, followed by destroy, must leave the recorder released.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());

        // Storage refuses folders: a file stands for the storage root, a dead link for the video folder.
        File blocker = new File(Environment.getExternalStorageDirectory(), "blocker");
        assertTrue(blocker.createNewFile());
        // The storage root becomes the plain file, so no folder can be created beneath it.
        ShadowEnvironment.setExternalStorageDirectory(blocker.toPath());
        // The link points below a file, so it never resolves to a folder.
        Files.createSymbolicLink(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MediocreApp").toPath(), blocker.toPath().resolve("x"));
        AudioRecordActivity audio = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        audio.findViewById(R.id.btn_record).performClick();
        // With nowhere to write, the click leaves the label at START RECORDING.
        assertEquals("START RECORDING", text(audio, R.id.btn_record));
        VideoCaptureActivity video = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        video.findViewById(R.id.btn_record_video).performClick();
        assertEquals("Failed to create directory MediocreApp.", ShadowToast.getTextOfLatestToast());
        // The folder failure shows a toast and starts no camera intent.
        assertNull(shadowOf(video).getNextStartedActivity());
    }
}
