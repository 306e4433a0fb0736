/*
 * Image grid for post pictures. Here type 1 is the editable mode and the cap comes from the public
 * size field.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;

import net.taldatec.wet.liverdoctor.bean.ImageBean;

/**
 * 发帖图片：type 1 可添加（最后一格为加号，最多size张），0 只显示
 */
public class ImageAd4 extends ImageGridAd<ImageBean> {
    public int type = 0;
    public int size = 9;

    public ImageAd4(Context context) {
        super(context);
    }

    @Override
    protected boolean canAdd() {
        // With the default size 9, eight images give nine cells including the plus, and nine
        // images give nine cells without it.
        return type == 1 && list.size() < size;
    }

    @Override
    protected String path(ImageBean data) {
        return data.PATH;
    }
}
