/*
 * Passes every argument straight to DatePickerDialog; monthOfYear is zero-based, as Calendar gives
 * it.
 */
package net.taldatec.wet.liverdoctor.view.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择对话框
 */
public class MyDatePickerDialog extends DatePickerDialog {

	public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
	}
}
