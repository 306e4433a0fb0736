/*
 * Holds a response made of a status code, a message and one Data payload. The nested Data is
 * Serializable, so an instance can be written with standard Java serialization.
 */
package net.taldatec.wet.liverdoctor.activity.headline.bean

import java.io.Serializable

import net.taldatec.wet.liverdoctor.bean.BaseBean

/**
 * As a data class, its generated equals, hashCode and copy use only data, code and msg, not any
 * state inherited from BaseBean.
 */
data class VideoBean(
    val `data`: Data,
    val code: String,
    val msg: String
) : BaseBean() {
    /**
     * isgz is the only var, so it is the one field that can change on an instance after
     * construction; every other field stays fixed.
     */
    data class Data(
        val summary: String,
        val tag: String,
        val issc: Int,
        val iszb: String,
        var isgz: String,
        val isuser: String,
        val talkername: String,
        val zhicheng: String,
        val hospitalname: String,
        val headimg: String,
        val doctor_id: String,
        val fwtotal: String,
        val fantotal: String,
        val start_date: String,
        val end_date: String,
        val android_path: String,
        val picurl: String,
        val dznum: Int,
        val id: Int,
        val content: String,
        val title: String,
        val time: String,
        val video_path: String,
        val plnum: Int,
        val isdz: Int,
        val collectnum: Int,
        val tagtext: String,
        val shareurl: String
    ) : Serializable
}
