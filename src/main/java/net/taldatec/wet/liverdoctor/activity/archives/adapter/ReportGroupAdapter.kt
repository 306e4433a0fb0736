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

/**
 * One layout serves two modes chosen by type: 1 is the group list, 2 is single-pick selection.
 */
class ReportGroupAdapter(layoutResId: Int) :
    BaseQuickAdapter<ReportGroupBean.RESULTBean, BaseViewHolder>(layoutResId) {

    var isleftCheckBoxShow = false

    /**
     * Toggling the edit checkboxes rebinds every row so that all rows change together.
     */
    fun showLeft(ishow: Boolean){
        isleftCheckBoxShow = ishow
        notifyDataSetChanged()
    }
    var type = 1
    /**
     * Only 1 and 2 are handled. Any other value binds nothing, so recycled rows keep whatever
     * state they had before.
     */
    fun type(type:Int){
        this.type = type
        notifyDataSetChanged()
    }
    override fun convert(p0: BaseViewHolder?, p1: ReportGroupBean.RESULTBean?) {
        when(type){
            1->{
                if(isleftCheckBoxShow){
                    // The ONE_REPORT and TWO_REPORT groups never show the edit checkbox, even in
                    // edit mode.
                    if(p1?.groupname == ReportManagerActivity.ONE_REPORT || p1?.groupname == ReportManagerActivity.TWO_REPORT ){
                        p0?.getView<CheckBox>(R.id.checkbox_edt)?.visibility = View.GONE
                    }else{
                        p0?.getView<CheckBox>(R.id.checkbox_edt)?.visibility = View.VISIBLE
                        // A null leftcheck throws here, so visible editable rows need it set.
                        p0?.setChecked(R.id.checkbox_edt,p1?.leftcheck?:throw NullPointerException())
                    }
                }else{
                    p0?.getView<CheckBox>(R.id.checkbox_edt)?.visibility = View.GONE
                }
                p0?.getView<TextView>(R.id.tv_btn_next)?.visibility = View.VISIBLE
                p0?.getView<RadioButton>(R.id.checkbox)?.visibility = View.GONE
                p0?.getView<LinearLayout>(R.id.right)?.visibility = View.VISIBLE
                p0?.getView<TextView>(R.id.amount)?.visibility = View.VISIBLE
                p0?.setText(R.id.tv_group, p1?.groupname)

                when(p1?.groupname ){
                    ReportManagerActivity.ONE_REPORT,ReportManagerActivity.TWO_REPORT -> {
                        p0?.getView<TextView>(R.id.amount)?.visibility = View.GONE
                        // When total is -1 and cycle is not "0", the title becomes week plus name,
                        // e.g. cycle "3" gives "第3周" followed by the group name.
                        if(p1 != null && p1.total == -1 && p1.cycle !="0"){
                            p0?.setText(R.id.tv_group, "第${p1.cycle}周${p1.groupname}")
                        }

                    }
                    else -> {
                        // A known total is shown in parentheses, e.g. 5 shows "(5)". A total of -1
                        // hides the amount and may switch the title to the week form.
                        if(p1?.total!=-1){
                            p0?.getView<TextView>(R.id.amount)?.visibility = View.VISIBLE
                            p0?.setText(R.id.amount, "(${p1?.total})")
                        }else{
                            p0?.getView<TextView>(R.id.amount)?.visibility = View.GONE
                            if(p1.cycle !="0"){
                                p0?.setText(R.id.tv_group, "第${p1.cycle}周${p1.groupname}")
                            }
                        }
                    }
                }
                p0?.addOnClickListener(R.id.img_edit)
                p0?.addOnClickListener(R.id.checkbox_edt)
                p0?.addOnClickListener(R.id.content)
            }
            2 -> {
                p0?.getView<TextView>(R.id.tv_btn_next)?.visibility = View.GONE
                p0?.getView<RadioButton>(R.id.checkbox)?.visibility = View.VISIBLE
                p0?.getView<LinearLayout>(R.id.right)?.visibility = View.GONE
                p0?.getView<TextView>(R.id.amount)?.visibility = View.GONE
                p0?.setText(R.id.tv_group, p1?.groupname)
                // A null ischecked throws, so every row in selection mode needs it set.
                p0?.setChecked(R.id.checkbox,p1?.ischecked?:throw NullPointerException())
                p0?.addOnClickListener(R.id.checkbox)
            }
        }
    }
}
