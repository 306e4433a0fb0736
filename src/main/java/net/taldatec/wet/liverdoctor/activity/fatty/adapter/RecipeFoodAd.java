/*
 * Prescription foods on item_list_text rows. The weight uses unit and the calorie value uses 千卡;
 * the picture depends on type.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.RecipeFoodBean;

/**
 * 处方中的食物：名称、重量与热量；type 为 1 时（记录页）显示图片
 */
public class RecipeFoodAd extends ListTextAd<RecipeFoodBean.RecipeFood> {
    /**
     * Only the value 1 shows the picture; any other value hides it.
     */
    int type;
    String unit = "克";

    public RecipeFoodAd(Context context, List<RecipeFoodBean.RecipeFood> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    void bind(ViewHolder holder, int position) {
        RecipeFoodBean.RecipeFood item = list.get(position);
        // For example, weight "150" and calorie "90" show "150克" and "90千卡".
        show(holder, type == 1, item.imgpath, item.name, item.weight + unit, item.calorie + "千卡");
    }
}
