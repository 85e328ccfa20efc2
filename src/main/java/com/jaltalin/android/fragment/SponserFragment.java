/*
 * Shows sponsor entries in a grid and opens an entry's link in whatever app handles ACTION_VIEW
 * when it is tapped. onAttach stores the host HomeActivity in a static field, which onCreateView
 * then uses to set the title, apply the bold font and show progress. When the network is up,
 * onCreateView starts the sponsor request and creates the adapter over sponserItemArrayList; the
 * response listener later refills that same list in place and notifies the adapter. Taps go
 * through a connectivity check before the intent is started.
 */
package com.jaltalin.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrinix.ui.helper.ProgressHelper;
import com.jaltalin.android.activities.HomeActivity;
import com.jaltalin.android.adapter.SponserAdapter;
import com.jaltalin.android.apis.ErrorResponse;
import com.jaltalin.android.apis.GetSponserResponse;
import com.jaltalin.android.apis.GetSponsers;
import com.jaltalin.android.apis.SponserDTO;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.helper.NetworkUtilTask;
import com.jaltalin.android.helper.NotConnectedPopupHelper;
import com.jaltalin.android.helper.Utility;
import com.ixvovel.framework.api.Response;
import com.ixvovel.framework.api.ServiceManager;
import com.tomanddan.mediocreapp.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SponserFragment extends Fragment {


    private static SponserFragment fragment;
    private static HomeActivity mActivity;
    @BindView(R.id.grid_sponsers)
    GridView grid_sponsers;
    private ArrayList<SponserDTO> sponserItemArrayList;
    private SponserAdapter sponserAdapter;

    /**
     * Returns one shared instance kept in a static field, created on the first call; every later
     * call gets that same object.
     */
    public static SponserFragment newInstance() {
        if (fragment == null)
            fragment = new SponserFragment();
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sponser, null);
        // mActivity must already be set by onAttach, which the fragment lifecycle runs before
        // onCreateView.
        mActivity.setTitleText(getString(R.string.str_title_sponser));

        ButterKnife.bind(this, rootView);

        FontHelper.applyFont(mActivity,rootView,FontHelper.FontType.FONT_BOLD);

        // A fresh list each time the view is built; the adapter and the response listener both use
        // this list, so it is filled in place rather than replaced.
        sponserItemArrayList=new ArrayList<>();

        // Without a network neither the request nor the adapter is set up, so the grid stays empty
        // and only the popup is shown.
        if(Utility.isNetworkAvailable(mActivity)){
            callGetSponsers();
            setlistAdapter();
        }else {
            NotConnectedPopupHelper.showGeneralPopup(
                    getActivity(),
                    getString(R.string.conn_failed),
                    getString(R.string.check_connection));
        }

        return rootView;
    }

    public void callGetSponsers() {
        GetSponsers getSponsers = new GetSponsers();
        ProgressHelper.start(mActivity);
        ServiceManager.instance().enqueue(getSponsers, new ServiceManager.ServiceListener() {
            @Override
            public void onSuccess(Response response) {
                ProgressHelper.stop();
                // An invalid response or a null item list ends silently, with the progress
                // indicator already stopped; an empty list shows a popup and leaves the grid
                // unchanged.
                if (!response.isValid())
                    return;
                GetSponserResponse getSponserResponse=(GetSponserResponse)response;
                ArrayList<SponserDTO> sponserItems=getSponserResponse.getSponserItems();
                if(sponserItems==null)
                    return;

                if(sponserItems.size()<1)
                    NotConnectedPopupHelper.showGeneralPopup(
                            getActivity(),
                            "Alert",
                            "No Sponsers Found!");
                else{
                    // clear then addAll keeps the list object the adapter was built with;
                    // notifyDataSetChanged relies on setlistAdapter having created sponserAdapter.
                    sponserItemArrayList.clear();
                    sponserItemArrayList.addAll(sponserItems);
                    sponserAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onError(Response response) {
                ProgressHelper.stop();

                try {
                    // The error body is parsed as JSON to get its message; if parsing fails the
                    // stack trace is printed and no popup appears.
                    JSONObject obj = new JSONObject(response.getData());
                    ErrorResponse errorResponse = new ErrorResponse(obj);
                    NotConnectedPopupHelper.showGeneralPopup(
                            getActivity(),
                            getString(R.string.error_header),
                            errorResponse.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }
    public void setlistAdapter(){
        sponserAdapter=new SponserAdapter(getActivity(),sponserItemArrayList);
        grid_sponsers.setAdapter(sponserAdapter);
        grid_sponsers.setOnItemClickListener(sponserlistclick);

    }

    AdapterView.OnItemClickListener sponserlistclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        // Connectivity is checked at tap time, and the result arrives in isInternet; when offline
        // the same connection popup as in onCreateView is shown.
        new NetworkUtilTask(new NetworkUtilTask.CheckIsInternet() {
            @Override
            public void isInternet(boolean isInternet) {
                if (isInternet) {
                    // position indexes sponserItemArrayList directly, the list the adapter
                    // displays; the link opens only if it is non-null and URLUtil.isValidUrl
                    // accepts it, otherwise the tap does nothing.
                    if(sponserItemArrayList.get(position).getLinkURL()!=null && URLUtil.isValidUrl(sponserItemArrayList.get(position).getLinkURL())){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sponserItemArrayList.get(position).getLinkURL())));
                    }

                } else {
                    NotConnectedPopupHelper.showGeneralPopup(
                            getActivity(),
                            getString(R.string.conn_failed),
                            getString(R.string.check_connection));
                }
            }
        }).execute();

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a HomeActivity; the reference is static, so
        // it is shared by every instance.
        mActivity = (HomeActivity) context;

    }
    @Override
    public void onDetach() {
        super.onDetach();

    }

}
