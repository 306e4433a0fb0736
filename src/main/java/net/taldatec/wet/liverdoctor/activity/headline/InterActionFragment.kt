/*
 * Shows a paged list of comments for the item given by the "Cid" argument, and lets the user post
 * a comment or a like. onViewCreated runs initView, which reads the arguments, builds the adapter
 * and input dialog and loads page 1. It then runs refreshView, which hooks pull-down and load-more
 * to getListComment, and then setListener, which wires the click handlers and the dialog's submit
 * callback. That order matters because setListener uses the inputDialog that initView creates.
 * Both posting paths go through addComment, and its success reloads page 1. The fields begin and
 * list are shared by all requests: begin tracks the page number and list holds every page received
 * so far.
 */
package net.taldatec.wet.liverdoctor.activity.headline

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import cn.elbedor.ui.fragment.MainFragment
import cn.elbedor.zzkit.ZZValidator

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.adapter.VideoCommentAdapter
import net.taldatec.wet.liverdoctor.activity.headline.bean.VideoCommentBean
import net.taldatec.wet.liverdoctor.activity.headline.view.VideoInputDialog
import net.taldatec.wet.liverdoctor.bean.BaseBean
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener
import net.taldatec.wet.liverdoctor.util.ToastUtil

//互动
class InterActionFragment : MainFragment(), View.OnClickListener {

    /**
     * cid keys every request. msgtype is sent only as TYPE when posting; list requests pass "2" as
     * MSGTYPE instead.
     */
    var cid = ""
    var msgtype = ""
    /**
     * Page number of the last requested page, starting at 1.
     */
    var begin = 1

    var adapter: VideoCommentAdapter? = null
    /**
     * One backing list: a refresh clears and refills it, load-more appends to it, and the whole
     * list goes to the adapter after each response.
     */
    var list: MutableList<VideoCommentBean.X>? = ArrayList()
    var inputDialog: VideoInputDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        refreshView()
        setListener()
    }

    fun initView() {
        // Arguments must be set before the view is created, or the !! throws here.
        arguments!!.let {
            cid = it.getString("Cid")
            msgtype = it.getString("msgtype")
        }
        adapter = VideoCommentAdapter(activity!!, R.layout.item_video_comment)
        inputDialog = VideoInputDialog(activity, R.layout.dialog_video_input)
        view!!.findViewById<RecyclerView>(R.id.rv_video_comment).setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        view!!.findViewById<RecyclerView>(R.id.rv_video_comment).adapter = adapter

        // The first load uses refresh=true, so begin starts at 1 and list is replaced.
        getListComment(true, "2", cid)
    }

    fun setListener() {

        view!!.findViewById<TextView>(R.id.tv_comment).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_like).setOnClickListener(this)
        // Empty input shows a toast and sends nothing. Other text is posted with contentType "0"
        // and no reply id.
        inputDialog!!.invoke(object : VideoInputDialog.OnclickListener {
            override fun onclick(string: String) {
                if (ZZValidator.isEmpty(string)) {
                    ToastUtil.showShortToast(activity, "评论不能为空")
                    return
                }
                addComment(cid, msgtype, string, "", "0")
            }
        })
    }

    /**
     * On success the dialog text is cleared, the dialog closes and page 1 is reloaded. Both
     * failure callbacks are empty, so a failed post leaves the dialog open with its text.
     */
    fun addComment(cid: String, type: String, content: String, replyid: String, contentType: String) {
        val paras = HashMap<String, String>()
        paras["OPERATE_TYPE"] = "40231";
        paras["CID"] = cid
        paras["TYPE"] = type
        paras["CONTENT"] = content
        paras["CONTENTTYPE"] = contentType
        paras["REPLIED_ID"] = replyid
        AsynHttpRequest.httpPostGYHV4(true, activity, paras, BaseBean::class.java,
                object : JsonHttpRepSuccessListener<BaseBean> {
                    override fun onRequsetSuccess(obj: BaseBean?, descript: String?) {

                        inputDialog!!.findViewById<EditText>(R.id.edt_comment).setText(null)
                        inputDialog!!.dismiss()
                        // The position comes from the item count before the reload on the next
                        // line, so the new comment may not be in view yet.
                        view!!.findViewById<RecyclerView>(R.id.rv_video_comment).smoothScrollToPosition(Math.max(adapter!!.getItemCount() - 1, 0))
                        // refresh=true resets begin to 1 and replaces list, so pages added by
                        // load-more are dropped after a post.
                        getListComment(true, "2", cid)
                    }

                    override fun onRequestFail(status: Int, descript: String?) {

                    }
                }, JsonHttpRepFailListener { _, _, _, _ -> }
        )
    }

    /**
     * Each page asks for 10 items, starting at the page number in BEGIN.
     */
    fun getListComment(refresh: Boolean, type: String, cid: String) {
        val paras = HashMap<String, String>()
        paras["OPERATE_TYPE"] = "40235";
        paras["SIZE"] = "10";
        paras["CID"] = cid
        paras["MSGTYPE"] = type
        // A refresh always restarts at page 1. Otherwise begin is advanced before the request is
        // sent, and a failed load-more steps it back, so it counts the pages received.
        if (refresh) {
            begin = 1
            paras["BEGIN"] = begin.toString()
        } else {
            // For example, after the first load begin is 1, so load-more sends BEGIN=2. If that
            // fails, failed sets begin back to 1, and the next load-more sends 2 again.
            begin+=1
            paras["BEGIN"] = begin.toString()
        }
        AsynHttpRequest.httpPostGYHV4(true, activity, paras, VideoCommentBean.Data::class.java,
                object : JsonHttpRepSuccessListener<VideoCommentBean.Data> {
                    override fun onRequsetSuccess(obj: VideoCommentBean.Data?, descript: String?) {

                        // The refresh branch replaces the list with page 1 and ends the pull-down
                        // animation. The other branch appends the page and ends the load-more
                        // animation.
                        if (refresh) {
                            //下拉刷新
                            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                            list!!.clear()
                            list!!.addAll(obj!!.list)
                        } else {
                            //上拉加载
                            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                            list!!.addAll(obj!!.list)
                        }
                        // The adapter gets the full accumulated list after every page, not only
                        // the new items.
                        adapter!!.setNewData(list)
                    }

                    override fun onRequestFail(status: Int, descript: String?) {
                        failed(refresh)
                    }
                }, JsonHttpRepFailListener { _, _, _, _ -> failed(refresh) }
        )
    }

    /** A failed page ends its spinner, and a failed load-more asks for the same page next time. */
    private fun failed(refresh: Boolean) {
        if (refresh) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        } else {
            begin -= 1
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }
    }

    /**
     * 刷新与load more
     */
    fun refreshView() {
        // Pull-down passes true, which resets to page 1 and replaces the list.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                getListComment(true, "2", cid)
            }
        })
        // Load-more passes false, which appends the next page after begin.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                getListComment(false, "2", cid)
            }
        })

    }

    /**
     * The clicked view is matched by reference against each TextView looked up here.
     */
    override fun onClick(v: View?) {
        when (v) {
            view!!.findViewById<TextView>(R.id.tv_comment) -> {
                inputDialog!!.setWindowAnimBottom()
                inputDialog!!.show()
            }
            view!!.findViewById<TextView>(R.id.tv_like) -> {
                // A like reuses the comment request with empty content and contentType "1", so it
                // skips the dialog's empty check. Its success also clears the dialog and reloads
                // page 1.
                addComment(cid, msgtype, "", "", "1")

            }
            else -> {
            }
        }
    }


}
