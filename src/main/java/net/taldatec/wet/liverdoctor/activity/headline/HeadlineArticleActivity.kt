/*
 * Shows an article headline with its text, like count, the people who liked it and the first page
 * of comments, and lets the user comment, reply or like. Likes and comments go through the same
 * addComment request. A like sends contentType "1" and a text comment sends "0", and each is
 * either aimed at a comment or at the article, depending on whether a replied-to id is sent. The
 * replyid field is the state shared between the tap handlers and the input dialog: each way of
 * opening the dialog sets or clears it first, and the send button reads it. After a successful
 * post the comment list is always reloaded, and an article like also reloads the detail.
 */
package net.taldatec.wet.liverdoctor.activity.headline

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.elbedor.zzkit.ZZValidator

import com.chad.library.adapter.base.BaseQuickAdapter

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.adapter.AvatarAdapter
import net.taldatec.wet.liverdoctor.activity.headline.adapter.CommentAdapter
import net.taldatec.wet.liverdoctor.activity.headline.bean.CommentBean
import net.taldatec.wet.liverdoctor.activity.headline.view.VideoInputDialog
import net.taldatec.wet.liverdoctor.bean.BaseBean
import net.taldatec.wet.liverdoctor.bean.HeadlineBean
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener
import net.taldatec.wet.liverdoctor.util.ToastUtil

//头条详情：正文、赞过的人、评论列表，发表评论、回复评论、点赞
class HeadlineArticleActivity : HeadlineDetailActivity(), View.OnClickListener {

    /** 回复的评论 id，为空时是直接评论 */
    var replyid = ""

