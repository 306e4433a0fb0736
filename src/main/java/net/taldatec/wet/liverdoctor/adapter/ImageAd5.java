/*
 * Read-only image grid for report pictures, which are loaded from a fixed host.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;

import net.taldatec.wet.liverdoctor.bean.ImageBean;

/**
 * 报告图片，只显示
 */
public class ImageAd5 extends ImageGridAd<ImageBean> {

    public ImageAd5(Context context) {
        super(context);
    }

    @Override
    protected boolean canAdd() {
        return false;
    }

    @Override
    protected String path(ImageBean data) {
        // PATH is appended directly to the fixed prefix, with no separator added, so it must carry
        // its own leading slash.
        return "http://reports.example" + data.PATH;
    }
}
