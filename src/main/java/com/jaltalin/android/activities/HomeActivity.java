/*
 * Hosts the main screen: a sliding side menu with a navigation fragment sits behind a content area
 * whose fragment other code swaps. onCreate sets up the menu, binds the header views and shows the
 * home fragment. When a network is available, it also fetches an ad and opens AdsActivity with it.
 * Each fragment attach switches the header between a corporate and a normal color scheme.
 * Permission-granted callbacks are routed to whatever fragment fills content_frame, and the action
 * runs only if that fragment has the expected type.
 */
package com.jaltalin.android.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrinix.ui.helper.ProgressHelper;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.jaltalin.android.apis.AdsDTO;
import com.jaltalin.android.apis.GetAds;
import com.jaltalin.android.apis.GetAdsResponse;
import com.jaltalin.android.fragment.BDMFragment;
import com.jaltalin.android.fragment.CorporateTimeFragment;
import com.jaltalin.android.fragment.HomeFragment;
import com.jaltalin.android.fragment.HomeNavFragment;
import com.jaltalin.android.fragment.LoginFragment;
import com.jaltalin.android.fragment.MessageFragment;
import com.jaltalin.android.fragment.PodcastsFragment;
import com.jaltalin.android.helper.AudPermsGrantCallback;
import com.jaltalin.android.helper.CallPermsGrantCallback;
import com.jaltalin.android.helper.CamPermsGrantCallback;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.helper.StorePermsGrantCallback;
import com.jaltalin.android.helper.Utility;
import com.jaltalin.android.commons.MediocreConstants;
import com.ixvovel.framework.api.Response;
import com.ixvovel.framework.api.ServiceManager;
import com.tomanddan.mediocreapp.R;

