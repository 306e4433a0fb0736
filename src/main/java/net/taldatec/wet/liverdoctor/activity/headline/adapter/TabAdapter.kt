/*
 * Sets each tab's value as the text of tv_all_tab; a null item sets null text, and no other
 * binding or click handling happens.
 */
package net.taldatec.wet.liverdoctor.activity.headline.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.bean.TabBean

class TabAdapter(layoutResId: Int) :
    BaseQuickAdapter<TabBean.ListBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder?, item: TabBean.ListBean?) {
        helper!!.setText(R.id.tv_all_tab, item?.value)

    }
}
