/*
 * Drives a navigation drawer: a list of ten fixed labels plus a footer view. A tap maps the row
 * position to a target fragment, replaces content_frame with it, then toggles the drawer. The
 * podcasts, BDM and ACT rows first check storage permission and may open offline when saved data
 * exists. BDM opens the login screen when no auth key is stored. The merchandise row opens a
 * browser, and logout clears all stored preferences and returns to home.
 */
package com.jaltalin.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garrinix.ui.helper.AQPrefs;
import com.jaltalin.android.activities.HomeActivity;
import com.jaltalin.android.adapter.HomeNavAdapter;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.helper.NotConnectedPopupHelper;
import com.jaltalin.android.helper.Utility;
import com.jaltalin.android.commons.MediocreConstants;
import com.tomanddan.mediocreapp.R;

public class HomeNavFragment extends ListFragment {

    /**
     * Holds the one instance that newInstance hands out.
     */
    private static HomeNavFragment fragment;
    /**
     * Unlike the other fragments, this is an instance field; onAttach sets it before the view is
     * created.
     */
    private HomeActivity mActivity;
    /**
     * Re-read from preferences on every tap, so they reflect the latest login or logout.
     */
    String AuthKey, currentUsrEmail;

    /**
     * The order fixes the positions the switch in onListItemClick tests; reordering labels means
     * renumbering the cases.
     */
    String[] categories = {
            "HOME",
            "PODCASTS",
            "BDM",
            "ACT",
            "LIVE STREAM",
            "MEDIOCRE MESSAGES",
            "EVENTS",
            "MERCHANDISE",
            "SPONSORS",
            "LOGOUT"
    };

    View vFooter;
    HomeNavAdapter adapter;

