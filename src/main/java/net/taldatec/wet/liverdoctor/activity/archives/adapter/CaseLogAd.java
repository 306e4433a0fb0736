package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.CaseLogBean;

/**
 * 档案日志列表：就诊日期、病种、病情
 */
public class CaseLogAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<CaseLogBean.CaseLogList> list;

    public CaseLogAd(Context context, List<CaseLogBean.CaseLogList> list) {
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
        CaseLogBean.CaseLogList data = list.get(position);
        holder.tv_time.setText(data.SZDATE);
        holder.tv_type.setText(data.BZTYPE_VAL);
        holder.tv_msg.setText(data.BQDESC);
        return convertView;
    }

    class ViewHolder {
        TextView tv_time, tv_type, tv_msg;
    }
}
