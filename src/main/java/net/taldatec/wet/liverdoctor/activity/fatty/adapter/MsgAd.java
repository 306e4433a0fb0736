/*
 * Binds a list of MsgCenterBean.MsgCenter entries to rows inflated from item_zfg_zhishi, one row
 * per entry. The list is held by reference, so the caller edits it and calls notifyDataSetChanged
 * to refresh the rows. getView reuses a recycled row through the ViewHolder kept in its tag, then
 * loads the picture with LoadImage.loadImageZFG and fills the title, subject, browse count, like
 * count, date and tag.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MsgCenterBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class MsgAd extends BaseAdapter {
	Context context;
	LayoutInflater inflater;

	List<MsgCenterBean.MsgCenter> list;
	
	/**
	 * Keeps the caller's list itself rather than a copy; the inflater is taken from the given
	 * context.
	 */
	public MsgAd(Context context, List<MsgCenterBean.MsgCenter> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids shift when entries before it are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and searched for its views; the holder stored in the tag
		// lets recycled rows skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_zfg_zhishi, null);
			holder.ivMsg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.ivJing = (ImageView) convertView.findViewById(R.id.iv_jing);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tvSee = (TextView) convertView.findViewById(R.id.tv_see);
			holder.tvZan = (TextView) convertView.findViewById(R.id.tv_zan);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.type = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MsgCenterBean.MsgCenter data = list.get(position);
		LoadImage.loadImageZFG(context, data.path, holder.ivMsg);
		holder.tvTitle.setText(data.title);
		holder.tvContent.setText(data.subject);
		holder.tvSee.setText(data.browse);
		holder.tvZan.setText(data.zambia);
		// Shows only the first 10 characters of create_time; a value shorter than 10 characters,
		// or null, throws here.
		holder.date.setText(data.create_time.substring(0, 10));
		if (data.tag != null) {
			holder.type.setText(data.tag);
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView ivMsg ,ivJing;
		private TextView tvTitle ,tvContent ,tvSee ,tvZan ,date ,type;
	}
}
