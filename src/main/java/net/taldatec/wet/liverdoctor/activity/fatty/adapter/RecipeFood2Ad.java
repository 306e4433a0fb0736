/*
 * Prescription foods or exercises on item_list_text rows, always with a picture; isSport chooses
 * the unit.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.RecipeDetailBean;

/**
 * 处方详情中的食物或运动（isSport）：图片、名称、重量或时长、热量
 */
public class RecipeFood2Ad extends ListTextAd<RecipeDetailBean.Food> {
    /**
     * Read on each bind, so a change takes effect only after the rows are rebound.
     */
    public boolean isSport;

    public RecipeFood2Ad(Context context, List<RecipeDetailBean.Food> list) {
        super(context, list);
    }

    @Override
    void bind(ViewHolder holder, int position) {
        RecipeDetailBean.Food item = list.get(position);
        // For example, weight "30" shows "30分钟" when isSport is true, otherwise "30克".
        show(holder, true, item.path, item.name, item.weight + (isSport ? "分钟" : "克"), item.calorie + "千卡");
    }
}
