/*
 * Builds a fresh Glide RequestOptions on each call. The same drawable serves as the placeholder
 * while loading and as the error image on failure; the variants differ only in that drawable and
 * in how they crop.
 */
package net.taldatec.wet.liverdoctor.util;

import com.bumptech.glide.request.RequestOptions;

import net.taldatec.wet.liverdoctor.R;

/**
 * Glide 加载配置：占位图与加载失败图
 */
public class GlideUtil {

    /**
     * 默认图（居中裁剪）
     */
    public static RequestOptions OptionsDefaultLogo() {
        return new RequestOptions().centerCrop().placeholder(R.drawable.default_logo).error(R.drawable.default_logo);
    }

    /**
     * 默认图（不裁剪，用于查看大图）
     */
    public static RequestOptions OptionsNoCropDefaultLogo() {
        // fitCenter keeps the whole image visible inside the view, while centerCrop fills the view
        // and trims the overflowing edges.
        return new RequestOptions().fitCenter().placeholder(R.drawable.default_logo).error(R.drawable.default_logo);
    }

    /**
     * 默认头像
     */
    public static RequestOptions OptionsDefaultAvata() {
        // Gives exactly the same options as OptionsDefaultUser.
        return OptionsDefaultUser();
    }

    /**
     * 默认用户头像
     */
    public static RequestOptions OptionsDefaultUser() {
        return new RequestOptions().centerCrop().placeholder(R.drawable.default_user).error(R.drawable.default_user);
    }

    /**
     * 默认医生头像
     */
    public static RequestOptions OptionsDefaultDoc() {
        return new RequestOptions().centerCrop().placeholder(R.drawable.default_doc).error(R.drawable.default_doc);
    }
}
