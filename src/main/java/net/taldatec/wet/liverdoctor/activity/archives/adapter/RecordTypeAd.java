package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;

/**
 * 记录状态（字典 8）
 */
public class RecordTypeAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<ZidianBean.Zidian> list;

    public RecordTypeAd(Context context, List<ZidianBean.Zidian> list) {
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
            convertView = inflater.inflate(R.layout.item_text2, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_text)).setText(list.get(position).name);
        return convertView;
    }
}
