/*
 * Sets the message and a positive button with no listener, so tapping the button only closes the
 * dialog.
 */
package net.taldatec.wet.liverdoctor.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 兑换申请已提交的提示
 */
public class ExchangeDoneDialog extends AlertDialog {

	public ExchangeDoneDialog(Context context) {
		super(context);
		setMessage("兑换申请已提交，请等待审核");
		setButton(BUTTON_POSITIVE, "确定", (OnClickListener) null);
	}
}
