/*
 * Renders each liker's head image into img_head_icon, loading the fixed host prefix joined with
 * headimg through Glide with GlideUtil's default options, and caps the list at three rows.
 */
package net.taldatec.wet.liverdoctor.activity.headline.adapter

import android.content.Context

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.bean.LikePeopleBean
import net.taldatec.wet.liverdoctor.util.GlideUtil

class AvatarAdapter(context: Context, layoutResId: Int) :
    BaseQuickAdapter<LikePeopleBean.X, BaseViewHolder>(layoutResId) {
    var context: Context? = context

    override fun convert(helper: BaseViewHolder?, item: LikePeopleBean.X?) {
        Glide.with(context!!)
            .load("https://www.healthapp.example" + item!!.headimg)
            .apply(GlideUtil.OptionsDefaultLogo())
            .into(helper!!.getView(R.id.img_head_icon))
    }

    /**
     * Reports at most three rows, so the strip is capped at three
     * avatars.
     */
    override fun getItemCount(): Int {
        // With seven likers, super returns 7 and the row count becomes 3; with two, it stays 2.
        // convert is only asked to bind positions below this count.
        return minOf(super.getItemCount(), 3)
    }
}
