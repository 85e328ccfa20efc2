package com.garrinix.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Root of the activities: an AppCompatActivity, so each has the support fragment manager.
 */
public class AQBaseActivity extends AppCompatActivity {
}
