package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.AreaBean;

/**
 * 省市区选择
 */
public class SelectAreaAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<AreaBean.Area> list;

    public SelectAreaAdapter(Context context, List<AreaBean.Area> list) {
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
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).name);
        return convertView;
    }
}
