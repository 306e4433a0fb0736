/*
 * Lets the user arrange headline columns. The saved comma-separated list becomes the selected
 * grid, and the server's column list minus those becomes the other grid. Tapping moves an item
 * between the two lists, and save writes the selected names back to sp_for_all under KEY and
 * refreshes both grids. tabs is also read by other screens and falls back to three default columns
 * when nothing is saved.
 */
package net.taldatec.wet.liverdoctor.activity.headline

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter

import net.taldatec.wet.liverdoctor.BaseActivity
import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.adapter.TabAdapter
import net.taldatec.wet.liverdoctor.activity.headline.adapter.TabSelectedAdapter
import net.taldatec.wet.liverdoctor.activity.headline.bean.TabBean
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener

//头条栏目：我的栏目（点击移除，固定的三个除外）与其余栏目（点击加入），保存在 sp_for_all
class HeadlineTabActivity : BaseActivity() {

    var selected: MutableList<TabBean.ListBean> = ArrayList()
    var others: MutableList<TabBean.ListBean> = ArrayList()
    /**
     * The adapters take only a layout id, so they can be created with the activity, before
     * onCreate runs.
     */
    var selectedAdapter = TabSelectedAdapter(R.layout.item_headline_tab_selected)
    var tabAdapter = TabAdapter(R.layout.item_headline_tab)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_headline_tab)
        backs()
        setTitle("栏目")
        for (value in tabs(this).split(",")) {
            selected.add(TabBean.ListBean(value))
        }
        findViewById<RecyclerView>(R.id.rv_selected_tab).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv_selected_tab).adapter = selectedAdapter
        findViewById<RecyclerView>(R.id.rv_all_tab).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv_all_tab).adapter = tabAdapter
        selectedAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Only items whose img_chacha is visible can be removed; TabSelectedAdapter
                // decides that visibility.
                if (view!!.findViewById<View>(R.id.img_chacha).visibility == View.VISIBLE) {
                    // The removed column goes to the end of the other grid.
                    others.add(selected.removeAt(position))
                    save()
                }
            }
        })
        tabAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The added column is appended to the end of my columns.
                selected.add(others.removeAt(position))
                save()
            }
        })
        selectedAdapter.setNewData(selected)
        getTabs()
    }

    fun getTabs() {
        val paras = HashMap<String, String>()
        paras["OPERATE_TYPE"] = "40236"
        AsynHttpRequest.httpPostGYHV4(true, this, paras, TabBean::class.java,
                object : JsonHttpRepSuccessListener<TabBean> {
                    override fun onRequsetSuccess(obj: TabBean?, descript: String?) {
                        // Filtering relies on ListBean equality by value: saved "推荐,视频" and a
                        // server list of 推荐, 视频, 饮食 leave only 饮食 here.
                        others = obj!!.list.filter { !selected.contains(it) }.toMutableList()
                        tabAdapter.setNewData(others)
                    }

                    override fun onRequestFail(status: Int, descript: String?) {

                    }
                }, JsonHttpRepFailListener { _, _, _, _ -> }
        )
    }

    fun save() {
        getSharedPreferences("sp_for_all", Context.MODE_PRIVATE).edit()
                .putString(KEY, selected.joinToString(",") { it.value }).apply()
        // Both grids are handed their lists again after each move so that they redraw.
        selectedAdapter.setNewData(selected)
        tabAdapter.setNewData(others)
    }

    companion object {
        const val KEY = "HEADLINE_TABS"

        /** 我的栏目，逗号分隔；未设置时是固定的三个 */
        fun tabs(context: Context): String {
            // When nothing has been saved, onCreate splits this default string into three columns.
            return context.getSharedPreferences("sp_for_all", Context.MODE_PRIVATE).getString(KEY, "推荐,视频,讲座/问答")!!
        }
    }
}
