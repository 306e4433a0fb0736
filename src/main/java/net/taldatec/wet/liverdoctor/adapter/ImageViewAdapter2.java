/*
 * Image grid for after-sales pictures, editable for type 0.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;

import net.taldatec.wet.liverdoctor.bean.AfterSalesRecordBean;

/**
 * 售后图片：type 0 可添加（最后一格为加号），1 只显示
 */
public class ImageViewAdapter2 extends ImageGridAd<AfterSalesRecordBean.ImageBean> {
    public int type = 0;

    public ImageViewAdapter2(Context context) {
        super(context);
    }

    @Override
    protected boolean canAdd() {
        // Unlike the other grids, this one has no image cap: type 0 always adds the plus cell.
        return type == 0;
    }

    @Override
    protected String path(AfterSalesRecordBean.ImageBean data) {
        return data.path;
    }
}
