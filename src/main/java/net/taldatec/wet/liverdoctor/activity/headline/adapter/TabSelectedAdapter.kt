/*
 * Lists the chosen tabs, showing each value in tv_selected_tab. img_chacha is hidden for the three
 * fixed tab values and shown for all others.
 */
package net.taldatec.wet.liverdoctor.activity.headline.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.bean.TabBean

class TabSelectedAdapter(layoutResId: Int) :
    BaseQuickAdapter<TabBean.ListBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder?, item: TabBean.ListBean?) {
        if (item!!.value == "推荐" || item.value == "视频"
            || item.value == "讲座/问答") {
            // Both branches set visibility because a recycled row keeps whatever state the last
            // bound row left.
            helper!!.getView<ImageView>(R.id.img_chacha).visibility = View.GONE
        } else {
            helper!!.getView<ImageView>(R.id.img_chacha).visibility = View.VISIBLE
        }
        helper!!.setText(R.id.tv_selected_tab, item.value)
    }
}
