/*
 * Subclass of AQBaseActivity with no members of its own.
 */
package com.garrinix.ui.activity;

public class AQListActivity extends AQBaseActivity {
}
