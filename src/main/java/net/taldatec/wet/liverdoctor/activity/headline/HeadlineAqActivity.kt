/*
 * Shows one Q&A headline. getDetail fills the title, time, answering doctor and picture grid,
 * while getContent separately loads the question and answer records into the list. Both requests
 * start in onCreate and can finish in either order, since each touches only its own views and
 * adapter. Pictures appear as real images only when the saved user ID matches the asker's
 * patient_id; everyone else gets one placeholder per picture and no click handler.
 */
package net.taldatec.wet.liverdoctor.activity.headline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.adapter.AqAdapter
import net.taldatec.wet.liverdoctor.activity.headline.adapter.HeadLineAdapter
import net.taldatec.wet.liverdoctor.activity.headline.adapter.PicAdapter
import net.taldatec.wet.liverdoctor.activity.headline.bean.AqContentBean
import net.taldatec.wet.liverdoctor.bean.HeadlineBean
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener

//头条问答详情：问题、解答医生、图片（提问者本人可看大图，他人看占位图）与问答记录
class HeadlineAqActivity : HeadlineDetailActivity() {

    /**
     * Both adapters are created in onCreate before any request starts, which is why the callbacks
     * can use !! on them.
     */
    var aqAdapter: AqAdapter? = null
    var picAdapter: PicAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        open(R.layout.ac_headline_aq, "问答")
        aqAdapter = AqAdapter(this, R.layout.item_headline_aq)
        findViewById<RecyclerView>(R.id.rv_aq).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_aq).adapter = aqAdapter
        picAdapter = PicAdapter(this, R.layout.item_headline_pic)
        findViewById<RecyclerView>(R.id.rv_pic).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_pic).adapter = picAdapter
        getContent()
        getDetail(HeadlineBean.ListBean::class.java) { obj ->
            findViewById<TextView>(R.id.tv_article).text = obj!!.title
            findViewById<TextView>(R.id.tv_time).text = obj.senddate
            findViewById<TextView>(R.id.tv_doc_name).text = obj.doctorname
            findViewById<TextView>(R.id.tv_doc_job).text = obj.jobtitle
            findViewById<TextView>(R.id.tv_doc_hospital).text = obj.hospital_name
            // Without picture URLs the grid keeps its empty data and no click handler is set.
            if (obj.picurl.isNullOrEmpty()) return@getDetail
            // 与头条列表相同：图片只给提问者本人看
            val own = obj.patient_id == getSharedPreferences("sp_for_all", Context.MODE_PRIVATE).getString("ID", "")
            // The placeholder path comes from a throwaway HeadLineAdapter, so this page uses the
            // same hidden image as the headline list.
            val hidden = HeadLineAdapter(this@HeadlineAqActivity, 0).path!!
            // Splitting on commas keeps one tile per picture either way: for "a.jpg,b.jpg" the
            // owner sees both URLs and anyone else sees the placeholder twice.
            picAdapter!!.setNewData(obj.picurl.split(",").map { if (own) it else hidden }.toMutableList())
            if (own) {
                picAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                        val bundle = Bundle()
                        bundle.putInt("index", position)
                        // The viewer receives the whole comma-separated string plus the tapped
                        // position, not the single URL.
                        bundle.putString("path", obj.picurl)
                        startActivity(Intent(this@HeadlineAqActivity, ImageCheckActivity::class.java).putExtra("keybundle", bundle))
                    }
                })
            }
        }
    }

    /** 问答记录：连续同一方的记录只在第一条显示“问题/解答” */
    fun getContent() {
        val paras = HashMap<String, String>()
        paras["OPERATE_TYPE"] = "40234"
        paras["CID"] = cid
        AsynHttpRequest.httpPostGYHV4(false, this, paras, AqContentBean.DataBean::class.java,
                object : JsonHttpRepSuccessListener<AqContentBean.DataBean> {
                    override fun onRequsetSuccess(obj: AqContentBean.DataBean?, descript: String?) {
                        // A null body becomes an empty list, so the record list is cleared rather
                        // than left stale.
                        val list = obj?.list ?: ArrayList()
                        for (i in list.indices) {
                            // Types ["1","1","0","1"] give true, false, true, true: a label
                            // appears only where the speaker changes, and always on the first
                            // record.
                            list[i].isShowAQ = i == 0 || list[i].type != list[i - 1].type
                        }
                        aqAdapter!!.setNewData(list.toMutableList())
                    }

                    override fun onRequestFail(status: Int, descript: String?) {

                    }
                }, JsonHttpRepFailListener { _, _, _, _ -> }
        )
    }
}
