/*
 * Foods of the current plan, always with a picture; the weight uses unit and the calorie value is
 * followed by 千卡.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.CurrentRecipeBean;

/**
 * 当前方案中的食物：图片、名称、重量与热量
 */
public class RecipeFood3Ad extends ListTextAd<CurrentRecipeBean.Recipe> {
    /**
     * Fixed at 克; nothing in this class changes it.
     */
    String unit = "克";

    public RecipeFood3Ad(Context context, List<CurrentRecipeBean.Recipe> list) {
        super(context, list);
    }

    @Override
    void bind(ViewHolder holder, int position) {
        CurrentRecipeBean.Recipe item = list.get(position);
        show(holder, true, item.imgpath, item.name, item.weight + unit, item.calorie + "千卡");
    }
}
