/*
 * Image grid for medical-record attachments that always ends with a plus cell.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;

import net.taldatec.wet.liverdoctor.bean.ImageBean;

/**
 * 病历附件图片，最后一格为加号
 */
public class ImageViewAdapter extends ImageGridAd<ImageBean> {

    public ImageViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean canAdd() {
        // Always true, so an empty list still shows a single plus cell and there is no upper
        // limit.
        return true;
    }

    @Override
    protected String path(ImageBean data) {
        return data.PATH;
    }
}
