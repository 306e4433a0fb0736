/*
 * Loads each UpdatePicBean's path, appended to a fixed file-server prefix, into the img_pic view
 * with Glide using GlideUtil's default options. GroupReportDiyDetailAdapter uses it as its
 * thumbnail strip.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter

import android.content.Context
import android.widget.ImageView

import cn.elbedor.zzkit.ZZUtil

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.bean.UpdatePicBean
import net.taldatec.wet.liverdoctor.util.GlideUtil

class PicAdapter(context :Context,layoutResId: Int): BaseQuickAdapter<UpdatePicBean,BaseViewHolder>(layoutResId){
    var context: Context? = context
    override fun convert(helper: BaseViewHolder?, item: UpdatePicBean?) {
        ZZUtil.log("diy中的图表为http://files.example${item?.path}")
        // A missing img_pic view throws here instead of passing null to into.
        Glide.with(context!!).load("http://files.example${item?.path}").apply(GlideUtil.OptionsDefaultLogo()).into(helper?.getView<ImageView>(R.id.img_pic) ?: throw NullPointerException())
    }
}
