/*
 * Shared row logic for the pending diet and sport lists. Each FoodBean shows its name, its weight
 * followed by the unit given at construction, and its energy in 千卡. Deleting a row removes it from
 * list, redraws, and then calls removed so the subclass can update its recording page, usually
 * through showCount.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.FoodBean;

/**
 * 待记录的饮食或运动：名称、数量（单位 unit）、热量，可删除；删除后 removed 更新记录页
 */
public abstract class AddRecipeAd extends HolderAd<FoodBean, AddRecipeAd.ViewHolder> {
    String unit;

    AddRecipeAd(Context context, List<FoodBean> list, String unit) {
        super(context, list, R.layout.item_add_recipe);
        this.unit = unit;
    }

    static class ViewHolder {
        TextView tvName, tvWeight, tvKll;
        ImageView ivDelete;
    }

    @Override
    ViewHolder holder(View row) {
        ViewHolder holder = new ViewHolder();
        holder.tvName = (TextView) row.findViewById(R.id.tv_name);
        holder.tvWeight = (TextView) row.findViewById(R.id.tv_weight);
        holder.tvKll = (TextView) row.findViewById(R.id.tv_kll);
        holder.ivDelete = (ImageView) row.findViewById(R.id.iv_delete);
        return holder;
    }

    @Override
    void bind(ViewHolder holder, final int position) {
        FoodBean item = list.get(position);
        holder.tvName.setText(item.name);
        // For example, weight "200" with unit "克" shows "200克".
        holder.tvWeight.setText(item.weight + unit);
        holder.tvKll.setText(item.energy + "千卡");
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal comes first so that removed and showCount see the new size.
                list.remove(position);
                notifyDataSetChanged();
                removed();
            }
        });
    }

    abstract void removed();

    /**
     * 记录页的已选数量；删空时隐藏数量与已选栏
     */
    void showCount(TextView tvNum, View flFood) {
        // The count is always written. The views are hidden only once the list is empty, and
        // nothing here shows them again.
        tvNum.setText("" + list.size());
        if (list.size() == 0) {
            tvNum.setVisibility(View.GONE);
            flFood.setVisibility(View.GONE);
        }
    }
}
