/*
 * Lists filtered news items with picture, title, summary and send time. Tapping a row opens
 * ZhishiDetailsAc for that item.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.knowledge.ZhishiDetailsAc;
import net.taldatec.wet.liverdoctor.bean.gyh.ScreenBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 筛选资讯适配器，点击打开资讯详情
 */
public class ScreenNewsAd extends RowAd<ScreenBean.NewsList> {

    public ScreenNewsAd(Context context, List<ScreenBean.NewsList> list) {
        super(context, list, R.layout.item_list_text);
    }

    @Override
    protected void bind(View row, final ScreenBean.NewsList item) {
        LoadImage.loadImage(context, item.picurl, pic(row));
        text(row, R.id.tv_title, item.title);
        text(row, R.id.tv_content, item.summary);
        text(row, R.id.tv_time, item.sendtime);
        // A new listener is attached on every bind, replacing the one left by a recycled row, so a
        // tap always opens the item currently shown.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen receives id, type (from msgtype), title and picUrl as extras.
                context.startActivity(new Intent(context, ZhishiDetailsAc.class).putExtra("id", item.id)
                        .putExtra("type", item.msgtype).putExtra("title", item.title).putExtra("picUrl", item.picurl));
            }
        });
    }
}
