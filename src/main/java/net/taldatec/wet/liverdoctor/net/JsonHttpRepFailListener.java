/*
 * Callback that receives a flag, request id, raw response bytes and headers when a request fails.
 */
package net.taldatec.wet.liverdoctor.net;

import java.util.Map;

public interface JsonHttpRepFailListener {
	public abstract void onError(boolean isTrue,int id, byte[] NetworkResponse,
                                 Map<String, String> headers);
}
