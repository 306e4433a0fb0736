/*
 * Binds the editable picture grid. A row whose uodateImg equals the btn_upload resource is the
 * add-picture slot and shows that drawable. Every other row loads its server path through Glide
 * and shows a delete button wired to the child click listener.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.bean.UpdatePicBean
import net.taldatec.wet.liverdoctor.util.GlideUtil

class UpdatePicAdapter(context :Context, layoutResId: Int) : BaseQuickAdapter<UpdatePicBean, BaseViewHolder>(layoutResId){
    var context: Context? = context
    override fun convert(helper: BaseViewHolder?, item: UpdatePicBean?) {
        if (item?.uodateImg == R.mipmap.btn_upload){
            // the upload placeholder cannot be deleted
            helper?.getView<ImageView>(R.id.img_delete)?.visibility = View.GONE
            Glide.with(context!!).load(R.mipmap.btn_upload).apply(GlideUtil.OptionsDefaultLogo()).into(helper?.getView<ImageView>(R.id.img_pic) ?: throw NullPointerException())
        }else{
            // Visibility is set in both branches because rows are recycled, so a picture row
            // reused as the upload slot, or the reverse, shows the right delete state.
            helper?.getView<ImageView>(R.id.img_delete)?.visibility = View.VISIBLE
            helper?.addOnClickListener(R.id.img_delete)
            Glide.with(context!!).load("http://files.example${item?.path}").apply(GlideUtil.OptionsDefaultLogo()).into(helper?.getView<ImageView>(R.id.img_pic) ?: throw NullPointerException())
        }
    }
}
