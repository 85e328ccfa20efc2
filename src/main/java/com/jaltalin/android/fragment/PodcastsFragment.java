/*
 * Shows a paged list of podcasts from a remote service, with a text search and a month/year
 * filter, and plays an item either from a downloaded file on external storage or from its URL.
 * callGetPodcasts builds each request from the shared fields pageNumber, searchString and pubDate,
 * and fills podcastItemArrayList, which backs the adapter. The scroll callbacks load the next page
 * when the list bottom is reached. When offline, the list comes from a JSON copy kept in
 * preferences. A broadcast receiver, registered in onResume and removed in onPause, marks items as
 * downloaded, and swipe menus delete those files.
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
import android.widget.ImageView;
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
import com.jaltalin.android.activities.HomeActivity;
import com.jaltalin.android.activities.PlayerActivity;
import com.jaltalin.android.adapter.PodcastAdapter;
import com.jaltalin.android.apis.ErrorResponse;
import com.jaltalin.android.apis.GetPodCastResponse;
import com.jaltalin.android.apis.GetPodcasts;
import com.jaltalin.android.apis.PodcastDTO;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own scroll listener. setListAdapter installs it so that reaching the end of
 * the list asks for the next page.
 */
public class PodcastsFragment extends Fragment implements AbsListView.OnScrollListener
{
    /**
     * Holds one shared instance, so every call to newInstance returns the same fragment object.
     */
    private static PodcastsFragment fragment;
    /**
     * Static, and set only in onAttach. Every method that uses it assumes the fragment has been
     * attached to a HomeActivity.
     */
    private static HomeActivity mActivity;
    @BindView(R.id.imgBtnSearchFooterPodcast)
    ImageView imgBtnSearchFooterPodcast;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.imgBtnFilter)
    ImageView imgBtnFilter;
    @BindView(R.id.edtSearchPodcast)
    EditText edtSearchPodcast;
    @BindView(R.id.imgBtnSearchPodcasts)
    ImageView imgBtnSearchPodcasts;
    @BindView(R.id.list_podcasts)
    SwipeMenuListView listView_podcasts;
    /**
     * Replaced by a new adapter over the same list on each setListAdapter call. It stays null if
     * that method never ran, for example offline with nothing saved.
     */
    PodcastAdapter podcastAdapter;
    /**
     * Action of the broadcast that downloadReceiver listens for. The broadcast carries the saved
     * file name under DOWNLOAD_ID.
     */
    public static String DOWNLOADED_ACTION = "com.jaltalin.DOWNLOADED_ACTION";
    /**
     * The one list shown by the adapter. Fetches, the offline load and deletions change it in
     * place and then notify the adapter.
     */
    private ArrayList<PodcastDTO> podcastItemArrayList;
    /**
     * Kept in a field so the dialog's click callback can read the chosen month and year from the
     * same picker.
     */
    private MonthYearPicker myp;
    private static final String TAG = "PodcastFragment";
    /**
     * Set only by a touch scroll and cleared by a new search or filter, so paging starts only
     * after the user drags the list.
     */
    private boolean userScrolled;

    /**
     * Size of the list when the last page load was triggered. It stops onScroll from asking again
     * for the same bottom position. A downward scroll resets it to 0.
     */
    private int preLast;
    /**
     * First visible position seen at the last scroll-state change. It is compared with the new one
     * to tell the scroll direction.
     */
    private int mLastFirstVisibleItem;
    private boolean mIsScrollingUp;
    /**
     * Page last requested. callGetPodcasts increments it first, and onError takes it back.
     */
    private int pageNumber = 1;
    /**
     * List position of a delete that waited for storage permission. deletePermissionGranted reads
     * it.
     */
    private int currentPermissionPos;
    /**
     * Absolute path of the local file found by the latest checkIsAvail call. The click handler
     * reads it right after that call returns true.
     */
    private String savedUrl = "";
    /**
     * searchString and pubDate are never both set by the search and filter actions: each one
     * clears the other before it fetches.
     */
    private String searchString = "";
    private String pubDate = "";

    boolean loadingMore = true;

    /**
     * Creates the fragment on the first call only. Later calls return the existing instance with
     * its fields as they were left.
     */
    public static PodcastsFragment newInstance() {
        if (null == fragment) {
            fragment = new PodcastsFragment();
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_podcasts, null);
        // Relies on onAttach having already stored mActivity.
        mActivity.setTitleText(getString(R.string.str_title_podcast));

        ButterKnife.bind(this, rootView);
        FontHelper.applyFont(mActivity, rootView, FontHelper.FontType.FONT_BOLD);
        // Set to 0, not 1, because callGetPodcasts increments it before sending, so the first
        // request asks for page 1, with no search or filter left from an earlier visit.
        pageNumber = 0;
        searchString = "";
        pubDate = "";
        podcastItemArrayList = new ArrayList<>();
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        mLayout.setOverlayed(false);
        mLayout.setTouchEnabled(false);

        // When online, a page is fetched and the adapter is attached. When offline, the list is
        // built only from the saved JSON copy, and only when that copy is non-empty and storage
        // permission is granted. Otherwise no adapter is set.
        if (Utility.isNetworkAvailable(getActivity())) {
            callGetPodcasts();
            setListAdapter();
        } else {
            if(AQPrefs.getString(MediocreConstants.SAVED_POD,"").length() > 0) {
                if(Utility.isStoragePermissionGranted(mActivity)) {
                    checkandsetDownloadedItems();
                }
            }

        }
        return rootView;
    }

    /**
     * Loads the saved podcasts from preferences into the list, then attaches an adapter over it.
     */
    public void checkandsetDownloadedItems() {
        callDownloadedPodcasts();
        setListAdapter();
    }

    @OnClick(R.id.imgBtnSearchFooterPodcast)
    void onSearchClick(View view) {

        // Switches the search panel between hidden and collapsed. Item clicks are off while the
        // panel is showing, so a tap cannot open the player behind it.
        if (this.mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
            this.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            Utility.hideKeyBoard(mActivity);
            if (listView_podcasts != null){
                listView_podcasts.setOnItemClickListener(podlistClick);
            }
        } else {
            this.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            Utility.hideKeyBoard(mActivity);
            if (listView_podcasts != null)
            listView_podcasts.setOnItemClickListener(null);
        }
    }

    @OnClick(R.id.imgBtnSearchPodcasts)
    void onSearchPodcastClick(View view) {

        // Starting a text search drops any date filter. Setting pageNumber to 0 makes the request
        // ask for page 1. Clearing userScrolled stops paging until the user drags the list again.
        pubDate = "";
        searchString = edtSearchPodcast.getText().toString();
        pageNumber = 0;
        userScrolled = false;
        this.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        Utility.hideKeyBoard(mActivity);
        // Item clicks come back on because the panel is now hidden.
        listView_podcasts.setOnItemClickListener(podlistClick);

        callGetPodcasts();
    }

    @OnClick(R.id.imgBtnFilter)
    void onFilterClick(View view) {

        try {
            myp = new MonthYearPicker(mActivity);
            myp.build(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Log.e("==========", myp.getSelectedMonthName() + " >> " + myp.getSelectedYear());
                    searchString = "";
                    pageNumber = 0;
                    userScrolled = false;
                    // The filter is the selected year and month joined by "-", in the form the
                    // picker returns them. Choosing it clears any text search and restarts at page
                    // 1.
                    pubDate = myp.getSelectedYear() + "-" + myp.getSelectedMonth();
                    callGetPodcasts();

                }
            }, null);

            myp.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity is not a HomeActivity.
        mActivity = (HomeActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so download broadcasts update the list only
        // while the fragment is in the foreground.
        getActivity().registerReceiver(downloadReceiver, new IntentFilter(DOWNLOADED_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(downloadReceiver);
        // Item clicks are turned back on after the player, started by a click, has taken the
        // foreground.
        listView_podcasts.setOnItemClickListener(podlistClick);
    }

    AdapterView.OnItemClickListener podlistClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

            // Item clicks are turned off while the player is being opened so repeated taps do
            // nothing. onPause, the search toggle, GO and the connection popup turn them back on.
            listView_podcasts.setOnItemClickListener(null);
            Utility.hideKeyBoard(mActivity);
            // The title and date are taken from the clicked row before the source is chosen, so
            // the intent only lacks PLAYER_URL at this point.
            final Intent pod_intent = new Intent(mActivity, PlayerActivity.class);
            pod_intent.putExtra(MediocreConstants.PLAYER_TYPE, 0);
            pod_intent.putExtra(MediocreConstants.PLAYER_TITLE, podcastItemArrayList.get(i).getTitle());
            pod_intent.putExtra(MediocreConstants.PLAYER_DATE, podcastItemArrayList.get(i).getDate());

            // With storage permission, a local copy is played when one exists. Otherwise, and
            // always without permission, the remote URL is used only after the connection check
            // succeeds.
            if (Utility.isStoragePermissionGranted(mActivity)) {
                // The file name is the part of the URL between the last "/" and the last ".mp3".
                // For example, ".../ep12.mp3" gives "ep12". A URL with no ".mp3" after its last
                // "/" gives all of it after that "/".
                if (checkIsAvail(Utility.fileName(podcastItemArrayList.get(i).getUrl()))) {
                    // savedUrl was just set by checkIsAvail to the local file's absolute path.
                    pod_intent.putExtra(MediocreConstants.PLAYER_URL, savedUrl);
                    startActivity(pod_intent);
                } else {
                    // The connection check answers through a callback. Item clicks stay off until
                    // it answers.
                    new NetworkUtilTask(new NetworkUtilTask.CheckIsInternet() {
                        @Override
                        public void isInternet(boolean isInternet) {
                            // The user may have left the screen before the check answers.
                            if (!isAdded())
                                return;
                            if (isInternet) {
                                pod_intent.putExtra(MediocreConstants.PLAYER_URL, podcastItemArrayList.get(i).getUrl());
                                startActivity(pod_intent);
                            } else {
                                listView_podcasts.setOnItemClickListener(podlistClick);
                                NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.conn_failed), getString(R.string.check_connection));
                            }
                        }
                    }).execute();
                }
            } else {
                // Without storage permission the local file cannot be checked, so the item is
                // streamed from its URL.
                new NetworkUtilTask(new NetworkUtilTask.CheckIsInternet() {
                    @Override
                    public void isInternet(boolean isInternet) {
                        if (!isAdded())
                            return;
                        if (isInternet) {
                            pod_intent.putExtra(MediocreConstants.PLAYER_URL, podcastItemArrayList.get(i).getUrl());
                            startActivity(pod_intent);
                        } else {
                            listView_podcasts.setOnItemClickListener(podlistClick);
                            NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.conn_failed), getString(R.string.check_connection));
                        }
                    }
                }).execute();
            }
        }
    };

    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without the DOWNLOAD_ID extra are ignored. The extra is the downloaded
            // file's name, matched against each item's file name in updateList.
            if (intent.hasExtra(MediocreConstants.DOWNLOAD_ID)) {
                String savedFile = intent.getStringExtra(MediocreConstants.DOWNLOAD_ID);
                updateList(savedFile);
            }
        }
    };

    private void callGetPodcasts() {
        // Incremented before the request is built, so callers reset pageNumber to 0 to get page 1.
        // Each later call asks for the next page of 20; a failed call takes it back.
        pageNumber++;
        GetPodcasts podcasts = new GetPodcasts();
        podcasts.setPageNumber(pageNumber);
        // Each page holds 20 items. The third load asks for items 41 to 60.
        podcasts.setPgSize(20);
        podcasts.setType(getResources().getString(R.string.str_standard_podcasts));
        // The search string and date are sent only when they are not empty, so a request with
        // neither is unfiltered.
        if(!searchString.equals("")){
            podcasts.setSearchString(searchString);
        }
        if(!pubDate.equals("")){
            podcasts.setpubDate(pubDate);
        }
        // The spinner is stopped on both success and error.
        ProgressHelper.start(mActivity);
        ServiceManager.instance().enqueue(podcasts, new ServiceManager.ServiceListener() {
            @Override
            public void onSuccess(final Response response) {
                ProgressHelper.stop();
                // On an invalid response the list is left unchanged, but the download check and
                // the clearing of the search box below still run.
                if (response.isValid()) {
                    ArrayList<PodcastDTO> searchResult = ((GetPodCastResponse) response).getpodItems();

                    // A search or date filter replaces the whole list. An empty result keeps the
                    // current list and only shows a popup. An unfiltered call appends the page to
                    // what is already shown, except page 1, which replaces it.
                    if(searchString.length() > 0 || pubDate.length() > 0) {
                        if(searchResult.size() == 0){
                            if (isAdded())
                                NotConnectedPopupHelper.showGeneralPopup(getActivity(),"Search Completed","No results Found !");
                        } else {
                            podcastItemArrayList.clear();
                            podcastItemArrayList.addAll(searchResult);
                            podcastAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A null page adds nothing. Page 1 clears the list first, so a new
                        // unfiltered fetch does not stack onto earlier results.
                        if (null != searchResult) {
                            if (pageNumber == 1)
                                podcastItemArrayList.clear();
                            podcastItemArrayList.addAll(searchResult);
                            podcastAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Flags items whose files already exist on storage, so their swipe menu offers
                // delete.
                if(Utility.isStoragePermissionGranted(mActivity)){
                    checkIsDownloaded();
                }

                // Search terms stay set, so no unfiltered page is added below their results; a
                // search with an empty box goes back to unfiltered paging.
                edtSearchPodcast.setText("");
            }

            @Override
            public void onError(Response error) {
                ProgressHelper.stop();
                loadingMore = true;
                // The failed page is asked for again by the next load.
                pageNumber--;
                if (!isAdded())
                    return;
                // The error body is read as JSON for the popup message. If it does not parse, the
                // stack trace is printed and no popup is shown.
                try {
                    JSONObject jsonObject = new JSONObject(error.getData());
                    ErrorResponse errorResponse = new ErrorResponse(jsonObject);
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.error_header), errorResponse.getMessage());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    private void callDownloadedPodcasts() {
        Gson gson = new Gson();
        // Reads the stored JSON array of podcasts and appends it to the list, which callers clear
        // first when needed. A null parse result adds nothing.
        ArrayList<PodcastDTO> savedPod = gson.fromJson(AQPrefs.getString(MediocreConstants.SAVED_POD,""),
                new TypeToken<ArrayList<PodcastDTO>>(){}.getType());

        if (null !=savedPod) {
            podcastItemArrayList.addAll(savedPod);
        }
    }

    /**
     * Builds the swipe menus, then creates a new adapter over the shared list and installs the
     * scroll and click listeners. Rebuilding like this makes the swipe menus reflect each item's
     * current downloaded state.
     */
    private void setListAdapter() {
        addSwipeView();
        podcastAdapter = new PodcastAdapter(getActivity(), podcastItemArrayList);
        listView_podcasts.setAdapter(podcastAdapter);
        listView_podcasts.setOnScrollListener(this);
        listView_podcasts.setOnItemClickListener(podlistClick);
    }

    private void addSwipeView(){

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // The menu's view type is used both for its parity, which picks one of two menu
                // styles, and as the index of the list item whose downloaded flag picks an active
                // delete icon or a disabled one. An odd view type gets an Even menu, and an even
                // one gets an Odd menu.
                if(menu.getViewType() % 2 == 1) {
                    //then its odd
                   if(podcastItemArrayList.get(menu.getViewType()).isDownloaded()) {
                       createMenuDeleteEven(menu);
                   } else {
                       createMenuDisabledEven(menu);
                   }

                } else {
                    if(podcastItemArrayList.get(menu.getViewType()).isDownloaded()) {
                        createMenuDeleteOdd(menu);
                    } else {
                        createMenuDisabledOdd(menu);
                    }
                }
            }
        };

        listView_podcasts.setMenuCreator(creator);
        listView_podcasts.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // Deletes at once when storage permission is granted. Otherwise it stores the
                // position and asks for permission, and deletePermissionGranted finishes the
                // delete later.
                if(Utility.isStoragePermissionGranted(mActivity)) {
                    deletePodcast(position, Utility.fileName(podcastItemArrayList.get(position).getUrl()));
                } else {
                    currentPermissionPos = position;
                    ReqStoragePermsFrag.newInstance(MediocreConstants.CHECK_DELETE).show(mActivity.getSupportFragmentManager(),
                            ReqStoragePermsFrag.class.getName());
                }
                return false;
            }
        });
    }

    /**
     * Each of the four menu builders adds one 80dp item. They differ only in background colour and
     * icon: the two Delete ones use the active delete icons, and the two Disabled ones use the
     * disabled icon.
     */
    private void createMenuDeleteOdd(SwipeMenu menu) {

        SwipeMenuItem deleteItem = new SwipeMenuItem(
                MyApplication.getInstance().getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#891A1C")));
        deleteItem.setWidth(Utility.dp2px(80));
        deleteItem.setIcon(R.drawable.ic_pod_delete_odd);
        menu.addMenuItem(deleteItem);
    }

    private void createMenuDisabledOdd(SwipeMenu menu) {

        SwipeMenuItem deleteItem = new SwipeMenuItem(
                MyApplication.getInstance().getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#891A1C")));
        // set item width
        deleteItem.setWidth(Utility.dp2px(80));
        // set a icon
        deleteItem.setIcon(R.drawable.ic_pod_delete_disabled);
        menu.addMenuItem(deleteItem);

    }

    private void createMenuDeleteEven(SwipeMenu menu) {

        SwipeMenuItem deleteItem = new SwipeMenuItem(
                MyApplication.getInstance().getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#D61D24")));
        // set item width
        deleteItem.setWidth(Utility.dp2px(80));
        // set a icon
        deleteItem.setIcon(R.drawable.ic_pod_delete_even);
        menu.addMenuItem(deleteItem);
    }

    private void createMenuDisabledEven(SwipeMenu menu) {

        SwipeMenuItem deleteItem = new SwipeMenuItem(
                MyApplication.getInstance().getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#D61D24")));
        // set item width
        deleteItem.setWidth(Utility.dp2px(80));
        // set a icon
        deleteItem.setIcon(R.drawable.ic_pod_delete_disabled);
        menu.addMenuItem(deleteItem);

    }

    /**
     * Marks the first item whose file name matches the broadcast name, ignoring case, as
     * downloaded. Then it rebuilds the adapter so that item's swipe menu switches to the delete
     * style. If nothing matches, the list is still rebuilt unchanged.
     */
    private void updateList (String savedFile) {
        for(int i=0;i<podcastItemArrayList.size();i++) {
            if(Utility.fileName(podcastItemArrayList.get(i).getUrl()).equalsIgnoreCase(savedFile)){
                podcastItemArrayList.get(i).setIsDownloaded(true);
                break;
            }
        }
        podcastAdapter.notifyDataSetInvalidated();
        setListAdapter();
        podcastAdapter.notifyDataSetChanged();

    }

    /**
     * Compares every item's file name, ignoring case, with the names FileDownloader lists and sets
     * the downloaded flag on matches. It only ever sets flags to true.
     */
    private void checkIsDownloaded() {

        ArrayList<String> savedFiles = FileDownloader.getDownloadFiles(0);
        if (savedFiles.size() > 0) {
            for (int i = 0; i < podcastItemArrayList.size(); i++) {

                for (String filename : savedFiles) {
                    try {
                        if (Utility.fileName(podcastItemArrayList.get(i).getUrl()).equalsIgnoreCase(filename)) {
                            podcastItemArrayList.get(i).setIsDownloaded(true);
                            break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            podcastAdapter.notifyDataSetChanged();
        } else {
            // When no files are found, the saved offline copy is emptied so the offline view shows
            // nothing.
            AQPrefs.putString(MediocreConstants.SAVED_POD,"");
        }
    }

    /**
     * Looks for the file at the external storage root plus PODCAST_DIR_PATH, then "/", the name
     * and FILE_EXT. If it exists, its absolute path is stored in savedUrl as a side effect before
     * returning true.
     */
    private Boolean checkIsAvail(String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory() + MediocreConstants.PODCAST_DIR_PATH);
        if (dir.exists() && dir.isDirectory()) {
            File file = new File(dir.getAbsolutePath() + "/" + fileName +MediocreConstants.FILE_EXT);
            if (file.exists()) {
                System.out.println("File Exists");
                savedUrl = file.getAbsolutePath();
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same path rule as checkIsAvail. If the directory or the file is missing, or the
     * delete fails, nothing changes and no message is shown.
     */
    private void deletePodcast(int position, String fileName){
        Boolean success = false;
        File dir = new File(Environment.getExternalStorageDirectory() + MediocreConstants.PODCAST_DIR_PATH);
        if (dir.exists() && dir.isDirectory()) {
            File file = new File(dir.getAbsolutePath() + "/" + fileName +MediocreConstants.FILE_EXT);

                if (file.exists()) {
                    // success only becomes true when the delete succeeds, so a failed delete
                    // leaves the list and stored data unchanged.
                    success = file.delete();
                }

                if (success) {
                    // Offline, the list is the saved copy, so the entry is also removed from
                    // preferences. Online, only the item's flags are reset and the adapter is
                    // rebuilt.
                    if(!Utility.isNetworkAvailable(getActivity())){
                        podcastItemArrayList.get(position).setIsDownloaded(false);
                        podcastItemArrayList.get(position).setIsEnabled(true);
                        deletePodDetails(position);
                        setListAdapter();
                        podcastAdapter.notifyDataSetChanged();
                        NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.alert_header), "Podcast successfully deleted");
                    } else {
                        podcastItemArrayList.get(position).setIsDownloaded(false);
                        podcastItemArrayList.get(position).setIsEnabled(true);
                        setListAdapter();
                        podcastAdapter.notifyDataSetChanged();
                        NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.alert_header), "Podcast successfully deleted");
                    }
                }
            }
    }

    /**
     * Removes the entry at position from the saved JSON array. This assumes the offline list holds
     * the saved items in the same order, which holds when callDownloadedPodcasts built it from
     * that same array.
     */
    private void deletePodDetails(int position) {
        Gson gson = new Gson();
        if(AQPrefs.getString(MediocreConstants.SAVED_POD,"").length() > 0 ) {
            ArrayList<PodcastDTO> podItems = gson.fromJson(AQPrefs.getString(MediocreConstants.SAVED_POD, ""),
                    new TypeToken<ArrayList<PodcastDTO>>() {
                    }.getType());

            podItems.remove(position);
            String jsonString = gson.toJson(podItems);

            // When the last saved podcast is removed, the preference is set to an empty string
            // instead of storing an empty array, and a toast is shown.
            if (podItems.size() < 1) {
                AQPrefs.putString(MediocreConstants.SAVED_POD, "");
                Toast.makeText(getActivity(),"No Podcasts Available",Toast.LENGTH_SHORT).show();
            } else {
                AQPrefs.putString(MediocreConstants.SAVED_POD, jsonString);
             }

            // Reloads the list from the updated preference so positions match the stored array
            // again.
            podcastItemArrayList.clear();
            callDownloadedPodcasts();
            podcastAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the scroll direction by comparing first visible positions. A downward move resets
     * preLast so the bottom can trigger a load again. A touch scroll sets userScrolled.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (listView_podcasts.getId() == R.id.list_podcasts) {
            final int currentFirstVisibleItem = listView_podcasts.getFirstVisiblePosition();

            if (currentFirstVisibleItem > mLastFirstVisibleItem) {
                mIsScrollingUp = false;
                preLast = 0;
            } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                mIsScrollingUp = true;

            }

            mLastFirstVisibleItem = currentFirstVisibleItem;
        }

        if(scrollState==SCROLL_STATE_TOUCH_SCROLL) {
            userScrolled = true;
        }
    }

    /**
     * Loads the next unfiltered page when the last row is visible, the user has dragged the list,
     * and that list size has not already triggered a load.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (listView_podcasts.getId() == R.id.list_podcasts) {
            // With firstVisibleItem 15, visibleItemCount 5 and totalItemCount 20, lastItem is 20
            // and equals the total, so the bottom row is on screen.
            final int lastItem = firstVisibleItem + visibleItemCount;
            if (lastItem == totalItemCount) {
                if (userScrolled) {
                    if (preLast != lastItem) {
                        // No paging while a search or filter is pending or its results are
                        // shown. Its terms stay set until a search with an empty box.
                        if(searchString.length() <= 0 && pubDate.length() <= 0)
                        {
                            callGetPodcasts();
                            Log.i("Last", "Last##########");
                            // Recording 20 here blocks further loads at this size. The next load
                            // comes when a new page makes the total 40, or after a downward scroll
                            // resets preLast.
                            preLast = lastItem;
                        }
                    }
                }
            }
        }
    }

    /**
     * Called once the storage permission asked for from the swipe menu is granted. It deletes the
     * file of the item whose position was stored then.
     */
    public void deletePermissionGranted(){
        deletePodcast(currentPermissionPos, Utility.fileName(podcastItemArrayList.get(currentPermissionPos).getUrl()));
    }

    /**
     * Hands the granted permission to the adapter so it can start its pending download. Nothing
     * happens when no adapter has been set.
     */
    public void startDownloadOnPermissionGranted(){
        if(podcastAdapter != null){
            podcastAdapter.startDownloadOnPermission();
        }

    }
}
