/*
 * Row adapter for locally defined health tools. RowAd inflates adapter_platform_caring_item for
 * each row and calls bind, which fills the title and description, hides the time label, sets the
 * icon from a drawable resource id, and makes the row open the tool's screen.
 */
package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.RowAd;
import net.taldatec.wet.liverdoctor.bean.HealthToolsBean;

/**
 * 本地健康工具列表，点击打开各工具页面
 */
public class AdapterHealthToolNative extends RowAd<HealthToolsBean> {

	public AdapterHealthToolNative(Context context, ArrayList<HealthToolsBean> data) {
		super(context, data, R.layout.adapter_platform_caring_item);
	}

	@Override
	protected void bind(View row, final HealthToolsBean bean) {
		text(row, R.id.title_tv, bean.title);
		text(row, R.id.content_tv, bean.desc);
		// This layout is shared with other lists that show a time; these tool rows have none, so
		// the label is hidden.
		row.findViewById(R.id.time_tv).setVisibility(View.GONE);
		((ImageView) row.findViewById(R.id.pic_img)).setImageResource(bean.imgId);
		row.findViewById(R.id.click_rl).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// detailClassName is the target class of an explicit Intent, so it must be an
				// Activity class declared for this app.
				context.startActivity(new Intent(context, bean.detailClassName));
			}
		});
	}

}
