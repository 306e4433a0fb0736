/*
 * Shows or hides the soft keyboard through the system InputMethodManager; showing targets a view,
 * while hiding takes the window token of the window that owns the input.
 */
package net.taldatec.wet.liverdoctor.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class IMMManageUtil {
	
	public static void showIMM(Context ctx,View view){
		InputMethodManager immManager = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
		immManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
	
	public static void hideIMM(Context ctx,IBinder binder){
		InputMethodManager immManager = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		immManager.hideSoftInputFromWindow(binder, 0);
	}
	
}
