/*
 * Keeps one eagerly created, process-wide list of opened Activities. Callers register each page
 * with addActivity, then remove finishes every page of one exact class and exit finishes all of
 * them and empties the list.
 */
package net.taldatec.wet.liverdoctor.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版页面栈：记录打开的Activity，用于整体退出或关闭某类页面
 */
public class ActivityManager {
	private static ActivityManager instance = new ActivityManager();
	private List<Activity> activityList = new ArrayList<Activity>();

	private ActivityManager() {
	}

	public static ActivityManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public List<Activity> getActivityList() {
		return activityList;
	}

	/**
	 * 关闭所有该类的页面
	 */
	public void remove(Class<?> cls) {
		// Iterates over a copy so removing from activityList inside the loop cannot throw
		// ConcurrentModificationException. equals on the class matches only that exact class, not
		// subclasses.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (activity.getClass().equals(cls)) {
				activityList.remove(activity);
				activity.finish();
			}
		}
	}

	/**
	 * 关闭所有页面
	 */
	public void exit() {
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
