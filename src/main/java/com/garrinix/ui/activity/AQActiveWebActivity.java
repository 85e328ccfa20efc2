/*
 * Subclass of AQWebActivity, so it inherits the invalid-authkey receiver handling.
 */
package com.garrinix.ui.activity;

public class AQActiveWebActivity extends AQWebActivity {
}
