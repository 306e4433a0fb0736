/*
 * Lists logistics tracking steps, showing each step's station text and time.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.OrderTrackBean;

/**
 * 物流轨迹
 */
public class LogisticsAd extends RowAd<OrderTrackBean.Track> {

    public LogisticsAd(Context context, List<OrderTrackBean.Track> list) {
        super(context, list, R.layout.item_list_text);
    }

    @Override
    protected void bind(View row, OrderTrackBean.Track track) {
        // Only the title and time views are filled.
        text(row, R.id.tv_title, track.accepstation);
        text(row, R.id.tv_time, track.acceptime);
    }
}
