/*
 * Lists consultation picture paths, loading each string through LoadImage into an item_image_ad
 * row.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 筛选问诊的问题图片，元素为图片路径
 */
public class ScreenPhotoAd extends RowAd<String> {

    /**
     * Takes a raw List, so every element must be a String, or bind throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public ScreenPhotoAd(Context context, List list) {
        super(context, list, R.layout.item_image_ad);
    }

    @Override
    protected void bind(View row, String path) {
        // Uses the path unchanged as the load address.
        LoadImage.loadImage(context, path, (ImageView) row.findViewById(R.id.iv_pic));
    }
}
