/*
 * Binds each custom group report to a list item showing its type name and time, plus a horizontal
 * strip of up to four thumbnails. The picture paths in plist and the numeric ids in imgs are
 * comma-separated lists read in parallel by index. Each pair becomes an UpdatePicBean, which goes
 * to a fresh PicAdapter that loads the images.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import cn.elbedor.zzkit.ZZUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.bean.DiyGroupReportBean
import net.taldatec.wet.liverdoctor.bean.UpdatePicBean

class GroupReportDiyDetailAdapter(context: Context,layoutResId: Int):BaseQuickAdapter<DiyGroupReportBean.Companion.RESULT,BaseViewHolder>(layoutResId){
    var context: Context? = context
    var adapter : PicAdapter ? = null
    var count = 0
    override fun convert(helper: BaseViewHolder?, item: DiyGroupReportBean.Companion.RESULT?) {
        // A new PicAdapter is built for every bound row, so a recycled row's strip starts empty;
        // the field only holds the most recently created one.
        adapter = PicAdapter(context!!,R.layout.item_pic)
        helper?.setText(R.id.tv_report_name, item?.typename)
        helper?.setText(R.id.tv_report_time,item?.addtime)
        helper?.addOnClickListener(R.id.img_edit)
        helper?.addOnClickListener(R.id.content)
        helper?.getView<RecyclerView>(R.id.recycle)?.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        helper?.getView<RecyclerView>(R.id.recycle)?.adapter = adapter
        val list = mutableListOf<UpdatePicBean>()
        if (!item?.plist.isNullOrEmpty()) {
            val photo = item?.plist?.split(",")
            ?: throw NullPointerException()
            // at most four pictures are shown
            if (photo.size>=4){
                count = 4
            }else{
                // For example, plist "a,b" gives count 2, while six paths are capped at count 4.
                count = item.plist?.split(",")!!.size
            }
            for (i in 0 until count){
                val id = item.imgs?.split(",")!![i].toInt()
                val path = item.plist?.split(",")!![i]
                list.add(UpdatePicBean(0,"",id,path))
            }
            ZZUtil.log("适配器中的list${list.toString()}")
            adapter?.setNewData(list)
        }

    }
}
