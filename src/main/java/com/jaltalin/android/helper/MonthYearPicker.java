package com.jaltalin.android.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Dialog with a month wheel and a year wheel, opening on the current month. Build it with the two
 * button listeners, show it, and read the choice from the getters in the positive listener.
 */
public class MonthYearPicker {

    /**
     * First year on the wheel; the last is the current year.
     */
    private static final int MIN_YEAR = 2000;

    private final Activity activity;
    private NumberPicker monthPicker;
    private NumberPicker yearPicker;
    private AlertDialog dialog;

    public MonthYearPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the dialog; either listener may be null, and both buttons close the dialog.
     */
    public void build(DialogInterface.OnClickListener positiveListener,
                      DialogInterface.OnClickListener negativeListener) {
        Calendar now = Calendar.getInstance();
        String[] months = new DateFormatSymbols().getShortMonths();

        monthPicker = new NumberPicker(activity);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        String[] monthNames = new String[12];
        System.arraycopy(months, 0, monthNames, 0, 12);
        monthPicker.setDisplayedValues(monthNames);
        monthPicker.setValue(now.get(Calendar.MONTH) + 1);
        monthPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        yearPicker = new NumberPicker(activity);
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(Math.max(MIN_YEAR, now.get(Calendar.YEAR)));
        yearPicker.setValue(now.get(Calendar.YEAR));
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(monthPicker);
        layout.addView(yearPicker);

        dialog = new AlertDialog.Builder(activity)
                .setTitle("Select Month")
                .setView(layout)
                .setPositiveButton("OK", positiveListener)
                .setNegativeButton("Cancel", negativeListener)
                .create();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Month number from 1 (January) to 12, not zero-padded.
     */
    public int getSelectedMonth() {
        return monthPicker.getValue();
    }

    /**
     * Full month name in the default locale, such as "March".
     */
    public String getSelectedMonthName() {
        return new DateFormatSymbols().getMonths()[monthPicker.getValue() - 1];
    }

    public int getSelectedYear() {
        return yearPicker.getValue();
    }
}
