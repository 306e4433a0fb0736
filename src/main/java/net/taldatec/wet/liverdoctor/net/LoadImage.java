/*
 * Loads user, doctor and generic images into ImageViews through Glide, picking GlideUtil options
 * per image kind. Each method returns at once for a null context, sets a bundled default drawable
 * for a null or empty URL, and otherwise loads the URL, prefixing a fixed host when it is
 * relative. The ZFG variants differ only in prefixing a second host, over plain HTTP.
 */
package net.taldatec.wet.liverdoctor.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.GlideUtil;

public class LoadImage {
	public static void loadHeadUser(Context context, String url, ImageView imageView) {
		// With no context nothing is touched, so the view keeps whatever image it showed before.
		if (context == null) return;
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.default_user);
		} else {
			// The check matches "http" anywhere in the string, so both http and https URLs load
			// unchanged, while a path such as "/img/a.jpg" is prefixed with the host and becomes
			// an absolute URL.
			if (url.indexOf("http") != -1) {
			Glide.with(context).load(url).apply(GlideUtil.OptionsDefaultUser()).into(imageView);
			} else {
				// The host literal has no trailing slash, so the stored path is expected to start
				// with one; "img/a.jpg" would be joined without a separator.
				url = "https://www.app-host.example" + url;
				Glide.with(context).load(url).apply(GlideUtil.OptionsDefaultUser()).into(imageView);	
			}
		}
	}
	
	public static void loadHeadDoc(Context context, String url, ImageView imageView) {
		if (context == null) return;
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.default_doc);
		} else {
			if (url.indexOf("http") != -1) {
			Glide.with(context).load(url).apply(GlideUtil. OptionsDefaultDoc()).into(imageView);
			} else {
				url = "https://www.app-host.example" + url;
				Glide.with(context).load(url).apply(GlideUtil.OptionsDefaultDoc()).into(imageView);	
			}
		}
	}
	
	public static void loadImage(Context context, String url, ImageView imageView) {
		if (context == null) return;
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.default_logo);
		} else {
			if (url.indexOf("http") != -1) {
			Glide.with(context).load(url).apply(GlideUtil.OptionsDefaultLogo()).into(imageView);
			} else {
				url = "https://www.app-host.example" + url;
				Glide.with(context).load(url).apply(GlideUtil.OptionsDefaultLogo()).into(imageView);	
			}
		}
	}

	public static void loadHeadUserZFG(Context context, String url, ImageView imageView) {
		if (context == null) return;
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.default_user);
		} else {
			if (url.indexOf("http") != -1) {
				Glide.with(context).load(url).apply(GlideUtil.OptionsDefaultUser()).into(imageView);
			} else {
				// Same logic as loadHeadUser, but relative paths are joined to the second host
				// over http rather than https.
				url = "http://alt.app-host.example" + url;
				Glide.with(context).load(url).apply(GlideUtil.OptionsDefaultUser()).into(imageView);
			}
		}
	}

	public static void loadHeadDocZFG(Context context, String url, ImageView imageView) {
		if (context == null) return;
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.default_doc);
		} else {
			if (url.indexOf("http") != -1) {
				Glide.with(context).load(url).apply(GlideUtil. OptionsDefaultDoc()).into(imageView);
			} else {
				url = "http://alt.app-host.example" + url;
				Glide.with(context).load(url).apply(GlideUtil.OptionsDefaultDoc()).into(imageView);
			}
		}
	}

	public static void loadImageZFG(Context context, String url, ImageView imageView) {
		if (context == null) return;
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.default_logo);
		} else {
			if (url.indexOf("http") != -1) {
				Glide.with(context).load(url).apply(GlideUtil.OptionsDefaultLogo()).into(imageView);
			} else {
				url = "http://alt.app-host.example" + url;
				Glide.with(context).load(url).apply(GlideUtil.OptionsDefaultLogo()).into(imageView);
			}
		}
	}

}
