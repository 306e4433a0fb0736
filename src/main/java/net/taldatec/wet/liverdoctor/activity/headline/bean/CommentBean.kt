/*
 * Models a comment-list response as a status code and message around a Data payload, which holds
 * one page of X comment entries and a total row count. CommentBean extends BaseBean, and the
 * nested types are plain value holders with no behaviour beyond their own toString.
 */
package net.taldatec.wet.liverdoctor.activity.headline.bean

import net.taldatec.wet.liverdoctor.bean.BaseBean

data class CommentBean(
    val `data`: Data,
    val code: String,
    val msg: String
):BaseBean(){
    data class Data(
        val list: List<X>,
        val totalRow: Int
    )

    /**
     * Only isdz and dznum are var, so these two can be changed on an existing entry while every
     * other property stays fixed after construction.
     */
    data class X(
        val lasttime_format: String,
        val hftotal: Int,
        val rn: Int,
        val nickname: String,
        val repliedname: String,
        val headimg: String,
        val userid: String,
        val replied_id: String,
        var isdz: String,
        var dznum: Int,
        val pid: String,
        val type: String,
        val id: String,
        val content: String,
        val addtime: String,
        val lasttime: String
    ) {
        /**
         * Lists all sixteen properties in declaration order, wrapping String values in single
         * quotes and leaving the Int values hftotal, rn and dznum bare.
         */
        override fun toString(): String {
            return "X(lasttime_format='$lasttime_format', hftotal=$hftotal, rn=$rn, nickname='$nickname', " +
                    "repliedname='$repliedname', headimg='$headimg', userid='$userid', replied_id='$replied_id', " +
                    "isdz='$isdz', dznum=$dznum, pid='$pid', type='$type', id='$id', content='$content', " +
                    "addtime='$addtime', lasttime='$lasttime')"
        }
    }
}
