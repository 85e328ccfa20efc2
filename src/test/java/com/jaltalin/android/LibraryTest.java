/*
 * Exercises library and helper classes directly, outside the screens that usually reach them.
 * These are prefs-backed favorites, crash reporting to Sentry, the invalid-authkey receiver, the
 * view-testing activity list, the NTP-backed live clock, the alert, popup and date-picker helpers,
 * date formatting and fonts. Tests that change process-wide state restore it in finally blocks so
 * later tests start clean: the default exception handler, a system property, the default locale
 * and a static flag. answerSntp serves one SNTP reply from a background thread on a socket the
 * test has already bound, so the reply is ready when the helper asks.
 */
package com.jaltalin.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrinix.ui.activity.AQViewTestingActivity;
import com.garrinix.ui.activity.FavoritesManager;
import com.garrinix.ui.app.ExceptionHandler;
import com.garrinix.ui.helper.AQPrefs;
import com.garrinix.ui.receiver.InvalidAuthkeyReceiver;
import com.jaltalin.android.activities.FacebookBDMRequest;
import com.jaltalin.android.activities.HomeActivity;
import com.jaltalin.android.app.MyApplication;
import com.jaltalin.android.helper.AlertBoxHelper;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.helper.LiveDateTimeHelper;
import com.jaltalin.android.helper.MyDatePickerDialog;
import com.jaltalin.android.helper.NotConnectedPopupHelper;
import com.jaltalin.android.helper.SimpleDateFormatter;
import com.tomanddan.mediocreapp.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

/** The library calls the app itself does not reach: prefs lists, crash reports, receivers, helpers. */
public class LibraryTest extends AppTest {

    /** An app that names a login screen, as InvalidAuthkeyReceiver expects of one. */
    public static class LoginNamingApp extends MyApplication {
        @Override
        public Class<?> getLoginActivity() {
            return HomeActivity.class;
        }
    }

    @Test
    public void favoritesKeepOneListPerName() {
        // A named manager keeps its list under that name in prefs; the no-argument one uses
        // USERFAVORITES, as the stored JSON shows.
        FavoritesManager shows = new FavoritesManager("shows");
        FavoritesManager favorites = new FavoritesManager();
        shows.add("a");
        shows.add("b");
        // Duplicates are kept, and remove drops only the first match, so [a, b, a] becomes [b, a].
        shows.add("a");
        assertEquals(asList("a", "b", "a"), shows.getAll());
        shows.remove("a");
        assertEquals(asList("b", "a"), shows.getAll());
        assertTrue(shows.isValid("b"));
        // isValid looks only in that manager's own list, so "b" in shows is unknown to favorites.
        assertFalse(favorites.isValid("b"));

        favorites.setAll(asList("x", "y"));
        assertEquals("[\"x\",\"y\"]", AQPrefs.getString("USERFAVORITES", null));
        // clear removes the prefs entry itself rather than storing an empty list, and other names
        // are left alone.
        shows.clear();
        assertEquals(asList(), shows.getAll());
        assertNull(AQPrefs.getString("shows", null));
        assertEquals(asList("x", "y"), favorites.getAll());
    }

