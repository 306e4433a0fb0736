/*
 * Binds one comment per row: the text (with a coloured reply prefix when the comment answers
 * someone), author name, friendly time, like state and count, reply label and avatar. Clicks on
 * the reply and like views are passed to the adapter's child-click listener and are not handled
 * here.
 */
package net.taldatec.wet.liverdoctor.activity.headline.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import cn.elbedor.zzkit.ZZDate
import cn.elbedor.zzkit.ZZValidator

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.bean.CommentBean
import net.taldatec.wet.liverdoctor.util.GlideUtil

class CommentAdapter(context: Context, layoutResId: Int) :
    BaseQuickAdapter<CommentBean.X, BaseViewHolder>(layoutResId) {
    var context: Context? = context

    override fun convert(helper: BaseViewHolder?, item: CommentBean.X) {
        if (ZZValidator.isNotEmpty(item.repliedname)) {
            val content = "回复@${item.repliedname}${item.content}"
            var spannableString = SpannableString(content)
            var color: Int

            color = context!!.resources.getColor(R.color.blue)
            // The prefix before the name is three characters ending in "@", so the span runs from
            // index 2 to name length + 3. For repliedname "Amy" it colours indices 2 to 5, the
            // "@Amy" part, and the content after it keeps the default colour.
            spannableString.setSpan(
                ForegroundColorSpan(color),
                2,
                item.repliedname.length + 3,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            helper!!.setText(R.id.tv_comment_content, spannableString)
        } else {
            helper!!.setText(R.id.tv_comment_content, item.content)
        }

        helper!!.setText(R.id.tv_comment_name, item.nickname)
        helper!!.setText(R.id.tv_create_time, ZZDate.friendly_time(item.addtime))
        // Any isdz other than "0", null included, marks the like view as selected.
        helper!!.getView<TextView>(R.id.tv_like_item).isSelected = item.isdz != "0"
        helper!!.setText(R.id.tv_like_item, "${item.dznum}")
        // With no replies the label is the plain comment text; with 4 replies it shows the count
        // followed by the reply suffix.
        if (item.hftotal == 0) {
            helper!!.setText(R.id.tv_reply, "评论")
        } else {
            helper!!.setText(R.id.tv_reply, "${item.hftotal}回复")
        }
        helper!!.addOnClickListener(R.id.tv_reply)
        helper!!.addOnClickListener(R.id.tv_like_item)
        Glide.with(context!!)
            .load("https://www.healthapp.example" + item.headimg)
            .apply(GlideUtil.OptionsDefaultLogo())
            .into(helper!!.getView(R.id.img_head_icon))

    }
}
