/*
 * Plays one audio url through a MediaPlayer bound to an optional seek bar, time labels and a
 * play/pause image. Transient audio focus is requested first, and the player is built only when it
 * is granted. It prepares asynchronously, and once prepared it starts and jumps to seektime. While
 * playing, a Handler task refreshes the labels and bar every 100 ms, and the audio focus listener
 * pauses, resumes or releases the player as focus changes. The shared
 * MediocreConstants.IS_PLAYING_MP3 flag goes true on start and false on completion, and a pause
 * may write the position to a JSON history kept in preferences.
 */
package com.jaltalin.android.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garrinix.ui.helper.AQPrefs;
import com.garrinix.ui.helper.ProgressHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltalin.android.commons.MediocreConstants;
import com.jaltalin.android.model.PlayerHistory;
import com.tomanddan.mediocreapp.R;

import java.io.IOException;
import java.util.ArrayList;

public class MyPlayer {

	MediaPlayer player;
	SeekBar seekBar;
	TextView txtCurrentTime;
	TextView txtTotalTime;
	String url;
	/**
	 * Duration in ms, read on start and on completion; it becomes the seek bar's maximum.
	 */
	int finalTime;
	Button btnStream;
	private Handler mHandler;
	final Context context;
	/**
	 * Position read just after start. The loading spinner is shown while preparing and hidden when
	 * prepared only while this is still 0, so rebuilds after a first start show none.
	 */
	int startTime = 0;
	private static final int SEEK_TIME = 30000;
	final ImageView imgPlayPause;
	boolean isLiveStream;
	/**
	 * Position in ms that start() jumps to each time it runs; 0 plays from the beginning.
	 */
	int seektime = 0;
	/**
	 * Set by completion, which removes the update task; resumePlayer clears it and posts the task
	 * again.
	 */
	boolean isPlaybackComplete = false;
	String title;
	/**
	 * A value of 2 picks the corporate play and pause drawables; any other value picks the plain
	 * ones.
	 */
	int type;
	AudioManager am;
	/**
	 * Result of the latest focus request; setupPlayer builds a player only when it equals
	 * AUDIOFOCUS_REQUEST_GRANTED.
	 */
	int result;

	SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		// Progress set by the update task arrives with fromTouch false and is ignored, so only
		// user drags seek.
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
			// Seek only for touching not for progress
			if (fromTouch) {
				seekTo(progress);
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};

