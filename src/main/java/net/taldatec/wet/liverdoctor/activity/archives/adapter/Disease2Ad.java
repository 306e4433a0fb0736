/*
 * Adapter for the diagnosis records in a case history. It has no view code of its own and hands
 * every row to CaseLogAd.row.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.Disease2Bean;

/**
 * 病历中的疾病诊断记录：日期、记录状态、描述
 */
public class Disease2Ad extends ListAd<Disease2Bean.DiseaseList2> {

    public Disease2Ad(Context context, List<Disease2Bean.DiseaseList2> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Disease2Bean.DiseaseList2 data = list.get(position);
        // RDATE, RTYPE_VAL and RDESC fill the time, type and message slots, in that order.
        return CaseLogAd.row(inflater, convertView, data.RDATE, data.RTYPE_VAL, data.RDESC);
    }
}
