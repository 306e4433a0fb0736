/*
 * Base for the headline detail screens. open sets the layout and title and reads Cid and msgtype
 * from the "bundle" extra. getDetail then posts them with operate type 40233 and hands the parsed
 * body to the caller. open must run before getDetail, or the request is sent with empty ids. A
 * failure calls nothing, so the subclass's success block simply never runs.
 */
package net.taldatec.wet.liverdoctor.activity.headline

import net.taldatec.wet.liverdoctor.BaseActivity
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener

//头条详情页（文章、问答、视频、赞过的人）共用："bundle" 带来的 Cid 与 msgtype，按它们取详情
open class HeadlineDetailActivity : BaseActivity() {

    /**
     * Both stay empty until open reads them.
     */
    var cid = ""
    var msgtype = ""

    /** 设置布局与标题，读出 Cid 与 msgtype */
    fun open(layoutResId: Int, title: String) {
        setContentView(layoutResId)
        backs()
        setTitle(title)
        // Throws if started without the "bundle" extra; MsgCenterAc and HeadLineActivity set it.
        intent.getBundleExtra("bundle")!!.let {
            cid = it.getString("Cid", "")
            msgtype = it.getString("msgtype", "")
        }
    }

    /** 详情（40233），按 classz 解析 */
    fun <T> getDetail(classz: Class<T>, success: (T?) -> Unit) {
        val paras = HashMap<String, String>()
        paras["OPERATE_TYPE"] = "40233"
        paras["CID"] = cid
        paras["MSGTYPE"] = msgtype
        AsynHttpRequest.httpPostGYHV4(true, this, paras, classz,
                object : JsonHttpRepSuccessListener<T> {
                    override fun onRequsetSuccess(obj: T?, descript: String?) {
                        success(obj)
                    }

                    override fun onRequestFail(status: Int, descript: String?) {

                    }
                }, JsonHttpRepFailListener { _, _, _, _ -> }
        )
    }
}
