/*
 * Shows the plan's exercise advice, taken from the "sport" fragment argument, in a single text
 * view whose layout is inflated once and then reused.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elbedor.ui.fragment.BaseFragment;

import net.taldatec.wet.liverdoctor.R;

/**
 * 运动：显示方案中的运动建议（参数 sport）
 */
public class SportFragment extends BaseFragment {
  private View view;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // onCreateView runs again whenever the fragment's view is recreated, for example on return
    // from the back stack; caching the view means the layout is inflated and the text set only
    // once. getArguments() must be non-null here, or the call below throws.
    if(null==view){
      view = inflater.inflate(R.layout.fragment_plan_text,null);
      ((TextView) view.findViewById(R.id.tv_plan_text)).setText(getArguments().getString("sport"));
    }
    return view;
  }
}
