/*
 * Drives the BDM section through the home screen, using the users the test server knows. It covers
 * login checks and success, the prefs a login stores, and the BDM list with search, filter and
 * offline taps. It also covers logout, the user checks that sign out inactive or expired users,
 * answers that arrive after the screen changed or went to the background, and a search after a
 * failed user check. type fills both login fields before each try. logoutRowShown lays the menu
 * out at a fixed size so that row 9, LOGOUT, has a view to inspect.
 */
package com.jaltalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.garrinix.ui.helper.AQPrefs;
import com.ixvovel.framework.api.Request;
import com.jaltalin.android.activities.PlayerActivity;
import com.jaltalin.android.apis.PodcastDTO;
import com.jaltalin.android.fragment.BDMFragment;
import com.jaltalin.android.fragment.HomeFragment;
import com.jaltalin.android.fragment.LoginFragment;
import com.tomanddan.mediocreapp.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Login, the BDM screen's user checks and logout, against the stand-in's users. */
public class LoginBdmTest extends ApiTest {

    private void type(String email, String password) {
        ((EditText) home.findViewById(R.id.edt_username)).setText(email);
        ((EditText) home.findViewById(R.id.edt_password)).setText(password);
    }

    /** Whether the menu, as drawn, shows its LOGOUT row. */
    private boolean logoutRowShown() {
        ListView rows = menuRows();
        // 480 by 4000 is tall enough for every menu row to get a child view.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        // Row 9 is LOGOUT; subtracting the first visible position turns its adapter position into
        // a child index.
        return rows.getChildAt(9 - rows.getFirstVisiblePosition()).findViewById(R.id.linNavItem).getVisibility() == View.VISIBLE;
    }

    @Test
    public void loginChecksStoresTheUserAndOpensBdmUntilLogout() throws Exception {
        startHome();
        assertFalse(logoutRowShown());
        tapRow(2);
        assertTrue(content() instanceof LoginFragment);
        assertEquals("#BDM", title());

        // Three failed tries, each with its own message: a malformed email, a blank password, then
        // a wrong password; the login screen stays.
        type("not-an-email", "bdm-pass");
        click(R.id.ibtn_login);
        assertEquals("Error: Please enter a valid email address.", popup());
        type("bdm@example.com", "   ");
        click(R.id.ibtn_login);
        assertEquals("Error: Password cannot be empty.", popup());
        type("bdm@example.com", "wrong");
        click(R.id.ibtn_login);
        assertEquals("Error: Invalid email or password.", popup());
        assertTrue(content() instanceof LoginFragment);

        type("bdm@example.com", "bdm-pass");
        EditText password = home.findViewById(R.id.edt_password);
        // The keyboard's GO action submits the form just as the login button does.
        password.onEditorAction(EditorInfo.IME_ACTION_GO);
        waitFor(() -> content() instanceof BDMFragment);
        Map<String, ?> prefs = PreferenceManager.getDefaultSharedPreferences(home).getAll();
        assertEquals("bdm@example.com", prefs.get("user_email"));
        assertEquals(36, ((String) prefs.get("x_auth_key")).length());
        assertEquals(true, prefs.get("is_user_active"));
        assertEquals(true, prefs.get("is_user_loggedin"));
        assertTrue(logoutRowShown());
        // The server returns three BDM items for this user.
        waitFor(() -> rows(R.id.list_bdm) == 3);
        ListView list = home.findViewById(R.id.list_bdm);
        assertEquals("BDM Briefing: Negotiation Drills", ((PodcastDTO) list.getItemAtPosition(0)).getTitle());
        search(R.id.imgBtnSearchFooterPodcast, "", R.id.imgBtnSearchBDM); // page 1 again, in place of the list
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, rows(R.id.list_bdm));
        search(R.id.imgBtnSearchFooterPodcast, "territory", R.id.imgBtnSearchBDM);
        waitFor(() -> rows(R.id.list_bdm) == 1);
        // Without internet a tap is still taken, but it shows the connection popup instead of
        // starting the player.
        withoutInternet(() -> {
            assertTrue(tapItem(R.id.list_bdm, 0));
            assertEquals("Connection Failed: Please check your internet connection and try again.", popup());
        });
        assertTrue(tapItem(R.id.list_bdm, 0)); // rows work again after the popup
        assertEquals("BDM Briefing: Territory Planning", started(home, PlayerActivity.class).getStringExtra("title"));
        // The filter with 2017 and 3 leaves only the item ending in Pipeline Health.
        filter(R.id.imgBtnFilter, 2017, 3);
        waitFor(() -> ((PodcastDTO) list.getItemAtPosition(0)).getTitle().endsWith("Pipeline Health"));
        assertEquals(1, rows(R.id.list_bdm));

