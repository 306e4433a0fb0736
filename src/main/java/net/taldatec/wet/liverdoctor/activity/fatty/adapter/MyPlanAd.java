/*
 * Lists PlanBean.Plan entries as rows of item_my_plan, each with a title, a picture, a round
 * progress bar and a finished or ongoing status. getView reuses recycled rows through the
 * ViewHolder in the tag and sets every holder view on each bind, so nothing carries over from a
 * previous item. The list is held by reference, and callers edit it and call notifyDataSetChanged.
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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PlanBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.RoundProgressBar2;

public class MyPlanAd extends BaseAdapter {
	Context context;
	LayoutInflater inflater;

	List<PlanBean.Plan> list;
	
	public MyPlanAd(Context context, List<PlanBean.Plan> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and the view lookups happen only for a fresh row; the holder kept in the tag
		// serves every later bind of that row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_plan, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_jihua_name);
			holder.jindu = (RoundProgressBar2) convertView.findViewById(R.id.rp_jihua_jindu);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.over = (ImageView) convertView.findViewById(R.id.iv_over);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_jihua_status);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PlanBean.Plan data = list.get(position);
		// Only a status of exactly "1" counts as finished and shows the over badge. Any other
		// value is shown as in progress, and a null status throws.
		if (data.status.equals("1")) {
			holder.over.setVisibility(View.VISIBLE);
			holder.tvStatus.setText("已完成");
		}else {
			holder.over.setVisibility(View.GONE);
			holder.tvStatus.setText("进行中");
		}
		holder.tvName.setText(data.title);
		// jd is parsed as a decimal and truncated toward zero, so "37.8" gives 37. Text that is
		// not a number, or null, throws.
		holder.jindu.setProgress((int)Double.parseDouble(data.jd));
		LoadImage.loadImageZFG(context, data.path, holder.pic);
		return convertView;
	}

	class ViewHolder {
		private TextView tvName ,tvStatus;
		private RoundProgressBar2 jindu;
		private ImageView over,pic;
	}
}
