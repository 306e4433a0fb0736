/*
 * Renders report groups in one of two modes chosen by type. Mode 1 is a management list with an
 * optional edit checkbox, a next button, a right-side panel and an item count. Mode 2 is a
 * single-choice picker with a radio button. showLeft and type store the flag or mode and then
 * redraw every row, so switching through them, rather than setting the fields, keeps the rows
 * current. Taps come back through the child click listeners registered on each row.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.archives.ReportManagerActivity
import net.taldatec.wet.liverdoctor.bean.ReportGroupBean

class ReportGroupAdapter(layoutResId: Int) :
    BaseQuickAdapter<ReportGroupBean.RESULTBean, BaseViewHolder>(layoutResId) {

    /**
     * Only read in mode 1; when false, the edit checkbox is hidden on every row.
     */
    var isleftCheckBoxShow = false

    fun showLeft(ishow: Boolean){
        isleftCheckBoxShow = ishow
        notifyDataSetChanged()
    }
    /**
     * 1 selects the management layout and 2 the picker; any other value leaves each row's views as
     * they were inflated or last bound.
     */
    var type = 1
    fun type(type:Int){
        this.type = type
        notifyDataSetChanged()
    }
    override fun convert(helper: BaseViewHolder?, item: ReportGroupBean.RESULTBean?) {
        when(type){
            1->{
                if(isleftCheckBoxShow){
                    // The two fixed groups named by ReportManagerActivity never get an edit
                    // checkbox, even in edit mode; the others show it, ticked according to
                    // leftcheck, which must not be null.
                    if(item?.groupname == ReportManagerActivity.ONE_REPORT || item?.groupname == ReportManagerActivity.TWO_REPORT ){
                        helper?.getView<CheckBox>(R.id.checkbox_edt)?.visibility = View.GONE
                    }else{
                        helper?.getView<CheckBox>(R.id.checkbox_edt)?.visibility = View.VISIBLE
                        helper?.setChecked(R.id.checkbox_edt,item?.leftcheck?:throw NullPointerException())
                    }
                }else{
                    helper?.getView<CheckBox>(R.id.checkbox_edt)?.visibility = View.GONE
                }
                helper?.getView<TextView>(R.id.tv_btn_next)?.visibility = View.VISIBLE
                helper?.getView<RadioButton>(R.id.checkbox)?.visibility = View.GONE
                helper?.getView<LinearLayout>(R.id.right)?.visibility = View.VISIBLE
                helper?.getView<TextView>(R.id.amount)?.visibility = View.VISIBLE
                helper?.setText(R.id.tv_group, item?.groupname)

                when(item?.groupname ){
                    ReportManagerActivity.ONE_REPORT,ReportManagerActivity.TWO_REPORT -> {
                        helper?.getView<TextView>(R.id.amount)?.visibility = View.GONE
                        // A total of -1 with a cycle other than "0" replaces the title with the
                        // cycle number inside fixed text, followed by the group name.
                        if(item != null && item.total == -1 && item.cycle !="0"){
                            helper?.setText(R.id.tv_group, "第${item.cycle}周${item.groupname}")
                        }

                    }
                    else -> {
                        // Other groups show their count in parentheses, so total 5 displays "(5)";
                        // a total of -1 hides the count and may swap the title as described above.
                        if(item?.total!=-1){
                            helper?.getView<TextView>(R.id.amount)?.visibility = View.VISIBLE
                            helper?.setText(R.id.amount, "(${item?.total})")
                        }else{
                            helper?.getView<TextView>(R.id.amount)?.visibility = View.GONE
                            if(item.cycle !="0"){
                                helper?.setText(R.id.tv_group, "第${item.cycle}周${item.groupname}")
                            }
                        }
                    }
                }
                helper?.addOnClickListener(R.id.img_edit)
                helper?.addOnClickListener(R.id.checkbox_edt)
                helper?.addOnClickListener(R.id.content)
            }
            2 -> {
                helper?.getView<TextView>(R.id.tv_btn_next)?.visibility = View.GONE
                helper?.getView<RadioButton>(R.id.checkbox)?.visibility = View.VISIBLE
                helper?.getView<LinearLayout>(R.id.right)?.visibility = View.GONE
                helper?.getView<TextView>(R.id.amount)?.visibility = View.GONE
                helper?.setText(R.id.tv_group, item?.groupname)
                // Mode 2 requires ischecked to be set; binding the row throws if it is null.
                helper?.setChecked(R.id.checkbox,item?.ischecked?:throw NullPointerException())
                helper?.addOnClickListener(R.id.checkbox)
            }
        }
    }
}
