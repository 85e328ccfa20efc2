/*
 * Checks the podcast and corporate lists: the first page of 20 rows, loading the next page on a
 * drag to the end, search, month filter, error popups and adapters with over a thousand items. The
 * helpers read row titles straight from the list's adapter items and replay the scroll callbacks
 * that the fragment listens to. The tests wait for list sizes and for the progress dialog to close
 * because rows arrive asynchronously.
 */
package com.jaltalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvovel.framework.api.Request;
import com.jaltalin.android.activities.PlayerActivity;
import com.jaltalin.android.adapter.BDMAdapter;
import com.jaltalin.android.adapter.CorporateAdapter;
import com.jaltalin.android.adapter.EventsAdapter;
import com.jaltalin.android.adapter.PodcastAdapter;
import com.jaltalin.android.apis.EventsDTO;
import com.jaltalin.android.apis.PodcastDTO;
import com.jaltalin.android.fragment.CorporateTimeFragment;
import com.jaltalin.android.fragment.PodcastsFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.tomanddan.mediocreapp.R;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The podcasts screen against the stand-in: paging, search, month filter and the popups. */
public class PodcastsTest extends ApiTest {

    /**
     * Reads a podcast row's title through its adapter item, so the row must already be loaded.
     */
    private String podcast(int row) {
        return ((PodcastDTO) ((ListView) home.findViewById(R.id.list_podcasts)).getItemAtPosition(row)).getTitle();
    }

    /**
     * Opens the podcasts screen from menu row 1 and waits for the first page of 20 rows with
     * Weekly Sales Huddle 25 on top.
     */
    private void openPodcasts() {
        startHome();
        tapRow(1);
        assertTrue(content() instanceof PodcastsFragment);
        assertEquals("PODCASTS", title());
        waitFor(() -> rows(R.id.list_podcasts) == 20);
        assertEquals("Weekly Sales Huddle 25", podcast(0));
    }

    /** What the list does when the user drags it to its top, then to its end. */
    private void scrollToEnd() {
        ListView list = home.findViewById(R.id.list_podcasts);
        PodcastsFragment fragment = (PodcastsFragment) content();
        // The list is moved to its first row and then to its last, each followed by a touch-scroll
        // state, so the fragment sees a real drag reach the end.
        for (int row : new int[] {0, rows(R.id.list_podcasts) - 1}) {
            list.setSelection(row);
            frames(32);
            fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        }
        // The scroll callback then reports the last eight rows as visible: with 20 rows, a first
        // visible row of 12 plus 8 equals the total, which is the end of the list.
        fragment.onScroll(list, rows(R.id.list_podcasts) - 8, 8, rows(R.id.list_podcasts));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        openPodcasts();
        // With the API pointed at a missing path, the page request fails with the Not found popup
        // and the 20 rows stay.
        apiGone();
        scrollToEnd();
        assertEquals("Error: Not found: /service/gone.php", popup());
        assertEquals(20, rows(R.id.list_podcasts));
        // Restoring the base URL lets the repeated drag fetch page 2, whose 7 rows make 27.
        Request.defaultBaseUrl = server.baseUrl();
        scrollToEnd(); // the failed page is asked for again
        waitFor(() -> rows(R.id.list_podcasts) == 27);
        assertEquals("Weekly Sales Huddle 5", podcast(20));
        assertEquals("Cold Calls That Warm Up", podcast(26));

        search(""); // page 1 again, in place of the list
        // Waiting for the progress dialog to close makes sure the load has finished before the
        // rows are counted.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, rows(R.id.list_podcasts));

        // A search shows its result alone: the list's layout reaching its end is no new drag, and
        // a new drag adds no unfiltered page below it.
        search("cold calls");
        waitFor(() -> rows(R.id.list_podcasts) == 1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Cold Calls That Warm Up", podcast(0));
        scrollToEnd();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, rows(R.id.list_podcasts));
    }

    @Test
    public void rowsWorkAgainAfterTheConnectionFailedPopup() throws Exception {
        openPodcasts();
        // Without internet the row still takes the tap, but it shows the connection popup instead
        // of opening the player.
        withoutInternet(() -> {
            assertTrue(tapItem(R.id.list_podcasts, 0));
            assertEquals("Connection Failed: Please check your internet connection and try again.", popup());
        });
        // After the popup the same row opens the player with its own title.
        assertTrue(tapItem(R.id.list_podcasts, 0));
        assertEquals("Weekly Sales Huddle 25", started(home, PlayerActivity.class).getStringExtra("title"));
    }

    private void search(String text) {
        search(R.id.imgBtnSearchFooterPodcast, text, R.id.imgBtnSearchPodcasts);
    }

