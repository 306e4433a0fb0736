/*
 * Shows a nickname confirmation screen. Pressing btn_modify returns result code Data.NICKNAME with
 * an empty Intent and closes, so the caller learns only that the button was pressed. etName's text
 * is not read here.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.common.Data;

public class ModifyNameAc extends BaseActivity implements View.OnClickListener {

	private EditText etName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_modify_name);
		backs();
		setTitle("昵称确认");
		initView();
	}

	void initView(){
		etName = (EditText) findViewById(R.id.et_name);
		
		findViewById(R.id.btn_modify).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_modify:
			Intent intent = new Intent();
			setResult(Data.NICKNAME, intent);
			finish();
			break;

		default:
			break;
		}
	}

}
