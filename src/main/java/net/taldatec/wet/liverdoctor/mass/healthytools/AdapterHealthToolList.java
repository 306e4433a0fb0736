/*
 * List adapter that binds CaringDetailBean items to card rows showing a summary, title, time and a
 * wide image. Tapping a card opens ActivityCaringDetail with the item's id, title, share URL and
 * full image URL. Rows are recycled through a Holder kept in the view tag. setData only swaps the
 * list reference, so the list does not redraw until the caller notifies the adapter of the change.
 */
package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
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
import net.taldatec.wet.liverdoctor.bean.PlatformCaringBean.CaringDetailBean;
import net.taldatec.wet.liverdoctor.mass.platformcaring.ActivityCaringDetail;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;

public class AdapterHealthToolList extends BaseAdapter {
	private Context mContext;
	private ArrayList<CaringDetailBean> mData;

	public AdapterHealthToolList(Context context, ArrayList<CaringDetailBean> data) {

		mContext = context;
		mData = data;
	}

	public void setData(ArrayList<CaringDetailBean> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there is no list. An out-of-range position throws from ArrayList.get.
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only for a new row. A recycled row keeps its Holder in the tag from its
			// first bind.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_platform_caring_item, null);

			Holder holder = new Holder();
			holder.click = (RelativeLayout) convertView.findViewById(R.id.click_rl);
			holder.content = (TextView) convertView.findViewById(R.id.content_tv);
			holder.title = (TextView) convertView.findViewById(R.id.title_tv);
			holder.time = (TextView) convertView.findViewById(R.id.time_tv);
			holder.img = (ImageView) convertView.findViewById(R.id.pic_img);
			convertView.setTag(holder);
		}

		Holder holder = (Holder) convertView.getTag();
		if (holder != null) {
			holder.content.setText(mData.get(position).SUMMARY);
			holder.title.setText(mData.get(position).TITLE);
			holder.time.setText(mData.get(position).CREATETIME);
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The image height is set to one third of the screen width, for example 1080 px wide
			// gives 360 px. The cast requires mContext to be an Activity.
			holder.img.getLayoutParams().height = dm.widthPixels / 3 * 1;
			// PICURL is relative and is prefixed with the server host. The 480 by 160 request size
			// keeps the same 3:1 shape as the view.
			AsynImageRequest.loadImage(mContext, holder.img, "http://www.healthapp.example:8080" + mData.get(position).PICURL,
					480, 160, R.drawable.default_img_icon_big);
			// The listener is set again on every bind, so a recycled row opens the item at its
			// current position. String.valueOf makes the record_id extra a String whatever ID's
			// type is.
			holder.click.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext, ActivityCaringDetail.class)
							.putExtra("record_id", String.valueOf(mData.get(position).ID))
							.putExtra("content", mData.get(position).TITLE)
							.putExtra("shareUrl", mData.get(position).SHARE_URL)
							.putExtra("iconUrl",
									"http://www.healthapp.example:8080" + mData.get(position).PICURL));
				}
			});
		}
		return convertView;
	}

	public class Holder {
		public ImageView img;
		public TextView title;
		public TextView content;
		public TextView time;
		public RelativeLayout click;
	}

}
