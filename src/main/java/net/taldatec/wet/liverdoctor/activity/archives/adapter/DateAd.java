/*
 * Calendar-grid adapter. Each cell shows the day part of MED_DATE and a 已服 or 未服 label from
 * STATUS. The day turns blue when MED_DATE equals currentTime on the static DrugRecordAc.ac
 * instance.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.DrugRecordAc;
import net.taldatec.wet.liverdoctor.bean.DateBean;

/**
 * 用药记录日历：每格一天（MED_DATE 为 yyyy-MM-dd），STATUS 1 已服药 0 未服药，选中的日期（DrugRecordAc.currentTime）高亮
 */
public class DateAd extends ListAd<DateBean.DateList> {

    public DateAd(Context context, List<DateBean.DateList> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(convertView, R.layout.item_drug_date);
        TextView tv_day = (TextView) convertView.findViewById(R.id.tv_day);
        TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        DateBean.DateList data = list.get(position);
        // Takes the text after the last '-', so a yyyy-MM-dd date yields its two-digit day. A
        // string with no '-' shows whole, because lastIndexOf returns -1.
        tv_day.setText(data.MED_DATE.substring(data.MED_DATE.lastIndexOf("-") + 1));
        // Any STATUS other than "1" or "0", including null, leaves the label empty.
        tv_status.setText("1".equals(data.STATUS) ? "已服" : "0".equals(data.STATUS) ? "未服" : "");
        // With no DrugRecordAc instance, nothing is highlighted.
        boolean select = DrugRecordAc.ac != null && data.MED_DATE.equals(DrugRecordAc.ac.currentTime);
        tv_day.setTextColor(context.getResources().getColor(select ? R.color.blue_tips : R.color.black_text));
        return convertView;
    }
}
