/*
 * Shows the psychological advice passed in the "heart" argument as plain text.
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
 * 心理调节：显示方案中的心理调节建议（参数 heart）
 */
public class HeartFragment extends BaseFragment {
  private View view;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is inflated and filled only once and then reused, so a changed argument is not
    // shown again.
    if(null==view){
      view = inflater.inflate(R.layout.fragment_plan_text,null);
      ((TextView) view.findViewById(R.id.tv_plan_text)).setText(getArguments().getString("heart"));
    }
    return view;
  }
}
