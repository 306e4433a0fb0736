/*
 * Typed callback pair: a parsed result with a message, or an integer code with a message.
 */
package net.taldatec.wet.liverdoctor.net;

public interface JsonHttpRepSuccessListener<T> {
	public abstract void onRequsetSuccess(T t, String msg);
	public abstract void onRequestFail(int code, String msg);

}
