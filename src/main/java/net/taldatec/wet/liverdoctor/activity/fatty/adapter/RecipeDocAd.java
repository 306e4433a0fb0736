/*
 * Doctor-prescribed plans on item_list_text rows: title, doctor and cycle, and creation time.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.RecipeDocBean;

/**
 * 医生给我开的方案：标题、医生、周期与时间
 */
public class RecipeDocAd extends ListTextAd<RecipeDocBean.RecipeDoc> {

    public RecipeDocAd(Context context, List<RecipeDocBean.RecipeDoc> list) {
        super(context, list);
    }

    @Override
    void bind(ViewHolder holder, int position) {
        RecipeDocBean.RecipeDoc item = list.get(position);
        holder.tvTitle.setText(item.title);
        // The doctor's name and the cycle text share one line, separated by two spaces.
        holder.tvContent.setText(item.realname + "  " + item.cycle_text);
        holder.tvTime.setText(item.create_time);
    }
}
