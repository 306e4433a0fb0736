/*
 * Image grid for condition pictures, loading each ImageBean's PATH exactly as given.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;

import net.taldatec.wet.liverdoctor.bean.ImageBean;

/**
 * 病情图片：type 0 可添加（最后一格为加号，最多5张），1 只显示
 */
public class ImageAd2 extends ImageGridAd<ImageBean> {
    public int type = 0;

    public ImageAd2(Context context) {
        super(context);
    }

    @Override
    protected boolean canAdd() {
        // Adding is allowed only for type 0 and below 5 images.
        return type == 0 && list.size() < 5;
    }

    @Override
    protected String path(ImageBean data) {
        return data.PATH;
    }
}
