/*
 * Subclass of AQDetailActivity that adds no members of its own.
 */
package com.garrinix.ui.activity;

public class AQActiveDetailActivity extends AQDetailActivity {
}
