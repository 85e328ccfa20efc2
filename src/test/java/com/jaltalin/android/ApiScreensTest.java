/*
 * Drives HomeActivity and the screens it opens with Robolectric against the API server that
 * AppTest starts, checking the ad shown at start, the events list and details, the sponsor grid,
 * DataManager's callbacks and the menu's offline popups. Screens are opened through ApiTest
 * helpers: startHome and tapRow open them, waitFor idles the main looper until answers from other
 * threads arrive, and popup reads the NotConnectedPopupHelper window and closes it. Two tests
 * repoint Request.defaultBaseUrl, at a missing page through apiGone or at a second ApiServer, and
 * AppTest points it back before the next test.
 */
package com.jaltalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import apistub.ApiServer;
import com.garrinix.ui.helper.AQPrefs;
import com.garrinix.ui.interfaces.IDataCall;
import com.ixvovel.framework.api.Request;
import com.ixvovel.framework.api.Response;
import com.ixvovel.framework.datamanager.DataManager;
import com.jaltalin.android.activities.AdsActivity;
import com.jaltalin.android.activities.EventDetailsActivity;
import com.jaltalin.android.adapter.SponserAdapter;
import com.jaltalin.android.apis.GetPodcasts;
import com.jaltalin.android.apis.GetPodCastResponse;
import com.jaltalin.android.apis.GetSponserResponse;
import com.jaltalin.android.apis.GetSponsers;
import com.jaltalin.android.apis.PostLogin;
import com.jaltalin.android.apis.PostLoginResponse;
import com.jaltalin.android.apis.SponserDTO;
import com.jaltalin.android.fragment.CorporateTimeFragment;
import com.jaltalin.android.fragment.EventsFragment;
import com.jaltalin.android.fragment.HomeFragment;
import com.jaltalin.android.fragment.SponserFragment;
import com.tomanddan.mediocreapp.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The ad on start, events, sponsors, DataManager and the menu offline, against the stand-in. */
public class ApiScreensTest extends ApiTest {

