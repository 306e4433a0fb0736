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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.RecipeDetailBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 处方详情中的食物或运动（isSport）：图片、名称、重量或时长、热量
 */
public class RecipeFood2Ad extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<RecipeDetailBean.Food> list;
    public boolean isSport;

    public RecipeFood2Ad(Context context, List<RecipeDetailBean.Food> list) {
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
        RecipeDetailBean.Food item = list.get(position);
        holder.ivPic.setVisibility(View.VISIBLE);
        LoadImage.loadImageZFG(context, item.path, holder.ivPic);
        holder.tvTitle.setText(item.name);
        holder.tvContent.setText(item.weight + (isSport ? "分钟" : "克"));
        holder.tvTime.setText(item.calorie + "千卡");
        return convertView;
    }
}
