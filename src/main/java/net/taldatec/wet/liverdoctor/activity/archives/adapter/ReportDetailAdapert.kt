/*
 * Shows a report's pictures: each UpdatePicBean's path is joined to the fixed file-server prefix
 * and loaded by Glide into img_pic with GlideUtil's default options, as PicAdapter does but
 * without logging the address.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.bean.UpdatePicBean
import net.taldatec.wet.liverdoctor.util.GlideUtil

class ReportDetailAdapert(context :Context, layoutResId: Int) :BaseQuickAdapter<UpdatePicBean, BaseViewHolder>(layoutResId){
    var context: Context? = context
    override fun convert(helper: BaseViewHolder?, item: UpdatePicBean?) {
        Glide.with(context!!).load("http://files.example${item?.path}").apply(GlideUtil.OptionsDefaultLogo()).into(helper?.getView<ImageView>(R.id.img_pic) ?: throw NullPointerException())
    }
}
