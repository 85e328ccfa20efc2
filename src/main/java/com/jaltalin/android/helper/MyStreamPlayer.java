/*
 * Streams one url through a MediaPlayer that is built and prepared asynchronously as soon as it is
 * constructed, while a spinner shows. Once prepared, it starts playing, enables the stream button
 * and shows PLAYING; a Handler task then writes the elapsed position to txtduration every 100 ms.
 * Errors reset the button and labels and open a general popup. togglePlay pauses or resumes, and
 * stop releases the player, after which togglePlay does nothing.
 */
package com.jaltalin.android.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garrinix.ui.helper.ProgressHelper;
import com.tomanddan.mediocreapp.R;

import java.io.IOException;

public class MyStreamPlayer {

	MediaPlayer player;
	TextView txtduration, txtstatus;
	String url;
	int finalTime;
	int startTime;
	Button btnStream;
	private Handler mHandler;
	final Context context;
	boolean isPlaybackComplete = false;
	View v;

	/**
	 * Reposts itself with no end condition; only completion and stop remove it, and while paused
	 * it keeps redrawing the same position.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			long duration = player.getDuration();
			int position = player.getCurrentPosition();
			txtduration.setText("" + Utility.millisecondsToHMS(position));
			mHandler.postDelayed(this, 100);
		}
    };

	public MyStreamPlayer(Context context, String url, Button btnStream, TextView txtduration, TextView txtstatus,
			View v) {
		this.context = context;
		this.url = url;
		this.btnStream = btnStream;
		this.txtduration = txtduration;
		this.txtstatus = txtstatus;
		this.v = v;

		Uri uri = Uri.parse(url);
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			player.setDataSource(context, uri);
		} catch (IllegalArgumentException e) {
			Toast.makeText(context, "You might not have set the URI correctly!", Toast.LENGTH_LONG).show();
		} catch (SecurityException e) {
			Toast.makeText(context, "You might not have set the URI correctly!", Toast.LENGTH_LONG).show();
		} catch (IllegalStateException e) {
			Toast.makeText(context, "You might not have set the URI correctly!", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mHandler = new Handler();
		try {
			// Preparing continues in the background and ends in onPrepared or onError, each of
			// which stops the spinner.
			player.prepareAsync();
			ProgressHelper.start(context);
		} catch (IllegalStateException e) {
			Toast.makeText(context, "You might not have set the URI correctly!", Toast.LENGTH_LONG).show();
		}

		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			// Disables the button and shows the idle labels; returning true stops MediaPlayer from
			// also calling the completion listener.
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Any error resets the UI and shows the popup; true marks it handled.
				ProgressHelper.stop();
				NotConnectedPopupHelper.showGeneralPopup(context, context.getString(R.string.alert_header),
						context.getString(R.string.error_livestream));
				btnStream.setEnabled(false);
				btnStream.setText("LIVE STREAM");
				txtstatus.setText("IDLE");
				txtduration.setText("00:00:00");
				return true;

			}
		});
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				ProgressHelper.stop();
				start();
				btnStream.setEnabled(true);
				btnStream.setClickable(true);
				btnStream.setText("STOP STREAMING");
				txtstatus.setText("PLAYING");
			}
		});

		// Action when audio complete playing
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			// Sets isPlaybackComplete so the next resume in togglePlay posts the removed update
			// task again.
			public void onCompletion(MediaPlayer mp) {
				finalTime = player.getDuration();

				if (mHandler != null)
					mHandler.removeCallbacks(mUpdateTimeTask);

				if (txtduration != null) {
					txtduration.setText("" + Utility.millisecondsToHMS(0l));
				}

				btnStream.setText("START STREAMING");
				txtstatus.setText("IDLE");
				isPlaybackComplete = true;
			}
		});

		// Make unclickable loading
		if (btnStream != null)
			btnStream.setClickable(false);

	}

	/**
	 * Shows the starting position at once; the update task takes over after 100 ms.
	 */
	public void start() {
		player.start();
		finalTime = player.getDuration();
		startTime = player.getCurrentPosition();
		txtduration.setText("" + Utility.millisecondsToHMS(startTime));
		if (mHandler != null)
			mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * A paused stream resumes from its position. After completion the update task is posted again;
	 * otherwise it is still running.
	 */
	public void togglePlay() {

		if (player != null && player.isPlaying()) {
			player.pause();
			btnStream.setText("START STREAMING");
			txtstatus.setText("IDLE");
		} else if (player != null) {
			player.start();
			btnStream.setText("STOP STREAMING");
			txtstatus.setText("PLAYING");

			if (isPlaybackComplete) {
				isPlaybackComplete = false;
				if (mHandler != null)
					mHandler.postDelayed(mUpdateTimeTask, 100);
			}
		}

	}

	/**
	 * Also resets the labels; with player null afterwards, togglePlay has nothing to act on.
	 */
	public void stop() {
		if (player != null) {
			// A playing stream is stopped first. Any player, paused or still preparing too, is
			// released.
			if (player.isPlaying())
				player.stop();
			player.release();
			player = null;
			btnStream.setText("START STREAMING");
			txtstatus.setText("IDLE");

			if (mHandler != null)
				mHandler.removeCallbacks(mUpdateTimeTask);
		}
	}
}
