/*
 * Account-security screen that shows the stored phone number and password in masked form and
 * offers changes to phone, password and card. Each change tap first shows a DialogPwdValiDated,
 * and the matching change screen is started for a result only when its listener reports which ==
 * 1. A RESULT_OK coming back from the phone or password screen redraws the masks from the shared
 * preferences. Resume and pause report the page name to MobileAgent.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldenex.sdk.stats.MobileAgent;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.dialog.DialogPwdValiDated;

/**
 * 安全中心/账户安全
 */
public class SafeAc extends BaseActivity implements View.OnClickListener {
	
	/**
	 * tvCard is looked up but getResult never writes to it.
	 */
	private TextView tvPhone,tvPwd,tvCard;
	private DialogPwdValiDated dialog ;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.ac_safe);
		backs();
		setTitle("账户安全");
		initView();
	}

	@Override
	protected void onResume() {
		MobileAgent.onResume2(this,"账户安全") ;
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobileAgent.onPause2("账户安全") ;

		super.onPause();
	}

	void initView() {
		tvPhone=(TextView) findViewById(R.id.tv_phone);
		tvPwd=(TextView) findViewById(R.id.tv_pwd);
		tvCard=(TextView) findViewById(R.id.tv_card);

		findViewById(R.id.tv_phone_gai).setOnClickListener(this);
		findViewById(R.id.tv_pwd_gai).setOnClickListener(this);
		findViewById(R.id.tv_card_gai).setOnClickListener(this);
		getResult();

	}
	//获取结果
	private void getResult() {
		// Expects at least 11 characters: the first three and the characters at indexes 7 to 10
		// stay visible, so "13812345678" becomes "138****5678". A shorter or absent PHONE value
		// makes substring throw.
		String phone=spForAll.getString("PHONE", "");
		tvPhone.setText(phone.substring(0,3)+"****"+phone.substring(7,11));

		String pwd="";
		// One star per stored character, so an 8-character password shows "********" and an empty
		// one shows nothing; only the length reaches the screen.
		int a=spForAll.getString("PASSWORD", "").length();
		for(int i=0;i<a;i++){
			pwd+="*";
		}
		tvPwd.setText(pwd);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_phone_gai://修改手机号
			dialog = new DialogPwdValiDated(this, new DialogPwdValiDated.MyDialogListener() {

				@Override
				public void back(int which) {
					// Only which == 1 leads on to the change screen; other values leave this
					// screen as it is.
					if (which==1) {
						Intent i = new Intent(SafeAc.this,ModifyPhoneAc.class);
						startActivityForResult(i, Data.PHONE);
					}
				}

			});
			dialog.show();
			break;

		case R.id.tv_pwd_gai://修改密码
			dialog = new DialogPwdValiDated(this, new DialogPwdValiDated.MyDialogListener() {

				@Override
				public void back(int which) {
					if (which==1) {
						Intent i = new Intent(SafeAc.this,ModifyPwdAc.class);
						startActivityForResult(i, Data.PWD);
					}
				}

			});
			dialog.show();
			break;
		case R.id.tv_card_gai:
			dialog = new DialogPwdValiDated(this, new DialogPwdValiDated.MyDialogListener() {

				@Override
				public void back(int which) {
					if (which==1) {
						Intent i = new Intent(SafeAc.this,ModifyCardAc.class);
						// ModifyCardAc sets no result and this screen shows no id-card value, so
						// onActivityResult does not handle Data.IDCARD.
						startActivityForResult(i, Data.IDCARD);
					}
				}

			});
			dialog.show();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//手机号重新加载界面
		if (requestCode == Data.PHONE) {
			// The masked values are reloaded only after a successful change.
			if (resultCode == RESULT_OK) {
				getResult();
			}
		}
		//修改密码重新加载界面
		if (requestCode == Data.PWD) {
			if (resultCode == RESULT_OK) {
				getResult();
			}
		}
	}
}
