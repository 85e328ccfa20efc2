/*
 * Checks the start path end to end. A built SplashActivity must, after at least 2.9 s of real
 * waiting, start HomeActivity and finish itself. That intent then builds HomeActivity, whose
 * content fragment, menu fragment and header title are checked, and the next activity home starts
 * must be the ad screen.
 */
package com.jaltalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.widget.TextView;

import com.jaltalin.android.activities.AdsActivity;
import com.jaltalin.android.activities.HomeActivity;
import com.jaltalin.android.activities.SplashActivity;
import com.jaltalin.android.fragment.HomeFragment;
import com.jaltalin.android.fragment.HomeNavFragment;
import com.tomanddan.mediocreapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start: splash for about 3 s, then home with its menu, and the ad the API offers. */
public class StartTest extends ApiTest {

    @Test
    public void splashLeadsToHomeWithMenuAndAd() {
        long started = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        // This checks elapsed wall-clock time, not looper time. The 2900 ms limit leaves slack
        // below the splash's roughly 3 s.
        assertTrue(System.currentTimeMillis() - started >= 2900);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        HomeActivity home = controller.get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        ListFragment nav = (ListFragment) home.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        assertTrue(nav instanceof HomeNavFragment);
        String title = ((TextView) home.findViewById(R.id.txt_header)).getText().toString();
        assertEquals("HOME", title);
        System.out.println("Shown: " + title + ", menu rows: " + nav.getListAdapter().getCount());

        // Home starts the ad itself after setup, so it is read from home's started activities, not
        // the splash's.
        Intent ad = nextStarted(home);
        assertEquals(AdsActivity.class.getName(), ad.getComponent().getClassName());
        System.out.println("Ad shown: " + ad.getStringExtra("company_name"));
    }
}
