/*
 * Exercises the podcast player screen and the live stream player against Robolectric's media
 * player and audio manager shadows. The tests check labels, clock text and the play or pause icon
 * after simulated time passes. The first test opens a player from the podcast list and follows
 * seeks, pauses and the positions kept per title in the saved_histories preference. The second
 * drives the stream player through playing, stopping, a scheduled error and release, and the third
 * covers audio focus loss, controls used after it and a failed load.
 */
package com.jaltalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrinix.ui.helper.AQPrefs;
import com.jaltalin.android.activities.PlayerActivity;
import com.jaltalin.android.apis.PodcastDTO;
import com.jaltalin.android.app.MyApplication;
import com.jaltalin.android.helper.MyStreamPlayer;
import com.tomanddan.mediocreapp.R;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The player opened from a podcast row, its controls and the kept positions; the stream player. */
public class PlayerTest extends ApiTest {

    @Test
    public void rowOpensPlayerThatSeeksPausesAndResumesWhereItStopped() {
        // The application-wide player is cleared so the screen starts with none left over from an
        // earlier test.
        MyApplication.setMyPlayer(null);
        startHome();
        tapRow(1);
        // Rows arrive asynchronously, so the test waits for the list before reading its first
        // item.
        waitFor(() -> rows(R.id.list_podcasts) > 0);
        ListView list = home.findViewById(R.id.list_podcasts);
        PodcastDTO first = (PodcastDTO) list.getItemAtPosition(0);
        tapItem(R.id.list_podcasts, 0);
        Intent intent = started(home, PlayerActivity.class);
        // The started intent carries the row's URL, and the rest of the test reuses this intent
        // for each play.
        assertEquals(first.getUrl(), intent.getStringExtra("url"));

        // The 300000 ms duration is what shows as 00:05:00 in the total.
        PlayerActivity player = play(intent, 300000);
        assertEquals("PODCASTS", text(player, R.id.txt_player_header));
        assertEquals(R.drawable.img_podcast_player, image(player, R.id.img_playerArt));
        assertEquals("Weekly Sales Huddle 25", text(player, R.id.txt_pod_player_title));
        assertEquals("06.23.2017", text(player, R.id.txt_pod_player_date));
        assertEquals(R.drawable.btn_pause, image(player, R.id.img_btnPlayPause));
        assertTrue(((ImageView) player.findViewById(R.id.img_btnPlayPause)).getDrawable() instanceof BitmapDrawable);

        // After 10.5 s of playing the clock reads 00:00:10, so times are whole seconds rounded
        // down.
        idleFor(10500);
        assertEquals("00:00:10", text(player, R.id.txt_current_duration));
        assertEquals("00:05:00", text(player, R.id.txt_total_duration));
        // Forward is expected to add 30 s: 10.5 s + 30 s + 0.2 s reads 00:00:40, and the seek
        // bar's progress, in milliseconds, divides to 40.
        tap(player, R.id.img_btnForward);
        idleFor(200);
        assertEquals("00:00:40", text(player, R.id.txt_current_duration));
        assertEquals(40, ((SeekBar) player.findViewById(R.id.seekbar_podcast_player)).getProgress() / 1000);
        // Two backward taps from about 40.7 s bring the position back to the start, because 5.5 s
        // later the clock reads 00:00:05.
        tap(player, R.id.img_btnBackward);
        tap(player, R.id.img_btnBackward);
        idleFor(5500);
        assertEquals("00:00:05", text(player, R.id.txt_current_duration));
        tap(player, R.id.img_btnPlayPause);
        assertEquals(R.drawable.btn_play, image(player, R.id.img_btnPlayPause));
        // Pausing writes the history as a JSON array of title and seekPosition in milliseconds;
        // after about 5.5 s that position is a four-digit value starting with 5.
        assertTrue(AQPrefs.getString("saved_histories", "").matches("\\[\\{\"title\":\"Weekly Sales Huddle 25\",\"seekPosition\":5\\d{3}}]"));

        // The same title again starts where it was paused.
        player = play(intent, 300000);
        // Resumed from about 5.5 s, one more second reads 00:00:06.
        idleFor(1000);
        assertEquals("00:00:06", text(player, R.id.txt_current_duration));
        tap(player, R.id.img_btnPlayPause); // every pause is kept
        assertTrue(AQPrefs.getString("saved_histories", "").matches(".*25\",\"seekPosition\":6\\d{3}}.*"));

        // Another title: the one playing is kept first, the new one starts from the start.
        player = play(new Intent(intent).putExtra("title", "Other").putExtra("url", first.getUrl() + "?other"), 40000);
        // The earlier title's position of 6xxx ms must already be kept when the new title opens.
        assertTrue(AQPrefs.getString("saved_histories", "").matches(".*25\",\"seekPosition\":6\\d{3}}.*"));
        idleFor(1000);
        assertEquals("00:00:01", text(player, R.id.txt_current_duration));
        // From 1 s, two 30 s jumps would pass the 40 s end, so the player ends there, shows the
        // play icon and resets the clock to 00:00:00.
        tap(player, R.id.img_btnForward);
        tap(player, R.id.img_btnForward); // no further than the end
        idleFor(100);
        assertEquals(R.drawable.btn_play, image(player, R.id.img_btnPlayPause)); // played to the end
        assertEquals("00:00:00", text(player, R.id.txt_current_duration));
        // Playing from the start for 3 s and pausing keeps a position of 3xxx ms under the new
        // title.
        tap(player, R.id.img_btnPlayPause);
        idleFor(3000);
        tap(player, R.id.img_btnPlayPause);
        assertTrue(AQPrefs.getString("saved_histories", "").matches(".*Other\",\"seekPosition\":3\\d{3}}.*"));
    }

