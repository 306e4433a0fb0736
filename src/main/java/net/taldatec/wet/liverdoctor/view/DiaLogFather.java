/*
 * Base dialog that uses the MyDialog style and shows the given layout; setCancelable(false) runs
 * last, so the back key does not cancel it.
 */
package net.taldatec.wet.liverdoctor.view;

import android.app.Dialog;
import android.content.Context;

import net.taldatec.wet.liverdoctor.R;

public class DiaLogFather extends Dialog {

	public DiaLogFather(Context context,int layout) {
		super(context, R.style.MyDialog);
		setCanceledOnTouchOutside(true);
		setCancelable(false);
		setContentView(layout);
	}
}
