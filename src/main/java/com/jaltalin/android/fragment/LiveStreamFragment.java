/*
 * Shows one button that opens a live stream. A click first offers an app-specific URI to any
 * installed handler, then a web address, and shows an alert when neither resolves. newInstance
 * caches the fragment in a static field. The hosting HomeActivity is kept in another static field
 * between onAttach and onDetach, and onCreateView uses it for the title and fonts.
 */
package com.jaltalin.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltalin.android.activities.HomeActivity;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.helper.NotConnectedPopupHelper;
import com.tomanddan.mediocreapp.R;

public class LiveStreamFragment extends Fragment
{
    private static HomeActivity mActivity;
    private static LiveStreamFragment fragment;

    @BindView(R.id.btn_stream) ImageView btnStream;

    /**
     * Returns the same cached instance on every call. Nothing in this class resets the field, so
     * each later call gets the fragment built by the first.
     */
    public static LiveStreamFragment newInstance()
    {
        if (fragment == null)
            fragment = new LiveStreamFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied, so the container decides the size.
        View view = inflater.inflate(R.layout.fragment_live_stream, null);
        // Relies on onAttach having stored the host, which the fragment lifecycle runs before
        // onCreateView.
        mActivity.setTitleText("LIVE STREAM");
        ButterKnife.bind(this, view);
        FontHelper.applyFont(mActivity, view, FontHelper.FontType.FONT_BOLD);

        btnStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefer the Twitch app, fall back to a browser
                Uri uri = Uri.parse("twitch://open?stream=examplestream");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                // resolveActivity returns null when no installed activity accepts the intent, so
                // the app URI is started only if something handles it.
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    uri = Uri.parse("https://www.twitch.tv/examplestream");
                    intent = new Intent(Intent.ACTION_VIEW, uri);

                    if (intent.resolveActivity(getContext().getPackageManager()) != null){
                        startActivity(intent);
                    } else {
                        NotConnectedPopupHelper.showGeneralPopup(getActivity(),
                                getString(R.string.alert_header),
                                getString(R.string.alert_browserNotFound));
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Throws ClassCastException unless hosted by HomeActivity; the field is static, so all
        // instances share the attached activity until onDetach clears it.
        mActivity = (HomeActivity) activity;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mActivity = null;
    }
}