    public static HomeNavFragment newInstance() {
        if (fragment == null)
            fragment = new HomeNavFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_nav, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The footer is added before the adapter is set, which ListView required before API 19.
        vFooter = getActivity().getLayoutInflater().inflate(R.layout.footer_nav, null);
        getListView().addFooterView(vFooter);
        adapter = new HomeNavAdapter(mActivity, categories);
        setListAdapter(adapter);
        FontHelper.applyFont(mActivity, vFooter, FontHelper.FontType.FONT_BOLD);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (HomeActivity) activity;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // A tap on the footer arrives as position 10, which matches no case, so no fragment opens
        // but the drawer still toggles.
        super.onListItemClick(l, v, position, id);

        AuthKey = AQPrefs.getString(MediocreConstants.X_AUTH_KEY, "");
        currentUsrEmail = AQPrefs.getString(MediocreConstants.CURRENT_USER_EMAIL, "");

        // This local shadows the static field of the same name; only the local decides which
        // fragment is shown.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = HomeFragment.newInstance();
                break;
            case 1:
                // Cases 1 to 3 pass 0, 1 and 2 to checkDownloaded; without storage permission they
                // show the permission dialog instead.
                if (Utility.isStoragePermissionGranted(mActivity)) {
                    Utility.checkDownloaded(0);
                } else {
                    ReqStoragePermsFrag.newInstance(MediocreConstants.CHECK_DOWNLOADED).show(mActivity.getSupportFragmentManager(), ReqStoragePermsFrag.class.getName());
                }
                // Example: offline with an empty saved podcast entry shows the popup, sets no
                // fragment and leaves the current screen.
                if (!Utility.isNetworkAvailable(getActivity()) && AQPrefs.getString(MediocreConstants.SAVED_POD, "").length() > 0
                        && Utility.isStoragePermissionGranted(mActivity)) {
                    fragment = PodcastsFragment.newInstance();
                } else if (Utility.isNetworkAvailable(getActivity())) {
                    fragment = PodcastsFragment.newInstance();
                } else {
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.alert_header), getString(R.string.check_connection_podcast));
                }
                break;
            case 2:
                if (Utility.isStoragePermissionGranted(mActivity)) {
                    Utility.checkDownloaded(1);
                } else {
                    ReqStoragePermsFrag.newInstance(MediocreConstants.CHECK_DOWNLOADED).show(mActivity.getSupportFragmentManager(), ReqStoragePermsFrag.class.getName());
                }
                // The same online and offline test as for podcasts; either way an empty auth key
                // sends the user to login instead of BDM.
                if (!Utility.isNetworkAvailable(getActivity()) && AQPrefs.getString(MediocreConstants.SAVED_BDM, "").length() > 0
                        && Utility.isStoragePermissionGranted(mActivity)) {
                    if (AuthKey.length() != 0) {
                        fragment = BDMFragment.newInstance();
                    } else {
                        fragment = LoginFragment.newInstance();
                    }
                } else if (Utility.isNetworkAvailable(getActivity())) {
                    if (AuthKey.length() != 0) {
                        fragment = BDMFragment.newInstance();
                    } else {
                        fragment = LoginFragment.newInstance();
                    }
                } else {
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.alert_header), getString(R.string.check_connection_bdm));
                }
                break;
            case 3:
                if (Utility.isStoragePermissionGranted(mActivity)) {
                    Utility.checkDownloaded(2);
                } else {
                    ReqStoragePermsFrag.newInstance(MediocreConstants.CHECK_DOWNLOADED).show(mActivity.getSupportFragmentManager(), ReqStoragePermsFrag.class.getName());
                }
                // Offline, only saved corporate data is needed; storage permission is not part of
                // this test.
                if (!Utility.isNetworkAvailable(getActivity()) && AQPrefs.getString(MediocreConstants.SAVED_CORPORATE, "").length() > 0) {
                    fragment = CorporateTimeFragment.newInstance();
                } else if (Utility.isNetworkAvailable(getActivity())) {
                    fragment = CorporateTimeFragment.newInstance();
                } else {
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.alert_header), getString(R.string.check_connection_podcast));
                }
                break;
            case 4:
                if (Utility.isNetworkAvailable(getActivity())) {
                    fragment = LiveStreamFragment.newInstance();
                } else {
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.conn_failed), getString(R.string.check_connection));
                }
                break;
            case 5:
                fragment = MessageFragment.newInstance();
                break;
            case 6:
                if (Utility.isNetworkAvailable(getActivity())) {
                    fragment = EventsFragment.newInstance();
                } else {
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.conn_failed), getString(R.string.check_connection));
                }
                break;
            case 7:
                Uri www = Uri.parse("https://shop.example/merchandise");
                Intent browserserIntent = new Intent(Intent.ACTION_VIEW, www);
                // When no app can open the link, a popup is shown instead; either way the content
                // frame is left unchanged.
                if (browserserIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(browserserIntent);
                } else {
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.alert_header), getString(R.string.alert_browserNotFound));
                }
                break;
            case 8:
                if (Utility.isNetworkAvailable(getActivity())) {
                    fragment = SponserFragment.newInstance();
                } else {
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.conn_failed), getString(R.string.check_connection));
                }
                break;
            case 9:
                // Clearing all preferences removes the auth key and email, so the next BDM tap
                // goes to login; commit writes synchronously.
                AQPrefs.clear().commit();
                NotConnectedPopupHelper.showGeneralPopup(getActivity(), "Logged Out", "You Have Successfully Logged Out.");
                fragment = HomeFragment.newInstance();
                // Sets the same adapter again, as refreshNav does, so the list rebuilds its rows.
                setListAdapter(adapter);
                break;
            default:
                break;
        }

        // The fragment is null when a popup or the browser handled the tap, so the current content
        // stays.
        if (fragment != null) {
            // Plain commit throws if the activity has already saved its state; here it runs from a
            // tap.
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
        // Runs after every tap, including taps that open nothing.
        mActivity.toggle();
    }

    /**
     * Re-sets the existing adapter so the drawer list redraws.
     */
    public void refreshNav() {
        setListAdapter(adapter);
    }
}
