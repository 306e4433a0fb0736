/*
 * Wraps a RESULT list in a BaseBean subclass, with value equality from the data class.
 */
package net.taldatec.wet.liverdoctor.bean

data class GroupReportDetailBean(
    val RESULT: List<RESULT>
) : BaseBean()
