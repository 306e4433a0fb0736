/*
 * A process-wide java.util.Observable singleton; setChanged is made public so outside code can
 * mark it changed, and notifyObservers only notifies observers after that.
 */
package net.taldatec.wet.liverdoctor.push;

import java.util.Observable;

public class MsgObservable extends Observable {
	private MsgObservable() {}

	private static MsgObservable observable = new MsgObservable();

	public static MsgObservable getInstance() {
		return observable;
	}
	
	@Override
	public void setChanged() {
	    super.setChanged();
	}
	
}
