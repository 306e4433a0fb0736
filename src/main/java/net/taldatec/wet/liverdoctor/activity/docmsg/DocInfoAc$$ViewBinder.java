/*
 * Generated ButterKnife binder: bind looks up the two required views by id and stores them in the
 * activity's annotated fields, failing with the quoted field name if one is absent; unbind nulls
 * both fields again.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.taldatec.wet.liverdoctor.R;

public class DocInfoAc$$ViewBinder<T extends DocInfoAc> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_doc_info, "field 'rvDocInfo'");
    target.rvDocInfo = finder.castView(view, R.id.rv_doc_info, "field 'rvDocInfo'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the activity drop its views once unbound.
    target.rvDocInfo = null;
    target.refreshLayout = null;
  }
}
