/*
 * Loads one image per row into img_qa_pic and accepts either full URLs or host-relative paths.
 */
package net.taldatec.wet.liverdoctor.activity.headline.adapter

import android.content.Context

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.util.GlideUtil

class PicAdapter(context: Context, layoutResId: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    var context: Context? = context

    override fun convert(helper: BaseViewHolder?, item: String?) {
        // Anything starting with "http", "https" included, is loaded unchanged. Other strings are
        // appended to the host prefix as they are, so "/a.jpg" becomes the prefix followed by
        // "/a.jpg"; the path must therefore carry its own leading separator.
        if (!item!!.startsWith("http")) {
            Glide.with(context!!)
                .load("https://www.healthapp.example" + item)
                .apply(GlideUtil.OptionsDefaultLogo())
                .into(helper!!.getView(R.id.img_qa_pic))
        } else {
            Glide.with(context!!)
                .load(item)
                .apply(GlideUtil.OptionsDefaultLogo())
                .into(helper!!.getView(R.id.img_qa_pic))
        }

    }
}
