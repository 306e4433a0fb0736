/*
 * Base adapter for one row per list element. It keeps the context, an inflater and the caller's
 * list; subclasses supply getView.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 一行显示 list 中一项的适配器：保存 context、inflater 与 list，行数与各行都按 list
 */
public abstract class ListAd<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Held by reference, so changes the owner makes to this list show up after
     * notifyDataSetChanged.
     */
    public List<T> list;

    protected ListAd(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when items are inserted or removed.
        return position;
    }
}
