/*
 * Renders health plans in item_plan rows with a picture, title, duration in days, participant
 * count and completion count. The public size field sets how many leading rows carry the
 * recommended badge. getView reads it on every bind, so a change only affects rows bound
 * afterwards.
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

public class PlanAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<PlanBean.Plan> list;
    /**
     * The default of 0 shows no badge at all. For example, size 3 shows the badge on positions 0,
     * 1 and 2 and hides it from position 3 onward.
     */
    public int size = 0;

    public PlanAd(Context context, List<PlanBean.Plan> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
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
    public long getItemId(int arg0) {
        return arg0;
    }

    class ViewHolder {
        private ImageView ivPic, ivTuijian;
        private TextView tvName, tvTime, tvPeople, tvOver;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_plan, null);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.ivTuijian = (ImageView) convertView.findViewById(R.id.iv_tuijian);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvPeople = (TextView) convertView.findViewById(R.id.tv_people);
            holder.tvOver = (TextView) convertView.findViewById(R.id.tv_over);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlanBean.Plan plan = list.get(position);
        // the first "size" items are marked as recommended
        if (position < size) {
            holder.ivTuijian.setVisibility(View.VISIBLE);
        } else {
            // The badge is hidden explicitly rather than left alone, because a recycled row may
            // still show it from an earlier recommended position.
            holder.ivTuijian.setVisibility(View.GONE);
        }
        LoadImage.loadImageZFG(context, plan.path, holder.ivPic);
        holder.tvName.setText(plan.title);
        // Labels are built by concatenation: cycle gets the per-day suffix, partake the joined
        // suffix and finish the completed suffix.
        holder.tvTime.setText(plan.cycle + "/天");
        holder.tvPeople.setText(plan.partake + "人参加");
        holder.tvOver.setText(plan.finish + "人完成");
        return convertView;
    }
}
