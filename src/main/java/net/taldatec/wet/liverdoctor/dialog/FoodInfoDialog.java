/*
 * A full-width bottom sheet with a number picker over fixed meal labels; ok reports the chosen
 * label and a one-based type code.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class FoodInfoDialog extends BaseDialog {

	public String[] from={"早餐","中餐","加餐(10点)","晚餐","加餐(15点)"};
	private NumberPicker np_from;

	public FoodInfoDialog(Context context, final MyDialogListener listener) {
		super(context, R.layout.dl_food_info);
		setWindowMatch();
		setWindowAnimBottom();
		np_from=(NumberPicker) findViewById(R.id.np_from);
		np_from.setDisplayedValues(from);
		np_from.setMinValue(0);
		np_from.setMaxValue(from.length-1);

		findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The type is the index plus one, so the third label at index 2 returns type "3";
				// the picker range 0 to length-1 keeps from[] in bounds.
				listener.back(from[np_from.getValue()],String.valueOf(np_from.getValue()+1));
				dismiss();
			}
		});
	}

	public interface MyDialogListener {
		void back(String food,String type);
	}
}
