/*
 * Shows one measured item on a three-band scale whose band labels depend on the item. The visceral
 * fat index name gets normal/over/danger, and any other name gets low/normal/high. Build it with
 * FenxiLayout3(Context), which inflates item_pinggu3, then call setData.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;

public class FenxiLayout3 extends LinearLayout {

	private Context context;
	private View view;
	private TextView tvJieguo;
	private TextView tvDanwei;
	private TextView tvName;
	private TextView tvTishi;
	private TextView tvMin;
	private TextView tvMax;
	public LinearLayout llDetail;
	private TextView tvGao2;
	private TextView tvZhengchang;
	private TextView tvGao;

	/**
	 * Only this constructor stores the context and inflates the views, so setData needs an
	 * instance made this way.
	 */
	public FenxiLayout3(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public FenxiLayout3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FenxiLayout3(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	void initView() {
		view = LayoutInflater.from(context)
				.inflate(R.layout.item_pinggu3, null);
		tvJieguo = (TextView) view.findViewById(R.id.tv_zhi);
		tvDanwei = (TextView) view.findViewById(R.id.tv_danwei);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		tvTishi = (TextView) view.findViewById(R.id.tv_status);
		tvMin = (TextView) view.findViewById(R.id.tv_min);
		tvMax = (TextView) view.findViewById(R.id.tv_max);
		llDetail = (LinearLayout) view.findViewById(R.id.ll_detail);
		tvGao2 = (TextView) view.findViewById(R.id.tv_gao2);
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

		// Bounds are cast to int, so a min of 2.7 shows as 2.
		tvMin.setText((int) min + "\n\n");
		tvMax.setText((int) max + "\n\n");

		// name is compared with equals, so it must not be null; it has already been written to
		// tvName above.
		if (name.equals("内脏脂肪指数")) {
			// Status 1 marks the first band (tvZhengchang, green), 2 the second (tvGao, orange)
			// and 3 the third (tvGao2, red); other values change nothing.
			if (status == 1) {
				tvTishi.setText("正常");
				tvZhengchang.setText("▼\n\n正常 ");
				tvTishi.setTextColor(context.getResources().getColor(
						R.color.status_greed));
			} else if (status == 2) {
				tvTishi.setText("超标");
				tvGao.setText("▼\n\n超标");
				tvTishi.setTextColor(context.getResources().getColor(
						R.color.status_orange));
			} else if (status == 3) {
				tvTishi.setText("危险");
				tvGao2.setText("▼\n\n危险");
				tvTishi.setTextColor(context.getResources().getColor(
						R.color.seek_bar_red));
			}
		} else {
			// Other items reuse the same three cells and colours, so 偏低 (status 1) lands on
			// tvZhengchang in green and 正常 lands on tvGao in orange. Markers from an earlier call
			// stay in place.
			if (status == 1) {
				tvTishi.setText("偏低");
				tvZhengchang.setText("▼\n\n偏低 ");
				tvTishi.setTextColor(context.getResources().getColor(
						R.color.status_greed));
			} else if (status == 2) {
				tvTishi.setText("正常");
				tvGao.setText("▼\n\n正常");
				tvTishi.setTextColor(context.getResources().getColor(
						R.color.status_orange));
			} else if (status == 3) {
				tvTishi.setText("偏高");
				tvGao2.setText("▼\n\n偏高");
				tvTishi.setTextColor(context.getResources().getColor(
						R.color.seek_bar_red));
			}
		}

	}
}