    @Test
    public void uncaughtExceptionIsSentToSentry() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
        // The handler before it (the host's, which ends the process) gets the exception next.
        List<Throwable> passedOn = new ArrayList<>();
        // The restarted app's handler is put in front of this one, so whatever it passes on lands
        // in passedOn instead of ending the test process.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        // The DSN is read when the application starts: start it again with the stand-in's DSN set.
        System.setProperty("sentry.dsn", server.sentryDsn());
        try {
            RuntimeEnvironment.getApplication().onCreate();
        } finally {
            // Cleared in finally so the DSN can't leak into later tests even if the restart
            // throws.
            System.clearProperty("sentry.dsn");
        }
        // Earlier tests may have sent events, so the count is taken first and the new event is
        // read at that index.
        int before = server.sentryEvents().size();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        });
        worker.start();
        // join makes sure the exception was thrown and handled; sending to Sentry may finish
        // later, hence waitFor.
        worker.join();
        waitFor(() -> server.sentryEvents().size() > before);
        String event = server.sentryEvents().get(before);
        assertTrue(event, event.contains("worker failed") && event.contains("IllegalStateException"));
        assertEquals("worker failed", passedOn.get(0).getMessage());
        System.out.println("Sentry received: " + event.substring(0, Math.min(200, event.length())));
    }

    @Test
    public void invalidAuthkeyOpensNoScreenWhenTheAppNamesNone() {
        Robolectric.buildActivity(FacebookBDMRequest.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(InvalidAuthkeyReceiver.INVALID_AUTHKEY_ACTION));
        idle();
        // With no login screen named, the broadcast starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(application = LoginNamingApp.class)
    public void invalidAuthkeyOpensTheNamedLoginWhileInFront() {
        ActivityController<FacebookBDMRequest> detail = Robolectric.buildActivity(FacebookBDMRequest.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(InvalidAuthkeyReceiver.INVALID_AUTHKEY_ACTION));
        idle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("IsUserLogout", false));
        // The login opens as a new task that clears the old one, so back can't return to the
        // expired session.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());

        // Once its screen is paused, the broadcast starts nothing, so only a screen in front
        // reacts.
        detail.pause();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(InvalidAuthkeyReceiver.INVALID_AUTHKEY_ACTION));
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Asks the adapter for a fresh view of every row, so rows off screen count too; each row view
     * is assumed to be a TextView.
     */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        return names;
    }

    @Test
    public void viewTestingListsDeclaredActivitiesAndStartsTheTappedOne() throws Exception {
        AQViewTestingActivity screen = Robolectric.buildActivity(AQViewTestingActivity.class).setup().get();
        ListView list = (ListView) shadowOf(screen).getContentView();
        List<String> names = rows(list);
        // One row for each activity declared in the manifest.
        assertEquals(screen.getPackageManager().getPackageInfo(screen.getPackageName(), PackageManager.GET_ACTIVITIES).activities.length, names.size());
        assertTrue(names.toString(), names.containsAll(asList("SplashActivity", "HomeActivity", "AQViewTestingActivity")));
        int home = names.indexOf("HomeActivity");
        // Both position and id are the row index.
        list.performItemClick(null, home, home);
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Edits the package info Robolectric holds so that only HomeActivity has a label. With
        // isLabelEnabled on, rows show labels, and the single-row result shows that unlabelled
        // activities are left out.
        for (ActivityInfo info : shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName()).activities)
            if (info.name.equals(HomeActivity.class.getName())) info.nonLocalizedLabel = "Home screen";
        AQViewTestingActivity.isLabelEnabled = true;
        try {
            screen = Robolectric.buildActivity(AQViewTestingActivity.class).setup().get();
            assertEquals(asList("Home screen"), rows((ListView) shadowOf(screen).getContentView()));
        } finally {
            // Reset in finally so other tests still see class names.
            AQViewTestingActivity.isLabelEnabled = false;
        }
    }

    /** Answers one SNTP request on the NTP port with the given stratum and server time. */
    private static Thread answerSntp(DatagramSocket ntp, int stratum, long millis) {
        // A thread of its own, since receive blocks until the helper sends its query.
        Thread answerer = new Thread(() -> {
            try {
                // 48 bytes is the size of an SNTP packet.
                DatagramPacket request = new DatagramPacket(new byte[48], 48);
                ntp.receive(request);
                byte[] reply = new byte[48];
                // First byte: leap indicator 0, version 3, mode 4 (server).
                reply[0] = (byte) (3 << 3 | 4);
                // Stratum 0 marks an unsynchronised server, which the helper must refuse.
                reply[1] = (byte) stratum;
                // The request's transmit timestamp (bytes 40–47) is echoed as the originate
                // timestamp (bytes 24–31), which clients match against their own request.
                System.arraycopy(request.getData(), 40, reply, 24, 8);
                // NTP counts seconds from 1900, 2208988800 more than from 1970; the fraction bytes
                // stay zero. E.g. 1705338030000 ms gives 1705338030 + 2208988800 = 3914326830.
                long seconds = millis / 1000 + 2208988800L;
                // The same seconds, big-endian in four bytes, go in as both receive time (byte 32)
                // and transmit time (byte 40).
                for (int at : new int[] {32, 40})
                    for (int i = 0; i < 4; i++) reply[at + i] = (byte) (seconds >> (24 - 8 * i));
                // Sent back to whatever address the request came from.
                ntp.send(new DatagramPacket(reply, 48, request.getSocketAddress()));
            } catch (Exception e) {
                // Wrapped because the lambda can't throw checked exceptions; a failure ends only
                // this thread.
                throw new AssertionError(e);
            }
        });
        answerer.start();
        return answerer;
    }

    @Test
    public void liveTimeIsNewYorkTimeFromNtpElseDeviceTime() throws Exception {
        // Bound to port 123 on loopback before any helper is made, and closed by
        // try-with-resources after both rounds.
        try (DatagramSocket ntp = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            // 2024-01-15 17:00:30 UTC is 12:00:30 in New York.
            answerSntp(ntp, 2, 1705338030000L);
            AtomicReference<Date> live = new AtomicReference<>();
            // The constructor starts the lookup and reports a Date through the callback, possibly
            // from another thread, hence the AtomicReference and waitFor.
            new LiveDateTimeHelper(live::set);
            waitFor(() -> live.get() != null);
            assertEquals("2024-01-15 12:00", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(live.get()));

            // A reply from an unsynchronised server (stratum 0) is refused: the device clock is used.
            answerSntp(ntp, 0, 1705338030000L);
            // Cleared so that waitFor sees the second answer, not the first.
            live.set(null);
            new LiveDateTimeHelper(live::set);
            waitFor(() -> live.get() != null);
            // A refused reply yields device time, within five seconds of now.
            assertTrue(live.get().toString(), Math.abs(live.get().getTime() - System.currentTimeMillis()) < 5000);
        }
    }

    /** A screen that takes the picked date itself, as a picker the system made again reports to it. */
    public static class DateHost extends Activity implements MyDatePickerDialog.DateListener {
        /**
         * Dates delivered to this screen, in arrival order.
         */
        final List<String> dates = new ArrayList<>();

        public void onDateSelected(String date) {
            dates.add(date);
        }
    }

    @Test
    public void alertBoxAndDatePickerReportTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        AlertBoxHelper.AlertBoxResultListener listener = new AlertBoxHelper.AlertBoxResultListener() {
            public void onAlertOkClick() {
                calls.add("ok");
            }

            public void onAlertCancelClick() {
                calls.add("no");
            }
        };
        // The last argument decides whether a cancel button is offered.
        AlertDialog yesNo = AlertBoxHelper.createAlertBox("Delete", "Delete it?", activity, listener, true);
        yesNo.show();
        // Cancel reports onAlertCancelClick and closes the dialog.
        yesNo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(yesNo.isShowing());
        AlertDialog okOnly = AlertBoxHelper.createAlertBox("Note", "Done.", activity, listener, false);
        okOnly.show();
        // Without cancel the negative button still exists but is hidden.
        assertEquals(View.GONE, okOnly.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        okOnly.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(okOnly.isShowing());
        assertEquals(asList("no", "ok"), calls);
        // Two popups at once: each OK closes its own.
        NotConnectedPopupHelper.showGeneralPopup(activity, "Connection Failed", "first");
        // popupWindow always points at the latest popup, so the first has to be captured before
        // the second is shown.
        PopupWindow first = NotConnectedPopupHelper.popupWindow;
        NotConnectedPopupHelper.showGeneralPopup(activity, "Connection Failed", "second");
        first.getContentView().findViewById(R.id.imgOK).performClick();
        assertFalse(first.isShowing());
        // Closing the first leaves the second, still held by popupWindow, on screen.
        assertTrue(NotConnectedPopupHelper.popupWindow.isShowing());

        // The callback appends to calls, so the picked date lands at index 2, after "no" and "ok".
        MyDatePickerDialog picker = new MyDatePickerDialog(calls::add);
        picker.show(activity.getFragmentManager(), "date");
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        Calendar today = Calendar.getInstance();
        // The picker opens on today; both sides use the zero-based month, so they compare
        // directly.
        assertEquals(today.get(Calendar.YEAR) + "-" + today.get(Calendar.MONTH) + "-" + today.get(Calendar.DAY_OF_MONTH),
                dialog.getDatePicker().getYear() + "-" + dialog.getDatePicker().getMonth() + "-" + dialog.getDatePicker().getDayOfMonth());
        // The latest pickable date is about now, so future dates can't be picked.
        assertTrue(Math.abs(dialog.getDatePicker().getMaxDate() - System.currentTimeMillis()) < 60000);
        // updateDate takes a zero-based month, so 2 is March, reported as 2020-3-5 with no zero
        // padding.
        dialog.updateDate(2020, 2, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2020-3-5", calls.get(2));

        // Turned while open: the picker is made again and the date goes to its screen.
        ActivityController<DateHost> host = Robolectric.buildActivity(DateHost.class).setup();
        new MyDatePickerDialog(calls::add).show(host.get().getFragmentManager(), "date");
        host.get().getFragmentManager().executePendingTransactions();
        // recreate rebuilds the activity and the fragment manager restores the picker, which then
        // has no lambda and reports to its screen as a DateListener.
        host.recreate();
        dialog = (DatePickerDialog) ((MyDatePickerDialog) host.get().getFragmentManager().findFragmentByTag("date")).getDialog();
        dialog.updateDate(2021, 0, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // January is month 0, so 2021, 0, 2 arrives as 2021-1-2.
        assertEquals(asList("2021-1-2"), host.get().dates);
    }

    @Test
    public void dateFormatterConvertsOrReportsFailure() {
        // Input in the mail date form is reformatted to the given pattern.
        assertEquals("01.15.2024", SimpleDateFormatter.ChangeFormatInDayDateTime("Mon, 15 Jan 2024 12:00:00 +0000", "MM.dd.yyyy"));
        // Input that doesn't parse comes back unchanged.
        assertEquals("15 January", SimpleDateFormatter.ChangeFormatInDayDateTime("15 January", "MM.dd.yyyy"));
        Locale locale = Locale.getDefault();
        // Under a German default locale the English day and month names must still parse, so the
        // result can't depend on the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("01.15.2024", SimpleDateFormatter.ChangeFormatInDayDateTime("Mon, 15 Jan 2024 12:00:00 +0000", "MM.dd.yyyy"));
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("Monday, January 15 2024", SimpleDateFormatter.getDate("2024-01-15 17:00:00"));
        // getDate, getTime and getpubDate each accept one input pattern and return an empty string
        // for anything else.
        assertEquals("", SimpleDateFormatter.getDate("15.01.2024"));
        // 24-hour input becomes 12-hour time with AM/PM.
        assertEquals("02:05 PM", SimpleDateFormatter.getTime("14:05"));
        assertEquals("", SimpleDateFormatter.getTime("2pm"));
        // Day-month-year becomes year-month-day.
        assertEquals("2020-03-05", SimpleDateFormatter.getpubDate("05-03-2020"));
        assertEquals("", SimpleDateFormatter.getpubDate("2020/03/05"));
    }

    private static String font(TextView view) {
        Typeface face = view.getTypeface();
        // The family name recorded by Robolectric's legacy Typeface shadow holds the asset path of
        // the loaded font.
        return ((ShadowLegacyTypeface) Shadow.extract(face)).getFontDescription().getFamilyName();
    }

    @Test
    public void fontsApplyThroughAViewTree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        LinearLayout inner = new LinearLayout(activity);
        TextView label = new TextView(activity);
        EditText field = new EditText(activity);
        Button button = new Button(activity);
        TextView nested = new TextView(activity);
        root.addView(label);
        root.addView(field);
        root.addView(button);
        root.addView(inner);
        inner.addView(nested);
        // applyFont walks nested groups, so nested, inside inner, gets the font too; EditText and
        // Button are TextView subclasses and are covered.
        FontHelper.applyFont(activity, root, FontHelper.FontType.FONT_BOLD);
        for (TextView view : new TextView[] {label, field, button, nested})
            assertTrue(font(view), font(view).endsWith("fonts/TradeGothic_Bold.otf"));
        // setFontFace changes a single view, replacing the bold face.
        FontHelper.setFontFace(label, FontHelper.FontType.FONT_NORMAL);
        assertTrue(font(label), font(label).endsWith("fonts/TradeGothic.otf"));
    }
}
