/*
 * Binds one liker per row: the nickname goes into tv_comment_name, and the head image is loaded
 * with Glide from the fixed host prefix joined with headimg, using GlideUtil's default options.
 * Unlike AvatarAdapter, it keeps every row.
 */
package net.taldatec.wet.liverdoctor.activity.headline.adapter

import android.content.Context

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.bean.LikePeopleBean
import net.taldatec.wet.liverdoctor.util.GlideUtil

class LikePeopleAdapter(context: Context, layoutResId: Int) :
    BaseQuickAdapter<LikePeopleBean.X, BaseViewHolder>(layoutResId) {
    var context: Context? = context

    override fun convert(helper: BaseViewHolder?, item: LikePeopleBean.X?) {
        helper?.setText(R.id.tv_comment_name, item!!.nickname)
        Glide.with(context!!)
            .load("https://www.healthapp.example" + item!!.headimg)
            .apply(GlideUtil.OptionsDefaultLogo())
            .into(helper!!.getView(R.id.img_head_icon))
    }
}
