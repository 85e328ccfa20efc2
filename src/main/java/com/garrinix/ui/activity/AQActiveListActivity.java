/*
 * Subclass of AQListActivity that adds no members of its own.
 */
package com.garrinix.ui.activity;

public class AQActiveListActivity extends AQListActivity {
}
