/*
 * Copies the two views that ZFGChengHomeAc marks with @Bind into its appBar and tvChengType
 * fields, and sets them back to null on unbind.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.taldatec.wet.liverdoctor.R;

public class ZFGChengHomeAc$$ViewBinder<T extends ZFGChengHomeAc> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the id is missing from the target's layout, so both ids must
    // exist in the layout set before binding.
    target.appBar = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_bar, "field 'appBar'"), R.id.app_bar, "field 'appBar'");
    target.tvChengType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cheng_type, "field 'tvChengType'"), R.id.tv_cheng_type, "field 'tvChengType'");
  }

  @Override
  public void unbind(T target) {
    target.appBar = null;
    target.tvChengType = null;
  }
}
