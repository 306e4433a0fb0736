/*
 * Base adapter for lists whose rows share one layout. getView reuses or inflates the row and calls
 * bind with the item at that position. The text and pic helpers find views by id inside the row.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;

/**
 * 各行都用同一行布局 layout 的列表适配器：复用行，bind 把第 position 项填进行里
 */
public abstract class RowAd<T> extends ListAd<T> {
    private int layout;

    protected RowAd(Context context, List<T> list, int layout) {
        super(context, list);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so bind must set everything it shows; anything it skips keeps the
        // previous item's value.
        if (convertView == null) {
            convertView = inflater.inflate(layout, null);
        }
        // getView only hands bind the row and the item at that position.
        bind(convertView, list.get(position));
        return convertView;
    }

    protected abstract void bind(View row, T item);

    /**
     * 把 text 填进行中 id 的 TextView，返回该 TextView
     */
    protected TextView text(View row, int id, CharSequence text) {
        // The layout must contain a TextView with this id, or the cast or setText fails.
        TextView tv = (TextView) row.findViewById(id);
        tv.setText(text);
        return tv;
    }

    /**
     * 显出行中的图片位 iv_pic 并返回它
     */
    protected ImageView pic(View row) {
        // Only sets the slot visible and never hides it again, so for an adapter that calls pic
        // every reused row keeps the slot shown.
        ImageView iv = (ImageView) row.findViewById(R.id.iv_pic);
        iv.setVisibility(View.VISIBLE);
        return iv;
    }
}
