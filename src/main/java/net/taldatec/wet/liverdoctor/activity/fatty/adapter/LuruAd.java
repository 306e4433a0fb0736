/*
 * Shows weight records in the checkable CheckRecordAd rows.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.WeightListBean;

/**
 * 体重录入记录：日期、体重、体脂率；show 为 true 时可勾选，勾选项在 saveList
 */
public class LuruAd extends CheckRecordAd<WeightListBean.WeightList> {

    public LuruAd(Context context, List<WeightListBean.WeightList> list) {
        super(context, list);
    }

    @Override
    String day(WeightListBean.WeightList data) {
        return data.day;
    }

    @Override
    String value(WeightListBean.WeightList data) {
        // For example, weight "60" and fat "25" give "60kg  体脂率25%", with two spaces before the
        // label.
        return data.weight + "kg  体脂率" + data.fat + "%";
    }
}
