/*
 * Binds news items to list rows and turns a row tap into a detail-screen launch plus a statistics
 * report. Each row shows the title, summary, time and an image whose server path is joined onto
 * the news host. In TYPE_MESSAGE mode, a red dot marks items whose ISREAD is "0", and a tap marks
 * the item read and redraws the list. The login json is read once in the constructor and only
 * decides which user fields the statistics report carries.
 */
package net.taldatec.wet.liverdoctor.mass.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ReqStatisticsBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.NewsListBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class AdapterNewsList extends BaseAdapter {
	/**
	 * May be null; getCount then reports 0, so getView is never asked for a row. setData only
	 * swaps the reference, so callers must call notifyDataSetChanged afterwards, as the news
	 * fragment does.
	 */
	private ArrayList<NewsListBean.NewsBean> mData;
	private Context mContext;
	/**
	 * TYPE_NORMAL from the two-argument constructor, or the value passed to the three-argument
	 * one; only TYPE_MESSAGE changes behaviour.
	 */
	private int mType;
	public final static int TYPE_NORMAL = 0;
	public final static int TYPE_MESSAGE = 1;
    private SharedPreferencesHelper spf;
    private String loginjson;
	public AdapterNewsList(Context context, ArrayList<NewsListBean.NewsBean> data) {
		mContext = context;
		mData = data;
		mType = TYPE_NORMAL;
        spf = new SharedPreferencesHelper(mContext);
        loginjson = spf.getValue("loginjson");
    }

	public AdapterNewsList(Context context, ArrayList<NewsListBean.NewsBean> data, int type) {
		mContext = context;
		mData = data;
		mType = type;
        spf = new SharedPreferencesHelper(mContext);
        loginjson = spf.getValue("loginjson");
	}

	public void setData(ArrayList<NewsListBean.NewsBean> data) {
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
		// A recycled row already carries its Holder in its tag, so the child views are looked up
		// only once per inflated row.
		if (convertView == null) {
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
            holder.time.setText(mData.get(position).CREATETIME + "");
            // The host prefix is joined directly to PICURL, so PICURL is expected to be a path on
            // that host; the same joined URL is passed on as the share icon.
            AsynImageRequest.loadImage(mContext, holder.img, "http://www.newsserver.example:8080" + mData.get(position).PICURL,
					mContext.getResources().getDimensionPixelSize(R.dimen.image_size_small),
					mContext.getResources().getDimensionPixelSize(R.dimen.image_size_small),
					R.drawable.default_img_icon_small);
		}
		// A new listener is set on every bind, so the captured position always matches the item
		// the recycled view now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                setStatistics(mData.get(position).ID);
                mContext.startActivity(new Intent(mContext, ActivityNewsDetail.class)
                        .putExtra(ActivityNewsDetail.RECORD_ID, mData.get(position).ID)
                        .putExtra("content", mData.get(position).TITLE)
                        .putExtra("shareUrl", mData.get(position).SHARE_URL)
                        .putExtra("iconUrl", "http://www.newsserver.example:8080" + mData.get(position).PICURL));

                // Changing the bean and notifying the list redraws this row without its red dot.
                if (TYPE_MESSAGE == mType) {
                    mData.get(position).ISREAD = "1";
                    notifyDataSetChanged();
                }
			}
		});
		// The else branch clears the dot because a recycled view may still carry one from an
		// earlier unread item. In TYPE_NORMAL mode, the title drawables are never touched.
		if (TYPE_MESSAGE == mType) {
			if ("0".equals(mData.get(position).ISREAD)) {
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.mes_redpoint_icon);
				// setCompoundDrawables draws nothing without bounds, so they are set to the
				// drawable's natural size.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				holder.title.setCompoundDrawables(null, null, drawable, null);
			} else {
				holder.title.setCompoundDrawables(null, null, null, null);
			}
		}
		return convertView;
	}

    /**
     * Fire-and-forget: the callbacks are empty and the token is discarded, so the report is never
     * retried or cancelled. A logged-in user sends LOGINNAME as USER_ID with USERTYPE "1";
     * otherwise both fields are empty strings.
     */
    private void setStatistics(String id) {
        ReqStatisticsBean commonBeamBean = new ReqStatisticsBean();
        commonBeamBean.OPERATE_TYPE = "120001";
        if (!TextUtils.isEmpty(loginjson)){
            commonBeamBean.USER_ID = CommonData.loginUser.LOGINNAME+"";
            commonBeamBean.USERTYPE = "1";
        }else{
            commonBeamBean.USER_ID = "";
            commonBeamBean.USERTYPE = "";
        }
        commonBeamBean.NEWSID = id;
        commonBeamBean.POSITION = "20015";
        AsynHttpRequest.httpPost(mContext, "http://www.newsserver.example:8080/ganbos2/bas/ganbos/front/getInfo", commonBeamBean,
                ReqStatisticsBean.class,
                new JsonHttpRepSuccessListener<ReqStatisticsBean>() {
                    @Override
                    public void onRequsetSuccess(ReqStatisticsBean obj, String descript) {
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] rawData, Map<String, String> header) {
                    }
                });
    }

	/**
	 * Caches one row's views in that row's tag.
	 */
	class Holder {
		public ImageView img;
		public TextView title;
		public TextView content;
		public TextView time;
	}

}
