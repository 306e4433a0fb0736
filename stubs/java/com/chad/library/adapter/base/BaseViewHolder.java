// Replacement for BaseRecyclerViewAdapterHelper 2.9 (not served by Maven Central): a ViewHolder with
// cached view lookups and the setters the app's adapters use.
package com.chad.library.adapter.base;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    /** The adapter that made this holder; addOnClickListener hands clicks to its item-child listener. */
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setChecked(@IdRes int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    /** A click on the child goes to the adapter's item-child listener, with this row's position. */
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        // The listener passes on the raw layout position, unlike the library's holder, which first
        // subtracts the adapter's header count. The two positions differ once the adapter has
        // header views.
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseQuickAdapter.OnItemChildClickListener l = adapter == null ? null : adapter.getOnItemChildClickListener();
                if (l != null && getLayoutPosition() != RecyclerView.NO_POSITION) {
                    l.onItemChildClick(adapter, v, getLayoutPosition());
                }
            }
        });
        return this;
    }
}
