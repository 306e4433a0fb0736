/*
 * Lists headline items by column with pull-to-refresh and paged loading. onResume builds the
 * column tabs from HeadlineTabActivity.tabs. Selecting a tab turns it into a RequstTabBean and
 * reloads page one through getList, and adding the first tab selects it, which is what starts the
 * first load. getList sends request 40232 with the page and filters and rebuilds the adapter from
 * list. A tapped item opens the Q&A, video or article screen chosen by its msgtype.
 */
package net.taldatec.wet.liverdoctor.activity.headline

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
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
import net.taldatec.wet.liverdoctor.activity.headline.bean.RequstTabBean
import net.taldatec.wet.liverdoctor.bean.HeadlineBean
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener

//头条（首页第二个页卡）：按栏目列出文章、问答、视频，点击按类型进入各自的详情
class HeadLineActivity : BaseActivity() {

    /**
     * One-based page number sent as BEGIN, 10 items a page.
     */
    var begin = 1
    /**
     * Created in initView before any request can run, which the !! uses below rely on.
     */
    var adapter: HeadLineAdapter? = null
    /**
     * Holds every loaded page; it is cleared only on a refresh and is handed to the adapter whole
     * after each reply.
     */
    var list: MutableList<HeadlineBean.ListBean> = ArrayList()
    /** 选中的栏目：cid 为按标签筛选的栏目名，type 为 msgtype（0 不限） */
    var tab = RequstTabBean("", 0)
    /** 栏目条上的栏目，逗号分隔 */
    var tabs = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_headline)
        setTitle("头条")
        initView()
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
                // msgtype "1" and "2" match the MSGTYPE filters of the 讲座/问答 and 视频 tabs; any
                // other value, null included, opens the article screen.
                val screen = when (list[position].msgtype) {
                    "1" -> HeadlineAqActivity::class.java
                    "2" -> HeadlineVideoActivity::class.java
                    else -> HeadlineArticleActivity::class.java
                }
                startActivity(Intent(this@HeadLineActivity, screen).putExtra("bundle", bundle))
            }
        })
        findViewById<View>(R.id.tv_tab_edit).setOnClickListener {
            startActivity(Intent(this, HeadlineTabActivity::class.java))
        }
        findViewById<TabLayout>(R.id.tab_headline).tabMode = TabLayout.MODE_SCROLLABLE
        findViewById<TabLayout>(R.id.tab_headline).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(t: TabLayout.Tab) {
                // The three fixed tab titles become msgtype filters with no tag. Any other title
                // is sent as TAG with msgtype 0, so a tab named 脂肪肝 requests TAG=脂肪肝 and no
                // MSGTYPE.
                tab = when (t.text.toString()) {
                    "推荐" -> RequstTabBean("", 0)
                    "视频" -> RequstTabBean("", 2)
                    "讲座/问答" -> RequstTabBean("", 1)
                    else -> RequstTabBean(t.text.toString(), 0)
                }
                getList(true)
            }

            override fun onTabUnselected(t: TabLayout.Tab) {}

            override fun onTabReselected(t: TabLayout.Tab) {}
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

    /** 栏目改过（或首次显示）时重建栏目条，选中第一个栏目并重新加载 */
    override fun onResume() {
        super.onResume()
        // The tabs are rebuilt only when the stored string differs from the last one seen; on the
        // first resume tabs is "", so the bar is always built.
        if (tabs == HeadlineTabActivity.tabs(this)) return
        tabs = HeadlineTabActivity.tabs(this)
        val tabLayout = findViewById<TabLayout>(R.id.tab_headline)
        // Removing all tabs and adding them again makes the first added tab selected, which calls
        // onTabSelected and reloads page one.
        tabLayout.removeAllTabs()
        // An empty stored string splits into one empty element, which gives a single tab with no
        // text.
        for (value in tabs.split(",")) {
            tabLayout.addTab(tabLayout.newTab().setText(value))
        }
    }

    fun getList(refresh: Boolean) {
        val paras = HashMap<String, String>()
        paras["OPERATE_TYPE"] = "40232"
        paras["SIZE"] = "10"
        // A refresh resets to page 1, and a load-more asks for the next page; after three loads
        // the request sends BEGIN=3.
        begin = if (refresh) 1 else begin + 1
        paras["BEGIN"] = begin.toString()
        // Filters are added only when set: an empty cid sends no TAG and type 0 sends no MSGTYPE.
        if (tab.cid.isNotEmpty()) paras["TAG"] = tab.cid
        if (tab.type != 0) paras["MSGTYPE"] = tab.type.toString()
        // The tab lives inside HomeAc's TabHost, so no progress dialog is shown from here.
        AsynHttpRequest.httpPostGYHV4(false, this, paras, HeadlineBean::class.java,
                object : JsonHttpRepSuccessListener<HeadlineBean> {
                    override fun onRequsetSuccess(obj: HeadlineBean?, descript: String?) {
                        // Both finish calls run on every outcome, so whichever of refresh or
                        // load-more started this request is ended.
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                        if (refresh) {
                            list.clear()
                        }
                        if (obj?.list != null) {
                            list.addAll(obj.list)
                        }
                        // The whole accumulated list is handed over again, so the adapter shows
                        // every page loaded since the last refresh.
                        adapter!!.setNewData(list)
                    }

                    override fun onRequestFail(status: Int, descript: String?) {
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                    }
                }, JsonHttpRepFailListener { _, _, _, _ ->
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                }
        )
    }
}