    /**
     * These are assigned in initView, which onCreate runs before any request, so later callbacks
     * use them with !!.
     */
    var adapter: CommentAdapter? = null
    var avatarAdapter: AvatarAdapter? = null
    var inputDialog: VideoInputDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        open(R.layout.ac_headline_article, "详情")
        initView()
        // The detail and comment requests run independently and may return in either order.
        getDetail()
        getListComment()
    }

    fun initView() {
        adapter = CommentAdapter(this, R.layout.item_headline_comment)
        findViewById<RecyclerView>(R.id.rv_comment).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_comment).adapter = adapter
        // Tapping a comment opens the input box as a reply to it.
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Setting replyid before show() makes the next send a reply to this comment.
                replyid = this@HeadlineArticleActivity.adapter!!.getItem(position)!!.id
                inputDialog!!.show()
            }
        })
        // 评论的“回复”回复该评论，“赞”给未赞过的评论点赞
        adapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val item = this@HeadlineArticleActivity.adapter!!.getItem(position)!!
                // Any child click other than tv_reply is treated as a like, and only for comments
                // whose isdz is "0"; a comment with any other isdz value gets nothing.
                if (view?.id == R.id.tv_reply) {
                    replyid = item.id
                    inputDialog!!.show()
                } else if (item.isdz == "0") {
                    // A like on a comment sends no text and uses the comment's id as the
                    // replied-to id.
                    addComment("", item.id, "1")
                }
            }
        })
        // The dialog is built after the adapter listeners, which works because they only reach it
        // on later taps.
        inputDialog = VideoInputDialog(this, R.layout.dialog_video_input)
        inputDialog!!.setWindowMatch()
        inputDialog!!.setWindowAnimBottom()
        inputDialog!!.invoke(object : VideoInputDialog.OnclickListener {
            override fun onclick(string: String) {
                // Empty input is stopped here with a toast, so the dialog never posts an empty
                // text comment.
                if (ZZValidator.isEmpty(string)) {
                    ToastUtil.showShortToast(this@HeadlineArticleActivity, "评论不能为空")
                    return
                }
                addComment(string, replyid, "0")
            }
        })
        avatarAdapter = AvatarAdapter(this, R.layout.item_avatar)
        findViewById<RecyclerView>(R.id.rv_avatar).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_avatar).adapter = avatarAdapter
        findViewById<View>(R.id.ll_like_people).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_comment).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_like).setOnClickListener(this)
    }

    fun getDetail() {
        getDetail(HeadlineBean.ListBean::class.java) { obj ->
            findViewById<TextView>(R.id.tv_article).text = obj?.title
            findViewById<TextView>(R.id.tv_time).text = obj?.senddate
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml(obj?.content ?: "")
            // onClick checks this selected state before sending a like, so a page whose detail
            // reports isdz "1" cannot like again.
            findViewById<TextView>(R.id.tv_like).isSelected = obj?.isdz == "1"
            // A missing dznum shows as "赞 0".
            findViewById<TextView>(R.id.tv_like).text = "赞 " + (obj?.dznum ?: "0")
            // The liker list is fetched again every time the detail loads, so an article like also
            // refreshes the avatars and the count.
            LikePeopleActivity.getLikePeople(this@HeadlineArticleActivity, cid, msgtype) {
                findViewById<TextView>(R.id.tv_like_people).text = "${it.size}人赞过"
                // AvatarAdapter 最多显示三个头像，无人赞过不显示
                findViewById<View>(R.id.rv_avatar).visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                avatarAdapter!!.setNewData(it)
            }
        }
    }

    fun addComment(content: String, replyid: String, contentType: String) {
        val paras = HashMap<String, String>()
        paras["OPERATE_TYPE"] = "40231"
        paras["CID"] = cid
        paras["TYPE"] = msgtype
        paras["CONTENT"] = content
        paras["CONTENTTYPE"] = contentType
        paras["REPLIED_ID"] = replyid
        AsynHttpRequest.httpPostGYHV4(true, this, paras, BaseBean::class.java,
                object : JsonHttpRepSuccessListener<BaseBean> {
                    override fun onRequsetSuccess(obj: BaseBean?, descript: String?) {
                        // Clearing and dismissing happen after every successful post, including
                        // likes, when the dialog may not be open.
                        inputDialog!!.findViewById<EditText>(R.id.edt_comment)!!.setText(null)
                        inputDialog!!.dismiss()
                        // 文章的赞：状态与点赞数以详情的应答为准
                        if (contentType == "1" && replyid.isEmpty()) {
                            getDetail()
                        }
                        getListComment()
                    }

                    override fun onRequestFail(status: Int, descript: String?) {

                    }
                }, JsonHttpRepFailListener { _, _, _, _ -> }
        )
    }

    fun getListComment() {
        val paras = HashMap<String, String>()
        paras["OPERATE_TYPE"] = "40235"
        // Only the first page of ten records is requested; this screen does no paging.
        paras["SIZE"] = "10"
        paras["BEGIN"] = "1"
        paras["CID"] = cid
        paras["MSGTYPE"] = msgtype
        AsynHttpRequest.httpPostGYHV4(false, this, paras, CommentBean.Data::class.java,
                object : JsonHttpRepSuccessListener<CommentBean.Data> {
                    override fun onRequsetSuccess(obj: CommentBean.Data?, descript: String?) {
                        // Likes are posted as comments without content; only comments with text are listed.
                        adapter!!.setNewData(obj?.list?.filter { !it.content.isNullOrEmpty() }?.toMutableList())
                        // The count comes from the filtered adapter data within that single page,
                        // so ten records holding three likes show "评论 7".
                        findViewById<TextView>(R.id.tv_comment_num).text = "评论 " + adapter!!.data.size
                    }

                    override fun onRequestFail(status: Int, descript: String?) {

                    }
                }, JsonHttpRepFailListener { _, _, _, _ -> }
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_comment -> {
                // Clearing replyid makes the dialog post a direct comment even after an earlier
                // reply.
                replyid = ""
                inputDialog!!.show()
            }
            // The same "bundle" extra is passed on so that LikePeopleActivity's open can read Cid
            // and msgtype.
            R.id.ll_like_people -> startActivity(Intent(this, LikePeopleActivity::class.java).putExtra("bundle", intent.getBundleExtra("bundle")))
            // No request is sent while the button is selected.
            R.id.tv_like -> if (!findViewById<TextView>(R.id.tv_like).isSelected) addComment("", "", "1")
        }
    }
}
