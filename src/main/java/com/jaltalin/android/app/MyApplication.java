/*
 * Sets up process-wide services when the app starts: the API base address, push notifications, the
 * image loader, and a background cleanup thread for podcasts once storage permission is granted.
 * It also keeps static references to itself, the two players and a name, so other code can share
 * them through the static getters and setters.
 */
package com.jaltalin.android.app;

import com.garrinix.ui.app.AQApplication;
import com.jaltalin.android.helper.DeleteThread;
import com.jaltalin.android.helper.MyPlayer;
import com.jaltalin.android.helper.MyStreamPlayer;
import com.jaltalin.android.helper.StorePermsGrantCallback;
import com.jaltalin.android.helper.Utility;
import com.ixvovel.framework.api.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.onesignal.OneSignal;

public class MyApplication extends AQApplication implements StorePermsGrantCallback {
    private static MyApplication appInstance;
    private static MyPlayer myPlayer;
    private static MyStreamPlayer myStreamPlayer;
    private static String name;

    @Override
    public void onCreate() {

        super.onCreate();
        // Stored first, so getInstance returns this instance from here on; before onCreate runs,
        // it returns null.
        appInstance = this;
        initApi();
        initOneSignal();
        initImageLoader();
        // Cleanup starts here only if permission is already granted; otherwise it waits for
        // storagePermissionsSuccessType.
        if (Utility.isStoragePermissionGranted(this.getApplicationContext())) {
            optimisePodcasts();
        }
    }

    private void initImageLoader() {


        // 20971520 bytes is 20 MiB of memory cache and 104857600 bytes is 100 MiB of disk cache;
        // the downloader uses a 20000 ms connect timeout and a 30000 ms read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(20971520)
                .diskCacheSize(104857600)
                .imageDownloader(new BaseImageDownloader(this.getApplicationContext(), 20000, 30000))
                .build(); // Initialize ImageLoader with configuration
        ImageLoader.getInstance().init(config);


    }

    private void optimisePodcasts() {
        new Thread(new DeleteThread()).start();
    }

    private void initApi() {
        Request.defaultBaseUrl = "https://api.example/service/ApiController.php?action=";
    }

    private void initOneSignal() {
        // Notifications that arrive while the app is in the foreground are shown as system
        // notifications, and the device is unsubscribed when the user disables notifications.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

    }

    public static MyApplication getInstance() {
        return appInstance;
    }
    public static MyPlayer getMyPlayer() {
        return myPlayer;
    }
    public static void setMyPlayer(MyPlayer myPlayer) {
        MyApplication.myPlayer = myPlayer;
    }

    public static String getName() {
        return name;
    }
    public static void setName(String name) {
        MyApplication.name = name;
    }

    public static MyStreamPlayer getMyStreamPlayer() {
        return myStreamPlayer;
    }
    public static void setMyStreamPlayer(MyStreamPlayer myStreamPlayer) {
        MyApplication.myStreamPlayer = myStreamPlayer;
    }

    @Override
    public void storagePermissionsSuccessType(String type) {
        optimisePodcasts();
    }
}
