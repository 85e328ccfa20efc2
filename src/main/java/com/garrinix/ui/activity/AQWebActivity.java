package com.garrinix.ui.activity;

public class AQWebActivity extends AQDetailActivity {
}
