/*
 * getView inflates layout and builds the holder only when no row is given to reuse. It then always
 * calls bind with the holder stored in the tag. Subclasses must set every view state in bind,
 * because a reused row keeps whatever a previous item set.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 复用行的列表适配器：新建行时用 holder 取出行布局 layout 中的控件并存在 tag 里，
 * 每次显示时 bind 把第 position 项填进去
 */
public abstract class HolderAd<T, H> extends ListAd<T> {
    int layout;

    HolderAd(Context context, List<T> list, int layout) {
        super(context, list);
        this.layout = layout;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layout, null);
            convertView.setTag(holder(convertView));
        }
        // The unchecked cast holds because the tag is only ever set above, always to the result of
        // holder.
        bind((H) convertView.getTag(), position);
        return convertView;
    }

    abstract H holder(View row);

    abstract void bind(H holder, int position);
}
