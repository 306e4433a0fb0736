/*
 * Lists sport names in one of two modes, fixed when the adapter is built. Type 0 shows a delete
 * button on each row that removes the item from the local list; any other type shows the names
 * only.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;

/**
 * 运动项：type 0 已选（点 × 删除），1 可选
 */
public class SportTypeAd extends ListAd<String> {
    int type;

    public SportTypeAd(Context context, List<String> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is made each time, so no row inherits another row's delete listener.
        View view = inflater.inflate(R.layout.item_sport_type, null);
        ((TextView) view.findViewById(R.id.tv_text)).setText(list.get(position));
        if (type == 0) {
            View tv_delete = view.findViewById(R.id.tv_delete);
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the index captured when the row was bound; the redraw then
                    // rebinds the remaining rows with their new indexes.
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }
}
