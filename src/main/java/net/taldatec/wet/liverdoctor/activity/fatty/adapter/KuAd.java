/*
 * Fills food-library cells from FoodBean.Food: the image when an img address exists, then the
 * name, the weight with "g" and the energy with 千卡. holder looks up the four views once per new
 * cell, and bind fills them for each position.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FoodBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 食物库网格：图片、名称、每份重量与热量
 */
public class KuAd extends HolderAd<FoodBean.Food, KuAd.ViewHolder> {

    public KuAd(Context context, List<FoodBean.Food> list) {
        super(context, list, R.layout.item_food);
    }

    static class ViewHolder {
        ImageView ivPic;
        TextView tvName, tvWeight, tvKll;
    }

    @Override
    ViewHolder holder(View row) {
        ViewHolder holder = new ViewHolder();
        holder.ivPic = (ImageView) row.findViewById(R.id.iv_pic);
        holder.tvName = (TextView) row.findViewById(R.id.tv_name);
        holder.tvWeight = (TextView) row.findViewById(R.id.tv_weight);
        holder.tvKll = (TextView) row.findViewById(R.id.tv_kll);
        return holder;
    }

    @Override
    void bind(ViewHolder holder, int position) {
        FoodBean.Food data = list.get(position);
        // Visibility is set in both branches because cells are reused: a cell that hid its image
        // for one food must show it again for the next.
        if (TextUtils.isEmpty(data.img)) {
            holder.ivPic.setVisibility(View.GONE);
        } else {
            holder.ivPic.setVisibility(View.VISIBLE);
            LoadImage.loadImageZFG(context, data.img, holder.ivPic);
        }
        holder.tvName.setText(data.name);
        // For example, weight "100" and energy "52" show "100g" and "52千卡".
        holder.tvWeight.setText(data.weight + "g");
        holder.tvKll.setText(data.energy + "千卡");
    }
}
