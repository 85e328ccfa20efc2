/*
 * Covers the screens reached from the home activity: the sliding menu and its rows, the
 * back-to-exit sequence, the signup web page, external links that need an app to open them, and
 * checks answered after the home screen moved on. It also covers the BDM access form and its mail.
 * Links are tested twice, first with no app to answer the intent and then after installHandler
 * registers one on the shadow package manager.
 */
package com.jaltalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.webkit.WebView;
import android.widget.EditText;

import com.jaltalin.android.activities.FacebookBDMRequest;
import com.jaltalin.android.activities.SignupWebActivity;
import com.jaltalin.android.fragment.CorporateTimeFragment;
import com.jaltalin.android.fragment.EventsFragment;
import com.jaltalin.android.fragment.HomeFragment;
import com.jaltalin.android.fragment.LiveStreamFragment;
import com.jaltalin.android.fragment.LoginFragment;
import com.jaltalin.android.fragment.MessageFragment;
import com.jaltalin.android.fragment.PodcastsFragment;
import com.jaltalin.android.fragment.SponserFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.tomanddan.mediocreapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The menu, the home screen's buttons, the live stream and merchandise links and the BDM access mail. */
public class ScreensTest extends ApiTest {

    /** Makes an app on the device answer the action for the scheme (or, with a slash, the mime type). */
    private static void installHandler(String action, String schemeOrType) throws Exception {
        // The component is named after the hash of the scheme or type, so each one gets its own
        // activity, and a second call for the same value reuses it.
        ComponentName app = new ComponentName("com.example.handler", "com.example.handler." + schemeOrType.hashCode());
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A value containing a slash is taken as a MIME type; any other value is taken as a URI
        // scheme.
        if (schemeOrType.contains("/")) filter.addDataType(schemeOrType);
        else filter.addDataScheme(schemeOrType);
        // The activity is registered first so that the filter has an activity to attach to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void menuOpensEachScreenAndBackTwiceExits() throws Exception {
        startQuietHome();
        SlidingMenu menu = home.getSlidingMenu();
        // The menu button toggles: one click opens the menu and the next closes it.
        click(R.id.llay_Menu);
        assertTrue(menu.isMenuShowing());
        click(R.id.llay_Menu);
        assertFalse(menu.isMenuShowing());

        // Each entry gives the menu row, the fragment it shows and the header title; row 7 is left
        // out and tested on its own below.
        Object[][] screens = {{1, PodcastsFragment.class, "PODCASTS"}, {2, LoginFragment.class, "#BDM"},
                {3, CorporateTimeFragment.class, "ACT"}, {4, LiveStreamFragment.class, "LIVE STREAM"},
                {5, MessageFragment.class, "MEDIOCRE MESSAGES"}, {6, EventsFragment.class, "EVENTS"},
                {8, SponserFragment.class, "SPONSORS"}, {0, HomeFragment.class, "HOME"}};
        for (Object[] screen : screens) {
            click(R.id.llay_Menu);
            tapRow((Integer) screen[0]);
            assertFalse(menu.isMenuShowing());
            assertEquals(screen[1], content().getClass());
            assertEquals(screen[2], title());
            // Only ACT uses the corporate yellow header; every other screen uses the standard
            // background.
            int colour = screen[2].equals("ACT") ? R.color.CorporateYellow : R.color.HeaderBackground;
            assertEquals(screen[2] + " header", ContextCompat.getColor(home, colour), header());
        }

        // Merchandise leaves the screen as it is: the shop in a browser, or a popup without one.
        tapRow(7);
        assertEquals("Alert: No app found to open this link.", popup());
        // Once an https handler exists, the same row starts a view intent for the shop, and the
        // header still reads HOME because the last table entry returned to home.
        installHandler(Intent.ACTION_VIEW, "https");
        tapRow(7);
        assertEquals("https://shop.example/merchandise", nextStarted(home).getDataString());
        assertEquals("HOME", title());

        // The first back only shows the exit hint.
        home.onBackPressed();
        assertEquals("Press Once More to Exit.", ShadowToast.getTextOfLatestToast());
        click(R.id.llay_Menu);
        // With the menu open, back does not finish the activity, but the next back does.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeOpensSignupPageAndLiveStreamLinks() throws Exception {
        startQuietHome();
        // Signup starts the web activity by class, and the test then builds that activity from the
        // same intent to check the page it loads.
        click(R.id.img_btnSignup);
        Intent signup = nextStarted(home);
        assertEquals(SignupWebActivity.class.getName(), signup.getComponent().getClassName());
        SignupWebActivity web = Robolectric.buildActivity(SignupWebActivity.class, signup).setup().get();
        WebView page = web.findViewById(R.id.webView_signup);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://podcast.example/registration", shadowOf(page).getLastLoadedUrl());
        // The signup page must run with JavaScript enabled.
        assertTrue(page.getSettings().getJavaScriptEnabled());

        click(R.id.img_btnliveFriday);
        waitFor(() -> content() instanceof LiveStreamFragment);
        assertEquals("LIVE STREAM", title());
        // The stream button needs an app: with none it shows a popup, a web handler gets the https
        // link, and once an app handles its own scheme that link is chosen instead.
        click(R.id.btn_stream);
        assertEquals("Alert: No app found to open this link.", popup());
        installHandler(Intent.ACTION_VIEW, "https");
        click(R.id.btn_stream);
        assertEquals("https://www.twitch.tv/examplestream", nextStarted(home).getDataString());
        installHandler(Intent.ACTION_VIEW, "twitch");
        click(R.id.btn_stream);
        assertEquals("twitch://open?stream=examplestream", nextStarted(home).getDataString());
    }

