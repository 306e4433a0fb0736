/*
 * Single shared Observable for doctor-profile changes. setChanged is widened to public so callers
 * can mark a change before notifyObservers, which otherwise notifies nobody.
 */
package net.taldatec.wet.liverdoctor.util;

import java.util.Observable;

/**
 * 医生资料变化通知
 */
public class DUserInfoObservable extends Observable {
	private static DUserInfoObservable observable = new DUserInfoObservable();

	private DUserInfoObservable() {
	}

	public static DUserInfoObservable getInstance() {
		return observable;
	}

	@Override
	public void setChanged() {
		super.setChanged();
	}
}
