/*
 * Starts asynchronous Glide image loads into an ImageView, always applying the request options
 * built by GlideUtil.OptionsDefaultAvata(). Every overload turns a null or empty URL into an empty
 * string and then passes the context, URL and view straight to Glide, which returns before the
 * image arrives.
 */
package net.taldatec.wet.liverdoctor.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import net.taldatec.wet.liverdoctor.util.GlideUtil;

public class AsynImageRequest
{
    /**
     * 网络获取图片加载
     *
     * @param imgUrl
     *
     * @param maxWidth
     *
     * @param maxHeight
     */
    public static void loadImage(Context context, ImageView imageView, String imgUrl, int maxWidth, int maxHeight) {

             // Replacing null with an empty string keeps Glide from being given a null model; an
             // empty URL is already empty, so the assignment only changes null.
             if(TextUtils.isEmpty(imgUrl))imgUrl="";
               Glide.with(context).load(imgUrl).apply(GlideUtil.OptionsDefaultAvata()).into(imageView);

  }

    /**
     * 网络获取图片加载
     *
     * @param imgUrl
     *
     * @param maxWidth
     *
     * @param maxHeight
     */
    public static void loadImage(Context context, ImageView imageView, String imgUrl, int maxWidth,
                                 int maxHeight,int round) {
        if(TextUtils.isEmpty(imgUrl))imgUrl="";
        Glide.with(context).load(imgUrl).apply(GlideUtil.OptionsDefaultAvata()).into(imageView);

    }
    /**
     * 网络获取图片加载
     *
     * @param imgUrl
     */
    public static void loadImage(Context context, ImageView imageView, String imgUrl) {
        // Unlike the other overloads, any exception thrown while Glide starts the request, for
        // example from Glide.with, is printed and swallowed here, so callers never see it.
        try {
            if(imgUrl==null)imgUrl="";
            Glide.with(context).load((imgUrl)).apply(GlideUtil.OptionsDefaultAvata()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
