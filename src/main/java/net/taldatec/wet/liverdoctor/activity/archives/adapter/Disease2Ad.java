package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.Disease2Bean;

/**
 * 病历中的疾病诊断记录：日期、记录状态、描述
 */
public class Disease2Ad extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<Disease2Bean.DiseaseList2> list;

    public Disease2Ad(Context context, List<Disease2Bean.DiseaseList2> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_case_log, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Disease2Bean.DiseaseList2 data = list.get(position);
        holder.tv_time.setText(data.RDATE);
        holder.tv_type.setText(data.RTYPE_VAL);
        holder.tv_msg.setText(data.RDESC);
        return convertView;
    }

    class ViewHolder {
        TextView tv_time, tv_type, tv_msg;
    }
}