    @Test
    public void streamPlayerFollowsItsStreamAndStopsForThePlayer() {
        // The stream player is built on a bare activity with its own button and two text views, so
        // it is checked apart from the app's screens.
        Activity screen = Robolectric.setupActivity(Activity.class);
        Button button = new Button(screen);
        TextView time = new TextView(screen), status = new TextView(screen);
        String url = server.origin() + "/live";
        // Robolectric's MediaInfo here gives a 60000 ms stream that takes 50 ms to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(60000, 50));
        MyStreamPlayer stream = new MyStreamPlayer(screen, url, button, time, status, null);
        // The button stays unclickable until preparation finishes.
        assertTrue(!button.isClickable());
        idleFor(2000);
        // Two seconds after the start, with 50 ms spent preparing, about 1.95 s has played, so the
        // clock shows 00:00:01.
        assertEquals("PLAYING STOP STREAMING 00:00:01", status.getText() + " " + button.getText() + " " + time.getText());
        // Each toggle flips between stopped and playing, and the status and button text follow it.
        stream.togglePlay();
        assertEquals("IDLE START STREAMING", status.getText() + " " + button.getText());
        stream.togglePlay();
        assertEquals("PLAYING STOP STREAMING", status.getText() + " " + button.getText());
        // Playing out the whole 60 s stream returns it to idle with the clock reset.
        idleFor(60000);
        assertEquals("IDLE START STREAMING 00:00:00", status.getText() + " " + button.getText() + " " + time.getText());

        MediaInfo failing = new MediaInfo(60000, 50);
        // This stream reports MEDIA_ERROR_UNKNOWN 1000 ms into playback, so within the 2 s wait
        // the player gives up: an alert shows, and the button is relabelled and disabled.
        failing.scheduleErrorAtOffset(1000, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url + "/2"), failing);
        new MyStreamPlayer(screen, url + "/2", button, time, status, null);
        idleFor(2000);
        assertEquals("Alert: Unable to play the live stream.", popup());
        assertEquals("IDLE LIVE STREAM false", status.getText() + " " + button.getText() + " " + button.isEnabled());

