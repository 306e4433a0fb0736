/*
 * Binds the food entries of one meal into the shared text row, showing grams and kilocalories.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.ShanshiBean;

/**
 * 一餐的膳食记录：图片、名称、摄入量与热量
 */
public class ShanshiAd extends ListTextAd<ShanshiBean.ShanshiList> {

    public ShanshiAd(Context context, List<ShanshiBean.ShanshiList> list) {
        super(context, list);
    }

    @Override
    void bind(ViewHolder holder, int position) {
        ShanshiBean.ShanshiList item = list.get(position);
        // The picture slot is shown only when img is non-null and non-empty, so entries without a
        // photo stay text-only.
        show(holder, !TextUtils.isEmpty(item.img), item.img, item.name, item.weight + "克", item.energy + "千卡");
    }
}
