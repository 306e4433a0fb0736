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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.RecipeFoodBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 运动处方中的运动：名称、时长与消耗
 */
public class RecipeSportAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<RecipeFoodBean.RecipeFood> list;
    int type;

    public RecipeSportAd(Context context, List<RecipeFoodBean.RecipeFood> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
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
        RecipeFoodBean.RecipeFood item = list.get(position);
        if (type == 1) {
            holder.ivPic.setVisibility(View.VISIBLE);
            LoadImage.loadImageZFG(context, item.imgpath, holder.ivPic);
        } else {
            holder.ivPic.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(item.name);
        holder.tvContent.setText(item.weight + "分钟");
        holder.tvTime.setText(item.calorie + "千卡");
        return convertView;
    }
}
