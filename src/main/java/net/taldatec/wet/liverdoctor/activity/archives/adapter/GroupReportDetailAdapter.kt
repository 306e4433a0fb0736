/*
 * Binds each RESULT row to a report list item, showing its proname and addtime, and registers the
 * content and img_edit views so that taps on them reach the adapter's item-child click listener.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.bean.RESULT

class GroupReportDetailAdapter(layoutResId: Int) : BaseQuickAdapter<RESULT, BaseViewHolder>(layoutResId)  {
    override fun convert(helper: BaseViewHolder?, item: RESULT?) {
        helper?.setText(R.id.tv_report_name,item?.proname)
        helper?.setText(R.id.tv_report_time,item?.addtime)
        helper?.addOnClickListener(R.id.content)
        helper?.addOnClickListener(R.id.img_edit)
    }
}
