/*
 * Binds PlayerActivity's fields to the views in its content layout and wires four clickable views
 * to the activity's handlers; unbind undoes both. The constructor looks up each view by id and
 * throws if one is missing or has the wrong type, so the layout must contain every one.
 * ButterKnife.bind(this) in PlayerActivity relies on this class. The four clickable views are kept
 * in fields because unbind must clear their listeners after the target reference is dropped.
 */
package com.jaltalin.android.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tomanddan.mediocreapp.R;

public class PlayerActivity_ViewBinding implements Unbinder
{
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private PlayerActivity target;

    /**
     * These four are held only so unbind can detach the click listeners set in the constructor.
     */
    private View clickBackView;
    private View backwardView;
    private View forwardView;
    private View playPauseView;

    @UiThread
    public PlayerActivity_ViewBinding(PlayerActivity target)
    {
        // Uses the window's decor view as the lookup root, so any view in the activity's layout
        // can be found. The content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayerActivity_ViewBinding(final PlayerActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent or the view has another type.
        target.main_title = Utils.findRequiredViewAsType(source, R.id.txt_player_header, "field 'main_title'", TextView.class);
        target.imgPlayerArt = Utils.findRequiredViewAsType(source, R.id.img_playerArt, "field 'imgPlayerArt'", ImageView.class);

        // Looked up once as a plain View, so the same instance serves both the typed field and the
        // click listener. The description names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.llay_Menu_player, "field 'llayMenuPlayer' and method 'clickBack'");
        target.llayMenuPlayer = Utils.castView(view, R.id.llay_Menu_player, "field 'llayMenuPlayer'", LinearLayout.class);
        clickBackView = view;
        // DebouncingOnClickListener ignores a further click that arrives before the main thread
        // re-enables clicks, so a quick double tap fires the handler once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                // clickBack takes no view, unlike the other three handlers, so the clicked view is
                // not passed on.
                target.clickBack();
            }
        });

        target.podcast_title = Utils.findRequiredViewAsType(source, R.id.txt_pod_player_title, "field 'podcast_title'", TextView.class);
        target.podcast_date = Utils.findRequiredViewAsType(source, R.id.txt_pod_player_date, "field 'podcast_date'", TextView.class);
        target.songCurrentDurationLabel = Utils.findRequiredViewAsType(source, R.id.txt_current_duration, "field 'songCurrentDurationLabel'", TextView.class);
        target.songTotalDurationLabel = Utils.findRequiredViewAsType(source, R.id.txt_total_duration, "field 'songTotalDurationLabel'", TextView.class);
        target.songProgressBar = Utils.findRequiredViewAsType(source, R.id.seekbar_podcast_player, "field 'songProgressBar'", SeekBar.class);

        view = Utils.findRequiredView(source, R.id.img_btnBackward, "field 'btnBackward' and method 'backwork'");
        target.btnBackward = Utils.castView(view, R.id.img_btnBackward, "field 'btnBackward'", ImageView.class);
        backwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                // Routes to backwork, the activity's seek-back handler.
                target.backwork(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_btnForward, "field 'btnForward' and method 'forward'");
        target.btnForward = Utils.castView(view, R.id.img_btnForward, "field 'btnForward'", ImageView.class);
        forwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.forward(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_btnPlayPause, "field 'btnPlayPause' and method 'playPause'");
        target.btnPlayPause = Utils.castView(view, R.id.img_btnPlayPause, "field 'btnPlayPause'", ImageView.class);
        playPauseView = view;
        // The play button's handler flips a shared flag, so debouncing here also keeps a double
        // tap from flipping it twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.playPause(clicked);
            }
        });

        // The remaining views have no click handler. Most of them are only restyled by
        // setCorporateUI.
        target.rlayHeaderPlayer = Utils.findRequiredViewAsType(source, R.id.relative_header_player, "field 'rlayHeaderPlayer'", RelativeLayout.class);
        target.imgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
        target.img_top = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'img_top'", ImageView.class);
        target.img_bottom = Utils.findRequiredViewAsType(source, R.id.img_bottom, "field 'img_bottom'", ImageView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
        target.rlay_pod_top = Utils.findRequiredViewAsType(source, R.id.rlay_pod_top, "field 'rlay_pod_top'", RelativeLayout.class);
        target.rlay_podcasts_player = Utils.findRequiredViewAsType(source, R.id.rlay_podcasts_player, "field 'rlay_podcasts_player'", RelativeLayout.class);
        target.img_player_div = Utils.findRequiredViewAsType(source, R.id.img_player_div, "field 'img_player_div'", ImageView.class);
        target.llay_footerPlayer = Utils.findRequiredViewAsType(source, R.id.llay_footerPlayer, "field 'llay_footerPlayer'", LinearLayout.class);
        target.txt_footer_player_start = Utils.findRequiredViewAsType(source, R.id.txt_footer_player_start, "field 'txt_footer_player_start'", TextView.class);
        target.img_and_player = Utils.findRequiredViewAsType(source, R.id.img_and_player, "field 'img_and_player'", ImageView.class);
        target.txt_footer_player_end = Utils.findRequiredViewAsType(source, R.id.txt_footer_player_end, "field 'txt_footer_player_end'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // A second call throws, since the first call cleared target.
        PlayerActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so the check above trips on any later call.
        this.target = null;

        // Dropping these references stops the activity from holding its views through the fields.
        target.main_title = null;
        target.imgPlayerArt = null;
        target.llayMenuPlayer = null;
        target.podcast_title = null;
        target.podcast_date = null;
        target.songCurrentDurationLabel = null;
        target.songTotalDurationLabel = null;
        target.songProgressBar = null;
        target.btnBackward = null;
        target.btnForward = null;
        target.btnPlayPause = null;
        target.rlayHeaderPlayer = null;
        target.imgMenu = null;
        target.img_top = null;
        target.img_bottom = null;
        target.imgIcon = null;
        target.rlay_pod_top = null;
        target.rlay_podcasts_player = null;
        target.img_player_div = null;
        target.llay_footerPlayer = null;
        target.txt_footer_player_start = null;
        target.img_and_player = null;
        target.txt_footer_player_end = null;

        // Detaching each listener removes that listener's reference to the activity through
        // target.
        clickBackView.setOnClickListener(null);
        clickBackView = null;
        backwardView.setOnClickListener(null);
        backwardView = null;
        forwardView.setOnClickListener(null);
        forwardView = null;
        playPauseView.setOnClickListener(null);
        playPauseView = null;
    }
}
