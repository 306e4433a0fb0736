/*
 * Comment input dialog whose send button passes the current text to the listener set by invoke.
 */
package net.taldatec.wet.liverdoctor.activity.headline.view

import android.content.Context
import android.widget.EditText
import android.widget.TextView

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.view.BaseDialog

/**
 * 评论输入框；点“发送”把输入的文字交给 invoke 设置的监听，清空与关闭由调用方在发表成功后处理
 */
class VideoInputDialog(context: Context?, layoutResId: Int) : BaseDialog(context, layoutResId) {

    private var listener: OnclickListener? = null

    init {
        findViewById<TextView>(R.id.tv_send)!!.setOnClickListener {
            // The text is read at tap time and is not cleared here; before invoke is called, a tap
            // does nothing.
            listener?.onclick(findViewById<EditText>(R.id.edt_comment)!!.text.toString())
        }
    }

    fun invoke(listener: OnclickListener) {
        this.listener = listener
    }

    interface OnclickListener {
        fun onclick(string: String)
    }
}
