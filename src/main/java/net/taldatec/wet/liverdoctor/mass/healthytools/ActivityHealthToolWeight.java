/*
 * Computes body mass index from a height in centimetres and a weight, both whole numbers, and
 * shows a band message in a dialog. allowCount validates the inputs and stores them in mTall and
 * mWeight, countBMI turns them into the index, and showResult picks the band. Closing the dialog
 * zeroes the stored values and clears both inputs.
 */
package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;

/**
 * 健康工具-体重指数
 */
public class ActivityHealthToolWeight extends BaseActivity implements
		View.OnClickListener {
	private ImageView mImg;
	private EditText mTallEt;
	private EditText mWeightEt;
	private Button mBeginBtn;
	private TextView mTipTv;
	private String mTipStr;
	/**
	 * Height as parsed by allowCount; countBMI divides it by 100, so it is treated as centimetres.
	 */
	private int mTall;
	private int mWeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_tool_weight);
		// Must come before initView, which copies mTipStr into the tip view.
		initData();
		initView();
	}

	private void initData() {

		mTipStr = "体重指数(BMI--Body Mass Index)\n是评估身高体重比例的参考指数。BMI指数（Body Mass Index）即身体质量指数，是与体内脂肪总量密切相关的指标，主要反映全身性超重和肥胖。由于BMI计算的是身体脂肪的比例，所以在测量身体因超重而面临心脏病、高血压等风险上，比单纯的以体重来认定，更具准确性。特别要强调的是，不是每个人都适用BMI 的，如果你属于有以下的情况，那么BMI指数对你不适用：\n";
		mTipStr += "1. 未满18岁。\n2. 是运动员。\n3. 正在做重量训练。\n4. 怀孕或哺乳中。\n5. 身体虚弱或久坐不动的老人。";
	}

	private void initView() {
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("体重指数计算器");
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		mImg = (ImageView) findViewById(R.id.img);
		mTallEt = (EditText) findViewById(R.id.tall_tv);
		mWeightEt = (EditText) findViewById(R.id.weight_tv);
		mBeginBtn = (Button) findViewById(R.id.begin_btn);
		mTipTv = (TextView) findViewById(R.id.tip_tv);

		DisplayMetrics dm = new DisplayMetrics();
		ActivityHealthToolWeight.this.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// The image height is 40% of the screen width in integer arithmetic, e.g. 720 px gives 720
		// / 10 * 4 = 288 px.
		mImg.getLayoutParams().height = dm.widthPixels / 10 * 4;
		mImg.setBackgroundResource(R.drawable.health_tool_tizhong_item);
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
				double result = countBMI(mTall, mWeight);
				showResult(result);
			}
			break;
		}
	}

	/**
	 * Validates height before weight; each must be non-empty and a whole number after trimming.
	 * The check for values of zero or below runs only after both parse, so 0 gets the "please
	 * enter" message rather than the format message.
	 */
	private boolean allowCount() {
		String tallStr = mTallEt.getText().toString();
		if (TextUtils.isEmpty(tallStr)) {
			Toast.makeText(context, "请输入身高", Toast.LENGTH_LONG).show();
			return false;
		} else {
			try {
				mTall = Integer.parseInt(tallStr.trim());
			} catch (Exception e) {
				Toast.makeText(context, "请输入正确的身高格式", Toast.LENGTH_LONG)
						.show();
				return false;
			}

			String WeightStr = mWeightEt.getText().toString();
			if (TextUtils.isEmpty(WeightStr)) {
				Toast.makeText(context, "请输入体重", Toast.LENGTH_LONG).show();
				return false;
			} else {
				try {
					mWeight = Integer.parseInt(WeightStr.trim());
				} catch (Exception e) {
					Toast.makeText(context, "请输入正确的体重格式", Toast.LENGTH_LONG)
							.show();
					return false;
				}

			}

			if (mTall <= 0) {
				Toast.makeText(context, "请输入身高", Toast.LENGTH_LONG).show();

				return false;
			} else if (mWeight <= 0) {
				Toast.makeText(context, "请输入体重", Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return true;

	}

	private void showResult(double BMI) {
		String result;

		// Bands are tested from the top down, so each branch covers a half-open range: exactly 25
		// is overweight, 24.99 is standard, and anything below 19 is underweight.
		if (BMI >= 40) {
			result = "您属于极度超重，请赶快减肥哟！";
		} else if (BMI >= 30) {
			result = "您属于严重超重，请赶快减肥哟！";
		} else if (BMI >= 25) {
			result = "您的体重超重了，要减肥了哟！";
		} else if (BMI >= 19) {
			result = "您的体重非常标准，请注意保持哟！";
		} else {
			result = "您的体重偏低，可以多吃点哟！";
		}
		DialogUtil.showSimpleDialog(ActivityHealthToolWeight.this, "测试结果",
				result, "关闭", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mWeight = 0;
						mTall = 0;
						mWeightEt.setText("");
						mTallEt.setText("");
					}
				});
	}

	private double countBMI(int tall, int weight) {

		// Converts centimetres to metres and divides twice instead of squaring; e.g. 170 cm and 65
		// give 65 / 1.7 / 1.7 ≈ 22.5, the standard band. allowCount rejects a height of 0, so this
		// never divides by zero.
		return weight / ((double) tall / 100) / ((double) tall / 100);
	}

}
