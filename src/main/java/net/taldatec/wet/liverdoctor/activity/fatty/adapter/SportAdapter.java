/*
 * Uses FoodAdapter's briefing rows unchanged for sport; only the constructor is passed through.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BriefindBean;

/**
 * Briefing rows listing the day and the calories burnt by sport; the rows are those of FoodAdapter.
 */
public class SportAdapter extends FoodAdapter {

    public SportAdapter(Context context, List<BriefindBean.ListBean> list) {
        super(context, list);
    }
}
