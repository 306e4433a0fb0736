/*
 * Shows the sport items of a sport prescription with the food rows and binding of its parent,
 * changing only the unit to minutes after the parent constructor returns.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.RecipeFoodBean;

/**
 * 运动处方中的运动：名称、时长与消耗
 */
public class RecipeSportAd extends RecipeFoodAd {

    public RecipeSportAd(Context context, List<RecipeFoodBean.RecipeFood> list, int type) {
        super(context, list, type);
        unit = "分钟";
    }
}
