/*
 * Returns a random UUID as its standard hyphenated string.
 */
package net.taldatec.wet.liverdoctor.util;

import java.util.UUID;

public class UUIDGenerator {

	public static String getUUID(){
		UUID mUUID = UUID.randomUUID();
		return mUUID.toString();
	}

}
