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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FoodBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 食物库网格：图片、名称、每份重量与热量
 */
public class KuAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<FoodBean.Food> list;

    public KuAd(Context context, List<FoodBean.Food> list) {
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
        TextView tvName, tvWeight, tvKll;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_food, null);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvWeight = (TextView) convertView.findViewById(R.id.tv_weight);
            holder.tvKll = (TextView) convertView.findViewById(R.id.tv_kll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FoodBean.Food data = list.get(position);
        if (TextUtils.isEmpty(data.img)) {
            holder.ivPic.setVisibility(View.GONE);
        } else {
            holder.ivPic.setVisibility(View.VISIBLE);
            LoadImage.loadImageZFG(context, data.img, holder.ivPic);
        }
        holder.tvName.setText(data.name);
        holder.tvWeight.setText(data.weight + "g");
        holder.tvKll.setText(data.energy + "千卡");
        return convertView;
    }
}
