/*
 * Shows visit records as list rows, each displaying only the record time. The public list starts
 * empty and supplies the count, items and ids (the position). getView inflates item_zhenliao for
 * new rows, caches the time view in a holder kept as the tag, and reuses that holder for recycled
 * rows.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BingliBean;

/**
 * 就诊记录适配器
 *
 */
public class ZhenliaoAd extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Elements belong to a non-static inner class of BingliBean, so each one is tied to an
     * enclosing BingliBean instance.
     */
    public List<BingliBean.BCJL_INFO> list;

    class ViewHolder {
        public TextView tvTime;
    }

    public ZhenliaoAd(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_zhenliao, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BingliBean.BCJL_INFO bean = list.get(position);
        holder.tvTime.setText(bean.RECORD_TIME);

        return convertView;
    }

}
