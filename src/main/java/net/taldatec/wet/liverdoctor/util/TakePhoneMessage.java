/*
 * Opens the dialer with the number filled in; ACTION_DIAL does not place the call itself.
 */
package net.taldatec.wet.liverdoctor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话
 */
public class TakePhoneMessage {

	public static void takePhone(Context context, String phone) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
