/*
 * Binds video comment rows. The name, time and avatar are always set; then, depending on
 * contenttype, the row shows either the typed text or a fixed phrase next to the img_like image.
 * Unlike CommentAdapter, addtime is shown as stored, without formatting.
 */
package net.taldatec.wet.liverdoctor.activity.headline.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.bean.VideoCommentBean
import net.taldatec.wet.liverdoctor.util.GlideUtil

class VideoCommentAdapter(context: Context, layoutResId: Int) :
    BaseQuickAdapter<VideoCommentBean.X, BaseViewHolder>(layoutResId) {
    var context: Context? = context

    override fun convert(helper: BaseViewHolder?, item: VideoCommentBean.X?) {
        helper?.setText(R.id.tv_comment_name, item?.nickname)
        // Any contenttype other than "0", null included, is treated as the like-style entry.
        if (item!!.contenttype == "0") {
            helper?.setText(R.id.tv_content, item.content)
            helper!!.getView<ImageView>(R.id.img_like).visibility = View.GONE
        } else {
            helper?.setText(R.id.tv_content, "送出一个")
            helper!!.getView<ImageView>(R.id.img_like).visibility = View.VISIBLE
        }
        // helper is non-null here because both branches applied !! to it, so Kotlin smart-casts it
        // and no ?. call is needed.
        helper.setText(R.id.tv_create_time, item.addtime)
        Glide.with(context!!)
            .load("https://www.healthapp.example" + item.headimg)
            .apply(GlideUtil.OptionsDefaultLogo())
            .into(helper.getView(R.id.img_head_icon))
    }
}
