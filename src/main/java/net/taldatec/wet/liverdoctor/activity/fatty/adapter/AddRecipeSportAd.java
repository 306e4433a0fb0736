/*
 * Sport variant of AddRecipeAd using the unit 分钟; after a deletion it updates only the count on
 * SportRecordAc.ac.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.recipe.SportRecordAc;
import net.taldatec.wet.liverdoctor.bean.FoodBean;

/**
 * 待记录的运动：名称、时长、消耗，可删除
 */
public class AddRecipeSportAd extends AddRecipeAd {

    public AddRecipeSportAd(Context context, List<FoodBean> list) {
        super(context, list, "分钟");
    }

    @Override
    void removed() {
        // Nothing is refreshed when SportRecordAc.ac is null.
        if (SportRecordAc.ac != null) {
            showCount(SportRecordAc.ac.tv_num, SportRecordAc.ac.fl_food);
        }
    }
}