public class HomeActivity extends SlidingFragmentActivity implements AudPermsGrantCallback, CallPermsGrantCallback,
        CamPermsGrantCallback, StorePermsGrantCallback {

    // region Variables

    protected Fragment homeFragment;
    /**
     * Assigned only on a fresh start (null savedInstanceState), so after the activity is recreated
     * this field stays null.
     */
    protected Fragment navFragment;
    /**
     * Assigned in onCreate; toggle depends on it being set.
     */
    protected SlidingMenu sm;
    /**
     * Header views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.txt_header)
    protected TextView txtTitle;
    @BindView(R.id.llay_Menu)
    protected LinearLayout llayMenu;
    @BindView(R.id.relative_header_main)
    protected RelativeLayout rlayHeaderMain;

    @BindView(R.id.imgMenu)
    protected ImageView imgMenu;
    @BindView(R.id.img_top)
    protected ImageView img_top;
    @BindView(R.id.img_bottom)
    protected ImageView img_bottom;
    @BindView(R.id.imgIcon)
    protected ImageView imgIcon;

    /**
     * Counts back presses since the last menu toggle. At 0 the next press only shows a warning;
     * any value above 0 makes the next press finish the activity. toggle resets it to 0.
     */
    int backPressCount = 0;

    // endregion Variables

    // region Activity Life Cycle

    public void onCreate(Bundle savedInstanceState) {
        // Locks the screen to portrait before super.onCreate builds the window.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setTitle("mTitleRes");
        // Supplies the layout containing menu_frame, which the navigation fragment is placed into
        // below.
        setBehindContentView(R.layout.menu_frame);

        // Runs only on a fresh start; on recreation the fragment manager restores the menu
        // fragment from saved state.
        if (savedInstanceState == null) {
            try {
                FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
                navFragment = HomeNavFragment.newInstance();
                if(t != null) {
                    t.replace(R.id.menu_frame, navFragment);
                    t.commit();
                }
            }catch (Exception e){}
        }


        // customize the SlidingMenu
        sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        // The content view must be set before ButterKnife.bind, because the binding searches the
        // decor view. FontHelper and llayMenu below need those bound views.
        this.setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        FontHelper.applyFont(this, txtTitle, FontHelper.FontType.FONT_BOLD);

        //Show Home Page initially
        homeFragment = HomeFragment.newInstance();
        // Unlike the menu fragment, the home fragment replaces the content on every creation,
        // including recreation.
        try {
            this.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, homeFragment).commit();
        }catch (Exception e){}
        llayMenu.setOnClickListener(menuClick);

        // The ad request is made only when a network connection is reported.
        if (Utility.isNetworkAvailable(this))
            callGetAds();
    }

    // endregion Activity Life Cycle

    // region Calling Ads

    public void callGetAds()
    {
        // Shows a progress indicator, then enqueues the request. Both callbacks stop the
        // indicator. An invalid response, or a valid one without an ad, does nothing more.
        GetAds getAds = new GetAds();
        ProgressHelper.start(this);
        ServiceManager.instance().enqueue(getAds, new ServiceManager.ServiceListener() {
            @Override
            public void onSuccess(Response response) {
                ProgressHelper.stop();
                if (response.isValid())
                {
                    // The cast assumes ServiceManager answers a GetAds request with a
                    // GetAdsResponse.
                    AdsDTO adsDTO = ((GetAdsResponse)response).getAdsDTO();
                    if (adsDTO != null){
                        // Passes the company, web URL and image URL to AdsActivity under the
                        // MediocreConstants keys.
                        Intent i = new Intent(HomeActivity.this, AdsActivity.class);
                        i.putExtra(MediocreConstants.AD_COMPANY_NAME, adsDTO.getCompany());
                        i.putExtra(MediocreConstants.AD_WEB_URL, adsDTO.getURL());
                        i.putExtra(MediocreConstants.AD_IMAGE_URL, adsDTO.getImageURL());
                        startActivity(i);

                    }
                }
            }

            @Override
            public void onError(Response response) {
                ProgressHelper.stop();
            }
        });
    }

    // endregion Calling Ads

    // region UI Helper Functions

    public void setTitleText(String title){
        txtTitle.setText(title);
    }

    /**
     * Resets the back-press counter, so after the menu opens or closes, exiting again takes two
     * presses.
     */
    public void toggle() {
        backPressCount = 0;
        if (sm.isMenuShowing())
            sm.showContent();
        else
            sm.showMenu();
    }

    /**
     * Attached to llayMenu in onCreate. Besides toggling the menu, it hides the soft keyboard.
     */
    View.OnClickListener menuClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v){
            toggle();
            Utility.hideKeyBoard(HomeActivity.this);
        }
    };

    /**
     * Replaces the content with the login fragment; onAttachFragment then applies the normal
     * header scheme.
     */
    public void attachLogin() {
        LoginFragment loginFragment = LoginFragment.newInstance();
        if (loginFragment != null) {
            try {
                this.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, loginFragment).commit();
            }catch (Exception e){}
        }
    }


    @Override
    public void onBackPressed() {
        // Example: the first press sees 0, shows the toast and raises the count to 1; the second
        // press sees 1 and finishes. super.onBackPressed is never called, so this method does not
        // pop the fragment back stack.
        if(backPressCount > 0) {
            finish();
        } else {
            backPressCount++;
            Toast.makeText(HomeActivity.this, "Press Once More to Exit.", Toast.LENGTH_SHORT).show();
        }
    }

    // endregion UI Helper Functions

    // region Activity Lifecycle Functions - onDestroy

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //endregion Activity Lifecycle Functions - onDestroy

    // region Attaching Fragment Handling

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Runs for every fragment attached through this activity, including the navigation
        // fragment. Any fragment other than CorporateTimeFragment restores the normal scheme. Each
        // branch sleeps 100 ms on the calling thread first; exceptions are printed and ignored.
        super.onAttachFragment(fragment);
        try
        {
            if(fragment instanceof CorporateTimeFragment) {
                Thread.sleep(100);
                setCorporateUI();
            }
            else {
                Thread.sleep(100);
                setNormalUI();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // endregion Attaching Fragment Handling

    // region Corporate / Normal Displaying
    public void setCorporateUI(){
        // setCorporateUI and setNormalUI set the same seven view properties, so each call fully
        // replaces the other's look.
        rlayHeaderMain.setBackgroundColor(ContextCompat.getColor(this, R.color.CorporateYellow));
        llayMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.CorporateBlack));
        imgMenu.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_menu_corporate));
        txtTitle.setTextColor(ContextCompat.getColor(this, R.color.CorporateBlack));
        img_top.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_header_line_corporate));
        img_bottom.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_header_line_corporate));
        imgIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_header_tnd_corporate));
    }
    public void setNormalUI(){
        rlayHeaderMain.setBackgroundColor(ContextCompat.getColor(this, R.color.HeaderBackground));
        llayMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.MenuText));
        imgMenu.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_menu));
        txtTitle.setTextColor(ContextCompat.getColor(this, R.color.HeaderText));
        img_top.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_header_line));
        img_bottom.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_header_line));
        imgIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_header_tnd));
    }

    // endregion Corporate / Normal Displaying

    // region Permissions Callback Implementations

    public void audioPermissionsSuccess() {

        // The grant is acted on only when the current content fragment is a MessageFragment;
        // otherwise it is ignored.
        Fragment frag_main = this.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        if (frag_main instanceof MessageFragment) {
            ((MessageFragment) frag_main).recordAudio();
        }

    }

    public void callPermissionsSuccess(){

        // Starts the show call only if the home fragment is showing.
        Fragment frag_main = this.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        if (frag_main instanceof HomeFragment) {
            ((HomeFragment) frag_main).callMediocreShow();
        }

    }

    /**
     * type selects photo capture or video recording; any other value does nothing. type must be
     * non-null because equals is called on it.
     */
    public void cameraPermissionsSuccess(String type){

        Fragment frag_main = this.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        if (frag_main instanceof MessageFragment) {
            if(type.equals(MediocreConstants.PHOTO)) {
                ((MessageFragment) frag_main).clickPhoto();
            }
            else if(type.equals(MediocreConstants.VIDEO)){
                ((MessageFragment) frag_main).recordVideo();
            }
        }

    }

    /**
     * The content fragment is matched against three types. For the one that matches, type is
     * compared with CHECK_DELETE, STARTDOWNLOAD and CHECK_DOWNLOADED in turn to choose the action.
     * A fragment of any other type ignores the grant.
     */
    public void storagePermissionsSuccessType(String type){

        Fragment frag_main = this.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        if (frag_main instanceof PodcastsFragment) {

            if(type.equals(MediocreConstants.CHECK_DELETE)) {
                ((PodcastsFragment) frag_main).deletePermissionGranted();
            }
            if(type.equals(MediocreConstants.STARTDOWNLOAD)) {
                ((PodcastsFragment) frag_main).startDownloadOnPermissionGranted();
            }
            if(type.equals(MediocreConstants.CHECK_DOWNLOADED)) {
                ((PodcastsFragment) frag_main).checkandsetDownloadedItems();
            }
        }

        if (frag_main instanceof BDMFragment) {

            if(type.equals(MediocreConstants.CHECK_DELETE)) {
                ((BDMFragment) frag_main).deletePermissionGranted();
            }
            if(type.equals(MediocreConstants.STARTDOWNLOAD)) {
                ((BDMFragment) frag_main).startDownloadOnPermissionGranted();
            }
            if(type.equals(MediocreConstants.CHECK_DOWNLOADED)) {
                ((BDMFragment) frag_main).checkandsetDownloadedItems();
            }
        }

        if (frag_main instanceof CorporateTimeFragment) {

            if(type.equals(MediocreConstants.CHECK_DELETE)) {
                ((CorporateTimeFragment) frag_main).deletePermissionGranted();
            }
            if(type.equals(MediocreConstants.STARTDOWNLOAD)) {
                ((CorporateTimeFragment) frag_main).startDownloadOnPermissionGranted();
            }
            if(type.equals(MediocreConstants.CHECK_DOWNLOADED)) {
                ((CorporateTimeFragment) frag_main).checkandsetDownloadedItems();
            }
        }

    }

    // endregion Permissions Callback Implementations


}
