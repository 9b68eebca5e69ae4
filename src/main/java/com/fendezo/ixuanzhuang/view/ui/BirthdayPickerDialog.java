/*
 * Opens a date picker for a text view and writes the chosen date into it, keeping the target
 * between show and the callback.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * Picks a date, starting at 1990-01-01, and writes it into a text view as yyyy-MM-dd.
 */
public class BirthdayPickerDialog implements DatePickerDialog.OnDateSetListener {

	private final Context context;
	private TextView target;

	public BirthdayPickerDialog(Context context) {
		this.context = context;
	}

	public void show(TextView target, int type) {
		this.target = target;
		new DatePickerDialog(context, this, 1990, 0, 1).show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// The picker's month is 0-based, hence the +1: January 5th 1990 comes in as (1990, 0, 5)
		// and prints as 1990-01-05.
		target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
	}
}
