package com.jaltalin.android;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import com.garrinix.ui.helper.AQPrefs;
import com.ixvovel.framework.api.Request;
import com.ixvovel.framework.api.Response;
import com.ixvovel.framework.api.ServiceManager;
import com.jaltalin.android.activities.HomeActivity;
import com.jaltalin.android.activities.PlayerActivity;
import com.jaltalin.android.apis.PostLogin;
import com.jaltalin.android.apis.PostLoginResponse;
import com.jaltalin.android.helper.NetworkUtilTask;
import com.jaltalin.android.helper.NotConnectedPopupHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.tomanddan.mediocreapp.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** Base of the API-backed screen tests: HomeActivity as the app starts it, its menu rows, its popups. */
public abstract class ApiTest extends AppTest {
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity home;

    /**
     * The fragments' newInstance singletons and ButterKnife's click debouncer (re-enabled by a
     * posted Runnable that a test may leave unrun) outlive a test: each test starts afresh.
     */
    @Before
    public void freshStatics() throws Exception {
        for (String name : "Home HomeNav Podcasts BDM CorporateTime LiveStream Message Events Sponser Login".split(" ")) {
            Field field = Class.forName("com.jaltalin.android.fragment." + name + "Fragment").getDeclaredField("fragment");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        NotConnectedPopupHelper.popupWindow = null;
    }

    static void idleFor(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the next started activity that matches, dropping the others (the ad, say). */
    static Intent started(Activity activity, Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; )
                if (wanted.test(i)) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the next activity started from this one. */
    static Intent nextStarted(Activity activity) {
        return started(activity, i -> true);
    }

    static Intent started(Activity activity, Class<?> type) {
        return started(activity, i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    /** Answers the system's permission dialog that the activity started for the permission. */
    static void answer(Activity activity, String permission, boolean grant) {
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        Intent asked = started(activity, i -> "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        assertEquals(permission, String.join(",", asked.getStringArrayExtra(names)));
        if (grant) shadowOf(activity.getApplication()).grantPermissions(permission);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(names, new String[] {permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {grant ? 0 : -1}));
        idle();
    }

    /** The host's media: a track of the length at the URL or path, ready 50 ms after it is asked for. */
    static PlayerActivity play(Intent intent, int length) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("url")), new MediaInfo(length, 50));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        idleFor(60);
        return player;
    }

    static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected HomeActivity startHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle();
        return home;
    }

    @After
    public void closeHome() {
        idle();
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Opens the menu and taps a row, as the user does. */
    protected void tapRow(int position) {
        if (!home.getSlidingMenu().isMenuShowing()) click(R.id.llay_Menu);
        ListView rows = menuRows();
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        idle();
    }

    /** Taps a menu row and swaps the screen at once, before any answer on its way comes in. */
    protected void leaveFor(int position) {
        ListView rows = menuRows();
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        home.getSupportFragmentManager().executePendingTransactions();
    }

    /** Waits for the connection checks started so far: they run one after another. */
    protected static void checksAnswered() {
        boolean[] done = new boolean[1];
        new NetworkUtilTask(internet -> done[0] = true).execute();
        waitFor(() -> done[0]);
    }

    /** Runs the step with www.google.com unknown, so the connection check answers no. */
    protected static void withoutInternet(Runnable step) throws IOException {
        Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
        byte[] kept = Files.readAllBytes(hosts);
        Files.write(hosts, "127.0.0.1 localhost\n".getBytes());
        try {
            step.run();
        } finally {
            Files.write(hosts, kept);
        }
    }

    /** Logs bdm@example.com in through the API and stores the key, as the login screen does. */
    protected static void login() {
        PostLogin login = new PostLogin();
        login.setUserEmail("bdm@example.com");
        login.setUserPassword("bdm-pass");
        String[] key = new String[1];
        ServiceManager.instance().enqueue(login, new ServiceManager.ServiceListener() {
            public void onSuccess(Response response) {
                key[0] = ((PostLoginResponse) response).getLoginDTO().getAuthkey();
            }

            public void onError(Response response) {
            }
        });
        waitFor(() -> key[0] != null);
        AQPrefs.putString("x_auth_key", key[0]);
        AQPrefs.putString("user_email", "bdm@example.com");
    }

    protected void click(int id) {
        tap(home, id);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Home as the app starts it, with the ad it opens at start already taken. */
    protected void startQuietHome() {
        startHome();
        nextStarted(home);
    }

    /** The menu's list of rows. */
    protected ListView menuRows() {
        return ((ListFragment) home.getSupportFragmentManager().findFragmentById(R.id.menu_frame)).getListView();
    }

    /** The colour of the screen's header bar. */
    protected int header() {
        return ((ColorDrawable) home.findViewById(R.id.relative_header_main).getBackground()).getColor();
    }

    /** Points the API at a page that is not there, so each request fails. */
    protected static void apiGone() {
        Request.defaultBaseUrl = server.origin() + "/service/gone.php?action=";
    }

    /** The host drawing the screen for a while: it runs the views' animations, the search panel's slide. */
    protected void frames(long ms) {
        View screen = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            idleFor(16);
            screen.draw(canvas);
        }
    }

    /** The sliding search panel of the screen that holds the view. */
    protected SlidingUpPanelLayout panel(int id) {
        View view = home.findViewById(id);
        while (!(view instanceof SlidingUpPanelLayout)) view = (View) view.getParent();
        return (SlidingUpPanelLayout) view;
    }

    /** Taps a footer button, which must lie whole on screen and outside the search panel. */
    protected void tapFooter(int id) {
        View button = home.findViewById(id), bar = panel(id).getChildAt(1);
        Rect shown = new Rect(), barShown = new Rect();
        assertTrue(button.getGlobalVisibleRect(shown));
        assertEquals(button.getWidth() * button.getHeight(), shown.width() * shown.height());
        assertFalse(bar.isShown() && bar.getGlobalVisibleRect(barShown) && Rect.intersects(shown, barShown));
        click(id);
        frames(500);
    }

    /** SEARCH shows the search bar, the text is typed and GO sends it and hides the bar. */
    protected void search(int searchButton, String text, int goButton) {
        tapFooter(searchButton);
        assertEquals(PanelState.COLLAPSED, panel(goButton).getPanelState());
        assertTrue(home.findViewById(goButton).isShown());
        ((EditText) home.findViewById(R.id.edtSearchPodcast)).setText(text);
        click(goButton);
        frames(500);
        assertEquals(PanelState.HIDDEN, panel(goButton).getPanelState());
    }

    /** FILTER, a month picked in the MonthYearPicker, and OK. */
    protected void filter(int filterButton, int year, int month) {
        tapFooter(filterButton);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(month);
        ((NumberPicker) wheels.getChildAt(1)).setValue(year);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps a list row; false when the row does nothing. */
    protected boolean tapItem(int listId, int position) {
        return ((ListView) home.findViewById(listId)).performItemClick(null, position, position);
    }

    protected Fragment content() {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected String title() {
        return text(home, R.id.txt_header);
    }

    /** The rows a list shows, -1 before it has an adapter. */
    protected int rows(int listId) {
        ListAdapter adapter = ((ListView) home.findViewById(listId)).getAdapter();
        return adapter == null ? -1 : adapter.getCount();
    }

    /** Waits for the popup, returns "title: message" and closes it with its OK button. */
    protected static String popup() {
        waitFor(() -> NotConnectedPopupHelper.popupWindow != null && NotConnectedPopupHelper.popupWindow.isShowing());
        PopupWindow window = NotConnectedPopupHelper.popupWindow;
        View view = window.getContentView();
        String text = ((TextView) view.findViewById(R.id.txtFailed)).getText() + ": "
                + ((TextView) view.findViewById(R.id.textView1)).getText();
        view.findViewById(R.id.imgOK).performClick();
        return window.isShowing() ? "not closed: " + text : text;
    }
}
