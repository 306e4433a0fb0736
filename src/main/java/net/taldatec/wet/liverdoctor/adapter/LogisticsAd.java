package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.OrderTrackBean;

/**
 * 物流轨迹
 */
public class LogisticsAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<OrderTrackBean.Track> list;

    public LogisticsAd(Context context, List<OrderTrackBean.Track> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_text, null);
        }
        OrderTrackBean.Track track = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(track.accepstation);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(track.acceptime);
        return convertView;
    }
}
