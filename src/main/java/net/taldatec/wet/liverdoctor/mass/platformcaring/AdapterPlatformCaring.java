/*
 * Binds caring items to list rows that show a summary, title, time and a banner image. The image
 * height is scaled from the screen width. Tapping a row opens ActivityCaringDetail with the item's
 * id, title, share link and picture address as extras. The list is replaced through setData, and
 * the caller must call notifyDataSetChanged afterwards.
 */
package net.taldatec.wet.liverdoctor.mass.platformcaring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.PlatformCaringBean;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;

/** 护肝小护士 */
public class AdapterPlatformCaring extends BaseAdapter {
	private Context mContext;
	/**
	 * May be null, as at construction in ActivityPlatformCaring; getCount then returns 0, so no
	 * row is bound.
	 */
	private ArrayList<PlatformCaringBean.CaringDetailBean> mData;

	public AdapterPlatformCaring(Context context, ArrayList<PlatformCaringBean.CaringDetailBean> data) {
		mContext = context;
		mData = data;
	}

	/** 设置数据 */
	public void setData(ArrayList<PlatformCaringBean.CaringDetailBean> data) {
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
		// The position is used as the id, so ids are not stable across a refresh.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent; the view holder is stored as the tag so recycled rows
			// skip the findViewById calls.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_platform_caring_item, null);
			Holder holder = new Holder();

			holder.click = (RelativeLayout) convertView.findViewById(R.id.click_rl);
			holder.content = (TextView) convertView.findViewById(R.id.content_tv);
			holder.title = (TextView) convertView.findViewById(R.id.title_tv);
			holder.time = (TextView) convertView.findViewById(R.id.time_tv);
			holder.img = (ImageView) convertView.findViewById(R.id.pic_img);

			convertView.setTag(holder);
		}
		// Recycled rows arrive here too, so every field below is rebound on each call.
		Holder holder = (Holder) convertView.getTag();
		if (holder != null) {
			// 设置内容
			holder.content.setText(mData.get(position).SUMMARY);
			holder.title.setText(mData.get(position).TITLE);
			holder.time.setText(mData.get(position).CREATETIME);
			// 获取屏幕宽度
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
			// 图片宽高比为3:1，图片的高度取屏幕宽度的3分之1
			holder.img.getLayoutParams().height = dm.widthPixels / 3 * 1;
			// 加载图片
			AsynImageRequest.loadImage(mContext, holder.img, "http://www.server.example:8080" + mData.get(position).PICURL,
					480, 160,
					R.drawable.default_img_icon_big);

			// A new listener is set on each bind, so a recycled row always opens the item for its
			// current position.
			holder.click.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The picture address is built the same way as for the image and is passed as
					// iconUrl for sharing; no "type" extra is sent.
					mContext.startActivity(new Intent(mContext, ActivityCaringDetail.class).putExtra("record_id",
							String.valueOf(mData.get(position).ID)).putExtra("content", mData.get(position).TITLE)
							.putExtra("shareUrl", mData.get(position).SHARE_URL)
							.putExtra("iconUrl", "http://www.server.example:8080" + mData.get(position).PICURL));
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so they are looked up only once per inflated row.
	 */
	public class Holder {
		public RelativeLayout click;
		public TextView content, title, time;
		public ImageView img;
	}
}
