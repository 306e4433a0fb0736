/*
 * Binds the eight views that PageAc marks with @Bind to its fields, and clears them again. bind
 * must run after the content view is set, because every lookup searches that layout. unbind sets
 * each field back to null.
 */
package net.taldatec.wet.liverdoctor.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.taldatec.wet.liverdoctor.R;

public class PageAc$$ViewBinder<T extends PageAc> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines finds a view by id in source and casts it to the field's declared type.
     * If the id is missing, it fails with the quoted field name. The pairs do not depend on each
     * other, so their order does not matter.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_Recycle, "field 'rvRecycle'");
        target.rvRecycle = finder.castView(view, R.id.rv_Recycle, "field 'rvRecycle'");
        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.rb_tj_top, "field 'rbTjTop'");
        target.rbTjTop = finder.castView(view, R.id.rb_tj_top, "field 'rbTjTop'");
        view = (View) finder.findRequiredView(source, R.id.rb_fjys_top, "field 'rbFjysTop'");
        target.rbFjysTop = finder.castView(view, R.id.rb_fjys_top, "field 'rbFjysTop'");
        view = (View) finder.findRequiredView(source, R.id.rb_yyjg_top, "field 'rbYyjgTop'");
        target.rbYyjgTop = finder.castView(view, R.id.rb_yyjg_top, "field 'rbYyjgTop'");
        view = (View) finder.findRequiredView(source, R.id.rb_new_top, "field 'rbNewTop'");
        target.rbNewTop = finder.castView(view, R.id.rb_new_top, "field 'rbNewTop'");
        view = (View) finder.findRequiredView(source, R.id.rg_msg_top, "field 'rgMsgTop'");
        target.rgMsgTop = finder.castView(view, R.id.rg_msg_top, "field 'rgMsgTop'");
        view = (View) finder.findRequiredView(source, R.id.layout_top_view, "field 'layoutTopView'");
        target.layoutTopView = finder.castView(view, R.id.layout_top_view, "field 'layoutTopView'");
    }

    /**
     * Sets every field that bind assigns back to null, so the activity stops holding the views.
     * Any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.rvRecycle = null;
        target.refreshLayout = null;
        target.rbTjTop = null;
        target.rbFjysTop = null;
        target.rbYyjgTop = null;
        target.rbNewTop = null;
        target.rgMsgTop = null;
        target.layoutTopView = null;
    }
}
