/*
 * Shows a body-fat grade for one item: the name, the unit, a short grade in the value field, the
 * full grade as a coloured label, and a ▼ marker on one of six bands running from 较轻 to 极度肥胖.
 * Build it with FenxiLayout2(Context), which inflates item_pinggu2, then call setData with the
 * grade text.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;

public class FenxiLayout2 extends LinearLayout {

	private Context context;
	private View view;
	private TextView tvJieguo;
	private TextView tvDanwei;
	private TextView tvName;
	private TextView tvTishi;
	public LinearLayout llDetail;
	private TextView tvDi;
	private TextView tvZhengchang;
	private TextView tvGao;

	// 判断布局是否展开
	public boolean show = false;
	private TextView tvFei1;
	private TextView tvFei2;
	private TextView tvFei3;

	/**
	 * Only this constructor stores the context and inflates the views; the other constructors
	 * leave them null.
	 */
	public FenxiLayout2(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public FenxiLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FenxiLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	void initView() {
		view = LayoutInflater.from(context)
				.inflate(R.layout.item_pinggu2, null);
		tvJieguo = (TextView) view.findViewById(R.id.tv_zhi);
		tvDanwei = (TextView) view.findViewById(R.id.tv_danwei);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		tvTishi = (TextView) view.findViewById(R.id.tv_status);
		llDetail = (LinearLayout) view.findViewById(R.id.ll_detail);
		tvDi = (TextView) view.findViewById(R.id.tv_di);
		tvZhengchang = (TextView) view.findViewById(R.id.tv_zhengchang);
		tvGao = (TextView) view.findViewById(R.id.tv_gao);
		tvFei1 = (TextView) view.findViewById(R.id.tv_fei1);
		tvFei2 = (TextView) view.findViewById(R.id.tv_fei2);
		tvFei3 = (TextView) view.findViewById(R.id.tv_fei3);
		// show is still false here, because the field initialiser runs before the constructor
		// calls initView, so the detail row always starts GONE. Changing show later does not run
		// this check again.
		if (show) {
			llDetail.setVisibility(View.VISIBLE);
		} else {
			llDetail.setVisibility(View.GONE);
		}
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		addView(view);
	}

	/**
	 * Name and unit are set before the empty check, so a null or empty result still fills them but
	 * leaves the grade, label and markers blank.
	 */
	public void setData(String name, String result, String unit) {
		tvDanwei.setText(unit);
		tvName.setText(name);

		if (TextUtils.isEmpty(result))
			return;
		// The six grades are matched by exact string, and since the strings differ at most one
		// branch runs; a result that matches none leaves the value field unset. For example, 中度肥胖
		// writes 中胖 as the value, marks the fourth band tvFei1 and colours the label status_blue2.
		if (result.equals("较轻")) {
			tvJieguo.setText("较轻");
			tvTishi.setText("较轻");
			tvDi.setText("▼\n\n较轻");
			tvTishi.setTextColor(context.getResources()
					.getColor(R.color.yellow));

		}
		if (result.equals("正常")) {
			tvJieguo.setText("正常");
			tvTishi.setText("正常");
			tvZhengchang.setText("▼\n\n正常 ");
			tvTishi.setTextColor(context.getResources().getColor(
					R.color.status_greed));
		}
		if (result.equals("轻度肥胖")) {
			tvJieguo.setText("轻胖");
			tvTishi.setText("轻度肥胖");
			tvGao.setText("▼\n\n轻度肥胖");
			tvTishi.setTextColor(context.getResources().getColor(
					R.color.status_orange));
		}
		if (result.equals("中度肥胖")) {
			tvJieguo.setText("中胖");
			tvTishi.setText("中度肥胖");
			tvFei1.setText("▼\n\n中度肥胖");
			tvTishi.setTextColor(context.getResources().getColor(
					R.color.status_blue2));
		}
		if (result.equals("重度肥胖")) {
			tvJieguo.setText("重胖");
			tvTishi.setText("重度肥胖");
			tvFei2.setText("▼\n\n重度肥胖");
			tvTishi.setTextColor(context.getResources().getColor(
					R.color.status_zise));
		}
		if (result.equals("极度肥胖")) {
			tvJieguo.setText("极胖");
			tvTishi.setText("极度肥胖");
			tvFei3.setText("▼\n\n极度肥胖");
			tvTishi.setTextColor(context.getResources().getColor(
					R.color.status_zise2));
		}
	}
}
