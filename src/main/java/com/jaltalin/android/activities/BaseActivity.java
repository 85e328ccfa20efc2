/*
 * Activity on top of AQBaseActivity that adds no behaviour; onCreate only calls through to the
 * parent.
 */
package com.jaltalin.android.activities;

import android.os.Bundle;

import com.garrinix.ui.activity.AQBaseActivity;

public class BaseActivity extends AQBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
