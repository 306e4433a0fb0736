/*
 * Lists provinces, cities or districts for selection, showing only each area's name.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.AreaBean;

/**
 * 省市区选择
 */
public class SelectAreaAdapter extends RowAd<AreaBean.Area> {

    public SelectAreaAdapter(Context context, List<AreaBean.Area> list) {
        super(context, list, R.layout.item_list_text);
    }

    @Override
    protected void bind(View row, AreaBean.Area item) {
        // Only the title is filled; selection handling lives with whoever owns the list.
        text(row, R.id.tv_title, item.name);
    }
}
