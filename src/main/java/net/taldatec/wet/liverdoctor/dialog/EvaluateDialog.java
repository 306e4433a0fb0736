/*
 * A dialog that shows the dl_evaluate layout and closes only through its close icon or a cancel by
 * the back key.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class EvaluateDialog extends BaseDialog {
	
	public EvaluateDialog(Context context) {
		super(context, R.layout.dl_evaluate);
		// Outside touches are ignored, while cancelling with the back key stays allowed.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		tv_evaluate=(TextView)findViewById(R.id.tv_evaluate);
		tv_close_time=(TextView)findViewById(R.id.tv_close_time);
		findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private TextView tv_evaluate,tv_close_time;
}
