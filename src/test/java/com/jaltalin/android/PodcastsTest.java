package com.jaltalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixvovel.framework.api.Request;
import com.jaltalin.android.apis.PodcastDTO;
import com.jaltalin.android.fragment.CorporateTimeFragment;
import com.jaltalin.android.fragment.PodcastsFragment;
import com.tomanddan.mediocreapp.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The podcasts screen against the stand-in: paging, search, month filter and the popups. */
public class PodcastsTest extends ApiTest {

    private String podcast(int row) {
        return ((PodcastDTO) ((ListView) home.findViewById(R.id.list_podcasts)).getItemAtPosition(row)).getTitle();
    }

    private void openPodcasts() {
        startHome();
        tapRow(1);
        assertTrue(content() instanceof PodcastsFragment);
        assertEquals("PODCASTS", title());
        waitFor(() -> rows(R.id.list_podcasts) == 20);
        assertEquals("Weekly Sales Huddle 25", podcast(0));
    }

    /** What the list does when the user drags it to its end. */
    private void scrollToEnd() {
        ListView list = home.findViewById(R.id.list_podcasts);
        PodcastsFragment fragment = (PodcastsFragment) content();
        fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        fragment.onScroll(list, rows(R.id.list_podcasts) - 8, 8, rows(R.id.list_podcasts));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        openPodcasts();
        scrollToEnd();
        waitFor(() -> rows(R.id.list_podcasts) == 27);
        assertEquals("Weekly Sales Huddle 5", podcast(20));
        assertEquals("Cold Calls That Warm Up", podcast(26));

        Request.defaultBaseUrl = server.origin() + "/service/gone.php?action=";
        scrollToEnd();
        assertEquals("Error: Not found: /service/gone.php", popup());
        assertEquals(27, rows(R.id.list_podcasts));
    }

    private void search(String text) {
        search(R.id.imgBtnSearchFooterPodcast, text, R.id.imgBtnSearchPodcasts);
    }

    private void search(int panelButton, String text, int searchButton) {
        click(panelButton);
        ((EditText) home.findViewById(R.id.edtSearchPodcast)).setText(text);
        click(searchButton);
    }

    /** Picks a month in the filter's MonthYearPicker and confirms. */
    private void filter(int filterButton, int year, int month) {
        click(filterButton);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) Shadows.shadowOf(picker).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(month);
        ((NumberPicker) wheels.getChildAt(1)).setValue(year);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void searchAndMonthFilterReplaceTheList() {
        openPodcasts();
        search("HUDDLE 1");
        waitFor(() -> rows(R.id.list_podcasts) != 20);
        assertEquals(11, rows(R.id.list_podcasts));
        assertEquals("Weekly Sales Huddle 19", podcast(0));

        filter(R.id.imgBtnFilter, 2016, 12);
        waitFor(() -> rows(R.id.list_podcasts) == 1);
        assertEquals("Closing The Quarter Strong", podcast(0));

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
        int yellow = ContextCompat.getColor(home, R.color.CorporateYellow);
        assertEquals(yellow, ((ColorDrawable) home.findViewById(R.id.relative_header_main).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(home, R.color.CorporateBlack), ((TextView) home.findViewById(R.id.txt_header)).getCurrentTextColor());
        waitFor(() -> rows(R.id.list_corporate) == 3);
        assertEquals("Corporate Time: Hiring Well", corporate(0));

        search(R.id.imgBtnSearchFooterCorporate, "budget", R.id.imgBtnSearchCorporate);
        waitFor(() -> rows(R.id.list_corporate) == 1);
        assertEquals("Corporate Time: Budget Season", corporate(0));
        filter(R.id.imgBtnFilterCorporate, 2017, 3);
        waitFor(() -> corporate(0).endsWith("Remote Teams"));
        assertEquals(1, rows(R.id.list_corporate));
        search(R.id.imgBtnSearchFooterCorporate, "no such show", R.id.imgBtnSearchCorporate);
        assertEquals("Search Completed: No results Found !", popup());
        assertEquals(1, rows(R.id.list_corporate));
    }
}
