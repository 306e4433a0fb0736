/*
 * Shows diagnosis strings with a delete button on each row. Deleting only changes the local list
 * and redraws it; no server request is made.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;

/**
 * 添加诊断页中“我的诊断”：左滑删除
 */
public class MyDiagnosisAd extends ListAd<String> {

    public MyDiagnosisAd(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is made for every row, so no row keeps a click listener that was bound for
        // another row.
        View view = inflater.inflate(R.layout.item_slide_text, null);
        ((TextView) view.findViewById(R.id.tv_text)).setText(list.get(position));
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the index captured when the row was bound. The redraw then rebinds
                // every row, so later rows get their new indexes.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
