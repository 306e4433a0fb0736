/*
 * Lists the people who liked a headline. getLikePeople is shared with HeadlineArticleActivity,
 * which uses the same result for its avatar row and its liker count, so any change to the filter
 * changes both screens.
 */
package net.taldatec.wet.liverdoctor.activity.headline

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import net.taldatec.wet.liverdoctor.BaseActivity
import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.adapter.LikePeopleAdapter
import net.taldatec.wet.liverdoctor.activity.headline.bean.LikePeopleBean
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener

//头条详情中赞过的人
class LikePeopleActivity : HeadlineDetailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        open(R.layout.ac_like_people, "赞过的人")
        val adapter = LikePeopleAdapter(this, R.layout.item_like_people)
        findViewById<RecyclerView>(R.id.rv_like_people).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_like_people).adapter = adapter
        // open has just set cid and msgtype, so the request carries the ids.
        getLikePeople(this, cid, msgtype) {
            adapter.setNewData(it)
        }
    }

    companion object {
        /** 赞是没有内容、不回复评论的评论（40235 与评论同列） */
        fun getLikePeople(ac: BaseActivity, cid: String, msgtype: String, done: (MutableList<LikePeopleBean.X>) -> Unit) {
            val paras = HashMap<String, String>()
            paras["OPERATE_TYPE"] = "40235"
            paras["CID"] = cid
            paras["MSGTYPE"] = msgtype
            AsynHttpRequest.httpPostGYHV4(false, ac, paras, LikePeopleBean.Data::class.java,
                    object : JsonHttpRepSuccessListener<LikePeopleBean.Data> {
                        override fun onRequsetSuccess(obj: LikePeopleBean.Data?, descript: String?) {
                            // From the records {content "好"}, {no content, no replied_id} and {no
                            // content, replied_id "12"}, only the second is kept; the third is a
                            // like on a comment. A null body yields an empty list, so callers
                            // still get done with zero likers. A failed request never calls done.
                            done(obj?.list?.filter { it.content.isNullOrEmpty() && it.replied_id.isNullOrEmpty() }?.toMutableList() ?: ArrayList())
                        }

                        override fun onRequestFail(status: Int, descript: String?) {

                        }
                    }, JsonHttpRepFailListener { _, _, _, _ -> }
            )
        }
    }
}
