/*
 * Plays one audio item chosen by the launching intent: it reads a type, title, date and URL,
 * themes the header and artwork by type, and builds a MyPlayer tied to the seek bar, labels and
 * play button. The player and name held in MyApplication are shared with other screens. When a
 * player is already present, it is first handed to MyPlayerHelper.saveHistory under the previous
 * name. Only in that save's callback is the new item started, from its history seek position or
 * the saved now-playing time. Button clicks go to whichever MyPlayer is current.
 */
package com.jaltalin.android.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrinix.ui.activity.AQDetailActivity;
import com.garrinix.ui.helper.AQPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltalin.android.app.MyApplication;
import com.jaltalin.android.commons.MediocreConstants;
import com.jaltalin.android.helper.MyPlayer;
import com.jaltalin.android.helper.MyPlayerHelper;
import com.jaltalin.android.helper.SimpleDateFormatter;
import com.jaltalin.android.model.PlayerHistory;
import com.tomanddan.mediocreapp.R;

import java.util.ArrayList;

public class PlayerActivity extends AQDetailActivity
{
    @BindView(R.id.txt_player_header)
    TextView main_title;

    @BindView(R.id.img_playerArt)
    ImageView imgPlayerArt;

    @BindView(R.id.llay_Menu_player)
    LinearLayout llayMenuPlayer;

    @BindView(R.id.txt_pod_player_title)
    TextView podcast_title;

    @BindView(R.id.txt_pod_player_date)
    TextView podcast_date;

    @BindView(R.id.txt_current_duration)
    TextView songCurrentDurationLabel;
    @BindView(R.id.txt_total_duration)
    TextView songTotalDurationLabel;

    @BindView(R.id.img_btnBackward)
    ImageView btnBackward;
    @BindView(R.id.img_btnForward)
    ImageView btnForward;
    @BindView(R.id.img_btnPlayPause)
    ImageView btnPlayPause;

    @BindView(R.id.seekbar_podcast_player)
    SeekBar songProgressBar;

    /**
     * Current player for this screen. It starts as the shared player when one exists and is
     * replaced by playSong. It stays null when no player existed and nothing was started, which
     * the click handlers check.
     */
    MyPlayer myPlayer;
    /**
     * 0 gives the podcast look, 1 gives #BDM and 2 gives corporate styling, as chosen in onCreate.
     * playSong reads it again and passes it to MyPlayer.
     */
    Integer type;
    String title, date, path;
    /**
     * Fallback start position read from NOW_PLAYING_TIME, used when the title has no history
     * entry.
     */
    Integer time;
    private Gson gson;
    /**
     * Replaced in onCreate by the list decoded from SAVED_HISTORIES, so the initial empty list
     * only matters until then.
     */
    ArrayList<PlayerHistory> playerHistories = new ArrayList<>();

