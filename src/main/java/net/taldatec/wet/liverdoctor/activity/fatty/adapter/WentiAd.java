/*
 * Binds questions into item_new_answer rows with title and last_content. The time text comes from
 * the abstract time method, so each subclass decides which timestamp a row shows.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.WentiBean;

/**
 * 问题列表（item_new_answer）：标题、最新内容与 time 给出的时间
 */
public abstract class WentiAd extends HolderAd<WentiBean.Wenti, WentiAd.ViewHolder> {

    /**
     * The constructor is package-private, so only adapters in this package can subclass it.
     */
    WentiAd(Context context, List<WentiBean.Wenti> list) {
        super(context, list, R.layout.item_new_answer);
    }

    @Override
    ViewHolder holder(View row) {
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) row.findViewById(R.id.tv_title);
        holder.content = (TextView) row.findViewById(R.id.tv_content);
        holder.time = (TextView) row.findViewById(R.id.tv_time);
        return holder;
    }

    @Override
    void bind(ViewHolder holder, int position) {
        WentiBean.Wenti data = list.get(position);
        holder.title.setText(data.title);
        holder.content.setText(data.last_content);
        holder.time.setText(time(data));
    }

    /**
     * Called once per bind; it returns the text put in the time view and may return null.
     */
    abstract String time(WentiBean.Wenti data);

    static class ViewHolder {
        TextView title, content, time;
    }
}
