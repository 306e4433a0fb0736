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
import net.taldatec.wet.liverdoctor.activity.plan.bean.PlanBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 我的服务：方案图片、标题、周期与状态
 */
public class ServiceAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<PlanBean> list;

    public ServiceAd(Context context, List<PlanBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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

    class ViewHolder {
        ImageView ivPic;
        TextView tvTitle, tvContent, tvTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_text, null);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlanBean item = list.get(position);
        holder.ivPic.setVisibility(View.VISIBLE);
        LoadImage.loadImage(context, item.img, holder.ivPic);
        holder.tvTitle.setText(item.title);
        holder.tvContent.setText(item.cycle + "周 / " + item.days + "天");
        if (item.status == 0) {
            holder.tvTime.setText("未开始");
        } else if (item.status == 2) {
            holder.tvTime.setText("已结束");
        } else if (item.status == 3) {
            holder.tvTime.setText("已暂停");
        } else {
            holder.tvTime.setText("第" + (item.ex_week + 1) + "周 / " + (item.ex_day + 1) + "天");
        }
        return convertView;
    }
}
