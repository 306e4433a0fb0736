/*
 * Lists filtered videos with picture, title, summary and send time, in the same row layout as the
 * news list.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.ScreenBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 筛选视频适配器
 */
public class ScreenVideoAd extends RowAd<ScreenBean.VideoList> {

    public ScreenVideoAd(Context context, List<ScreenBean.VideoList> list) {
        super(context, list, R.layout.item_list_text);
    }

    @Override
    protected void bind(View row, ScreenBean.VideoList item) {
        // pic makes the image slot visible before the load. Unlike the news list, no click
        // listener is set here.
        LoadImage.loadImage(context, item.picurl, pic(row));
        text(row, R.id.tv_title, item.title);
        text(row, R.id.tv_content, item.summary);
        text(row, R.id.tv_time, item.sendtime);
    }
}
