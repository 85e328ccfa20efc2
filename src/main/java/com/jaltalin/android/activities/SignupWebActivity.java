/*
 * Shows the signup page in a portrait WebView once a connectivity check reports the network is
 * reachable. Otherwise it shows a connection-failed popup and loads nothing.
 */
package com.jaltalin.android.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrinix.ui.activity.AQDetailActivity;
import com.jaltalin.android.helper.NetworkUtilTask;
import com.jaltalin.android.helper.NotConnectedPopupHelper;
import com.tomanddan.mediocreapp.R;

public class SignupWebActivity extends AQDetailActivity
{
    @BindView(R.id.webView_signup)
    WebView mywebview;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //making orientation portrait
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Orientation is requested before the layout is set, so the screen starts in portrait.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_web);
        ButterKnife.bind(this);

        // The check runs as a task, and the WebView is configured and loaded only inside its
        // callback.
        new NetworkUtilTask(new NetworkUtilTask.CheckIsInternet()
        {
            @Override
            public void isInternet(boolean isInternet)
            {
                if (isInternet)
                {
                    // Settings are applied before loadUrl, so the first page load already has
                    // JavaScript and zoom.
                    mywebview.getSettings().setJavaScriptEnabled(true);
                    mywebview.getSettings().setSupportZoom(true);
                    mywebview.getSettings().setBuiltInZoomControls(true);
                    mywebview.loadUrl("https://podcast.example/registration");
                }
                else
                {
                    NotConnectedPopupHelper.showGeneralPopup(SignupWebActivity.this, getString(R.string.conn_failed), getString(R.string.check_connection));
                }
            }
        }).execute();
    }
}
