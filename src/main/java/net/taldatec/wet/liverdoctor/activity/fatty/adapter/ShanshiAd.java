package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ShanshiBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 一餐的膳食记录：图片、名称、摄入量与热量
 */
public class ShanshiAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<ShanshiBean.ShanshiList> list;

    public ShanshiAd(Context context, List<ShanshiBean.ShanshiList> list) {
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
        ShanshiBean.ShanshiList item = list.get(position);
        if (TextUtils.isEmpty(item.img)) {
            holder.ivPic.setVisibility(View.GONE);
        } else {
            holder.ivPic.setVisibility(View.VISIBLE);
            LoadImage.loadImageZFG(context, item.img, holder.ivPic);
        }
        holder.tvTitle.setText(item.name);
        holder.tvContent.setText(item.weight + "克");
        holder.tvTime.setText(item.energy + "千卡");
        return convertView;
    }
}