        // Logging out empties every default pref and returns to HOME, and the LOGOUT row
        // disappears.
        tapRow(9);
        assertEquals("Logged Out: You Have Successfully Logged Out.", popup());
        assertTrue(content() instanceof HomeFragment);
        assertEquals("HOME", title());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getAll().isEmpty());
        assertFalse(logoutRowShown());
    }

    @Test
    public void bdmLogsOutInactiveUsersAndInvalidKeys() {
        // A user the server reports as inactive: opening BDM drops the key, stores is_user_active
        // as false and shows login.
        AQPrefs.putString("user_email", "lapsed@example.com");
        AQPrefs.putString("x_auth_key", "any-key");
        startHome();
        tapRow(2);
        waitFor(() -> content() instanceof LoginFragment);
        assertEquals("", AQPrefs.getString("x_auth_key", ""));
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(home).getAll().get("is_user_active"));

        // An active user whose key the server rejects gets the expiry popup, and is_user_loggedin
        // is removed rather than set to false.
        AQPrefs.putString("user_email", "bdm@example.com");
        AQPrefs.putString("x_auth_key", "stale-key");
        AQPrefs.putBoolean("is_user_loggedin", true);
        tapRow(2);
        assertEquals("Alert: Your session has expired. Please log in again.", popup());
        assertTrue(content() instanceof LoginFragment);
        assertEquals("", AQPrefs.getString("x_auth_key", ""));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).contains("is_user_loggedin"));
    }

    @Test
    public void loginAnswersAfterTheScreenLeftOrWentToTheBackground() {
        startHome();
        tapRow(2);
        LoginFragment login = (LoginFragment) content();
        type("bdm@example.com", "bdm-pass");
        apiGone();
        // The signup click and a login are made with the API gone, then leaveFor(0) moves away
        // before any answer.
        login.onSignupClick(home.findViewById(R.id.ibtn_signup));
        login.onLoginClick(home.findViewById(R.id.ibtn_login));
        leaveFor(0);
        checksAnswered();
        // The progress dialog still closes once the answers come, and home stays in front.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(content() instanceof HomeFragment);

        Request.defaultBaseUrl = server.baseUrl();
        tapRow(2);
        type("bdm@example.com", "bdm-pass");
        login.onLoginClick(home.findViewById(R.id.ibtn_login));
        // Stopped before the answer: the switch to BDM still happens in the background, and the
        // list loads after resume.
        controller.pause().stop();
        waitFor(() -> content() instanceof BDMFragment);
        controller.start().resume();
        waitFor(() -> rows(R.id.list_bdm) == 3);
    }

    @Test
    public void bdmSearchAfterAFailedUserCheckShowsNothing() {
        login();
        AQPrefs.putString("user_email", "nobody@example.com"); // the check answers 404
        startHome();
        tapRow(2);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The search runs after a failed user check, so it must not fill the list.
        search(R.id.imgBtnSearchFooterPodcast, "territory", R.id.imgBtnSearchBDM);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(-1, rows(R.id.list_bdm));
    }
}
