/*
 * Shows one measured item as a card with its name, value, unit, a low/normal/high label, and a
 * min–max scale with a ▼ marker over the matching band. Build it with FenxiLayout(Context), which
 * inflates item_pinggu and binds its views, then call setData to fill them.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;

public class FenxiLayout extends LinearLayout {

	private Context context;
	private View view;
	private TextView tvJieguo;
	private TextView tvDanwei;
	private TextView tvName;
	private TextView tvTishi;
	private TextView tvMin;
	private TextView tvMax;
	public LinearLayout llDetail;
	private TextView tvDi;
	private TextView tvZhengchang;
	private TextView tvGao;

	/**
	 * Only this constructor keeps the context and calls initView. The other two leave every view
	 * field null, so setData works only on instances built here.
	 */
	public FenxiLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public FenxiLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FenxiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	void initView() {
		// Inflating with a null parent drops the root layout's parameters, so explicit
		// MATCH_PARENT by WRAP_CONTENT params are set before addView.
		view = LayoutInflater.from(context).inflate(R.layout.item_pinggu, null);
		tvJieguo = (TextView) view.findViewById(R.id.tv_zhi);
		tvDanwei = (TextView) view.findViewById(R.id.tv_danwei);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		tvTishi = (TextView) view.findViewById(R.id.tv_status);
		tvMin = (TextView) view.findViewById(R.id.tv_min);
		tvMax = (TextView) view.findViewById(R.id.tv_max);
		llDetail = (LinearLayout) view.findViewById(R.id.ll_detail);
		tvDi = (TextView) view.findViewById(R.id.tv_di);
		tvZhengchang = (TextView) view.findViewById(R.id.tv_zhengchang);
		tvGao = (TextView) view.findViewById(R.id.tv_gao);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		addView(view);
	}

	public void setData(String name, String result, String unit, int status,
			double min, double max) {
		tvJieguo.setText(result);
		tvDanwei.setText(unit);
		tvName.setText(name);

		// Bounds are truncated to int, so min 3.9 and max 5.5 show as 3 and 5; the two newlines
		// pad the scale text.
		tvMin.setText((int) min + "\n\n");
		tvMax.setText((int) max + "\n\n");

		// Status 1, 2 and 3 mean low, normal and high, and any other value leaves the label and
		// markers untouched. Markers set by an earlier call are not cleared.
		if (status == 1) {
			tvTishi.setText("偏低");
			tvDi.setText("▼\n\n低");
			tvTishi.setTextColor(context.getResources().getColor(
					R.color.yellow));

		} else if (status == 2) {
			tvTishi.setText("正常");
			tvZhengchang.setText("▼\n\n正常 ");
			tvTishi.setTextColor(context.getResources().getColor(
					R.color.status_greed));
		} else if (status == 3) {
			tvTishi.setText("偏高");
			tvGao.setText("▼\n\n高");
			tvTishi.setTextColor(context.getResources().getColor(R.color.status_orange));
		}

	}
}
