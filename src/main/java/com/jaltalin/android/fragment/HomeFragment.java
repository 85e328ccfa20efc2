package com.jaltalin.android.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltalin.android.activities.HomeActivity;
import com.jaltalin.android.activities.SignupWebActivity;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.helper.NetworkUtilTask;
import com.jaltalin.android.helper.NotConnectedPopupHelper;
import com.jaltalin.android.helper.Utility;
import com.tomanddan.mediocreapp.R;

// Home Fragment
public class HomeFragment extends Fragment {

    /**
     * Static and set in onAttach. Every handler here reads it, so they all assume the fragment is
     * attached; the connection-check answers first make sure it still is.
     */
    private static HomeActivity mActivity;
    private static HomeFragment fragment;
    @BindView(R.id.img_btnSignup)
    ImageView btnSignup;
    @BindView(R.id.img_btncall)
    ImageView btnCallnow;

    /**
     * Returns the same instance on every call once one exists.
     */
    public static HomeFragment newInstance() {
        if (fragment == null) {
            fragment = new HomeFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Method tracing under the name "calc" runs only above API level 23. It covers inflation,
        // binding and font setup.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Debug.startMethodTracing("calc");
        }
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Update the Action Bar title at top.
        mActivity.setTitleText(getString(R.string.str_title_home));
        ButterKnife.bind(this, view);
        // The call button uses this listener instead of an @OnClick binding, so the binding class
        // only fills its field.
        btnCallnow.setOnClickListener(callClick);
        FontHelper.applyFont(mActivity, view, FontHelper.FontType.FONT_BOLD);
        Debug.stopMethodTracing();
        return view;
    }

    // Start an Intent on click of Signup icon.
    @OnClick(R.id.img_btnSignup)
    public void onSignup(View view) {
        // NetworkUtilTask runs the connectivity check and answers through isInternet. Signup
        // starts only when it reports true.
        new NetworkUtilTask(new NetworkUtilTask.CheckIsInternet() {
            @Override
            public void isInternet(boolean status) {
                // The user may have left the screen before the check answers.
                if (!isAdded())
                    return;
                if (status) {
                    // Starts the Signup activity using intent.
                    startActivity(new Intent(mActivity, SignupWebActivity.class));
                } else {
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.conn_failed), getString(R.string.check_connection));
                }
            }
        }).execute();
    }

    // Redirects to Live Stream page on click of live friday icon.
    @OnClick(R.id.img_btnliveFriday)
    public void onLiveFriday(View view) {
        new NetworkUtilTask(new NetworkUtilTask.CheckIsInternet() {
            @Override
            public void isInternet(boolean status) {
                if (!isAdded())
                    return;
                // On success, LiveStreamFragment replaces content_frame without being added to the
                // back stack, also when the app has gone to the background meanwhile.
                if (status) {
                    // Redirects to Live Stream Fragment
                    mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, LiveStreamFragment.newInstance()).commitAllowingStateLoss();
                } else {
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.conn_failed), getString(R.string.check_connection));
                }
            }
        }).execute();

    }

    View.OnClickListener callClick = new View.OnClickListener() {

        // Calls the show number, or asks for the call permission first.
        @Override
        public void onClick(View v) {
            if (Utility.isCallPermissionGranted(mActivity)) {
                callMediocreShow();
            } else {
                ReqCallPermsFrag.newInstance().show(mActivity.getSupportFragmentManager(), ReqCallPermsFrag.class.getName());
            }
        }
    };

    /**
     * ACTION_CALL dials without further confirmation and needs the call permission. The number
     * comes from the shownumber string resource.
     */
    public void callMediocreShow() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.shownumber)));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Utility.showToast(mActivity, "yourActivity is not found");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (HomeActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
