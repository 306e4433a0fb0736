/*
 * Holds a result of code, msg and a Data payload, extending BaseBean; Data pairs a list of X
 * entries with a separate totalRow count that nothing here ties to the list size.
 */
package net.taldatec.wet.liverdoctor.activity.headline.bean

import net.taldatec.wet.liverdoctor.bean.BaseBean

data class LikePeopleBean(
        val data: Data,
                val code: String,
                val msg: String
):BaseBean() {
    data class Data(
            val list: List<X>,
                    val totalRow: Int
    )

    /**
     * Every field is non-null, so each entry needs all fourteen values at construction.
     */
    data class X(
            val lasttime_format: String,
            val hftotal: Int,
            val rn: Int,
            val nickname: String,
            val headimg: String,
            val userid: String,
            val replied_id: String,
            val dznum: Int,
            val pid: String,
            val type: String,
            val id: String,
            val content: String,
            val addtime: String,
            val lasttime: String
    )

}