        // A player screen stops the stream that is playing.
        MyApplication.setMyPlayer(null);
        stream = new MyStreamPlayer(screen, url, button, time, status, null);
        idleFor(100);
        // The stream is registered as the application-wide one, and the finally block clears it
        // even if play throws, so later tests never see it.
        MyApplication.setMyStreamPlayer(stream);
        try {
            play(new Intent().putExtra("title", "T").putExtra("date", "Fri, 6 Jan 2017 09:00:00 +0000").putExtra("url", url + "/3"), 1000);
        } finally {
            MyApplication.setMyStreamPlayer(null);
        }
        // Opening the player screen must have stopped the registered stream.
        assertEquals("IDLE START STREAMING", status.getText() + " " + button.getText());

        // Stopped while paused or still preparing, the stream lets its player go; a tap then does nothing.
        stream = new MyStreamPlayer(screen, url, button, time, status, null);
        idleFor(100);
        // After 100 ms the stream is prepared and playing, so this toggle pauses it; stop then
        // releases the media player, which the shadow reports as END.
        stream.togglePlay();
        MediaPlayer paused = ReflectionHelpers.getField(stream, "player");
        stream.stop();
        assertEquals(State.END, shadowOf(paused).getState());
        // A toggle after the stop must do nothing and must not throw.
        stream.togglePlay();
        stream = new MyStreamPlayer(screen, url, button, time, status, null);
        MediaPlayer preparing = ReflectionHelpers.getField(stream, "player");
        // The player is stopped before its 50 ms preparation is over and must be released anyway;
        // the 100 ms wait lets any pending preparation fire without bringing it back.
        stream.stop();
        idleFor(100);
        assertEquals(State.END, shadowOf(preparing).getState());
        assertEquals("IDLE START STREAMING", status.getText() + " " + button.getText());
    }

    @Test
    public void playerLetsGoOnFocusLossAndErrorsAndPlaysAgainOnTap() {
        MyApplication.setMyPlayer(null);
        Intent intent = new Intent().putExtra("title", "T").putExtra("date", "Fri, 6 Jan 2017 09:00:00 +0000").putExtra("url", server.origin() + "/t.mp3");
        PlayerActivity player = play(intent, 60000);
        // The tap pauses the player, so the focus loss below arrives after a pause.
        tap(player, R.id.img_btnPlayPause);
        ShadowAudioManager audio = shadowOf((AudioManager) player.getSystemService(Context.AUDIO_SERVICE));
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS); // another app plays, after a pause
        // Losing focus must abandon focus through the same listener that requested it.
        assertEquals(focus, audio.getLastAbandonedAudioFocusListener());
        SeekBar bar = player.findViewById(R.id.seekbar_podcast_player);
        // The seek bar and the skip buttons are used after the focus loss and must not throw.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 1000, true);
        tap(player, R.id.img_btnForward);
        tap(player, R.id.img_btnBackward);

        // Play builds a new player; the host fails to load it: the user is told and can tap again.
        tap(player, R.id.img_btnPlayPause);
        // While the new player loads, the play/pause button cannot be clicked.
        assertTrue(!player.findViewById(R.id.img_btnPlayPause).isClickable());
        MediaPlayer loading = ReflectionHelpers.getField(MyApplication.getMyPlayer(), "player");
        // Raising an I/O error on the loading player must show a toast and make the button
        // clickable again.
        shadowOf(loading).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals("Unable to play this audio.", ShadowToast.getTextOfLatestToast());
        assertTrue(player.findViewById(R.id.img_btnPlayPause).isClickable());
        // Tapping again builds another player, which plays: 1100 ms later the pause icon shows and
        // the clock reads 00:00:01.
        tap(player, R.id.img_btnPlayPause);
        idleFor(1100);
        assertEquals(R.drawable.btn_pause, image(player, R.id.img_btnPlayPause));
        assertEquals("00:00:01", text(player, R.id.txt_current_duration));
    }
}
