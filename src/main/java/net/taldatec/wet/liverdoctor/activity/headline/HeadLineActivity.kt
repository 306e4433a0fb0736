package net.taldatec.wet.liverdoctor.activity.headline

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import net.taldatec.wet.liverdoctor.BaseActivity
import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.adapter.HeadLineAdapter
import net.taldatec.wet.liverdoctor.bean.HeadlineBean
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener

//头条（首页第二个页卡）：文章、问答、视频列表，点击进入详情
class HeadLineActivity : BaseActivity() {

    /**
     * One-based page number sent as BEGIN, 10 items a page.
     */
    var begin = 1
    var adapter: HeadLineAdapter? = null
    var list: MutableList<HeadlineBean.ListBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_headline)
        setTitle("头条")
        initView()
        getList(true)
    }

    fun initView() {
        adapter = HeadLineAdapter(this, R.layout.item_headline_0pic)
        findViewById<RecyclerView>(R.id.rv_headline).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_headline).adapter = adapter
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val bundle = Bundle()
                bundle.putString("Cid", list[position].id)
                bundle.putString("msgtype", list[position].msgtype)
                startActivity(Intent(this@HeadLineActivity, HeadlineArticleActivity::class.java).putExtra("bundle", bundle))
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                getList(true)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                getList(false)
            }
        })
    }

    fun getList(refresh: Boolean) {
        val paras = HashMap<String, String>()
        paras["OPERATE_TYPE"] = "40232"
        paras["SIZE"] = "10"
        begin = if (refresh) 1 else begin + 1
        paras["BEGIN"] = begin.toString()
        // The tab lives inside HomeAc's TabHost, so no progress dialog is shown from here.
        AsynHttpRequest.httpPostGYHV4(false, this, paras, HeadlineBean::class.java,
                object : JsonHttpRepSuccessListener<HeadlineBean> {
                    override fun onRequsetSuccess(obj: HeadlineBean?, descript: String?) {
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                        if (refresh) {
                            list.clear()
                        }
                        if (obj?.list != null) {
                            list.addAll(obj.list)
                        }
                        adapter!!.setNewData(list)
                    }

                    override fun onRequestFail(status: Int, descript: String?) {
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                    }
                }, JsonHttpRepFailListener { _, _, _, _ -> }
        )
    }
}
