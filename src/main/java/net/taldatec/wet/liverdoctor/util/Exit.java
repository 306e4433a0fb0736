/*
 * Press-twice-to-exit helper: doExitInOneSecond sets the flag and posts a reset one second later.
 */
package net.taldatec.wet.liverdoctor.util;

import android.os.Handler;

/**
 * 再按一次退出：doExitInOneSecond后一秒内isExit为true
 */
public class Exit {
	private boolean isExit = false;
	/**
	 * The Handler binds to the constructing thread's Looper, so the instance must be built on a
	 * thread that has one.
	 */
	private Handler handler = new Handler();

	public boolean isExit() {
		return isExit;
	}

	public void doExitInOneSecond() {
		isExit = true;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isExit = false;
			}
		}, 1000);
	}
}
