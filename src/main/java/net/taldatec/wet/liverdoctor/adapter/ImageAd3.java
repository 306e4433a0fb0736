/*
 * Same grid as ImageAd2, with the same add rule and paths.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;

/**
 * 咨询/投诉图片：与 ImageAd2 相同，type 0 可添加（最多5张），1 只显示
 */
public class ImageAd3 extends ImageAd2 {

    public ImageAd3(Context context) {
        super(context);
    }
}
