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
import net.taldatec.wet.liverdoctor.bean.RecipeDocBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 医生给我开的方案：标题、医生、周期与时间
 */
public class RecipeDocAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public List<RecipeDocBean.RecipeDoc> list;

    public RecipeDocAd(Context context, List<RecipeDocBean.RecipeDoc> list) {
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
        RecipeDocBean.RecipeDoc item = list.get(position);
        holder.tvTitle.setText(item.title);
        holder.tvContent.setText(item.realname + "  " + item.cycle_text);
        holder.tvTime.setText(item.create_time);
        return convertView;
    }
}
