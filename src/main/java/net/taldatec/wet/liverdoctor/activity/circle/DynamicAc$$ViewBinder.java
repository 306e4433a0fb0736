/*
 * ButterKnife binder for DynamicAc: bind looks up the RecyclerView and the SmartRefreshLayout in
 * the inflated layout, casts each one and stores it in the activity's package-visible fields, and
 * unbind sets both fields back to null.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.taldatec.wet.liverdoctor.R;

public class DynamicAc$$ViewBinder<T extends DynamicAc> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing, so the layout
        // must contain both ids before bind runs.
        view = finder.findRequiredView(source, R.id.rv_msg, "field 'rvMsg'");
        target.rvMsg = (RecyclerView) finder.castView(view, R.id.rv_msg, "field 'rvMsg'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.rvMsg = null;
        target.refreshLayout = null;
    }
}
