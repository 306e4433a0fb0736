/*
 * Nested data classes hold a response with a code, a message and a Data payload; Data carries a
 * list of X records and a total row count.
 */
package net.taldatec.wet.liverdoctor.activity.headline.bean

import net.taldatec.wet.liverdoctor.bean.BaseBean

data class VideoCommentBean(
    val data: Data,
    val code: String,
    val msg: String
):BaseBean(){
    /**
     * totalRow is a separate field from list, so it can differ from list.size.
     */
    data class Data(
        val list: List<X>,
        val totalRow: Int
    )

    /**
     * Every field is non-null, so each value must be supplied to build an X.
     */
    data class X(
        val lasttime_format: String,
        val hftotal: Int,
        val rn: Int,
        val nickname: String,
        val contenttype: String,
        val headimg: String,
        val userid: String,
        val replied_id: String,
        val dznum: Int,
        val pid: String,
        val type: String,
        val id: String,
        val content: String,
        val addtime: String,
        val lasttime: String,
        val isdz: Int,
    )
}
