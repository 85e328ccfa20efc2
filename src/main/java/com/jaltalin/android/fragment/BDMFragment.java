/*
 * Shows the BDM podcast list in a swipe-menu list view where episodes are played, paged in and
 * deleted. Each new view resets paging and filters; online it confirms the user is active before
 * fetching page one and building the adapter, and offline it rebuilds the list from the JSON saved
 * under SAVED_BDM. Scrolling to the end, the search box and the month picker all go through
 * callGetBDM, whose response refills the shared list and marks rows that have a local file. A tap
 * plays the local copy or streams, a swipe deletes the file, and a broadcast received while
 * resumed marks a finished download.
 */
package com.jaltalin.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrinix.ui.helper.AQPrefs;
import com.garrinix.ui.helper.ProgressHelper;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltalin.android.activities.FacebookBDMRequest;
import com.jaltalin.android.activities.HomeActivity;
import com.jaltalin.android.activities.PlayerActivity;
import com.jaltalin.android.adapter.BDMAdapter;
import com.jaltalin.android.apis.GetIsUserActive;
import com.jaltalin.android.apis.GetIsUserActiveResponse;
import com.jaltalin.android.apis.GetPodCastResponse;
import com.jaltalin.android.apis.GetPodcasts;
import com.jaltalin.android.apis.PodcastDTO;
import com.jaltalin.android.apis.UserActiveDTO;
import com.jaltalin.android.app.MyApplication;
import com.jaltalin.android.helper.FileDownloader;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.helper.MonthYearPicker;
import com.jaltalin.android.helper.NetworkUtilTask;
import com.jaltalin.android.helper.NotConnectedPopupHelper;
import com.jaltalin.android.helper.Utility;
import com.jaltalin.android.commons.MediocreConstants;
import com.ixvovel.framework.api.Response;
import com.ixvovel.framework.api.ServiceManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tomanddan.mediocreapp.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists podcasts of the BDM type, pages them in as the user scrolls, and tracks which episodes
 * have a local copy in the bdmdownload folder. Local files are matched by the URL part between the
 * last "/" and the last ".mp3", so a URL ending in "/ep12.mp3" maps to the key "ep12" and the file
 * "ep12.mp3". A URL with no ".mp3" after its last "/" maps to all of it after that "/".
 */
public class BDMFragment extends Fragment implements AbsListView.OnScrollListener {

