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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BasicBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 推荐方案：图片、标题、减脂量与周期
 */
public class RecipeTjAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<BasicBean.BasicTj> list;

    public RecipeTjAd(Context context, List<BasicBean.BasicTj> list) {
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
        BasicBean.BasicTj item = list.get(position);
        holder.ivPic.setVisibility(View.VISIBLE);
        LoadImage.loadImageZFG(context, item.imgpath, holder.ivPic);
        holder.tvTitle.setText(item.title);
        holder.tvContent.setText("预计减脂：" + item.fat);
        holder.tvTime.setText("周期：" + item.cycle);
        return convertView;
    }
}
