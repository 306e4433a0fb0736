/*
 * Pairs an immutable cid with an Int type, both printed by toString.
 */
package net.taldatec.wet.liverdoctor.activity.headline.bean

class RequstTabBean(
        val cid: String,
        val type: Int
) {
    override fun toString(): String {
        return "RequstTabBean(cid='$cid', type=$type)"
    }

}
