/*
 * Drives each podcast screen through a whole download and checks that saved lists and download
 * folders stay in step with the files on external storage. The download helper opens a screen from
 * the menu and clicks the first row's download button. It then acts as the system DownloadManager:
 * it creates the target file, marks the shadow request successful and broadcasts completion. After
 * that it reopens the screen offline, plays the file and deletes it through the swipe menu.
 * Requests pile up in one shadow DownloadManager, so the helper's type argument is both request
 * index and id, and the three calls must run in the order 0, 1, 2.
 */
package com.jaltalin.android;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.garrinix.ui.helper.AQPrefs;
import com.ixvovel.framework.api.Request;
import com.jaltalin.android.activities.PlayerActivity;
import com.jaltalin.android.adapter.BDMAdapter;
import com.jaltalin.android.adapter.CorporateAdapter;
import com.jaltalin.android.adapter.PodcastAdapter;
import com.jaltalin.android.apis.PodcastDTO;
import com.jaltalin.android.app.MyApplication;
import com.jaltalin.android.helper.FileDownloader;
import com.tomanddan.mediocreapp.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Downloads on the three podcast screens, the saved lists, and the clean-up of their folders. */
@Config(shadows = DownloadsTest.LegacyStorageRequest.class)
public class DownloadsTest extends ApiTest {

