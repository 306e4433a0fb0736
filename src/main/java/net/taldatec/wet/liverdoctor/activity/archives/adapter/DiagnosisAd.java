/*
 * Adapter for the common-diagnosis dictionary list. Each row comes from item_text2 through the
 * inherited inflate helper and shows only the entry's name.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;

/**
 * 常见诊断（字典 3）
 */
public class DiagnosisAd extends ListAd<ZidianBean.Zidian> {

    public DiagnosisAd(Context context, List<ZidianBean.Zidian> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(convertView, R.layout.item_text2);
        ((TextView) convertView.findViewById(R.id.tv_text)).setText(list.get(position).name);
        return convertView;
    }
}
