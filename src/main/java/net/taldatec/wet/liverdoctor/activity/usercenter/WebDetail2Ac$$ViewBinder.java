/*
 * Binds the share icon of WebDetail2Ac: bind looks up the required view, stores it in
 * imgRightShare and routes debounced clicks to onViewClicked, while unbind clears the field again.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.taldatec.wet.liverdoctor.R;

public class WebDetail2Ac$$ViewBinder<T extends net.taldatec.wet.liverdoctor.activity.usercenter.WebDetail2Ac> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_right_share, "field 'imgRightShare' and method 'onViewClicked'");
    target.imgRightShare = finder.castView(view, R.id.img_right_share, "field 'imgRightShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the field drops the activity's hold on the view after unbinding.
    target.imgRightShare = null;
  }
}
