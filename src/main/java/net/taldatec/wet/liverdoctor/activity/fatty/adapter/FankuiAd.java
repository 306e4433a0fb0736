/*
 * Lists feedback entries, one item_fankui row per FankuiListBean.FankuiList, showing content as
 * the title and create_time as the time. Rows are recycled through a ViewHolder stored as the
 * view's tag. getItem returns the list entry and getItemId its position.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FankuiListBean;

/**
 * 反馈
 *
 */
public class FankuiAd extends BaseAdapter {

    List<FankuiListBean.FankuiList> list;
    Context context;

    LayoutInflater inflater;


    /**
     * Keeps the caller's list reference, which getCount and getView read on every call, so it must
     * not be null.
     */
    public FankuiAd(Context context, List<FankuiListBean.FankuiList> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise the cached holder is
        // reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_fankui,
                    null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both fields are set on every bind, so a recycled row never shows the previous entry's
        // text.
        FankuiListBean.FankuiList bean = list.get(position);
        holder.time.setText(bean.create_time);
        holder.title.setText(bean.content);
        return convertView;
    }

    /**
     * Holds the row's time and title views so binds avoid repeated lookups.
     */
    class ViewHolder {
        TextView time;
        TextView title;
    }

}
