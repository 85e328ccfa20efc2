/*
 * Shows corporate podcasts in a swipeable list, filled from a server query when online or from a
 * saved JSON list in preferences when offline. The search panel and the month/year picker set
 * searchString or pubDate and query again, and both filters are cleared after every successful
 * response. Tapping a row opens the player with a local file if one exists, and otherwise with the
 * remote URL after a connectivity check. A swipe action deletes the downloaded file, and a
 * broadcast receiver, live between onResume and onPause, marks rows as downloaded.
 * corporateItemArrayList is the one list that the adapter, swipe menus and handlers all read, so
 * it is cleared and refilled in place.
 */
package com.jaltalin.android.fragment;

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
import com.jaltalin.android.adapter.CorporateAdapter;
import com.jaltalin.android.apis.ErrorResponse;
import com.jaltalin.android.apis.GetCorporatePodcasts;
import com.jaltalin.android.apis.GetPodCastResponse;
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
 * This is used as Corporate Time fragment
 */

public class CorporateTimeFragment extends Fragment {

    /**
     * Its item click listener is removed and restored to block taps while the search panel is open
     * or a player launch is pending.
     */
    @BindView(R.id.list_corporate)
    SwipeMenuListView listView_corporate;
    /**
     * Cached by newInstance and shared by every caller.
     */
    private static CorporateTimeFragment fragment;
    CorporateAdapter corporateAdapter;
    /**
     * Set in onAttach and read by onCreateView and the click handlers, so onAttach must run before
     * any of them.
     */
    private static HomeActivity mActivity;
    /**
     * Replaced with a new list in onCreateView and only cleared or refilled after that, so the
     * adapter built over it sees every change.
     */
    private ArrayList<PodcastDTO> corporateItemArrayList;
    /**
     * currentPermissionPos holds the row whose delete waited for storage permission, and
     * deletePermissionGranted reads it.
     */
    private int pageNumber = 0, currentPermissionPos;
    /**
     * Written by checkIsAvail when the file exists, and read by the item click handler right after
     * that check.
     */
    private String savedUrl = "";
    @BindView(R.id.edtSearchPodcast)
    EditText edtSearchACT;
    @BindView(R.id.imgBtnFilterCorporate)
    ImageView imgBtnFilter;
    @BindView(R.id.sliding_layout_corporate)
    SlidingUpPanelLayout mLayout;
    boolean loadingMore = true;
    private MonthYearPicker myp;
    /**
     * An empty string means the filter is left out of the request.
     */
    private String searchString = "";
    private String pubDate = "";

    @BindView(R.id.imgBtnSearchFooterCorporate)
    ImageView imgBtnSearchFooterCorporate;


