package com.jaltalin.android.helper;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Dialog fragment that shows a date picker opening on today's date and passes the chosen date to a
 * listener as text.
 */
public class MyDatePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	private DateListener dateListener;

	@SuppressLint("ValidFragment")
	public MyDatePickerDialog(DateListener dateListener) {
		super();
		this.dateListener = dateListener;
	}

	/**
	 * Leaves dateListener null. The system makes the picker again with it (after a rotation, say),
	 * and onDateSet then reports to the screen when that is a DateListener.
	 */
	public MyDatePickerDialog() {

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current date as the default date in the picker
		final Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		int month = c.get(Calendar.MONTH);
		int year = c.get(Calendar.YEAR);
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
		// Limits the picker to the current moment, so no future date can be picked.
		dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

		return dialog;
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months run from 0 to 11, hence the +1. Fields are not zero-padded: year 2020,
		// month index 2, day 5 gives "2020-3-5".
		String date = year + "-" + (month + 1) + "-" + day;
		if (dateListener == null && getActivity() instanceof DateListener)
			dateListener = (DateListener) getActivity();
		if (dateListener != null)
			dateListener.onDateSelected(date);
	}

	public interface DateListener {
		void onDateSelected(String date);
	}
}
