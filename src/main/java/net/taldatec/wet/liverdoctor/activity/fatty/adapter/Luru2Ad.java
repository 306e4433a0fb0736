/*
 * Shows part-girth records in the checkable CheckRecordAd rows.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.OtherListBean;

/**
 * 部位围度录入记录：日期、数值；show 为 true 时可勾选，勾选项在 saveList
 */
public class Luru2Ad extends CheckRecordAd<OtherListBean.OtherList> {

    public Luru2Ad(Context context, List<OtherListBean.OtherList> list) {
        super(context, list);
    }

    @Override
    String day(OtherListBean.OtherList data) {
        return data.day;
    }

    @Override
    String value(OtherListBean.OtherList data) {
        // For example, value "35" shows "35cm".
        return data.value + "cm";
    }
}
