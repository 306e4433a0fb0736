/*
 * Prompt screen shown when no bank card is bound. Its button opens ActivityBindBankCard with the
 * extra flag "bind" and then finishes this screen. Every other click it handles, which is only the
 * title back button, just finishes it.
 */
package net.taldatec.wet.liverdoctor.doctor.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;

/**
 * 未绑定银行卡：去绑定
 */
public class ActivityNotBindBankCard extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_bind_bank_card);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("兑换");
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.btn_not_bind_bank_card).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_not_bind_bank_card:
			startActivity(new Intent(this, ActivityBindBankCard.class).putExtra("flag", "bind"));
			// Finishing here takes this prompt off the back stack, so backing out of the bind
			// screen does not return to it.
			finish();
			break;
		// The only other view registered with this listener is the title back button.
		default:
			finish();
			break;
		}
	}
}
