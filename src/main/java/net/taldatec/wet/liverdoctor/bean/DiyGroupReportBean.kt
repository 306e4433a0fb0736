/*
 * Carries a report response as immutable data: a list of RESULT records inside a BaseBean
 * subclass.
 */
package net.taldatec.wet.liverdoctor.bean

import java.io.Serializable

data class DiyGroupReportBean(
    val RESULT: List<RESULT>
) : BaseBean() {

    companion object {
        /**
         * Declared inside the companion object, so callers name it DiyGroupReportBean.RESULT;
         * Serializable lets records pass through Java serialization.
         */
        data class RESULT(
            val id: Int,
            val groupid: Int,
            val imgs: String,
            val imgtype: String,
            val addtime: String,
            val uid: String,
            val plist: String,
            val groupname: String,
            val typename: String
        ) : Serializable {
            /**
             * Lists the same fields as the generated toString, but single-quotes the string
             * values.
             */
            override fun toString(): String {
                return "RESULT(id=$id, groupid=$groupid, imgs='$imgs', imgtype='$imgtype', addtime='$addtime', uid='$uid', plist='$plist', groupname='$groupname', typename='$typename')"
            }
        }
    }
}