    @BindView(R.id.relative_header_player)
    RelativeLayout rlayHeaderPlayer;
    @BindView(R.id.imgMenu)
    ImageView imgMenu;
    @BindView(R.id.img_top)
    ImageView img_top;
    @BindView(R.id.img_bottom)
    ImageView img_bottom;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.rlay_pod_top)
    RelativeLayout rlay_pod_top;
    @BindView(R.id.rlay_podcasts_player)
    RelativeLayout rlay_podcasts_player;
    @BindView(R.id.img_player_div)
    ImageView img_player_div;
    @BindView(R.id.llay_footerPlayer)
    LinearLayout llay_footerPlayer;
    @BindView(R.id.txt_footer_player_start)
    TextView txt_footer_player_start;
    @BindView(R.id.img_and_player)
    ImageView img_and_player;
    @BindView(R.id.txt_footer_player_end)
    TextView txt_footer_player_end;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_player);
        // Views are injected here, so everything below that touches a bound view, including
        // setCorporateUI and playSong, must come after this call.
        ButterKnife.bind(this);

        // A missing PLAYER_TYPE extra defaults to 0, the podcast look. A value outside 0 to 2
        // leaves the layout's own title and art.
        type = getIntent().getIntExtra(MediocreConstants.PLAYER_TYPE, 0);
        title = getIntent().getStringExtra(MediocreConstants.PLAYER_TITLE);
        date = getIntent().getStringExtra(MediocreConstants.PLAYER_DATE);
        path = getIntent().getStringExtra(MediocreConstants.PLAYER_URL);

        if (type == 0)
        {
            main_title.setText("PODCASTS");
            imgPlayerArt.setImageResource(R.drawable.img_podcast_player);
        }
        else if (type == 1)
        {
            main_title.setText("#BDM");
            imgPlayerArt.setImageResource(R.drawable.img_bdm_player);
        }
        else if (type == 2) //corporate case..
        {
            main_title.setText("PODCASTS");
            imgPlayerArt.setImageResource(R.drawable.img_corporate_player);
            setCorporateUI();
        }

        time = AQPrefs.getInt(MediocreConstants.NOW_PLAYING_TIME, 0);

        //get Player History
        gson = new Gson();
        String history = AQPrefs.getString(MediocreConstants.SAVED_HISTORIES, "");
        // Gson returns null for the empty default string, so a first run with no saved histories
        // reaches the null check below instead of getting a list.
        playerHistories = gson.fromJson(history, new TypeToken<ArrayList<PlayerHistory>>()
        {
        }.getType());

        if(playerHistories == null)
        {
            playerHistories = new ArrayList<>();
        }

        //stop the stream player if one is running..
        if (MyApplication.getMyStreamPlayer() != null)
        {
            // Stopping the stream player first keeps it from playing alongside the item started
            // below.
            MyApplication.getMyStreamPlayer().stop();
        }

        //check if already playing
        if (MyApplication.getMyPlayer() != null)
        {
            // Kept so saveHistory can work from the player still running, before playSong swaps in
            // a new one.
            myPlayer = MyApplication.getMyPlayer();

            MyPlayerHelper.HistorySavedListener listener = new MyPlayerHelper.HistorySavedListener()
            {
                @Override
                public void success(boolean success)
                {
                    PlayerHistory playerHistory = MyPlayerHelper.getPlayerHistory(title, playerHistories);
                    // The shared player is cleared before the new one is made. When the path is
                    // too short to play, it stays null.
                    MyApplication.setMyPlayer(null);

                    if (playerHistory != null) //case when a history entry exists for this title..
                    {
                        // A path of 5 or fewer characters starts nothing: "a.mp3" (5) is skipped
                        // while "ab.mp3" (6) plays.
                        if (path.length() > 5)
                        {
                            // A history entry wins over the global now-playing time, so a reopened
                            // title starts from that entry's seek position.
                            playSong(title, date, path, playerHistory.getSeekPosition()); //get saved seek position
                            // Registering after playSong stores the new player, since playSong
                            // reassigns myPlayer.
                            MyApplication.setMyPlayer(myPlayer);
                            MyApplication.setName(title);
                        }
                    }
                    else
                    {
                        if (path.length() > 5)
                        {
                            playSong(title, date, path, time); //saved "now playing" time
                            MyApplication.setMyPlayer(myPlayer);
                            MyApplication.setName(title);
                        }
                    }
                }
            };

            // Saves under MyApplication.getName(), the title set when the running item started,
            // not the new title. Starting the new item waits for the listener, so this order must
            // stay.
            MyPlayerHelper.saveHistory(MyApplication.getName(), playerHistories, myPlayer, listener);
        }
        else //case when no player is playing in the background
        {
            if (path.length() > 5)
            {
                // With no player running there is nothing to save, so playback starts at once from
                // the now-playing time.
                playSong(title, date, path, time);
                MyApplication.setMyPlayer(myPlayer);
                MyApplication.setName(title);
            }
        }
    }

    /**
     * Restyles the header, player panel, seek buttons and footer in corporate colours. It needs
     * bound views, and onCreate calls it only for type 2.
     */
    public void setCorporateUI()
    {
        rlayHeaderPlayer.setBackgroundColor(ContextCompat.getColor(this, R.color.CorporateYellow));
        llayMenuPlayer.setBackgroundColor(ContextCompat.getColor(this, R.color.CorporateBlack));
        imgMenu.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_back_corporate));
        main_title.setTextColor(ContextCompat.getColor(this, R.color.CorporateBlack));
        img_top.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.icon_header_line_corporate));
        img_bottom.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.icon_header_line_corporate));
        imgIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_header_tnd_corporate));

        rlay_pod_top.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        rlay_podcasts_player.setBackgroundColor(ContextCompat.getColor(this, R.color.CorporateBlack));
        img_player_div.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.icon_line_corporate));

        btnBackward.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.btn_backward_corporate));
        btnForward.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.btn_forward_corporate));

        llay_footerPlayer.setBackgroundColor(ContextCompat.getColor(this, R.color.CorporateYellow));
        txt_footer_player_start.setText(getResources().getString(R.string.str_footer_corporate));
        txt_footer_player_start.setTextColor(ContextCompat.getColor(this, R.color.CorporateBlack));
        // Only the start footer text stays visible, now holding the corporate string.
        img_and_player.setVisibility(View.GONE);
        txt_footer_player_end.setVisibility(View.GONE);
    }

    /**
     * whereTo is the start position handed to MyPlayer. The new player is stored in myPlayer but
     * not shared through MyApplication; each caller does that afterwards.
     */
    public void playSong(final String title, String date, String audioUrl, int whereTo)
    {
        myPlayer = new MyPlayer(this, songProgressBar, audioUrl, btnPlayPause,
                songCurrentDurationLabel, songTotalDurationLabel, false, whereTo, title, type);
        podcast_title.setText(title);
        // The date passes through SimpleDateFormatter with the "MM.dd.yyyy" pattern before
        // display.
        podcast_date.setText(SimpleDateFormatter.ChangeFormatInDayDateTime(date, "MM.dd.yyyy"));

        // The button shows its play image in the theme's variant, the corporate one for type 2.
        if (type == 2)
        {
            btnPlayPause.setImageResource(R.drawable.btn_play_corporate);
        }
        else
        {
            btnPlayPause.setImageResource(R.drawable.btn_play);
        }
    }

    /*OnClick Listeners Starts*/
    @OnClick(R.id.img_btnPlayPause)
    void playPause(View v)
    {
        // Clicks before any player exists do nothing.
        if (myPlayer != null)
        {
            // IS_PLAYING_MP3 is a shared static flag. It is flipped on each click that reaches
            // here, before togglePlay runs.
            if (MediocreConstants.IS_PLAYING_MP3)
            {
                MediocreConstants.IS_PLAYING_MP3 = false;
            }
            else
            {
                MediocreConstants.IS_PLAYING_MP3 = true;
            }

            myPlayer.togglePlay();
        }
    }

    @OnClick(R.id.img_btnForward)
    void forward(View v)
    {
        // As with play/pause, this is ignored until a player exists.
        if (myPlayer != null)
        {
            myPlayer.seekForward();
        }
    }

    @OnClick(R.id.img_btnBackward)
    void backwork(View v)
    {
        // Ignored until a player exists, like the other controls.
        if (myPlayer != null)
        {
            myPlayer.seekBackword();
        }
    }

    /**
     * The header menu area acts as a back button.
     */
    @OnClick(R.id.llay_Menu_player)
    void clickBack()
    {
        onBackPressed();
    }
    /*OnClick Listeners Ends*/

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
