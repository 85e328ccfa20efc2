package com.jaltalin.android;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import com.jaltalin.android.activities.HomeActivity;
import com.jaltalin.android.helper.NotConnectedPopupHelper;
import com.tomanddan.mediocreapp.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
    }

    protected HomeActivity startHome() {
        NotConnectedPopupHelper.popupWindow = null;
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

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Taps a menu row as the user does. */
    protected void tapRow(int position) {
        ListView rows = ((ListFragment) home.getSupportFragmentManager().findFragmentById(R.id.menu_frame)).getListView();
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        idle();
    }

    protected void click(int id) {
        home.findViewById(id).performClick();
        idle();
    }

    protected Fragment content() {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected String title() {
        return ((TextView) home.findViewById(R.id.txt_header)).getText().toString();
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
