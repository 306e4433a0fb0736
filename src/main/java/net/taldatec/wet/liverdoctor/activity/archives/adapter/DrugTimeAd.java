/*
 * Binds each reminder for the chosen day to a row that shows its medication time and the drug line
 * built by RemindAd.text. Tapping the row's button sends the reminder's ID to the running
 * DrugRecordAc.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.DrugRecordAc;
import net.taldatec.wet.liverdoctor.bean.RemindBean;

/**
 * 选中日期的服药提醒：时间、药品，点“漏服”记为当日漏服（DrugRecordAc.drug）
 */
public class DrugTimeAd extends ListAd<RemindBean.Remind> {

    public DrugTimeAd(Context context, List<RemindBean.Remind> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(convertView, R.layout.item_drug_time);
        final RemindBean.Remind data = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(data.MED_TIME);
        ((TextView) convertView.findViewById(R.id.tv_drug)).setText(RemindAd.text(data));
        convertView.findViewById(R.id.tv_lf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the static DrugRecordAc.ac, so that field must be set when the
                // tap happens. The ID is the one captured for this row when it was bound.
                DrugRecordAc.ac.drug(data.ID);
            }
        });
        return convertView;
    }
}