    /**
     * Toggles the search panel. While the panel shows, row taps are switched off so a tap behind
     * it cannot open the player.
     */
    @OnClick(R.id.imgBtnSearchFooterCorporate)
    void onSearchClick(View view) {
        if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            Utility.hideKeyBoard(mActivity);
            if (listView_corporate != null) {
                listView_corporate.setOnItemClickListener(corpListClick);
            }
        } else {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            Utility.hideKeyBoard(mActivity);
            if (listView_corporate != null) {
                listView_corporate.setOnItemClickListener(null);
            }
        }
    }

    /**
     * A text search clears the date filter, so the two filters are never sent together.
     */
    @OnClick(R.id.imgBtnSearchCorporate)
    void onSearchPodcastClick(View view) {
        pubDate = "";
        searchString = edtSearchACT.getText().toString();
        pageNumber = 0;
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        Utility.hideKeyBoard(mActivity);
        listView_corporate.setOnItemClickListener(corpListClick);
        callGetCorporatePodcasts();
    }

    /**
     * Clears the text search so that only the picked month filters the query.
     */
    @OnClick(R.id.imgBtnFilterCorporate)
    void onFilterClick(View view) {
        searchString = "";

        try {
            myp = new MonthYearPicker(mActivity);
            myp.build(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Log.e("==========", myp.getSelectedMonthName() + " >> " + myp.getSelectedYear());
                    pageNumber = 0;
                    // Builds year, a hyphen, then month, exactly as the picker returns them; no
                    // padding is added here.
                    pubDate = myp.getSelectedYear() + "-" + myp.getSelectedMonth();
                    callGetCorporatePodcasts();
                }
            }, null);
            myp.show();
        } catch (Exception exception) {
            // Any failure building or showing the picker is only printed, and no query is sent.
            exception.printStackTrace();
        }
    }

    /**
     * Opens the player for the tapped row and chooses a local or remote source.
     */
    AdapterView.OnItemClickListener corpListClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Clearing the listener first stops a fast second tap from opening the player twice.
            // onPause, GO and the connection popup restore it.
            listView_corporate.setOnItemClickListener(null);
            final Intent pod_intent = new Intent(mActivity, PlayerActivity.class);
            pod_intent.putExtra(MediocreConstants.PLAYER_TYPE, 2);
            pod_intent.putExtra(MediocreConstants.PLAYER_TITLE, corporateItemArrayList.get(position).getTitle());
            pod_intent.putExtra(MediocreConstants.PLAYER_DATE, corporateItemArrayList.get(position).getDate());
            //check if downloaded
            if (Utility.isStoragePermissionGranted(mActivity) && checkIsAvail(Utility.fileName(corporateItemArrayList.get(position).getUrl()))) {
                pod_intent.putExtra(MediocreConstants.PLAYER_URL, savedUrl);
                startActivity(pod_intent);
            } else {
                // The connectivity check answers later through this callback, and position and the
                // intent are captured for it.
                new NetworkUtilTask(new NetworkUtilTask.CheckIsInternet() {
                    @Override
                    public void isInternet(boolean isInternet) {
                        // The user may have left the screen before the check answers.
                        if (!isAdded())
                            return;
                        if (isInternet) {
                            pod_intent.putExtra(MediocreConstants.PLAYER_URL, corporateItemArrayList.get(position).getUrl());
                            startActivity(pod_intent);
                        } else {
                            // No player opens here, so row taps are switched back on before the
                            // popup appears.
                            listView_corporate.setOnItemClickListener(corpListClick);
                            NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.conn_failed), getString(R.string.check_connection));
                        }
                    }
                }).execute();
            }
        }
    };


    /**
     * After the first call, every call returns the same instance.
     */
    public static CorporateTimeFragment newInstance() {
        if (fragment == null) {
            fragment = new CorporateTimeFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_corporate_time, null);
        // mActivity is used here, so this depends on onAttach having run.
        mActivity.setTitleText(getString(R.string.str_title_corporate));
        ButterKnife.bind(this, view);
        FontHelper.applyFont(mActivity, view, FontHelper.FontType.FONT_BOLD);
        // Each new view starts from page zero and an empty list. The panel is hidden and its touch
        // handling is off, so only the footer button opens it.
        pageNumber = 0;
        corporateItemArrayList = new ArrayList<>();
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        mLayout.setOverlayed(false);
        mLayout.setTouchEnabled(false);
        //check if network is present
        if (Utility.isNetworkAvailable(getActivity())) {
            // The success handler calls corporateAdapter, which only exists once setListAdapter on
            // the next line has run.
            callGetCorporatePodcasts();
            setListAdapter();
        } else {
            // Offline, saved items show only when the saved JSON is non-empty and storage
            // permission is granted; otherwise no adapter is set.
            if (AQPrefs.getString(MediocreConstants.SAVED_CORPORATE, "").length() > 0) {
                if (Utility.isStoragePermissionGranted(mActivity)) {
                    checkandsetDownloadedItems();
                }
            }
        }

        return view;
    }

    // load the downloaded items and show them with their swipe menus
    public void checkandsetDownloadedItems() {
        // The list is filled before the adapter is built, because the adapter and the swipe menu
        // creator both read it.
        callDownloadedCorporatePodcasts();
        setListAdapter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a HomeActivity.
        mActivity = (HomeActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so download broadcasts update the list only while
        // the fragment is resumed.
        getActivity().registerReceiver(downloadReceiver, new IntentFilter(DOWNLOADED_ACTION));
    }

    public static String DOWNLOADED_ACTION = "com.jaltalin.DOWNLOADED_ACTION";

    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra holds a file name, which updateList compares with Utility.fileName of each
            // row's URL.
            if (intent.hasExtra(MediocreConstants.DOWNLOAD_ID)) {
                String value = intent.getStringExtra(MediocreConstants.DOWNLOAD_ID);
                updateList(value);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(downloadReceiver);
        // Restores row taps that a tap cleared before the player covered this screen.
        listView_corporate.setOnItemClickListener(corpListClick);
    }

    // Fetch podcasts from the server
    private void callGetCorporatePodcasts() {
        GetCorporatePodcasts getCorporatePodcasts = new GetCorporatePodcasts();
        // Only non-empty filters are set on the request.
        if (!searchString.equals("")) {
            getCorporatePodcasts.setSearchString(searchString);
        }
        if (!pubDate.equals("")) {
            getCorporatePodcasts.setpubDate(pubDate);
        }
        getCorporatePodcasts.setType(getResources().getString(R.string.str_corporate_podcasts));
        // Stopped in both callbacks, so the progress indicator ends on success and on error.
        ProgressHelper.start(mActivity);
        ServiceManager.instance().enqueue(getCorporatePodcasts, new ServiceManager.ServiceListener() {
            @Override
            public void onSuccess(Response response) {
                ProgressHelper.stop();
                loadingMore = true;
                if (response.isValid()) {
                    ArrayList<PodcastDTO> listPodcast = ((GetPodCastResponse) response).getpodItems();
                    // With a filter, results replace the list only if there are any; an empty
                    // result keeps the current rows and shows a popup. For example, a search
                    // returning 3 items shows exactly those 3, and one returning 0 leaves the list
                    // as it was. Without a filter, the list is always cleared.
                    if (searchString.length() > 0 || pubDate.length() > 0) {
                        if (listPodcast.size() != 0) {
                            corporateItemArrayList.clear();
                        } else if (isAdded()) {
                            NotConnectedPopupHelper.showGeneralPopup(getActivity(), "Search Completed", "No results Found !");
                        }
                    } else {
                        corporateItemArrayList.clear();
                    }

                    // Appends to the list that was just cleared, or to the unchanged list in the
                    // empty-filter case.
                    if (listPodcast != null) {
                        corporateItemArrayList.addAll(listPodcast);
                        corporateAdapter.notifyDataSetChanged();
                    }

                }
                // Marks rows whose files are already on disk. Without permission, every row keeps
                // the downloaded flag that came with the response.
                if (Utility.isStoragePermissionGranted(mActivity)) {
                    checkIsDownloaded();
                }
                // Resetting the filters here means the next query, such as a refresh, is
                // unfiltered, and the search box is emptied to match.
                searchString = "";
                pubDate = "";
                edtSearchACT.setText("");
            }

            @Override
            public void onError(Response response) {
                ProgressHelper.stop();
                // No popup once the user has left the screen.
                if (!isAdded())
                    return;
                try {
                    // The error body is read as JSON. If parsing fails, the exception is printed
                    // and no popup is shown.
                    JSONObject jsonObj = new JSONObject(response.getData());
                    ErrorResponse errorResponse = new ErrorResponse(jsonObj);
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.error_header), errorResponse.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // This is used to get Downloaded items from Shared Preferences
    private void callDownloadedCorporatePodcasts() {
        // Appends rather than replaces, so callers clear the list first when they need an exact
        // copy of the saved items. A null parse result adds nothing.
        Gson gson = new Gson();
        ArrayList<PodcastDTO> savedItems = gson.fromJson(AQPrefs.getString(MediocreConstants.SAVED_CORPORATE, ""), new TypeToken<ArrayList<PodcastDTO>>() {
        }.getType());

        if (savedItems != null) {
            corporateItemArrayList.addAll(savedItems);
        }
    }

    // This is used to set list adapters with swipe menu items
    private void setListAdapter() {
        // Each call builds a new adapter over the same list and sets the menu creator again, so
        // rows and swipe menus are redrawn from the current flags. It also switches row taps back
        // on.
        addSwipeView();
        corporateAdapter = new CorporateAdapter(getActivity(), corporateItemArrayList);
        listView_corporate.setAdapter(corporateAdapter);
        listView_corporate.setOnItemClickListener(corpListClick);
    }

    // Swipe menu creator
    private void addSwipeView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // The menu view type decides the background colour and is also used as the index
                // of the row whose downloaded flag picks the icon. Odd types get the darker menus,
                // even types the lighter ones; a downloaded row gets the enabled icon and any
                // other row the disabled one.
                if (menu.getViewType() % 2 == 1) {
                    if (corporateItemArrayList.get(menu.getViewType()).isDownloaded()) {
                        createMenuDeleteEven(menu);
                    } else {
                        createMenuDisabledEven(menu);
                    }
                } else {
                    if (corporateItemArrayList.get(menu.getViewType()).isDownloaded()) {
                        createMenuDeleteOdd(menu);
                    } else {
                        createMenuDisabledOdd(menu);
                    }
                }

            }
        };
        // set creator
        listView_corporate.setMenuCreator(creator);

        // listener item click event
        listView_corporate.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu swipeMenu,
                                           int index) {

                // Without permission, the row is remembered and a permission dialog is shown;
                // deletePermissionGranted finishes the delete afterwards.
                if (Utility.isStoragePermissionGranted(mActivity)) {
                    deletePodcast(position, Utility.fileName(corporateItemArrayList.get(position).getUrl()));
                } else {
                    currentPermissionPos = position;
                    ReqStoragePermsFrag.newInstance(MediocreConstants.CHECK_DELETE).show(mActivity.getSupportFragmentManager(), ReqStoragePermsFrag.class.getName());
                }
                // Returning false lets the list close the swiped menu.
                return false;
            }
        });
    }

    /**
     * Builds one 80dp delete item with the light background and the enabled icon; the three
     * builders below change only the background or the icon.
     */
    private void createMenuDeleteOdd(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                MyApplication.getInstance().getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#d1d2d4")));
        // set item width
        deleteItem.setWidth(Utility.dp2px(80));
        // set a icon
        deleteItem.setIcon(R.drawable.ic_corporate_delete_enabled_odd);
        // add to menu
        menu.addMenuItem(deleteItem);
    }

    /**
     * Light background with the disabled icon, used for even view types whose row is not
     * downloaded.
     */
    private void createMenuDisabledOdd(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                MyApplication.getInstance().getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#d1d2d4")));
        // set item width
        deleteItem.setWidth(Utility.dp2px(80));
        // set a icon
        deleteItem.setIcon(R.drawable.ic_corporate_delete_disabled_odd);
        // add to menu
        menu.addMenuItem(deleteItem);
    }

    /**
     * Dark background with the enabled icon, used for odd view types whose row is downloaded.
     */
    private void createMenuDeleteEven(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                MyApplication.getInstance().getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#0a0405")));
        // set item width
        deleteItem.setWidth(Utility.dp2px(80));
        // set a icon
        deleteItem.setIcon(R.drawable.ic_corporate_delete_enabled_even);
        // add to menu
        menu.addMenuItem(deleteItem);
    }

    /**
     * Dark background with the disabled icon, used for odd view types whose row is not downloaded.
     */
    private void createMenuDisabledEven(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                MyApplication.getInstance().getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#0a0405")));
        // set item width
        deleteItem.setWidth(Utility.dp2px(80));
        // set a icon
        deleteItem.setIcon(R.drawable.ic_corporate_delete_disabled_even);
        // add to menu
        menu.addMenuItem(deleteItem);
    }

    // This is used to update UI on every mp3 download is finished
    private void updateList(String id) {
        // Only the first row whose file name matches, ignoring case, is marked; if nothing
        // matches, no flag changes but the list is still rebuilt.
        for (int i = 0; i < corporateItemArrayList.size(); i++) {
            if (Utility.fileName(corporateItemArrayList.get(i).getUrl()).equalsIgnoreCase(id)) {
                corporateItemArrayList.get(i).setIsDownloaded(true);
                break;
            }
        }
        corporateAdapter.notifyDataSetInvalidated();
        // A fresh adapter and menu creator make the swipe menus reflect the new downloaded flag.
        setListAdapter();
        corporateAdapter.notifyDataSetChanged();
    }

    // Check if file is downloaded or not
    private void checkIsDownloaded() {
        // Lists the file names already downloaded, which are matched against each row's URL file
        // name.
        ArrayList<String> downloadedList = FileDownloader.getDownloadFiles(2);

        if (downloadedList.size() > 0) {
            for (int i = 0; i < corporateItemArrayList.size(); i++) {
                // The inner break stops at the first match for each row. A comparison that throws
                // is printed and the next name is tried.
                for (String id : downloadedList) {
                    try {
                        if (Utility.fileName(corporateItemArrayList.get(i).getUrl()).equalsIgnoreCase(id)) {
                            corporateItemArrayList.get(i).setIsDownloaded(true);
                            break;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
            corporateAdapter.notifyDataSetChanged();
        } else {
            // With no files on disk, the saved offline list is wiped, so a later offline start
            // shows no rows.
            AQPrefs.putString(MediocreConstants.SAVED_CORPORATE, "");
        }
    }

    // This is used to check if file is in the downloads directory so that audio can play from downloaded files
    private Boolean checkIsAvail(String audioName) {
        // Checks external storage plus CORPORATE_DIR_PATH, then a slash, the name and FILE_EXT.
        // savedUrl changes only when the file is found.
        Boolean fileFound = false;
        File folder = new File(Environment.getExternalStorageDirectory() + MediocreConstants.CORPORATE_DIR_PATH);
        if (folder.exists() && folder.isDirectory()) {

            File file = new File(folder.getAbsolutePath() + "/" + audioName + MediocreConstants.FILE_EXT);
            if (file.exists()) {
                System.out.println("File Exists");
                savedUrl = file.getAbsolutePath();
                fileFound = true;
            }
        }
        return fileFound;
    }

    // delete podcast file and then make necessary changes in SharedPref
    private void deletePodcast(int position, String audioName) {
        // Nothing happens if the folder or file is missing or the delete fails: no flags change
        // and no popup is shown.
        File folder = new File(Environment.getExternalStorageDirectory() + MediocreConstants.CORPORATE_DIR_PATH);
        boolean success = false;
        if (folder.exists() && folder.isDirectory()) {

            File file = new File(folder.getAbsolutePath() + "/" + audioName + MediocreConstants.FILE_EXT);
            if (file.exists()) {
                success = file.delete();
            }

            if (success) {

                // change adapter data
                if (!Utility.isNetworkAvailable(getActivity())) {
                    // Offline, the entry is also removed from the saved JSON by the same position,
                    // which assumes the list was loaded from that JSON in saved order.
                    corporateItemArrayList.get(position).setIsDownloaded(false);
                    corporateItemArrayList.get(position).setIsEnabled(true);
                    deletePodDetails(position);
                    setListAdapter();
                    corporateAdapter.notifyDataSetChanged();
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.alert_header), "Podcast successfully deleted");
                } else {
                    // Online, only the row's flags change; the saved JSON keeps its entry.
                    corporateItemArrayList.get(position).setIsDownloaded(false);
                    corporateItemArrayList.get(position).setIsEnabled(true);
                    setListAdapter();
                    corporateAdapter.notifyDataSetChanged();
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.alert_header), "Podcast successfully deleted");
                }
            }
        }
    }

    /**
     * Removes the saved entry at position, stores the rest, then reloads the list from
     * preferences. For example, with 3 saved items and position 1, the remaining 2 are stored and
     * shown; deleting the only item stores an empty string and shows a toast.
     */
    private void deletePodDetails(int position) {
        Gson gson = new Gson();
        // delete in preference
        if (AQPrefs.getString(MediocreConstants.SAVED_CORPORATE, "").length() > 0) {
            ArrayList<PodcastDTO> list = gson.fromJson(AQPrefs.getString(MediocreConstants.SAVED_CORPORATE, ""), new TypeToken<ArrayList<PodcastDTO>>() {
            }.getType());
            // Position must lie inside the saved list, or remove throws.
            list.remove(position);
            String json = gson.toJson(list);
            if (list.size() < 1) {
                AQPrefs.putString(MediocreConstants.SAVED_CORPORATE, "");
                Toast.makeText(getActivity(), "No Podcasts Available", Toast.LENGTH_SHORT).show();
            } else {
                AQPrefs.putString(MediocreConstants.SAVED_CORPORATE, json);
            }
            // The reload replaces the flags set by deletePodcast with those stored in the saved
            // JSON.
            corporateItemArrayList.clear();
            callDownloadedCorporatePodcasts();
            corporateAdapter.notifyDataSetChanged();
        }
    }

    public void deletePermissionGranted() {
        // Finishes the delete that the swipe handler postponed, using the row it remembered.
        deletePodcast(currentPermissionPos, Utility.fileName(corporateItemArrayList.get(currentPermissionPos).getUrl()));
    }

    public void startDownloadOnPermissionGranted() {
        // Does nothing if the adapter has not been built yet, for example when the offline start
        // set no adapter.
        if (corporateAdapter != null)
            corporateAdapter.startDownloadOnPermission();
    }

}
