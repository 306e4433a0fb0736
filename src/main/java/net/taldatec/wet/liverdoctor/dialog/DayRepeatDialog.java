/*
 * A full-width bottom sheet offering three repeat choices; each choice reports a fixed code to the
 * listener and closes the dialog.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class DayRepeatDialog extends BaseDialog {

	public DayRepeatDialog(Context context, final OnBackListener listener) {
		super(context, R.layout.dl_day_repeat);
		setWindowMatch();
		setWindowAnimBottom();
		findViewById(R.id.tv_mt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The codes are fixed per view: tv_mt sends 1, tv_gt sends 2 and tv_zdy sends 3,
				// so callers switch on these numbers.
				listener.back(1);
				dismiss();
			}
		});

		findViewById(R.id.tv_gt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.back(2);
				dismiss();
			}
		});

		findViewById(R.id.tv_zdy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.back(3);
				dismiss();
			}
		});
	}

	public interface OnBackListener {
		void back(int id);
	}
}
