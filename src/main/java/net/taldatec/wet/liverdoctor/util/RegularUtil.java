/*
 * Loose format checks: a phone number is '1' plus ten digits, and an email needs at least one dot
 * after the @.
 */
package net.taldatec.wet.liverdoctor.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class RegularUtil {

	public static boolean isPhoneNumber(String str) {
		return str != null && Pattern.matches("^1\\d{10}$", str);
	}

	public static boolean isEmail(String str) {
		return str != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
	}
}
