/*
 * Same loading routine as AsynImageRequest, but every overload applies
 * GlideUtil.OptionsDefaultLogo() instead. A null or empty URL is turned into an empty string
 * before Glide.with(context).load(...).into(imageView) starts the asynchronous load.
 */
package net.taldatec.wet.liverdoctor.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import net.taldatec.wet.liverdoctor.util.GlideUtil;

public class AsynSquareImageRequest
{

	public static void loadImage(Context context, ImageView imageView, String imgUrl, int maxWidth, int maxHeight) {

	              if(TextUtils.isEmpty(imgUrl))imgUrl="";
		Glide.with(context).load(imgUrl).apply(GlideUtil.OptionsDefaultLogo()).into(imageView);

	}
	public static void loadImage(Context context, ImageView imageView, String imgUrl, int maxWidth,
	                             int maxHeight,int round) {
		if(TextUtils.isEmpty(imgUrl))imgUrl="";
		Glide.with(context).load(imgUrl).apply(GlideUtil.OptionsDefaultLogo()).into(imageView);

	}

	/**
	 * This overload checks only for null and, unlike its counterpart in AsynImageRequest, has no
	 * try/catch, so exceptions from Glide reach the caller.
	 */
	public static void loadImage(Context context, ImageView imageView, String imgUrl) {
		if(imgUrl==null)imgUrl="";
		Glide.with(context).load(imgUrl).apply(GlideUtil.OptionsDefaultLogo()).into(imageView);
	}

}
