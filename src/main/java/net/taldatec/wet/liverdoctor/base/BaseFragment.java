/*
 * Base fragment that keeps its host in context and reports page start and end to MobclickAgent in
 * onResume and onPause. The cast in onCreate throws ClassCastException if the host activity is not
 * a BaseActivity, and every subclass reports under BaseFragment's name.
 */
package net.taldatec.wet.liverdoctor.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

	protected BaseActivity context;
    private String Tag = BaseFragment.class.getCanonicalName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (BaseActivity) getActivity();
        umeng();
	}

    private void umeng() {
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(getActivity());
    }

    @Override 
    public void onResume() { 
        super.onResume();
        MobclickAgent.onPageStart(Tag);
        MobclickAgent.onResume(getActivity());
     }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(Tag);
        MobclickAgent.onPause(getActivity());
     }

}
