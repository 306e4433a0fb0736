/*
 * Lists hot cities by name in item_list_text rows.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.CityBean;

/**
 * 热门城市
 */
public class HotCityAd extends RowAd<CityBean.City> {

    /**
     * Takes a raw List, so its elements must really be CityBean.City objects, or bind throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public HotCityAd(Context context, List list) {
        super(context, list, R.layout.item_list_text);
    }

    @Override
    protected void bind(View row, CityBean.City item) {
        text(row, R.id.tv_title, item.name);
    }
}
