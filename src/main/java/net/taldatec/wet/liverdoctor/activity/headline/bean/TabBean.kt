/*
 * ListBean equality uses only value, which HeadlineTabActivity's contains filtering relies on.
 */
package net.taldatec.wet.liverdoctor.activity.headline.bean

import net.taldatec.wet.liverdoctor.bean.BaseBean

/**
 * 头条栏目列表；value 是栏目名
 */
data class TabBean(
    val list: List<ListBean>
) : BaseBean() {
    data class ListBean(
        val value: String
    )
}
