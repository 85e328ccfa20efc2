package com.jaltalin.android.commons;

/**
 * It declares no fields or methods.
 */
public class AQFonts {
}
