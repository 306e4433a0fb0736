/*
 * List adapter for archive log entries. getView passes the visit date, disease type and
 * description to the static row helper. row inflates or recycles an item_case_log view through a
 * ViewHolder tag and fills its three TextViews. Disease2Ad reuses row with its own fields.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.CaseLogBean;

/**
 * 档案日志列表：就诊日期、病种、病情
 */
public class CaseLogAd extends ListAd<CaseLogBean.CaseLogList> {

    public CaseLogAd(Context context, List<CaseLogBean.CaseLogList> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CaseLogBean.CaseLogList data = list.get(position);
        return row(inflater, convertView, data.SZDATE, data.BZTYPE_VAL, data.BQDESC);
    }

    /**
     * item_case_log 一行：时间、类型、描述（Disease2Ad 同样用它）
     */
    static View row(LayoutInflater inflater, View convertView, String time, String type, String msg) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent ignores item_case_log's root layout params.
            convertView = inflater.inflate(R.layout.item_case_log, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            convertView.setTag(holder);
        } else {
            // A recycled view must have been built by row, or this cast fails. CaseLogAd and
            // Disease2Ad each build their whole list through row, so this holds.
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every call, so a recycled row never keeps the previous
        // item's text.
        holder.tv_time.setText(time);
        holder.tv_type.setText(type);
        holder.tv_msg.setText(msg);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_time, tv_type, tv_msg;
    }
}
