/*
 * Shows a paged list of events, fetched 20 at a time, and opens a details screen when one is
 * tapped; premium events open only for an active user. onCreateView resets the page counter and
 * the list, starts the first fetch and attaches the adapter, but only when the network is up.
 * onScroll starts the next fetch when the last row is visible and loadingMore is false.
 * callGetEvents sets loadingMore while a request is pending and clears it only after a full page.
 * onResume asks the server whether the stored user is active and stores the answer in isClickable,
 * which the item click listener reads.
 */
package com.jaltalin.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrinix.ui.helper.AQPrefs;
import com.garrinix.ui.helper.ProgressHelper;
import com.google.gson.Gson;
import com.jaltalin.android.activities.EventDetailsActivity;
import com.jaltalin.android.activities.HomeActivity;
import com.jaltalin.android.adapter.EventsAdapter;
import com.jaltalin.android.apis.ErrorResponse;
import com.jaltalin.android.apis.EventsDTO;
import com.jaltalin.android.apis.GetEvents;
import com.jaltalin.android.apis.GetEventsResponse;
import com.jaltalin.android.apis.GetIsUserActive;
import com.jaltalin.android.apis.GetIsUserActiveResponse;
import com.jaltalin.android.apis.UserActiveDTO;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.helper.NotConnectedPopupHelper;
import com.jaltalin.android.helper.Utility;
import com.jaltalin.android.commons.MediocreConstants;
import com.ixvovel.framework.api.Response;
import com.ixvovel.framework.api.ServiceManager;
import com.tomanddan.mediocreapp.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsFragment extends Fragment implements AbsListView.OnScrollListener {

    private static HomeActivity mActivity;
    /**
     * Holds the one instance that newInstance hands out.
     */
    private static EventsFragment fragment;
    /**
     * Number of the last page requested; callGetEvents increments it before each request, so the
     * first request asks for page 1.
     */
    private int pageNumber = 0;
    private EventsAdapter eventsAdapter;
    private ArrayList<EventsDTO> eventsItemArrayList;
    String currentUsrEmail;
    /**
     * True blocks scroll paging: a request is pending, the last page was short or empty, or the
     * request failed.
     */
    boolean loadingMore = true;
    /**
     * Gates premium events; it is false until the active check reports an active user.
     */
    boolean isClickable = false;
    @BindView(R.id.list_events)
    ListView listView_events;

    /**
     * Returns the same instance on every call after the first.
     */
    public static EventsFragment newInstance() {
        if (fragment == null) {
            fragment = new EventsFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset so a stale answer is not used before the new check returns; with no stored email
        // no check runs and premium taps stay blocked.
        isClickable = false;
        currentUsrEmail = AQPrefs.getString(MediocreConstants.CURRENT_USER_EMAIL,"");
        if(currentUsrEmail.length() > 0) {
            checkIsActive(currentUsrEmail);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, null);
        // Update the Action Bar title at top.
        mActivity.setTitleText(getString(R.string.str_title_events));
        ButterKnife.bind(this, view);
        FontHelper.applyFont(mActivity, view, FontHelper.FontType.FONT_BOLD);
        pageNumber = 0;
        // A fresh list on each view creation; the adapter is built on this same list object, and
        // fetches append to it.
        eventsItemArrayList = new ArrayList<>();
        // Offline, neither the fetch nor the adapter, scroll listener or click listener is set up,
        // so the list stays empty.
        if (Utility.isNetworkAvailable(getActivity())) {
            // The success handler calls notifyDataSetChanged on eventsAdapter, so it relies on the
            // answer arriving after setListAdapter has run on the next line.
            callGetEvents();
            setListAdapter();
        }

        return view;
    }

    /**
     * An invalid answer or a null DTO leaves isClickable unchanged, which after onResume means
     * false; an error sets it to false.
     */
    public void checkIsActive(String emailAddr) {

        GetIsUserActive getIsUserActive = new GetIsUserActive();

        getIsUserActive.setusrEmail(emailAddr);
        ServiceManager.instance().enqueue(getIsUserActive, new ServiceManager.ServiceListener() {
            @Override
            public void onSuccess(Response response) {
                if (response.isValid()) {
                    UserActiveDTO userActiveDTO = ((GetIsUserActiveResponse) response).getUserActiveDTO();
                    if (userActiveDTO != null) {
                        isClickable = userActiveDTO.isUserActive();
                    }
                }
            }

            @Override
            public void onError(Response response) {
                Log.d("isuseractive error === ", response.getData());
                isClickable = false;
            }
        });

    }

    // Network call to get events
    private void callGetEvents() {
        // Set before the request so that onScroll does not start a second request while this one
        // is pending.
        loadingMore = true;
        // The counter advances even if this request fails; after a failure loadingMore stays true,
        // so scrolling asks for no further page.
        pageNumber++;
        final GetEvents getEvents = new GetEvents();
        getEvents.setPageNumber(pageNumber);
        // The 20 here must match the full-page check in the success handler.
        getEvents.setPgSize(20);
        ProgressHelper.start(mActivity);
        ServiceManager.instance().enqueue(getEvents, new ServiceManager.ServiceListener() {

            @Override
            public void onSuccess(Response response) {
                ProgressHelper.stop();
                // Paging stays stopped unless a full page below re-enables it; a null list also
                // leaves it stopped.
                loadingMore = true;
                if (response.isValid()) {
                    GetEventsResponse getEventsResponse = (GetEventsResponse) response;
                    ArrayList<EventsDTO> arrayListItems = getEventsResponse.get_eventsItems();
                    if (arrayListItems != null) {
                        // An empty page leaves loadingMore true, which stops paging. The popup
                        // shows only while the screen is there and lists no events at all.
                        if (arrayListItems.size() < 1) {
                            if (isAdded() && eventsItemArrayList.isEmpty())
                                NotConnectedPopupHelper.showGeneralPopup(getActivity(), "Alert", "No Events Found !");
                        } else {
                            eventsItemArrayList.addAll(arrayListItems);
                            eventsAdapter.notifyDataSetChanged();
                            loadingMore = false;
                            // Example: 20 items leave loadingMore false, so scrolling to the end
                            // fetches page 2; 7 items set it back to true and paging ends.
                            if (arrayListItems.size() != 20) {
                                loadingMore = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response response) {
                ProgressHelper.stop();
                loadingMore = true;
                // No popup once the user has left the screen.
                if (!isAdded())
                    return;
                // The error body is parsed as JSON; if it is not JSON, the stack trace is printed
                // and no popup is shown.
                String errorResponse = response.getData();
                try {
                    JSONObject json = new JSONObject(errorResponse);
                    ErrorResponse error = new ErrorResponse(json);
                    String errorMessage = error.getMessage();
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), getString(R.string.error_header), errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Sets events list  adapter
    private void setListAdapter() {
        // The adapter shares eventsItemArrayList, so addAll followed by notifyDataSetChanged is
        // enough to show new rows.
        eventsAdapter = new EventsAdapter(getActivity(), eventsItemArrayList);
        listView_events.setAdapter(eventsAdapter);
        // implements scroll listener
        listView_events.setOnScrollListener(this);
        listView_events.setOnItemClickListener(eventlistClick);
    }

    /**
     * Premium is detected by matching the event type against a string resource; any other type
     * opens details without the active check.
     */
    AdapterView.OnItemClickListener eventlistClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            String eventType = eventsItemArrayList.get(position).getType();
            if (eventType.equals(mActivity.getResources().getString(R.string.event_premium))) {
                if(isClickable) {
                    Intent intent = new Intent(mActivity, EventDetailsActivity.class);
                    // The details screen receives the whole list as Gson JSON together with the
                    // tapped index.
                    intent.putExtra(MediocreConstants.EVENT_ARRAYLIST, new Gson().toJson(eventsItemArrayList));
                    intent.putExtra(MediocreConstants.EVENT_POSITION, position);
                    startActivity(intent);
                }
                else
                {
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(), "ALERT", "Sorry, you must be a registered BDM to access this event.");
                }
            } else {
                Intent intent = new Intent(mActivity, EventDetailsActivity.class);
                intent.putExtra(MediocreConstants.EVENT_ARRAYLIST, new Gson().toJson(eventsItemArrayList));
                intent.putExtra(MediocreConstants.EVENT_POSITION, position);
                startActivity(intent);
            }

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored in a static field shared by every instance, and cleared at detach. onCreateView
        // and the click handlers rely on it being set here.
        mActivity = (HomeActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Example: firstVisibleItem 15, visibleItemCount 5 and totalItemCount 20 add up to the total,
     * so the next page loads if none is pending. An empty list (0 + 0 == 0) also matches, but
     * callGetEvents has already set loadingMore.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (!loadingMore) {
                callGetEvents();
            }
        }
    }

}
