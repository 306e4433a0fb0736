/*
 * Binds recommended plans into the shared text-row layout. The picture is always requested, and
 * fat loss and cycle are each given a fixed label prefix before being shown.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BasicBean;

/**
 * 推荐方案：图片、标题、减脂量与周期
 */
public class RecipeTjAd extends ListTextAd<BasicBean.BasicTj> {

    public RecipeTjAd(Context context, List<BasicBean.BasicTj> list) {
        super(context, list);
    }

    @Override
    void bind(ViewHolder holder, int position) {
        BasicBean.BasicTj item = list.get(position);
        show(holder, true, item.imgpath, item.title, "预计减脂：" + item.fat, "周期：" + item.cycle);
    }
}
