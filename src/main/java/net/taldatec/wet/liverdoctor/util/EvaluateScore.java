/*
 * Opens this app's listing through a market: URI, and shows a toast when no installed app handles
 * it.
 */
package net.taldatec.wet.liverdoctor.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 去应用市场评分
 */
public class EvaluateScore {

	public static void GoToEvaluateScore(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		// NEW_TASK lets a non-Activity context, such as the application, start the Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
		}
	}
}
