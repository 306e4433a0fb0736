/*
 * Callback for taps and long presses on an item, receiving the view, the item's data and its
 * position.
 */
package cn.elbedor.ui.adapter.recycle;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T data, int position);
    void onItemLongClick(View view, T data, int position);
}
