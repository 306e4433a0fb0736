/*
 * Binds question-and-answer entries into list rows. Each row shows the entry's content and sender
 * name, then branches on type. Type "0" rows load the sender's head image from the fixed host
 * prefix joined with sheadimg. Every other type gets a fixed question avatar drawable. The
 * tv_aq_type label is filled only when isShowAQ is true and is cleared otherwise.
 */
package net.taldatec.wet.liverdoctor.activity.headline.adapter

import android.content.Context

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.bean.AqContentBean
import net.taldatec.wet.liverdoctor.util.GlideUtil

class AqAdapter(context: Context, layoutResId: Int) :
    BaseQuickAdapter<AqContentBean.DataBean.ListBean, BaseViewHolder>(layoutResId) {
    var context: Context? = context

    override fun convert(helper: BaseViewHolder?, item: AqContentBean.DataBean.ListBean?) {
        helper?.setText(R.id.tv_comment_content, item!!.content)
        helper?.setText(R.id.tv_comment_name, item!!.sname)
        // Any type other than "0", null included, takes the question branch.
        if (item!!.type == "0") {
            if (item.isShowAQ) {
                helper?.setText(R.id.tv_aq_type,"解答")
            } else {
                // The label is cleared rather than left alone, because a recycled row may still
                // carry the previous row's label.
                helper?.setText(R.id.tv_aq_type,"")
            }

            Glide.with(context!!)
                .load("https://www.healthapp.example" + item.sheadimg)
                .apply(GlideUtil.OptionsDefaultLogo())
                .into(helper!!.getView(R.id.img_head_icon))
        } else {
            Glide.with(context!!)
                .load(R.drawable.icon_avatar_question)
                .apply(GlideUtil.OptionsDefaultLogo())
                .into(helper!!.getView(R.id.img_head_icon))


            if (item.isShowAQ) {
                helper?.setText(R.id.tv_aq_type,"问题")
            } else {
                helper?.setText(R.id.tv_aq_type,"")
            }
        }

    }
}
