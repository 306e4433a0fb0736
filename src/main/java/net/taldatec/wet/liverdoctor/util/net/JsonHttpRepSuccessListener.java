/*
 * Gets the mapped RESULTLIST when RESULTCODE is 0, otherwise that nonzero code with DESCRIPTION.
 */
package net.taldatec.wet.liverdoctor.util.net;

public interface JsonHttpRepSuccessListener<T> {
	
	abstract void onRequsetSuccess(T t,String description);
	
	abstract void onRequestFail(int statusCode,String description);
	
	
}