    @Test
    public void searchAndMonthFilterReplaceTheList() {
        openPodcasts();
        tapFooter(R.id.imgBtnSearchFooterPodcast);
        assertFalse(tapItem(R.id.list_podcasts, 0)); // rows are off while the search bar shows
        // A second footer tap hides the search panel again.
        tapFooter(R.id.imgBtnSearchFooterPodcast);
        assertEquals(PanelState.HIDDEN, panel(R.id.list_podcasts).getPanelState());

        // The uppercase query still finds the Huddle titles, so matching ignores case; 11 rows
        // come back with Huddle 19 on top.
        search("HUDDLE 1");
        waitFor(() -> rows(R.id.list_podcasts) != 20);
        assertEquals(11, rows(R.id.list_podcasts));
        assertEquals("Weekly Sales Huddle 19", podcast(0));
        assertTrue(tapItem(R.id.list_podcasts, 0));
        assertEquals("Weekly Sales Huddle 19", started(home, PlayerActivity.class).getStringExtra("title"));

        // Filtering to December 2016 replaces the search result with that month's single podcast.
        filter(R.id.imgBtnFilter, 2016, 12);
        waitFor(() -> rows(R.id.list_podcasts) == 1);
        assertEquals("Closing The Quarter Strong", podcast(0));

        // A search with no match shows a popup and leaves the previous one-row list in place.
        search("no such show");
        assertEquals("Search Completed: No results Found !", popup());
        assertEquals(1, rows(R.id.list_podcasts));
    }

    private String corporate(int row) {
        return ((PodcastDTO) ((ListView) home.findViewById(R.id.list_corporate)).getItemAtPosition(row)).getTitle();
    }

    @Test
    public void actListsCorporatePodcastsInCorporateColours() {
        startHome();
        tapRow(3);
        assertTrue(content() instanceof CorporateTimeFragment);
        assertEquals("ACT", title());
        // The ACT screen swaps the header to the corporate yellow with black title text.
        int yellow = ContextCompat.getColor(home, R.color.CorporateYellow);
        assertEquals(yellow, header());
        assertEquals(ContextCompat.getColor(home, R.color.CorporateBlack), ((TextView) home.findViewById(R.id.txt_header)).getCurrentTextColor());
        waitFor(() -> rows(R.id.list_corporate) == 3);
        assertEquals("Corporate Time: Hiring Well", corporate(0));

        search(R.id.imgBtnSearchFooterCorporate, "budget", R.id.imgBtnSearchCorporate);
        waitFor(() -> rows(R.id.list_corporate) == 1);
        assertEquals("Corporate Time: Budget Season", corporate(0));
        assertTrue(tapItem(R.id.list_corporate, 0));
        assertEquals("Corporate Time: Budget Season", started(home, PlayerActivity.class).getStringExtra("title"));
        // Filtering to March 2017 leaves a single row, which is recognised by the end of its
        // title.
        filter(R.id.imgBtnFilterCorporate, 2017, 3);
        waitFor(() -> corporate(0).endsWith("Remote Teams"));
        assertEquals(1, rows(R.id.list_corporate));
        search(R.id.imgBtnSearchFooterCorporate, "no such show", R.id.imgBtnSearchCorporate);
        assertEquals("Search Completed: No results Found !", popup());
        assertEquals(1, rows(R.id.list_corporate));
    }

    @Test
    public void listsOfOverAThousandRowsScrollThere() throws Exception {
        // Each adapter gets 1001 items, numbered 0 through 1000, so the last position is 1000.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PodcastDTO> podcasts = new ArrayList<>();
        ArrayList<EventsDTO> events = new ArrayList<>();
        for (int i = 0; i <= 1000; i++) {
            podcasts.add(new PodcastDTO(new JSONObject().put("Title", "Show " + i).put("Date", "Fri, 6 Jan 2017 09:00:00 +0000")));
            events.add(new EventsDTO(new JSONObject().put("EventTitle", "Event " + i)));
        }
        for (ListAdapter adapter : new ListAdapter[] {new PodcastAdapter(activity, podcasts), new BDMAdapter(activity, podcasts),
                new CorporateAdapter(activity, podcasts), new EventsAdapter(activity, events)}) {
            ListView list = new ListView(activity);
            activity.setContentView(list);
            list.setAdapter(adapter);
            // Jumping to row 1000 and back to 0 must leave each target row between the first and
            // last visible positions after layout.
            for (int row : new int[] {1000, 0}) {
                list.setSelection(row);
                idle();
                assertTrue(list.getFirstVisiblePosition() <= row && row <= list.getLastVisiblePosition());
            }
        }
    }
}
