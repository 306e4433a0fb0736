/*
 * Shows the sport items of the current recipe with its parent's row layout and binding, changing
 * only the unit to minutes once the parent constructor has run.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.CurrentRecipeBean;

/**
 * 当前方案中的运动：图片、名称、时长与消耗热量
 */
public class RecipeSport2Ad extends RecipeFood3Ad {

    public RecipeSport2Ad(Context context, List<CurrentRecipeBean.Recipe> list) {
        super(context, list);
        unit = "分钟";
    }
}
