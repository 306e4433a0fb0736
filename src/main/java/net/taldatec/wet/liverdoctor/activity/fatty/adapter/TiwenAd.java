package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.WentiBean;

/**
 * 我的提问：标题、最新回复与时间（无回复时为提问时间）
 */
public class TiwenAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<WentiBean.Wenti> list;

    public TiwenAd(Context context, List<WentiBean.Wenti> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_new_answer, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WentiBean.Wenti data = list.get(position);
        holder.title.setText(data.title);
        holder.content.setText(data.last_content);
        holder.time.setText(TextUtils.isEmpty(data.last_time) ? data.create_time : data.last_time);
        return convertView;
    }

    class ViewHolder {
        TextView title, content, time;
    }
}