    /**
     * The host's DownloadManager as it serves an app with legacy storage (target SDK 28): any
     * folder of external storage, made when missing. Robolectric's takes only the standard ones.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * Resolves dirType against the external storage root instead of a standard public folder,
         * so nested app folders are accepted.
         */
        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            // mkdirs runs only when the folder is missing; if it fails, for example because a
            // plain file holds that path, the request throws instead of pointing at an unusable
            // place.
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("Unable to create directory: " + dir);
            setDestinationFromBase(dir, subPath);
            // A shadowed builder method must hand back the real Request so that calls chained on
            // it keep working; realObject is the shadow's field holding it.
            return ReflectionHelpers.getField(this, "realObject");
        }
    }

    /**
     * Expected location of a download, e.g. file("bdmdownload", "x.mp3") is
     * <storage>/mediocre_downloads/bdmdownload/x.mp3; an empty name gives the folder itself, since
     * File drops the trailing slash.
     */
    private static File file(String folder, String name) {
        return new File(Environment.getExternalStorageDirectory(), "mediocre_downloads/" + folder + "/" + name);
    }

    /**
     * Makes missing parents and then the empty file, failing the test if the file already existed,
     * and returns it so it can be used in one expression.
     */
    private static File create(File file) throws IOException {
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    /**
     * Shadow of the home screen's ConnectivityManager; setting its active network to null makes
     * the app see no connection.
     */
    private ShadowConnectivityManager network() {
        return shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private static View row(SwipeMenuListView list) {
        // Idles first so pending layout and menu animation have run before the first child is
        // read.
        idleFor(20);
        return list.getChildAt(0);
    }

    /** Opens the first row's swipe menu and gives its delete item. */
    private static ImageView swipeDelete(SwipeMenuListView list) {
        list.smoothOpenMenu(0);
        // The swipe row's second child holds the menu items, and its first item is the delete
        // icon.
        return (ImageView) ((ViewGroup) ((ViewGroup) row(list)).getChildAt(1)).getChildAt(0);
    }

    /**
     * Downloads the first row of a screen, completes it as the host's DownloadManager does, plays
     * the local file offline, then deletes it with the swipe menu, offline or online.
     */
    private PlayerActivity download(int menuRow, int listId, int buttonId, int deleteIcon, String key, String folder, int type, boolean offline)
            throws IOException {
        // Row 0 opens the menu and menuRow picks the screen: 1 podcasts, 2 BDM, 3 corporate, as
        // the test calls it.
        tapRow(0);
        tapRow(menuRow);
        if (type == 0) answer(home, WRITE_EXTERNAL_STORAGE, false); // asked as the menu opens it
        waitFor(() -> rows(listId) > 0);
        SwipeMenuListView list = home.findViewById(listId);
        PodcastDTO item = (PodcastDTO) list.getItemAtPosition(0);
        // The click starts the download; on the podcast screen it raises the storage request
        // again, and that request is granted on the next line.
        row(list).findViewById(buttonId).performClick();
        if (type == 0) answer(home, WRITE_EXTERNAL_STORAGE, true);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE));
        // Each helper call adds one request to the shared DownloadManager, so type + 1 requests
        // must exist: 1 after podcasts, 2 after BDM, 3 after corporate.
        waitFor(() -> downloads.getRequestCount() == type + 1);
        DownloadManager.Request request = downloads.getRequest(type); // numbered from 0
        // The file is named after the URL's last segment, e.g. .../media/ep.mp3 gives ep.mp3.
        File file = file(folder, item.getUrl().substring(item.getUrl().lastIndexOf('/') + 1));
        assertEquals(file.getPath(), shadowOf(request).getDestination().getPath());
        // The URL enters the screen's saved list as soon as the download starts, and the button is
        // disabled so the item can't be requested twice.
        assertTrue(AQPrefs.getString(key, "").contains(item.getUrl()));
        assertFalse(row(list).findViewById(buttonId).isEnabled());

        // Completion is played out by hand: the file is made, the request is marked successful and
        // the broadcast carries type as the download id, matching the request's index.
        create(file);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) type));
        idle();
        list = home.findViewById(listId);
        assertTrue(((PodcastDTO) list.getItemAtPosition(0)).isDownloaded());
        // Each screen uses its own delete icon, and getCreatedFromResId tells which drawable
        // resource the swipe menu set.
        assertEquals(deleteIcon, shadowOf(swipeDelete(list).getDrawable()).getCreatedFromResId());

        // Offline the screen lists the saved item and plays its file.
        NetworkInfo online = ((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The current network is kept in online so both the online branch and the end of the
        // helper can restore it.
        network().setActiveNetworkInfo(null);
        tapRow(0);
        tapRow(menuRow);
        assertEquals(1, rows(listId));
        tapItem(listId, 0);
        Intent intent = started(home, PlayerActivity.class);
        assertEquals(file.getPath(), intent.getStringExtra("url"));
        PlayerActivity player = play(intent, 1000);
        // When offline is false the screen is reopened online, its list loads from the server with
        // more than one row, and the first item still shows as downloaded, so the delete runs on
        // the online list.
        if (!offline) {
            network().setActiveNetworkInfo(online);
            tapRow(0);
            tapRow(menuRow);
            waitFor(() -> rows(listId) > 1);
            assertTrue(((PodcastDTO) home.<SwipeMenuListView>findViewById(listId).getItemAtPosition(0)).isDownloaded());
        }
        list = home.findViewById(listId);
        // The delete removes the file. Offline the item leaves the saved list, so the list
        // empties. Online the row stays and only loses its downloaded flag, and the saved key
        // still holds the URL.
        swipeDelete(list).performClick();
        assertTrue(popup().endsWith("successfully deleted"));
        assertFalse(file.exists());
        if (offline) assertEquals(0, rows(listId)); // the list is the saved one
        else assertFalse(((PodcastDTO) list.getItemAtPosition(0)).isDownloaded());
        assertEquals(!offline, AQPrefs.getString(key, "").contains(item.getUrl()));
        network().setActiveNetworkInfo(online);
        return player;
    }

    @Test
    public void eachScreenDownloadsPlaysAndDeletesItsFiles() throws IOException {
        startHome();
        PlayerActivity player = download(1, R.id.list_podcasts, R.id.img_pod_rowitem_download, R.drawable.ic_pod_delete_odd, "saved_podcasts", "podcastdownload", 0, true);
        assertEquals(R.drawable.img_podcast_player, image(player, R.id.img_playerArt));

        login();
        // BDM needs a signed-in user, so login() comes first; this screen is the one whose delete
        // is checked online.
        player = download(2, R.id.list_bdm, R.id.img_bdm_rowitem_download, R.drawable.ic_bdm_delete_enabled, "saved_bdm", "bdmdownload", 1, false);
        assertEquals("#BDM", text(player, R.id.txt_player_header));
        assertEquals(R.drawable.img_bdm_player, image(player, R.id.img_playerArt));

        player = download(3, R.id.list_corporate, R.id.img_pod_rowitem_download, R.drawable.ic_corporate_delete_enabled_odd, "saved_corporate", "corporatedownload", 2, true);
        assertEquals(R.drawable.img_corporate_player, image(player, R.id.img_playerArt));
        assertEquals(R.drawable.btn_pause_corporate, image(player, R.id.img_btnPlayPause));
        idleFor(2000); // played to the end: the corporate play icon again
        assertEquals(R.drawable.btn_play_corporate, image(player, R.id.img_btnPlayPause));
        assertEquals(ContextCompat.getColor(player, R.color.CorporateYellow),
                ((ColorDrawable) player.findViewById(R.id.relative_header_player).getBackground()).getColor());
        // Once all three downloads are done, no receiver for download completion is left
        // registered on the application.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));

        // The podcast folder is empty after its delete, so File.delete succeeds on it.
        File folder = file("podcastdownload", "");
        assertTrue(folder.delete() && folder.createNewFile()); // a file where the folder should be
        // The download helper can't make its folder now, so it shows a toast instead of failing,
        // and the request count stays at the three earlier ones.
        new FileDownloader(home).startDownload(server.origin() + "/media/x.mp3", "x", 0);
        assertEquals("Unable to download the file.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void deleteAsksStorageAndCleanUpsKeepSavedListsAndFilesInStep() throws IOException {
        // %<s reuses the previous argument, so one title fills both Title and the file name, e.g.
        // "kept" gives .../media/kept.mp3.
        String item = "{\"Title\":\"%s\",\"Date\":\"Fri, 6 Jan 2017 09:00:00 +0000\",\"Url\":\"http://127.0.0.1/media/%<s.mp3\"}";
        AQPrefs.putString("saved_podcasts", "[" + String.format(item, "kept") + "," + String.format(item, "gone") + "]");
        // Only kept.mp3 matches a saved entry. stray has no entry, other sits in the BDM folder
        // with no saved BDM list, and shown is the file of the first row the screen will list.
        File kept = create(file("podcastdownload", "kept.mp3"));
        File stray = create(file("podcastdownload", "stray.mp3"));
        File other = create(file("bdmdownload", "kept.mp3"));
        File shown = create(file("podcastdownload", "weekly-huddle-25.mp3"));
        startHome();
        tapRow(1);
        // Storage is refused on opening, so the delete click asks again, and the grant lets both
        // the delete and the folder clean-up run.
        answer(home, WRITE_EXTERNAL_STORAGE, false);
        waitFor(() -> rows(R.id.list_podcasts) > 0);
        swipeDelete(home.findViewById(R.id.list_podcasts)).performClick();
        answer(home, WRITE_EXTERNAL_STORAGE, true);
        assertEquals("Alert: Podcast successfully deleted", popup());
        assertFalse(shown.exists());
        waitFor(() -> !stray.exists() && !other.exists()); // MyApplication, told of the grant, clears the folders
        assertTrue(kept.exists());

        // stray is made again to show that starting the application cleans the folders as well.
        create(stray);
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate(); // as at start, now with storage allowed
        // Points the API back at the test server after the restart.
        Request.defaultBaseUrl = server.baseUrl();
        waitFor(() -> !stray.exists());
        // Offline, the podcast screen shows the saved list, keeping only entries whose file
        // exists.
        network().setActiveNetworkInfo(null);
        tapRow(0);
        tapRow(1);
        assertEquals(1, rows(R.id.list_podcasts)); // "gone" has no file
        assertEquals("kept", ((PodcastDTO) home.<SwipeMenuListView>findViewById(R.id.list_podcasts).getItemAtPosition(0)).getTitle());
    }

    @Test
    public void aUrlWithoutMp3DownloadsUnderItsLastSegment() throws Exception {
        // A bare activity with storage granted lets each adapter be used alone, outside the home
        // screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        ArrayList<PodcastDTO> items = new ArrayList<>();
        items.add(new PodcastDTO(new JSONObject().put("Title", "Show").put("Url", "http://127.0.0.1/media/show.m4a")));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // The three adapters' download buttons are clicked in turn, so the i-th click is request i
        // of the shared DownloadManager.
        BaseAdapter[] adapters = {new PodcastAdapter(activity, items), new BDMAdapter(activity, items), new CorporateAdapter(activity, items)};
        int[] buttons = {R.id.img_pod_rowitem_download, R.id.img_bdm_rowitem_download, R.id.img_pod_rowitem_download};
        for (int i = 0; i < adapters.length; i++) {
            adapters[i].getView(0, null, null).findViewById(buttons[i]).performClick();
            int count = i + 1;
            waitFor(() -> downloads.getRequestCount() == count);
            // A URL not ending in .mp3 keeps its last segment and gets .mp3 appended, e.g.
            // show.m4a becomes show.m4a.mp3, in each adapter's own download folder.
            assertTrue(shadowOf(downloads.getRequest(i)).getDestination().getPath().endsWith("download/show.m4a.mp3"));
        }
    }
}
