/*
 * Computes a waist-to-hip ratio from two whole-number circumferences and shows a verdict in a
 * dialog. A tap on the start button runs allowCount, which validates both inputs and stores them
 * in mYaowei and mTunwei. countWHR then divides them, and showResult picks a message using a
 * threshold that depends on the selected sex. Closing the result dialog resets the stored values
 * and clears both input fields.
 */
package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;

/**
 * 健康工具-腰臀比计算器
 */
public class ActivityHealthToolButtocks extends BaseActivity implements
		View.OnClickListener {
	private ImageView mImg;
	private EditText mYaoweiEt;
	private EditText mTunweiEt;
	private Button mBeginBtn;
	private TextView mTipTv;
	private String mTipStr;
	/**
	 * Parsed waist value, written by allowCount and read by onClick right afterwards; set back to
	 * 0 when the result dialog is closed.
	 */
	private int mYaowei;
	private int mTunwei;
	private RadioButton mBoy;
	private RadioButton mGirl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_tool_buttocks);
		// initData must run first because initView copies mTipStr into the tip view; swapping the
		// calls would hand it a still-unset string.
		initData();
		initView();
	}

	private void initData() {

		mTipStr = "腰臀比（WHR）是腰围和臀围的比值，是判定中心性肥胖的重要指标。腰围是取被测者髂前上嵴和第十二肋下缘连线中点，水平位绕腹一周，皮尺应紧贴软组织，但不压迫，测量值精确到0.1cm。臀围为经臀部最隆起部位测得身体水平周径。\n";
		mTipStr += "当男性WHR大于0.9，女性WHR大于0.8，可诊断为中心性肥胖。 但其分界值随年龄、性别、人种不同而异。\n腰臀比是早期研究中预测肥胖的指标。比值越小，说明越健康。这是预测一个人是否肥胖及是否面临患心脏病风险的较佳方法，比目前普遍使用的测量体重指数(体重除以身高的平方)的方法要准确3倍。腰围尺寸大，表明脂肪存在于腹部，是危险较大的信号；而一个人臀围大，表明其下身肌肉发达，对人的健康有益。";
	}

	private void initView() {
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("腰臀比计算器");
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

		mImg = (ImageView) findViewById(R.id.img);
		mYaoweiEt = (EditText) findViewById(R.id.yaowei_tv);
		mTunweiEt = (EditText) findViewById(R.id.tunwei_tv);
		mBeginBtn = (Button) findViewById(R.id.begin_btn);
		mTipTv = (TextView) findViewById(R.id.tip_tv);
		mBoy = (RadioButton) findViewById(R.id.sex_boy);
		mGirl = (RadioButton) findViewById(R.id.sex_gril);

		DisplayMetrics dm = new DisplayMetrics();
		ActivityHealthToolButtocks.this.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// The height is computed in integer arithmetic as 40% of the screen width, dividing first,
		// e.g. 1080 px gives 1080 / 10 * 4 = 432 px.
		mImg.getLayoutParams().height = dm.widthPixels / 10 * 4;
		mImg.setBackgroundResource(R.drawable.health_tool_yaotun_item);
		mTipTv.setText(mTipStr);
		mBeginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;

		case R.id.begin_btn:
			if (allowCount()) {
				// Only reached when allowCount returned true, so both values are positive and the
				// division cannot be by zero.
				double result = countWHR(mYaowei, mTunwei);
				showResult(result);
			}
			break;
		}
	}

	private void showResult(double WHR) {
		String result;
		// Any state other than the male button being checked, including neither button checked,
		// uses the 0.8 threshold; e.g. 85 / 100 = 0.85 is normal for a male but central obesity
		// otherwise.
		if (mBoy.isChecked()) {
			if (WHR <= 0.9) {
				result = "你很正常，请保持身材哟！";
			} else {
				result = "属于中心性肥胖，需要注意了哟！";
			}
		} else {
			if (WHR <= 0.8) {
				result = "你很正常，请保持身材哟！";
			} else {
				result = "属于中心性肥胖，需要注意了哟！";
			}
		}
		DialogUtil.showSimpleDialog(ActivityHealthToolButtocks.this, "测试结果",
				result, "关闭", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mYaowei = 0;
						mTunwei = 0;
						mYaoweiEt.setText("");
						mTunweiEt.setText("");
					}
				});
	}

	/**
	 * Checks the waist before the hip; each must be non-empty and parse as a whole number after
	 * trimming, so "80.5" gets the format message. Positivity is checked only after both parse, so
	 * 0 gets the "please enter" message. If the waist parses but the hip fails, mYaowei keeps the
	 * new value until the next attempt.
	 */
	private boolean allowCount() {
		String yaoweiStr = mYaoweiEt.getText().toString();
		if (TextUtils.isEmpty(yaoweiStr)) {
			Toast.makeText(context, "请输入腰围", Toast.LENGTH_LONG).show();
			return false;
		} else {
			try {
				mYaowei = Integer.parseInt(yaoweiStr.trim());
			} catch (Exception e) {
				Toast.makeText(context, "请输入正确的腰围格式", Toast.LENGTH_LONG)
						.show();
				return false;
			}

			String tunweiStr = mTunweiEt.getText().toString();
			if (TextUtils.isEmpty(tunweiStr)) {
				Toast.makeText(context, "请输入臀围", Toast.LENGTH_LONG).show();
				return false;
			} else {
				try {
					mTunwei = Integer.parseInt(tunweiStr.trim());
				} catch (Exception e) {
					Toast.makeText(context, "请输入正确的臀围格式", Toast.LENGTH_LONG)
							.show();
					return false;
				}

			}

			if (mYaowei <= 0) {
				Toast.makeText(context, "请输入腰围", Toast.LENGTH_LONG).show();

				return false;
			} else if (mTunwei <= 0) {
				Toast.makeText(context, "请输入臀围", Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return true;

	}

	private double countWHR(int yaowei, int tunwei) {

		// Both operands are cast so the division is floating point; integer division would give 0
		// whenever the waist is smaller than the hip.
		return (double) yaowei / (double) tunwei;
	}

}