	/**
	 * Reposts itself every 100 ms while the position is short of the duration, e.g. 179900 of
	 * 180000 ms reposts and 180000 stops it. While paused the position holds, so it keeps polling.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			long duration = player.getDuration();
			int position = player.getCurrentPosition();
			txtTotalTime.setText("" + Utility.millisecondsToHMS(duration));
			txtCurrentTime.setText("" + Utility.millisecondsToHMS(position));
			seekBar.setProgress(position);
			if (duration > position) {
				mHandler.postDelayed(this, 100);
			}
		}
	};

	public MyPlayer(Context context, SeekBar seekBar, String url, final ImageView imgPlayPause,
			TextView txtCurrentTime, TextView txtTotalTime, boolean isLiveStream, int seekTime, String title, final int type) {
		this.context = context;
		this.seekBar = seekBar;
		this.url = url;
		this.imgPlayPause = imgPlayPause;
		this.txtCurrentTime = txtCurrentTime;
		this.txtTotalTime = txtTotalTime;
		this.isLiveStream = isLiveStream;
		this.seektime = seekTime;
		this.title = title;
		this.type=type;
		
		am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		
		// setupPlayer creates the player, with the listeners below, only when audio focus is
		// granted. Otherwise player stays null until togglePlay builds one.
		setupPlayer();

	}
	
	
	private void setupPlayer()
	{
		  result = am.requestAudioFocus(afChangeListener,
                  // Use the music stream.
                  AudioManager.STREAM_MUSIC,
                  // Request transient focus.
                  AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		  
		  if(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
		  {
		    	Uri uri = Uri.parse(url);
				player = new MediaPlayer();
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);

				try {
					player.setDataSource(context, uri);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					 Toast.makeText(context, "Please wait for the download to complete.", Toast.LENGTH_LONG).show();
				} catch (SecurityException e) {
					e.printStackTrace();
					 Toast.makeText(context, "Please wait for the download to complete.", Toast.LENGTH_LONG).show();
				} catch (IllegalStateException e) {
					e.printStackTrace();
					 Toast.makeText(context, "Please wait for the download to complete.", Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					e.printStackTrace();
					 Toast.makeText(context, "Please wait for the download to complete.", Toast.LENGTH_LONG).show();
				}

				// The update task writes to all three views, so a Handler is made only when each
				// exists; otherwise mHandler stays unset on a first build and no updates are
				// posted.
				if (seekBar != null && txtCurrentTime != null && txtTotalTime != null)
					mHandler = new Handler();
				try {
					// Preparation runs in the background and ends in onPrepared or onError; the
					// spinner is shown only while startTime is 0.
					player.prepareAsync();
					if (startTime == 0)
						ProgressHelper.start(context);
				} catch (IllegalStateException e) {
					 Toast.makeText(context, "Please wait for the download to complete.", Toast.LENGTH_LONG).show();
				}

				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {

						if (startTime == 0) {
							ProgressHelper.stop();
						}

						if (imgPlayPause != null) {
							imgPlayPause.setClickable(true);
							if(type==2)
							imgPlayPause.setImageResource(R.drawable.btn_pause_corporate);
							else
								imgPlayPause.setImageResource(R.drawable.btn_pause);	
						}
						if (btnStream != null) {
							btnStream.setClickable(true);
							btnStream.setText("STOP STREAMING");
						}

						start();

					}
				});

				// handling for error
				player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int percent, int extra) {
						// Returning true marks the error as handled, so MediaPlayer does not also call
						// the completion listener. The failed player is released and the controls turn
						// back on, so a tap on play builds a new one.
						ProgressHelper.stop();
						stop();
						Toast.makeText(context, "Unable to play this audio.", Toast.LENGTH_LONG).show();
						if (imgPlayPause != null)
							imgPlayPause.setClickable(true);
						return true;
					}
				});

				// Action when audio complete playing
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						// Resets the bar to startTime, stops the update task, shows zero time and
						// the play icon, then clears the shared playing flag and gives up focus;
						// isPlaybackComplete makes the next resume post the update task again.
						finalTime = player.getDuration();

						if (seekBar != null) {
							seekBar.setMax(finalTime);
							seekBar.setProgress(startTime);

							if (mHandler != null) {
								mHandler.removeCallbacks(mUpdateTimeTask);
							}

							if (txtCurrentTime != null) {
								txtCurrentTime.setText("" + Utility.millisecondsToHMS(0l));
							}
						}

						if (isLiveStream) {
							btnStream.setText("START STREAMING");
						} else {
							imgPlayPause.setImageResource(type == 2 ? R.drawable.btn_play_corporate : R.drawable.btn_play);
						}
						isPlaybackComplete = true;
						MediocreConstants.IS_PLAYING_MP3 = false;
						am.abandonAudioFocus(afChangeListener);
					
					}
				});

				// Make unclickable loading
				if (imgPlayPause != null) {
					// Controls stay unclickable until onPrepared or onError turns them back on, so
					// taps during loading are ignored.
					imgPlayPause.setClickable(false);
				}
				if (btnStream != null)
					btnStream.setClickable(false);
		  }
		  else
		  {
			  // player stays null here, so the next togglePlay calls setupPlayer and asks for
			  // focus again.
			  Toast.makeText(context, "Please close any music applications and restart app to continue. ", Toast.LENGTH_LONG).show();
		  }
	}

	/**
	 * Called from onPrepared: starts playback, then jumps to seektime (60000 begins at one
	 * minute), sets the bar's range and listener and posts the first label update.
	 */
	public void start() {
		player.start();
		MediocreConstants.IS_PLAYING_MP3 = true;
		player.seekTo(seektime);
		finalTime = player.getDuration();
		startTime = player.getCurrentPosition();

		if (seekBar != null) {
			seekBar.setMax(finalTime);
			seekBar.setProgress(seektime);
			seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

		}

		if (mHandler != null)
			mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * With no player, before focus was granted or after stop, a new one is built; otherwise it
	 * flips between pause and resume.
	 */
	public void togglePlay() {

		if (player != null) {
			if (player.isPlaying()) {
				pausePlayer();
			} else {
				resumePlayer();
			}
		} else {
			setupPlayer();
		}

	}

	/**
	 * Asks for transient focus again, since completion gives it up, then starts playback and shows
	 * the pause icon or the stream label.
	 */
	private void resumePlayer() {

		// resuming focus listening
		 result = am.requestAudioFocus(afChangeListener,
                 // Use the music stream.
                 AudioManager.STREAM_MUSIC,
                 // Request transient focus.
                 AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
				
		player.start();
		if (isLiveStream) {
			btnStream.setText("STOP STREAMING");
		} else {
			if(type==2)
			imgPlayPause.setImageResource(R.drawable.btn_pause_corporate);
	        else
		    imgPlayPause.setImageResource(R.drawable.btn_pause);
		}

		// Only after completion is the update task gone; after a plain pause it is still polling
		// and must not be posted twice.
		if (isPlaybackComplete) {
			isPlaybackComplete = false;
			if (mHandler != null)
				mHandler.postDelayed(mUpdateTimeTask, 100);
		}

	}

	private void pausePlayer() {

		player.pause();
		// History is written only while the shared flag is false; start sets it true and
		// completion sets it false.
		if(!MediocreConstants.IS_PLAYING_MP3)
			saveHistory(player);

		if (isLiveStream) {
			btnStream.setText("START STREAMING");
		} else {
			if(type==2)
			imgPlayPause.setImageResource(R.drawable.btn_play_corporate);
			else
			imgPlayPause.setImageResource(R.drawable.btn_play);
		}

	}

	/**
	 * Also used by onError and by permanent focus loss. With player null afterwards, seeks do
	 * nothing, getCurrentPosition returns 0 and the next togglePlay builds a new player.
	 */
	public void stop() {
		if (player != null) {
			// A playing player is stopped first. Any player, paused too, is released and gives up
			// audio focus.
			if (player.isPlaying())
				player.stop();
			player.release();
			player = null;

			if (mHandler != null)
				mHandler.removeCallbacks(mUpdateTimeTask);
			if(am!=null)
				am.abandonAudioFocus(afChangeListener);
		}
	}

	/**
	 * Clamps to the end: at 170000 of 180000 ms, 200000 is past the end, so it seeks to 180000. It
	 * goes through seekTo, so nothing moves while paused.
	 */
	public void seekForward() {
		if (player == null)
			return;
		// get current song position
		int currentPosition = player.getCurrentPosition();
		// check if seekForward time is lesser than song duration
		if (currentPosition + SEEK_TIME <= player.getDuration()) {
			// forward song
			seekTo((currentPosition + SEEK_TIME));
		} else {
			// forward to end position
			seekTo(player.getDuration());
		}

	}

	/**
	 * Clamps to the start: at 20000 ms, 20000 - 30000 is below 0, so it seeks to 0.
	 */
	public void seekBackword() {
		if (player == null)
			return;
		int currentPosition = player.getCurrentPosition();
		// check if seeking back stays at or after the start of the song
		if (currentPosition - SEEK_TIME >= 0) {
			// rewind song
			seekTo(currentPosition - SEEK_TIME);
		} else {
			seekTo(0);
		}
	}

	/**
	 * Applies the requested position only while playing. When paused it seeks to the current
	 * position, so dragging the bar does not move a paused track; without a player it does nothing.
	 */
	public void seekTo(int position) {
		if (player != null && player.isPlaying()) {
			player.seekTo(position);
		} else if (player != null) {
			player.seekTo(player.getCurrentPosition());
		}
	}

	public int getCurrentPosition() {
		int currentPosition = 0;
		if (player != null) {
			currentPosition = player.getCurrentPosition();
		}

		return currentPosition;
	}

	/**
	 * Save Histories of played mp3
	 * 
	 * @param player
	 */
	private void saveHistory(MediaPlayer player) {
		Gson gson = new Gson();
		// Loads the JSON list stored under SAVED_HISTORIES; a null result starts a new list.
		ArrayList<PlayerHistory> playerHistoryList = gson.fromJson(AQPrefs.getString(MediocreConstants.SAVED_HISTORIES, ""),
				new TypeToken<ArrayList<PlayerHistory>>() {
				}.getType());
		if (playerHistoryList == null) {
			playerHistoryList = new ArrayList<PlayerHistory>();
		}

		// A known title is updated in place: its entry keeps its index and gets the current
		// position, so order and size stay the same.
		PlayerHistory playerHistory = MyPlayerHelper.getPlayerHistory(title, playerHistoryList);
		if (playerHistory != null) {
			int index = MyPlayerHelper.getPlayerHistoryIndex(title, playerHistoryList);
			PlayerHistory newHistory = playerHistoryList.get(index);
			newHistory.setTitle(playerHistory.getTitle());
			newHistory.setSeekPosition(player.getCurrentPosition());
			playerHistoryList.remove(index);
			playerHistoryList.add(index, newHistory);
		} else {
			PlayerHistory newHistory = new PlayerHistory();
			newHistory.setTitle(title);
			newHistory.setSeekPosition(player.getCurrentPosition());
			// A new title is appended at the end; at 25 entries the oldest, at index 0, is dropped
			// first, so a 26th title still leaves 25.
			if (playerHistoryList.size() == 25) {
				playerHistoryList.remove(0);
				playerHistoryList.add(newHistory);
			} else {
				playerHistoryList.add(newHistory);
			}

		}
		// The whole list is serialized and written back each time.
		AQPrefs.putString(MediocreConstants.SAVED_HISTORIES, gson.toJson(playerHistoryList));

	}

	 /**
	  * Transient loss pauses, which may save history; gain resumes; permanent loss releases the
	  * player. Other focus changes are ignored.
	  */
	 AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		    public void onAudioFocusChange(int focusChange) {
		        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
		        	pausePlayer();
		        	Log.i("TAG","....audiofocus loss transient in listener......");
		        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
		        	resumePlayer();
		        	Log.i("TAG","....audiofocus gain in listener......");
		        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
		        	Log.i("TAG","....audiofocus loss in listener......");
		        	stop();
		        }
		    }
		};

}
