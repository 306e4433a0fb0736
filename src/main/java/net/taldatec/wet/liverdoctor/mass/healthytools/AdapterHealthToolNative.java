package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.HealthToolsBean;

/**
 * 本地健康工具列表，点击打开各工具页面
 */
public class AdapterHealthToolNative extends BaseAdapter {
	private Context mContext;
	private ArrayList<HealthToolsBean> mData;

	public AdapterHealthToolNative(Context context, ArrayList<HealthToolsBean> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_platform_caring_item, null);
		}
		final HealthToolsBean bean = mData.get(position);
		((TextView) convertView.findViewById(R.id.title_tv)).setText(bean.title);
		((TextView) convertView.findViewById(R.id.content_tv)).setText(bean.desc);
		convertView.findViewById(R.id.time_tv).setVisibility(View.GONE);
		((ImageView) convertView.findViewById(R.id.pic_img)).setImageResource(bean.imgId);
		((RelativeLayout) convertView.findViewById(R.id.click_rl)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, bean.detailClassName));
			}
		});
		return convertView;
	}

}
