/*
 * Shows a read-only list of diagnosis strings, one per row, and recycles row views through
 * inflate.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;

/**
 * 已填写的诊断，只显示
 */
public class MyDiagnosis2Ad extends ListAd<String> {

    public MyDiagnosis2Ad(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing the view needs no reset, because the text is the only thing bound to it.
        convertView = inflate(convertView, R.layout.item_text2);
        ((TextView) convertView.findViewById(R.id.tv_text)).setText(list.get(position));
        return convertView;
    }
}
