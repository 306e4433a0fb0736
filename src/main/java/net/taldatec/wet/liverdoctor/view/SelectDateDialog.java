/*
 * Builds the date dialog from its layout in the constructor, full width and animated from the
 * bottom. The starting date is parsed into a Calendar, and the OK handler reuses that Calendar and
 * format to turn the picker's year, month and day back into a "yyyy-MM-dd" string. The listener
 * can be set at any time before OK is tapped, and a null listener means OK only closes the dialog.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.taldatec.wet.liverdoctor.R;

/**
 * Bottom date picker. It opens at the given "yyyy-MM-dd" date (today when that is empty or not a
 * date); 确定 passes the picked date, in the same form, to the OnDateListener.
 */
public class SelectDateDialog extends BaseDialog {
	private OnDateListener onDateListener;

	public interface OnDateListener {
		void onGet(String date);
	}

	public SelectDateDialog(Context context, String date) {
		super(context, R.layout.dl_select_date);
		setWindowMatch();
		setWindowAnimBottom();
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		final Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(date));
		} catch (Exception e) {
			// empty or unreadable: start at today
		}
		final DatePicker picker = (DatePicker) findViewById(R.id.dp_date);
		// Calendar months are zero-based, as DatePicker expects, so no offset is applied here or
		// in the OK handler.
		picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
				if (onDateListener != null) {
					onDateListener.onGet(format.format(calendar.getTime()));
				}
				dismiss();
			}
		});
	}

	public void setOnDateListener(OnDateListener onDateListener) {
		this.onDateListener = onDateListener;
	}
}
