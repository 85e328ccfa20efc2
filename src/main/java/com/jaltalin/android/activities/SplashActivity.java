/*
 * Shows a splash layout while a background task waits a fixed time, then opens HomeActivity and
 * finishes itself. Destroying the splash first cancels the task.
 */
package com.jaltalin.android.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.garrinix.ui.activity.AQDetailActivity;
import com.tomanddan.mediocreapp.R;

public class SplashActivity extends AQDetailActivity
{

    /**
     * Wait in milliseconds: 3000 is three seconds.
     */
    private static final long DELAY = 3000;
    private runSplash splashTask;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        ButterKnife.bind(this);
        // The task is kept so onDestroy can cancel it.
        splashTask = new runSplash();
        splashTask.execute();
    }

    @Override
    protected void onDestroy()
    {
        // A splash closed during the wait (back, say) opens no HomeActivity.
        splashTask.cancel(true);
        super.onDestroy();
    }

    private class runSplash extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... voids)
        {
            try
            {
                // Sleeps off the main thread, so the splash stays responsive during the wait.
                Thread.sleep(DELAY);
            }
            catch (InterruptedException e)
            {
                // An interrupted wait proceeds to HomeActivity earlier, unless the task was cancelled.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // AsyncTask skips onPostExecute for a cancelled task, which the cancel in onDestroy
            // relies on.
            showNextStep();
        }
    }

    private void showNextStep()
    {
        startActivity(HomeActivity.class);
        // Finishing removes the splash from the back stack, so back from HomeActivity does not
        // return to it.
        finish();
    }

    /**
     * Builds an explicit intent for the given activity class.
     */
    public <T> void startActivity(Class<T> clazz)
    {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }
}
