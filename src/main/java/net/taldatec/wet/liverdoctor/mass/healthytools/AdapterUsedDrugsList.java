/*
 * Binds NewsBean items to news rows with a summary, title, time and thumbnail, and records a click
 * statistic on every tap. mType, fixed at construction, chooses the destination. Type 0 opens
 * ActivityCaringDetail with title, share and image extras. Any other type opens ActivityVideo with
 * only the record id and type, and ActivityVideo treats 1 as video. The login JSON read in the
 * constructor decides how clicks are attributed.
 */
package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ReqStatisticsBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.NewsListBean.NewsBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.mass.platformcaring.ActivityCaringDetail;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class AdapterUsedDrugsList extends BaseAdapter {
	private Context mContext;
	private ArrayList<NewsBean> mData;
	/**
	 * Zero by default and through the two-argument constructor, which selects the
	 * ActivityCaringDetail destination.
	 */
	private int mType = 0;
	private SharedPreferencesHelper spf;
	private String loginjson;

	public AdapterUsedDrugsList(Context context, ArrayList<NewsBean> data) {

		mContext = context;
		mData = data;
		mType = 0;
		spf = new SharedPreferencesHelper(mContext);
		loginjson = spf.getValue("loginjson");
	}

	/**
	 * The type is forwarded unchanged to ActivityVideo. For example, 1 makes that screen request
	 * the record with CARE_TYPE "1" and render its video page.
	 */
	public AdapterUsedDrugsList(Context context, ArrayList<NewsBean> data, int type) {

		mContext = context;
		mData = data;
		mType = type;
		spf = new SharedPreferencesHelper(mContext);
		loginjson = spf.getValue("loginjson");
	}

	public void setData(ArrayList<NewsBean> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows.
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
			// A recycled row reuses the Holder stored in its tag, so the lookups run once per row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adpter_news_item, null);
			Holder holder = new Holder();
			holder.content = (TextView) convertView.findViewById(R.id.content_tv);
			holder.time = (TextView) convertView.findViewById(R.id.time_tv);
			holder.title = (TextView) convertView.findViewById(R.id.title_tv);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		}

		Holder holder = (Holder) convertView.getTag();
		if (holder != null) {
			holder.content.setText(mData.get(position).SUMMARY);
			holder.title.setText(mData.get(position).TITLE);
			// Concatenating with an empty string converts the time to text. A null value shows as
			// the word null.
			holder.time.setText(mData.get(position).CREATETIME + "");
			AsynImageRequest.loadImage(mContext, holder.img, "http://www.healthapp.example:8080" + mData.get(position).PICURL,
					mContext.getResources().getDimensionPixelSize(R.dimen.image_size_small), mContext.getResources()
							.getDimensionPixelSize(R.dimen.image_size_small), R.drawable.default_img_icon_small);
		}
		// Renewed on every bind, so a recycled row acts on the item now at its position.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The statistic is sent for both destinations before navigation and does not block
				// it.
				setStatistics(mData.get(position).ID);
				// On this branch the "type" extra is always 0.
				if (mType == 0) {
					mContext.startActivity(new Intent(mContext, ActivityCaringDetail.class)
							.putExtra("record_id", mData.get(position).ID)
							.putExtra("type", mType)
							.putExtra("content", mData.get(position).TITLE)
							.putExtra("shareUrl", mData.get(position).SHARE_URL)
							.putExtra("iconUrl", "http://www.healthapp.example:8080" + mData.get(position).PICURL));
				} else {
					// Only the id and type go to ActivityVideo, under its own key constants. The
					// title, time and content come from its own detail request.
					Intent intent = new Intent(mContext, ActivityVideo.class);
					intent.putExtra(ActivityVideo.RECORD_ID, mData.get(position).ID);
					intent.putExtra(ActivityVideo.TYPE, mType);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class Holder {
		public ImageView img;
		public TextView title;
		public TextView content;
		public TextView time;
	}


	/**
	 * 功能描述：统计点击次数
	 */
	private void setStatistics(String id) {
		ReqStatisticsBean bean = new ReqStatisticsBean();
		bean.OPERATE_TYPE = "120001";
		// A non-empty login JSON attributes the click to CommonData.loginUser's login name with
		// user type "1", so that user must be set whenever the JSON is stored. Without it, both
		// fields are empty strings.
		if (!TextUtils.isEmpty(loginjson)) {
			bean.USER_ID = "" + CommonData.loginUser.LOGINNAME;
			bean.USERTYPE = "1";
		} else {
			bean.USER_ID = "";
			bean.USERTYPE = "";
		}
		bean.NEWSID = id;
		// Uses the same position code as AdapterKnowledgeList, so the server records clicks from
		// both lists under one position.
		bean.POSITION="20016";
		// The callbacks do nothing and the handle is dropped, so a failed or pending statistic is
		// neither reported nor cancellable.
		AsynHttpRequest.httpPost(mContext, "http://www.healthapp.example:8080/ganbos2/bas/ganbos/front/getInfo", bean, ReqStatisticsBean.class,
				new JsonHttpRepSuccessListener<ReqStatisticsBean>() {
					@Override
					public void onRequsetSuccess(ReqStatisticsBean obj, String descript) {
					}

					@Override
					public void onRequestFail(int status, String descript) {
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isSourceNetError, int httpStatus, byte[] errorResponse, Map<String, String> responseHeaders) {
					}
				});
	}
}
