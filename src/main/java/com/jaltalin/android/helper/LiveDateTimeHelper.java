/*
 * Fetches the current time from an NTP server in a background AsyncTask and passes it, as New York
 * wall-clock time, to the callback given to the constructor. The constructor starts the task at
 * once, and onPostExecute calls the callback on the main thread.
 */
package com.jaltalin.android.helper;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class LiveDateTimeHelper {
    OnLiveDateTime dateTimeSynched;

    public interface OnLiveDateTime {
        void onLiveDateTime(Date date);
    }

    public LiveDateTimeHelper(OnLiveDateTime dateTimeSynched) {
        this.dateTimeSynched = dateTimeSynched;
        new LiveDateTimeTask().execute();
    }

    class LiveDateTimeTask extends AsyncTask<Void, Void, Date> {

        @Override
        protected Date doInBackground(Void... voids) {
            Date date = new Date();
            SntpClient sntpClient = new SntpClient();
            if (sntpClient.requestTime("in.pool.ntp.org", 30000)) {
                // NTP time at the reference moment plus the time elapsed since then: ntp
                // 1,000,000, reference 5,000 and elapsedRealtime 8,000 give 1,003,000 ms.
                long now = sntpClient.getNtpTime() + SystemClock.elapsedRealtime() - sntpClient.getNtpTimeReference();
                Date ntpDate = new Date(now);
                DateTime ntpDateTime = new DateTime(ntpDate);
                DateTime newYorkDateTime = ntpDateTime.withZone(DateTimeZone.forID("America/New_York"));
                // toLocalDateTime drops the zone and toDate rebuilds a Date in the device zone, so
                // its fields read as New York local time; if the request fails, the device's
                // current time is returned as is.
                date = newYorkDateTime.toLocalDateTime().toDate();
                Log.i("NTP tag", date.toString());
            }
            return date;
        }

        @Override
        protected void onPostExecute(Date date) {
            super.onPostExecute(date);
            dateTimeSynched.onLiveDateTime(date);
        }
    }


}
