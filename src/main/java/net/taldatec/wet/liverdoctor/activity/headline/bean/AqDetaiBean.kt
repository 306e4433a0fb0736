/*
 * Neither type declares any fields beyond what BaseBean has.
 */
package net.taldatec.wet.liverdoctor.activity.headline.bean

import net.taldatec.wet.liverdoctor.bean.BaseBean

/**
 * 问答详情；关注医生（40013）的应答也按 DataBean 解析，不读取其中字段
 */
class AqDetaiBean : BaseBean() {
    class DataBean : BaseBean()
}