    /**
     * Its item click listener is switched off and on: cleared by a tap or by opening the search
     * panel, and restored by the paths that end those states.
     */
    @BindView(R.id.list_bdm)
    SwipeMenuListView listView_bdm;
    @BindView(R.id.edtSearchPodcast)
    EditText edtSearchBDM;
    @BindView(R.id.sliding_layout_bdm)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.rlay_btn_fb)
    RelativeLayout rlay_btn_fb;
    /**
     * Kept in a field because the dialog callback reads the chosen month and year back from this
     * picker.
     */
    private MonthYearPicker myp;
    /**
     * The lastItem value at which the last page load fired, so repeated onScroll calls at the same
     * end of the list do not send the same request again; it is reset to 0 when the first visible
     * row moves forward.
     */
    private int preLast;
    /**
     * Becomes true only on a touch scroll, so the onScroll calls made while the list first lays
     * out cannot start a page load; a search or filter clears it again.
     */
    private boolean userScrolled;
    /**
     * The last page requested, raised before each request and lowered on failure; 0 means nothing
     * has been asked for yet.
     */
    private int pageNumber = 0;
    /**
     * Written by checkIsAvail as a side effect and read straight after it in the tap handler, so
     * the two calls must stay together.
     */
    private String savedUrl = "";
    boolean loadingMore = true;
    Boolean IsUsrActive;
    /**
     * A search clears pubDate and a month filter clears searchString, so after either action at
     * most one of them is non-empty.
     */
    private String searchString = "", pubDate = "";
    private static BDMFragment fragment;
    /**
     * Row position remembered when a swipe delete has to wait for storage permission;
     * deletePermissionGranted reads it back.
     */
    private int currentPermissionPos;
    private boolean mIsScrollingUp;
    /**
     * First visible position seen at the previous scroll-state change, compared with the current
     * one to tell which way the list moved.
     */
    private int mLastFirstVisibleItem;

    /**
     * Returns one shared instance, so its fields outlive any single view; onCreateView resets the
     * page number, search terms and list for that reason.
     */
    public static BDMFragment newInstance() {
        if (fragment == null) {
            fragment = new BDMFragment();
        }
        return fragment;
    }

    /**
     * Static and set in onAttach; onCreateView and most helpers use it, so they fail if called
     * before the fragment is attached.
     */
    private static HomeActivity mActivity;
    /**
     * Null until setListAdapter runs; callGetBDM's response and startDownloadOnPermissionGranted
     * check for that.
     */
    BDMAdapter bdmAdapter;
    /**
     * The one list the adapter shows; onCreateView replaces it, and every other path edits it in
     * place so the adapter keeps seeing the same object.
     */
    private ArrayList<PodcastDTO> bdmItemArrayList;
    /**
     * Broadcast action this screen listens for only between onResume and onPause.
     */
    public static String DOWNLOADED_ACTION = "com.jaltalin.DOWNLOADED_ACTION";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
                    View rootView = inflater.inflate(R.layout.fragment_bdm, null);
        // Needs mActivity, so onAttach must already have run.
        mActivity.setTitleText(getString(R.string.str_title_bdm));
        ButterKnife.bind(this, rootView);
        FontHelper.applyFont(mActivity, rootView, FontHelper.FontType.FONT_BOLD);

        // These resets are needed because the shared instance keeps the previous view's values.
        pageNumber = 0;
        searchString = "";
        pubDate = "";
        bdmItemArrayList = new ArrayList<>();

        // The search panel starts hidden and cannot be dragged, so only the search button opens or
        // closes it.
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        mLayout.setOverlayed(false);
        mLayout.setTouchEnabled(false);
        // Online, no adapter exists until checkIsActive confirms the user. Offline, the list is
        // filled only when saved JSON exists and storage permission is granted; otherwise no
        // adapter is set and the list stays empty.
        if(Utility.isNetworkAvailable(getActivity())){
            checkIsActive(AQPrefs.getString(MediocreConstants.CURRENT_USER_EMAIL, ""));
        }else{
            if(AQPrefs.getString(MediocreConstants.SAVED_BDM, "").length() > 0){
                if(Utility.isStoragePermissionGranted(mActivity)){
                    checkandsetDownloadedItems();
                }
            }

        }

        rlay_btn_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent facebookIntent = new Intent(mActivity, FacebookBDMRequest.class);
                startActivity(facebookIntent);
            }
        });

        return rootView;
    }

    /**
     * Appends the saved offline list to the current one and builds a new adapter over it.
     */
    public void checkandsetDownloadedItems(){
        callDownloadedBDM();
        setListAdapter();
    }

    //******************* Search Podcast****************
    @OnClick(R.id.imgBtnSearchFooterPodcast)
    void onSearchClick(View v) {
        // Toggles the panel. While it is open, list taps are disabled so they cannot start the
        // player; closing it restores the tap handler.
        if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            Utility.hideKeyBoard(mActivity);
            if (listView_bdm != null){
                listView_bdm.setOnItemClickListener(bdmlistClick);
            }
        } else {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            Utility.hideKeyBoard(mActivity);
            if (listView_bdm != null){
                listView_bdm.setOnItemClickListener(null);

            }


        }
    }

    @OnClick(R.id.imgBtnSearchBDM)
    void onSearchPodcastClick(View v) {
        // A search drops any month filter and restarts paging, so the request goes out as page 1.
        pubDate = "";
        searchString = edtSearchBDM.getText().toString();
        pageNumber = 0;
        userScrolled = false;
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        Utility.hideKeyBoard(mActivity);
        // Restores the tap handler that onSearchClick removed when the panel opened.
        listView_bdm.setOnItemClickListener(bdmlistClick);
        // With an empty box both filters are empty, so the response is treated as unfiltered page
        // 1 and replaces the list, which turns scroll paging back on.
        callGetBDM();
    }

    //********************* Filter Podcast ********************
    @OnClick(R.id.imgBtnFilter)
    void onFilterClick(View v) {
        try {
            myp = new MonthYearPicker(mActivity);
            myp.build(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Log.e("==========", myp.getSelectedMonthName() + " >> " + myp.getSelectedYear());
                    searchString = "";
                    pageNumber = 0;
                    userScrolled = false;

                    // The filter is the picker's year and month joined by a dash; the search text
                    // is cleared so only the month applies.
                    pubDate = myp.getSelectedYear() + "-" + myp.getSelectedMonth();
                    callGetBDM();
                }
            }, null);
            myp.show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast makes HomeActivity the only host this fragment accepts.
        mActivity = (HomeActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Downloads that finish while the screen is paused send no update here; rows are marked
        // again by checkIsDownloaded after the next successful page load.
        getActivity().registerReceiver(downloadReceiver, new IntentFilter(DOWNLOADED_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume. Restoring the tap handler lets rows respond
        // again after returning from the player, since a tap clears it.
        getActivity().unregisterReceiver(downloadReceiver);
        listView_bdm.setOnItemClickListener(bdmlistClick);
    }

    /**
     * Fetches the next page of 20 with any search text or month filter. The filters stay set after
     * the response, which stops paging below their results until a search with an empty box; a
     * failed request takes the page number back.
     */
    private void callGetBDM() {
        // Raised before the request, so the first call after a reset asks for page 1.
        pageNumber++;
        GetPodcasts getPodcasts = new GetPodcasts();
        getPodcasts.setPageNumber(pageNumber);
        getPodcasts.setPgSize(20);
        getPodcasts.setType(getResources().getString(R.string.str_bdm_podcasts));
        // Empty filters are not sent at all, which makes the request an unfiltered page.
        if(!searchString.equals(""))
            getPodcasts.setSearchString(searchString);
        if(!pubDate.equals(""))
            getPodcasts.setpubDate(pubDate);

        ProgressHelper.start(mActivity);
        ServiceManager.instance().enqueue(getPodcasts, new ServiceManager.ServiceListener() {
            @Override
            public void onSuccess(Response response) {
                ProgressHelper.stop();
                // With no confirmed active user no adapter was set, and nothing is shown.
                if (bdmAdapter == null)
                    return;
                if (response.isValid()) {
                    ArrayList<PodcastDTO> tempList = ((GetPodCastResponse) response).getpodItems();
                    // A filtered result replaces the list, while an unfiltered page is appended
                    // (page 1 replaces it). Empty filtered results leave the current list as it is
                    // and show a popup.
                    if(searchString.length() > 0 || pubDate.length() > 0){
                        if(tempList.size() == 0){
                            if (isAdded())
                                NotConnectedPopupHelper.showGeneralPopup(getActivity(), "Search Completed", "No results Found !");
                        }else{
                            bdmItemArrayList.clear();
                            bdmItemArrayList.addAll(tempList);
                            bdmAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // Page 1 replaces rather than appends, dropping any rows from an earlier
                        // fetch or from the offline list.
                        if (pageNumber == 1)
                            bdmItemArrayList.clear();
                        bdmItemArrayList.addAll(tempList);
                        bdmAdapter.notifyDataSetChanged();
                    }
                }

                // Runs for valid and invalid responses alike, marking rows whose file is already
                // on the device.
                if(Utility.isStoragePermissionGranted(mActivity)){
                    checkIsDownloaded();

                }

                // Clears only the text box; searchString keeps the search, so paging stays off
                // until the next search.
                edtSearchBDM.setText("");
            }

            @Override
            public void onError(Response response) {
                ProgressHelper.stop();
                // Lowering the page number makes the next scroll to the end ask for the same page
                // again.
                loadingMore = true;
                pageNumber--;
                // No popup or logout once the user has left the screen.
                if (!isAdded())
                    return;
                GetPodCastResponse getPodCastResponse = (GetPodCastResponse) response;
                if (getPodCastResponse.getError() != null) {
                    // A message containing the invalid-auth-key text logs the user out: the saved
                    // login keys are removed and the login screen is attached.
                    if (getPodCastResponse.getError().getMessage().contains(getString(R.string.invalid_authkey))) {
                        AQPrefs.remove(MediocreConstants.IS_USER_LOGGEDIN);
                        AQPrefs.remove(MediocreConstants.X_AUTH_KEY);
                        mActivity.attachLogin();
                        NotConnectedPopupHelper.showGeneralPopup(mActivity, getString(R.string.alert_header), getString(R.string.alert_logged_out));

                    } else if (getPodCastResponse.getError().getMessage().length() > 0) {
                        NotConnectedPopupHelper.showGeneralPopup(mActivity, getString(R.string.error_header), getPodCastResponse.getError().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Opens the player for the tapped row, passing its title and date.
     */
    AdapterView.OnItemClickListener bdmlistClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, final int position, long arg3) {
            // Cleared on the first tap so a quick second tap cannot start the player twice;
            // onPause, setListAdapter, GO and the connection popup restore it.
            listView_bdm.setOnItemClickListener(null);
            final Intent bdm_intent = new Intent(mActivity, PlayerActivity.class);
            bdm_intent.putExtra(MediocreConstants.PLAYER_TYPE, 1);
            bdm_intent.putExtra(MediocreConstants.PLAYER_TITLE, bdmItemArrayList.get(position).getTitle());
            bdm_intent.putExtra(MediocreConstants.PLAYER_DATE, bdmItemArrayList.get(position).getDate());
            // Play the local copy if it exists, otherwise stream when online
            if(Utility.isStoragePermissionGranted(mActivity) && checkIsAvail(Utility.fileName(bdmItemArrayList.get(position).getUrl()))){
                bdm_intent.putExtra(MediocreConstants.PLAYER_URL, savedUrl);
                startActivity(bdm_intent);

            }else{
                // The connection check answers later through the callback, so the stored position
                // is used after a delay.
                new NetworkUtilTask(new NetworkUtilTask.CheckIsInternet() {
                    @Override
                    public void isInternet(boolean isInternetAvail) {
                        // The user may have left the screen before the check answers.
                        if (!isAdded())
                            return;
                        if (isInternetAvail) {
                            // Streams the episode from its remote URL.
                            bdm_intent.putExtra(MediocreConstants.PLAYER_URL, bdmItemArrayList.get(position).getUrl());
                            startActivity(bdm_intent);
                        } else {
                            listView_bdm.setOnItemClickListener(bdmlistClick);
                            NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.conn_failed), getString(R.string.check_connection));
                        }
                    }
                }).execute();
            }
        }
    };

    /**
     * Appends the saved list without clearing first, so callers that reload must clear
     * bdmItemArrayList themselves; a null parse result adds nothing.
     */
    private void callDownloadedBDM() {

        Gson gson = new Gson();
        ArrayList<PodcastDTO> tempBDMItemlist = gson.fromJson(AQPrefs.getString(MediocreConstants.SAVED_BDM, ""), new TypeToken<ArrayList<PodcastDTO>>() {
        }.getType());
        if (tempBDMItemlist != null)
            bdmItemArrayList.addAll(tempBDMItemlist);
    }


    // *****Set Adapter*********
    private void setListAdapter() {
        // Each call builds a new adapter over the same list and reattaches the scroll and tap
        // listeners, so the update paths that call it reset the list view.
        addSwipeView();
        bdmAdapter = new BDMAdapter(getActivity(), bdmItemArrayList);
        listView_bdm.setAdapter(bdmAdapter);
        listView_bdm.setOnScrollListener(this);
        listView_bdm.setOnItemClickListener(bdmlistClick);
    }

    private void addSwipeView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                // The view type serves both as a row index into bdmItemArrayList and for its
                // parity, so this only works if the adapter reports each row's position as its
                // view type. Odd types get the Even-named menus (colour #FAAE17) and even types
                // the Odd-named ones (#E2921E); each shows an enabled or disabled delete icon by
                // download state.
                if (menu.getViewType() % 2 == 1) {
                    if (bdmItemArrayList.get(menu.getViewType()).isDownloaded()) {
                        createMenuDeleteEven(menu);
                    } else {
                        createMenuDisabledEven(menu);
                    }
                } else {
                    if (bdmItemArrayList.get(menu.getViewType()).isDownloaded()) {
                        createMenuDeleteOdd(menu);
                    } else {
                        createMenuDisabledOdd(menu);
                    }
                }
            }
        };

        listView_bdm.setMenuCreator(creator);
        // Here i is the row position; returning false lets the library close the menu after the
        // click.
        listView_bdm.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int i, SwipeMenu menu, int index) {

                if (Utility.isStoragePermissionGranted(mActivity)) {
                    // A row with no local file reaches deleteBdm too, which does nothing when the
                    // file is absent.
                    deleteBdm(i, Utility.fileName(bdmItemArrayList.get(i).getUrl()));
                }else {
                    currentPermissionPos = i;
                    // The permission dialog is started with CHECK_DELETE, and
                    // deletePermissionGranted is meant to be called once access is given, using
                    // the saved position.
                    ReqStoragePermsFrag.newInstance(MediocreConstants.CHECK_DELETE).show(mActivity.getSupportFragmentManager(), ReqStoragePermsFrag.class.getName());

                }
                return false;
            }
        });
    }

    /**
     * The four menu builders differ only in background colour and icon, all 80dp wide.
     */
    private void createMenuDeleteOdd(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(MyApplication.getInstance().getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#E2921E")));
        deleteItem.setWidth(Utility.dp2px(80));
        deleteItem.setIcon(R.drawable.ic_bdm_delete_enabled);
        menu.addMenuItem(deleteItem);
    }

    private void createMenuDisabledOdd(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(MyApplication.getInstance().getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#E2921E")));
        deleteItem.setWidth(Utility.dp2px(80));
        deleteItem.setIcon(R.drawable.ic_bdm_delete_disabled_odd);
        menu.addMenuItem(deleteItem);
    }

    private void createMenuDeleteEven(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(MyApplication.getInstance().getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FAAE17")));
        deleteItem.setWidth(Utility.dp2px(80));
        deleteItem.setIcon(R.drawable.ic_bdm_delete_enabled);
        menu.addMenuItem(deleteItem);
    }

    private void createMenuDisabledEven(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(MyApplication.getInstance().getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FAAE17")));
        deleteItem.setWidth(Utility.dp2px(80));
        deleteItem.setIcon(R.drawable.ic_bdm_delete_disabled_even);
        menu.addMenuItem(deleteItem);
    }

    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra holds the file key, compared case-insensitively with Utility.fileName of
            // each row's URL.
            if (intent.hasExtra(MediocreConstants.DOWNLOAD_ID)) {
                String downloadId = intent.getStringExtra(MediocreConstants.DOWNLOAD_ID);
                updateList(downloadId);
            }
        }
    };

    /**
     * Marks the first row whose key matches, then builds a fresh adapter so the swipe menus are
     * recreated with the new downloaded state.
     */
    private void updateList(String downloadId) {
        for (int i = 0; i < bdmItemArrayList.size(); i++) {
            if (Utility.fileName(bdmItemArrayList.get(i).getUrl()).equalsIgnoreCase(downloadId)) {
                bdmItemArrayList.get(i).setIsDownloaded(true);
                break;
            }
        }
        bdmAdapter.notifyDataSetInvalidated();
        setListAdapter();
        bdmAdapter.notifyDataSetChanged();
    }

    private void checkIsDownloaded() {
        // Names of the downloaded files are compared case-insensitively with each row's key, and a
        // row stops at its first match.
        ArrayList<String> downloadedList = FileDownloader.getDownloadFiles(1);
        if (downloadedList.size() > 0) {
            for (int i = 0; i < bdmItemArrayList.size(); i++) {
                for (String name : downloadedList) {
                    try {
                        if (Utility.fileName(bdmItemArrayList.get(i).getUrl()).equalsIgnoreCase(name)) {
                            bdmItemArrayList.get(i).setIsDownloaded(true);
                            break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            bdmAdapter.notifyDataSetChanged();
        } else {
            // With no downloaded files, the saved offline list is cleared, so the next offline
            // start shows nothing.
            AQPrefs.putString(MediocreConstants.SAVED_BDM, "");
        }
    }

    /**
     * Looks for the file at external storage plus BDM_DIR_PATH, then "/" + name + FILE_EXT. On a
     * hit it stores that absolute path in savedUrl and returns true.
     */
    private Boolean checkIsAvail(String name) {
        Boolean isAvail = false;
        File folder = new File(Environment.getExternalStorageDirectory()
                + MediocreConstants.BDM_DIR_PATH);
        if (folder.exists() && folder.isDirectory()) {
            File file = new File(folder.getAbsolutePath() + "/" + name + MediocreConstants.FILE_EXT);
            if (file.exists()) {
                System.out.println("File Exists");
                savedUrl = file.getAbsolutePath();
                isAvail = true;
            }
        }
        return isAvail;
    }


    /**
     * Nothing happens, and no message is shown, when the folder or file is missing or the delete
     * fails. On success both branches clear the row's downloaded flag; offline, the entry is also
     * dropped from the saved JSON.
     */
    private void deleteBdm(int position, String name) {
        File folder = new File(Environment.getExternalStorageDirectory()
                + MediocreConstants.BDM_DIR_PATH);
        Boolean success = false;
        if (folder.exists() && folder.isDirectory()) {
            File file = new File(folder.getAbsolutePath() + "/" + name + MediocreConstants.FILE_EXT);
            if (file.exists()) {
                success = file.delete();
            }
            if (success) {

                // Offline, the list was loaded from SAVED_BDM, so its positions match the saved
                // JSON that deleteBDMDetails removes by position.
                if(!Utility.isNetworkAvailable(getActivity())){
                    bdmItemArrayList.get(position).setIsDownloaded(false);
                    bdmItemArrayList.get(position).setIsEnabled(true);
                    deleteBDMDetails(position);
                    setListAdapter();
                    bdmAdapter.notifyDataSetChanged();
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.alert_header), "BDM successfully deleted");
                }else {
                    bdmItemArrayList.get(position).setIsDownloaded(false);
                    bdmItemArrayList.get(position).setIsEnabled(true);
                    setListAdapter();
                    bdmAdapter.notifyDataSetChanged();
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.alert_header), "BDM successfully deleted");

                }
            }

        }
    }

    /**
     * Removes one entry from the saved JSON, writes the rest back (or an empty string and a toast
     * when none remain), then reloads bdmItemArrayList from it. The deleted row therefore
     * disappears, and the flags just set on it are discarded.
     */
    private void deleteBDMDetails(int position) {
        Gson gson = new Gson();
        if (AQPrefs.getString(MediocreConstants.SAVED_BDM, "").length() > 0) {

            ArrayList<PodcastDTO> tempBDMItemList = gson.fromJson(AQPrefs.getString(MediocreConstants.SAVED_BDM, ""), new TypeToken<ArrayList<PodcastDTO>>() {
            }.getType());
            // The position must fall within the saved list.
            tempBDMItemList.remove(position);
            String json = gson.toJson(tempBDMItemList);
            if(tempBDMItemList.size() < 1){
                AQPrefs.putString(MediocreConstants.SAVED_BDM, "");
                Toast.makeText(getActivity(), "No BDM Available", Toast.LENGTH_SHORT).show();
            }else{
                AQPrefs.putString(MediocreConstants.SAVED_BDM, json);
            }
            bdmItemArrayList.clear();
            callDownloadedBDM();
            bdmAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i) {
        if (listView_bdm.getId() == R.id.list_bdm) {
            final int currentFirstVisibleItem = listView_bdm.getFirstVisiblePosition();

            // A larger first visible position means the list moved toward its end; resetting
            // preLast then allows a new load at the same end, for example after a failed request
            // left the row count unchanged.
            if (currentFirstVisibleItem > mLastFirstVisibleItem) {
                mIsScrollingUp = false;
                preLast = 0;
            } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                mIsScrollingUp = true;
            }

            mLastFirstVisibleItem = currentFirstVisibleItem;
        }
        // Only a drag by the finger counts, not a fling already in progress or an idle state.
        if (i == SCROLL_STATE_TOUCH_SCROLL) {
            userScrolled = true;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView_bdm.getId() == R.id.list_bdm) {
            // For example, with first row 15, 5 rows visible and 20 in total, lastItem is 20,
            // which equals the total, so page 2 is requested.
            final int lastItem = firstVisibleItem + visibleItemCount;
            // The next page loads only when the last row is visible, the user has scrolled, this
            // end was not already handled, and no search or filter is pending or shown.
            if (lastItem == totalItemCount) {
                if (userScrolled && preLast != lastItem) {
                    if(searchString.length() <= 0 && pubDate.length() <= 0){
                        callGetBDM();
                        Log.i("Last", "Last##########");
                        // Recorded so later onScroll calls with lastItem 20 do nothing; once the
                        // next page raises the total to 40, the end is at a new value.
                        preLast = lastItem;
                    }
                }
            }
        }
    }

    /**
     * Stores the active flag from the response. An active user gets page 1 requested and the
     * adapter built; an inactive one has the saved login keys removed and sees the login screen. A
     * null DTO, an invalid response or an error only stops the progress, and no adapter is
     * created.
     */
    public void checkIsActive(final String usrEmail) {
        GetIsUserActive getIsUserActive = new GetIsUserActive();
        getIsUserActive.setusrEmail(usrEmail);
        ProgressHelper.start(mActivity);
        ServiceManager.instance().enqueue(getIsUserActive, new ServiceManager.ServiceListener() {
            @Override
            public void onSuccess(Response response) {
                ProgressHelper.stop();
                if (response.isValid()) {
                    GetIsUserActiveResponse getIsUserActiveResponse = (GetIsUserActiveResponse) response;
                    UserActiveDTO userActiveDTO = getIsUserActiveResponse.getUserActiveDTO();
                    if (userActiveDTO != null) {
                        AQPrefs.putBoolean(MediocreConstants.IS_USER_ACTIVE,userActiveDTO.isUserActive());
                        if (userActiveDTO.isUserActive()) {
                            callGetBDM();
                            setListAdapter();
                        } else {
                            AQPrefs.remove(MediocreConstants.IS_USER_LOGGEDIN);
                            AQPrefs.remove(MediocreConstants.X_AUTH_KEY);
                            mActivity.attachLogin();
                        }
                    }
                }
            }

            @Override
            public void onError(Response response) {
                ProgressHelper.stop();
                Log.d("isuseractive error === ", response.getData());
            }
        });
    }

    /**
     * Runs the swipe delete that was waiting on permission, for the row saved in
     * currentPermissionPos.
     */
    public void deletePermissionGranted() {
        deleteBdm(currentPermissionPos, Utility.fileName(bdmItemArrayList.get(currentPermissionPos).getUrl()));

    }

    /**
     * Forwards to the adapter, and does nothing when no adapter has been built yet.
     */
    public void startDownloadOnPermissionGranted() {
        if(bdmAdapter != null) {
            bdmAdapter.startDownloadOnPermission();
        }
    }
}
