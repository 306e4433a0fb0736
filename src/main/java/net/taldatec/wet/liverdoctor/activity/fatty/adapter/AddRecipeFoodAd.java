/*
 * Food variant of AddRecipeAd using the unit 克; after a deletion it refreshes the count and the
 * height on DietRecordAc.ac.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.recipe.DietRecordAc;
import net.taldatec.wet.liverdoctor.bean.FoodBean;

/**
 * 待记录的饮食：名称、重量、热量，可删除
 */
public class AddRecipeFoodAd extends AddRecipeAd {

    public AddRecipeFoodAd(Context context, List<FoodBean> list) {
        super(context, list, "克");
    }

    @Override
    void removed() {
        // Skipped when no DietRecordAc instance is held, so deleting still works without one.
        if (DietRecordAc.ac != null) {
            showCount(DietRecordAc.ac.tv_num, DietRecordAc.ac.fl_food);
            DietRecordAc.ac.setHeight();
        }
    }
}