    @Test
    public void adFromHomeShowsOpensItsLinkAndCloses() {
        // Home opens the ad by itself at start, so the first activity it starts is the ad intent.
        Intent ad = nextStarted(startHome());
        String company = ad.getStringExtra("company_name");
        String link = ad.getStringExtra("ad_web_url");
        // The stand-in's ads: "Acme Tools" with /web/acme and /media/ad-acme.png, and so on.
        String name = company.split(" ")[0].toLowerCase();
        // Both URLs are built from the company's first word, so this check holds for whichever ad
        // the server returns.
        assertEquals(server.origin() + "/web/" + name, link);
        assertEquals(server.origin() + "/media/ad-" + name + ".png", ad.getStringExtra("ad_image"));

        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, ad).setup().get();
        assertEquals(company, text(ads, R.id.txt_ad_name));
        // Picasso batches its results on a delayed message: the clock has to move.
        ImageView image = ads.findViewById(R.id.img_ad);
        // waitFor's idle runs only messages that are already due; idleFor moves the clock 100 ms
        // on each pass so delayed messages run too.
        waitFor(() -> {
            idleFor(100);
            return image.getDrawable() != null;
        });
        // Tapping the image starts an ACTION_VIEW intent for the ad's link, read back at 310.
        image.performClick();
        idle();
        Intent opened = shadowOf(ads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
        ads.findViewById(R.id.img_close).performClick();
        assertTrue(ads.isFinishing());

        // A second activity is built from the same intent because the first one is already
        // finishing and cannot show that back also closes the ad.
        AdsActivity again = Robolectric.buildActivity(AdsActivity.class, ad).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /**
     * Builds the row's view through the adapter and clicks it; the result is null when the click
     * starts no activity, as for a premium event without an active user.
     */
    private Intent tapEvent(int row) {
        ListView list = home.findViewById(R.id.list_events);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Reads which drawable resource the row's type icon was created from, so odd and premium rows
     * can be told apart.
     */
    private int typeIcon(int row) {
        ListView list = home.findViewById(R.id.list_events);
        ImageView icon = list.getAdapter().getView(row, null, list).findViewById(R.id.img_event_type_rowitem);
        return shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    @Test
    public void eventsOpenDetailsAndPremiumNeedsAnActiveUser() {
        startQuietHome();
        tapRow(6);
        assertTrue(content() instanceof EventsFragment);
        assertEquals("EVENTS", title());
        // The server's events list has three events; rows() gives -1 until the list has an
        // adapter.
        waitFor(() -> rows(R.id.list_events) == 3);
        assertEquals(R.drawable.icon_podcast_odd, typeIcon(0));
        assertEquals(R.drawable.icon_premium_event_even, typeIcon(1));
        // Without an active user, the premium row starts nothing and shows the popup read on the
        // next line.
        assertEquals(null, tapEvent(1));
        assertEquals("ALERT: Sorry, you must be a registered BDM to access this event.", popup());

        Intent details = tapEvent(0);
        EventDetailsActivity event = Robolectric.buildActivity(EventDetailsActivity.class, details).setup().get();
        assertEquals("Sales Kickoff Breakfast", text(event, R.id.txtEventTitle));
        assertEquals("Friday, July 14 2017\n08:00 AM - 10:00 AM", text(event, R.id.txtEventDateTime));
        assertEquals("Mediocre Media", text(event, R.id.txtEventCompany));
        assertEquals("200 Main Street, Springfield", text(event, R.id.txtEventAddress));
        String page = shadowOf((WebView) event.findViewById(R.id.webView_eventDescription)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Coffee, pastries and the plan for the quarter.<br />Bring a colleague."));
        event.findViewById(R.id.llayEventAddress).performClick();
        // The address is URL-encoded into a geo query, so spaces become %20 and the comma becomes
        // %2C.
        assertEquals("geo:0,0?q=200%20Main%20Street%2C%20Springfield", shadowOf(event).getNextStartedActivity().getDataString());

        // An active user: the screen asks the API when it resumes, then premium events open.
        AQPrefs.putString("user_email", "bdm@example.com");
        // Going home and back makes the events screen resume again, now with the stored email.
        tapRow(0);
        tapRow(6);
        waitFor(() -> rows(R.id.list_events) == 3);
        Intent[] premium = new Intent[1];
        // The active-user answer comes from another thread, so early taps may still start nothing;
        // the one-element array lets the lambda keep the intent once one is started.
        waitFor(() -> (premium[0] = tapEvent(1)) != null);
        assertEquals(EventDetailsActivity.class.getName(), premium[0].getComponent().getClassName());
        assertEquals(1, premium[0].getIntExtra("event_position", -1));

        // The page fails after the user has left the screen: no popup, no crash.
        leaveFor(0);
        // Leaves home first and then breaks the API, so the events request sent at 369 fails only
        // after 370 has already swapped back to home.
        apiGone();
        leaveFor(6);
        leaveFor(0);
        // Waits until the latest dialog has gone, so the failed answer ends with no dialog left
        // open and home still shown.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(content() instanceof HomeFragment);
    }

    @Test
    public void sponsorsFillTheGridOrSayNoneFound() throws Exception {
        startHome();
        tapRow(8);
        assertTrue(content() instanceof SponserFragment);
        GridView grid = home.findViewById(R.id.grid_sponsers);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // Drops the ad started at launch, so nextStarted below returns the sponsor's intent.
        shadowOf(home).clearNextStartedActivities();
        // Position 2 is the third sponsor; its link is origin plus "/web/cobalt".
        grid.performItemClick(null, 2, 2);
        assertEquals(server.origin() + "/web/cobalt", nextStarted(home).getDataString());
        // A cell that showed a logo, bound again to a sponsor without one, shows the placeholder.
        View cell = grid.getAdapter().getView(0, null, grid);
        ImageView logo = cell.findViewById(R.id.img_sponser_rowitem_logo);
        logo.setImageResource(R.drawable.icon_podcast_odd);
        ArrayList<SponserDTO> noLogo = new ArrayList<>();
        noLogo.add(new SponserDTO(new JSONObject()));
        // The cell is passed back as the convertView, so the adapter must replace the logo that
        // was set at 388 rather than keep it.
        new SponserAdapter(home, noLogo).getView(0, cell, grid);
        assertEquals(R.drawable.img_podcast_player, shadowOf(logo.getDrawable()).getCreatedFromResId());

        Path empty = Files.createTempFile("no-sponsors", ".json");
        Files.writeString(empty, "{\"sponsors\": []}");
        // A second server answers with an empty sponsors array from the temp file.
        ApiServer none = ApiServer.start(empty.toString());
        try {
            Request.defaultBaseUrl = none.baseUrl();
            // Going home and back to the sponsors row loads the list again from the new server.
            tapRow(0);
            tapRow(8);
            assertEquals("Alert: No Sponsers Found!", popup());
            assertEquals(0, ((GridView) home.findViewById(R.id.grid_sponsers)).getAdapter().getCount());
        } finally {
            // Stops the second server and deletes the file even when an assertion fails.
            none.stop();
            Files.delete(empty);
        }
    }

    @Test
    public void dataManagerDeliversParsedResponses() {
        // Each success adds one entry and each error adds two ("error", then the response), so the
        // size shows which callback ran.
        List<Object> got = new ArrayList<>();
        IDataCall<Response> call = new IDataCall<Response>() {
            public void onDataSuccess(Response data) {
                got.add(data);
            }

            public void onDataError(Response data) {
                got.add("error");
                got.add(data);
            }
        };
        DataManager.getMasterData(new GetSponsers(), call);
        waitFor(() -> got.size() == 1);
        assertEquals(3, ((GetSponserResponse) got.get(0)).getSponserItems().size());

        PostLogin login = new PostLogin();
        login.setUserEmail("bdm@example.com");
        login.setUserPassword("nope");
        DataManager.postMasterData(login, call);
        // A wrong password still reaches onDataSuccess: the size goes to 2, and the response
        // carries the error message.
        waitFor(() -> got.size() == 2);
        assertEquals("Invalid email or password.", ((PostLoginResponse) got.get(1)).getError().getMessage());

        GetPodcasts bdm = new GetPodcasts();
        bdm.setType("bdm");
        DataManager.getMasterData(bdm, call);
        // A size of 4 means the bdm request went to onDataError, since no auth key is stored.
        waitFor(() -> got.size() == 4);
        assertEquals("error", got.get(2));
        assertEquals("Invalid Authkey", ((GetPodCastResponse) got.get(3)).getError().getMessage());
    }

    @Test
    public void offlineMenuRowsShowTheirPopups() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isNetworkAvailable answers false for every menu row.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startHome();
        String noPodcasts = "Alert: No internet connection and no downloaded podcasts. Please check your connection.";
        String failed = "Connection Failed: Please check your internet connection and try again.";
        // Rows and popups are parallel arrays: rows 1 and 3 give the same podcast message, and
        // rows 4, 6 and 8 give the connection-failed one.
        int[] rows = {1, 2, 3, 4, 6, 8};
        String[] popups = {noPodcasts, "Alert: No internet connection and no downloaded BDM podcasts. Please check your connection.",
                noPodcasts, failed, failed, failed};
        for (int i = 0; i < rows.length; i++) {
            tapRow(rows[i]);
            assertEquals("row " + rows[i], popups[i], popup());
            // Each offline row leaves home in place after its popup closes.
            assertTrue(content() instanceof HomeFragment);
        }
        // Saved podcasts open offline only with storage permission; saved ACT podcasts without it.
        AQPrefs.putString("saved_podcasts", "[]");
        // "[]" is a saved list with no entries, which differs from the empty string that
        // checkDownloaded stores.
        AQPrefs.putString("saved_corporate", "[]");
        tapRow(1);
        assertEquals(noPodcasts, popup());
        tapRow(3);
        assertTrue(content() instanceof CorporateTimeFragment);
    }
}