    @Test
    public void homeChecksAnsweringAfterTheScreenLeftOrWentToTheBackground() {
        startQuietHome();
        HomeFragment screen = (HomeFragment) content();
        // Both handlers are called with a null view before the test moves away, so their checks
        // are still waiting for answers.
        screen.onSignup(null);
        screen.onLiveFriday(null);
        // With the messages screen showing, which is row 5 in the menu table, the late answers
        // must not replace it.
        leaveFor(5);
        checksAnswered();
        assertEquals(MessageFragment.class, content().getClass());

        // Back at home, the live stream check starts and the activity goes to the background
        // before the check is answered.
        leaveFor(0);
        screen.onLiveFriday(null);
        controller.pause().stop();
        checksAnswered();
        // Once the activity resumes, the screen that the answer asked for is shown.
        controller.start().resume();
        assertEquals(LiveStreamFragment.class, content().getClass());
    }

    @Test
    public void bdmRequestChecksFieldsThenOffersMail() throws Exception {
        FacebookBDMRequest form = Robolectric.buildActivity(FacebookBDMRequest.class).setup().get();
        EditText email = form.findViewById(R.id.edt_user_fb_email);
        EditText first = form.findViewById(R.id.edt_user_first_name);
        EditText last = form.findViewById(R.id.edt_user_last_name);
        // Each case breaks one field: first a bad email, then an empty first name, then an empty
        // last name, and fields[i] is the field expected to carry the error.
        String[][] cases = {{"ann@example", "Ann", "Lee", "Invalid Email"},
                {"ann@example.com", "", "Lee", "First Name Cannot Be Empty"},
                {"ann@example.com", "Ann", "", "Last Name Cannot Be Empty"}};
        EditText[] fields = {email, first, last};
        for (int i = 0; i < cases.length; i++) {
            email.setText(cases[i][0]);
            first.setText(cases[i][1]);
            last.setText(cases[i][2]);
            tap(form, R.id.btn_requestAccess);
            // The message must appear both as the field's error and as a toast.
            assertEquals(cases[i][3], String.valueOf(fields[i].getError()));
            assertEquals(cases[i][3], ShadowToast.getTextOfLatestToast());
        }

        // Fixing the last name makes all three fields valid, so the form moves on to mail; with no
        // mail app it shows a popup and stays open.
        last.setText("Lee");
        tap(form, R.id.btn_requestAccess);
        assertEquals("Alert: No email app is installed.", popup());
        assertFalse(form.isFinishing());

        // An app for the email MIME type lets the form start a chooser around a send intent.
        installHandler(Intent.ACTION_SEND, "vnd.android.cursor.dir/email");
        tap(form, R.id.btn_requestAccess);
        Intent chooser = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("access@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("BDM Facebook Group Access Request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body lists the first name, last name and email that were typed in.
        assertEquals("Hi Alex & Sam,\n\nThere is a new request for access to BDM facebook page. \nDetails of the user are:\n\n"
                + "First Name : Ann\nLast Name : Lee\nEmail : ann@example.com\n\nThanks,\n Mediocre App.",
                mail.getStringExtra(Intent.EXTRA_TEXT));
        // Sending the request finishes the form.
        assertTrue(form.isFinishing());
    }
}
