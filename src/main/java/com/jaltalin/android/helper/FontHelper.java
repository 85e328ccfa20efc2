/*
 * Loads the two bundled typefaces from assets and applies one of them to a single TextView or to
 * every text view under a root view. FontType maps each constant to its asset path, and fromType
 * turns a constant into that path for Typeface.createFromAsset.
 */
package com.jaltalin.android.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrinix.ui.app.AQApplication;

/**
 * Font helper.
 *
 */
public class FontHelper 
{
    // Types of Fonts
    public enum FontType
    {
        // Enumeration values and their paths
        FONT_NORMAL("fonts/TradeGothic.otf"),
        FONT_BOLD("fonts/TradeGothic_Bold.otf");

        // Declaring the string value
        private String path;

        // Enum Constructor
        private FontType (String path){
            this.path = path;
        }

        /**
         * Returns the constant's own path by scanning values() for the identical constant; a null
         * input gives null, which is then passed on to createFromAsset.
         */
        public static String fromType (FontType type) {
            if (type != null) {
                // Iterating the enumaration values
                for (FontType f : FontType.values ()) {
                    // Getting the matching enum value
                    if (type == f) {
                        return f.path;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Set font type for text view.
     * @param textview
     * @param fontType
     */
    public static void setFontFace(TextView textview, FontType fontType){
        // Uses the application-wide asset manager, so no Context parameter is needed here.
        Typeface face = Typeface.createFromAsset(AQApplication.instance().getAssets(), FontType.fromType (fontType));
        textview.setTypeface(face);
    }

    /**
     * Apply font for all views.
     * @param context
     * @param view
     * @param fontType
     */
    public static void applyFont(Context context, View view, FontType fontType)
    {
        // ViewGroup is tested first, so containers are walked recursively and only leaves get a
        // typeface. Each recursive call has its own try, so a failure on one child is logged and
        // its siblings are still processed.
        try {
	        if (view instanceof ViewGroup) 
	        {
	            ViewGroup viewGroup = (ViewGroup) view;
	                
	            for (int i = 0; i < viewGroup.getChildCount(); i++)
	            {
	                applyFont (context, viewGroup.getChildAt (i), fontType);
	            }
	        }
	        else if (view instanceof TextView)
	        {
	            ((TextView) view).setTypeface (Typeface.createFromAsset(context.getAssets(), FontType.fromType (fontType)));
	        }
	        else if (view instanceof EditText)
	        {
	            ((EditText) view).setTypeface (Typeface.createFromAsset(context.getAssets(), FontType.fromType (fontType)));
	        }
	        else if (view instanceof Button)
	        {
	            ((Button) view).setTypeface (Typeface.createFromAsset(context.getAssets(), FontType.fromType (fontType)));
	        }
        }
        catch (Exception e) {
        	Log.e ("Font Error", String.format ("Error occured when trying to apply %s font for %s view", FontType.fromType (fontType), view));
        	e.printStackTrace ();
        }
    }
}
