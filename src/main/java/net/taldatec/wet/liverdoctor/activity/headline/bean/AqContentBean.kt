/*
 * Parses the question and answer records that HeadlineAqActivity lists. isShowAQ is a var because,
 * after parsing, getContent overwrites it for each record by comparing the record's type with the
 * previous one.
 */
package net.taldatec.wet.liverdoctor.activity.headline.bean

import net.taldatec.wet.liverdoctor.bean.BaseBean

/**
 * 问答详情的问与答记录；type "0" 为医生解答，其它为提问，isShowAQ 决定是否显示“问题/解答”标签
 */
data class AqContentBean(
    val `data`: DataBean
) : BaseBean() {
    data class DataBean(
        val list: List<ListBean>
    ) {
        data class ListBean(
            val content: String,
            val sname: String,
            val sheadimg: String,
            val type: String,
            var isShowAQ: Boolean
        )
    }
}
