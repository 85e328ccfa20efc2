/*
 * Stand-in for the OneSignal push service client (com.onesignal.OneSignal): takes the start-up
 * settings through its builder and logs them on init(). There is no push server here, so nothing
 * registers and no notification ever arrives.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    /** How a notification shows while the app is in focus. */
    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private OSInFocusDisplayOption inFocusDisplay;
        private boolean unsubscribeWhenDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplay = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void init() {
            Log.i("OneSignal", "push stand-in for " + context.getPackageName() + ": in focus "
                    + inFocusDisplay + ", unsubscribe when disabled " + unsubscribeWhenDisabled
                    + "; no push server, nothing registered");
        }
    }
}
