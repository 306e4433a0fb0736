/*
 * Shows a profile from the VideoBean.Data passed in the arguments under "bundle_obj", and lets the
 * user toggle following it. initView fills the text views, hides counts equal to "0", and shows
 * the follow button and avatar only when isuser is not "0". setListener then hooks the button. A
 * click reads obj.isgz to choose the flag to send, and addFocus writes that flag back into obj on
 * success, so obj holds the state shared between clicks.
 */
package net.taldatec.wet.liverdoctor.activity.headline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.elbedor.ui.fragment.MainFragment

import com.bumptech.glide.Glide

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.bean.AqDetaiBean
import net.taldatec.wet.liverdoctor.activity.headline.bean.VideoBean
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener
import net.taldatec.wet.liverdoctor.util.GlideUtil
import net.taldatec.wet.liverdoctor.view.CircularImage

class IntroductionFragment : MainFragment(), View.OnClickListener {


    /**
     * Set once in initView, read by onClick and updated by addFocus.
     */
    var obj: VideoBean.Data? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setListener()
    }

    fun initView() {
        // A missing argument, or one of another type, makes this cast throw.
        obj = arguments!!.get("bundle_obj") as VideoBean.Data
        view!!.findViewById<TextView>(R.id.tv_name).text = obj!!.talkername
        view!!.findViewById<TextView>(R.id.tv_job).text = obj!!.zhicheng
        view!!.findViewById<TextView>(R.id.tv_job).text = obj!!.zhicheng
        view!!.findViewById<TextView>(R.id.tv_introduction).text = obj!!.summary
        // Counts are compared as strings: "0" hides the view, and any other value is shown as its
        // text.
        if (obj!!.fwtotal != "0") {
            view!!.findViewById<TextView>(R.id.tv_service_num).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_service_num).text = obj!!.fwtotal
        } else
            view!!.findViewById<TextView>(R.id.tv_service_num).visibility = View.GONE
        if (obj!!.fantotal != "0") {
            view!!.findViewById<TextView>(R.id.tv_fans_num).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_fans_num).text = obj!!.fantotal
        } else
            view!!.findViewById<TextView>(R.id.tv_fans_num).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tv_hospital).text = obj!!.hospitalname
        // When isuser is "0", the follow button is hidden and no avatar is loaded.
        if (obj!!.isuser=="0"){
            view!!.findViewById<TextView>(R.id.tv_focus).visibility=View.GONE
        }else{
            view!!.findViewById<TextView>(R.id.tv_focus).visibility=View.VISIBLE
            // The button is selected exactly when isgz is "0", the same mapping addFocus applies
            // after a change.
            view!!.findViewById<TextView>(R.id.tv_focus).isSelected =obj!!.isgz=="0"
            Glide.with(context!!).load("https://www.app-server.example" + obj!!.headimg).apply(GlideUtil.OptionsDefaultLogo()).into(view!!.findViewById<CircularImage>(R.id.img_avatar))
        }
    }

    /**
     * The response is parsed as AqDetaiBean.DataBean but not read. A failure leaves both isgz and
     * the button unchanged.
     */
    fun addFocus(docid: String, isadd: String) {
        var paras = HashMap<String, String>()
        paras.put("OPERATE_TYPE", "40013");
        paras.put("ISADD", isadd);
        paras.put("DOCTOR_ID", docid);
        AsynHttpRequest.httpPostGYHV4(true, activity, paras, AqDetaiBean.DataBean::class.java,
                object : JsonHttpRepSuccessListener<AqDetaiBean.DataBean> {
                    override fun onRequsetSuccess(obj: AqDetaiBean.DataBean?, descript: String?) {
                        // The button state changes and obj.isgz takes the sent value, so the
                        // next click picks isadd from the current state.
                        this@IntroductionFragment.obj?.isgz = isadd
                        // The safe calls mean a reply that arrives after the view is gone updates
                        // only obj. For example, with isgz "1" a click sends "0", isgz becomes "0"
                        // and the button becomes selected.
                        view?.findViewById<TextView>(R.id.tv_focus)?.isSelected = isadd != "1"
                    }

                    override fun onRequestFail(status: Int, descript: String?) {

                    }
                }, JsonHttpRepFailListener { _, _, _, _ -> }
        )
    }

    fun setListener() {
        view!!.findViewById<TextView>(R.id.tv_focus).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            view!!.findViewById<TextView>(R.id.tv_focus) -> {

                // isgz "1" sends "0"; any other value sends "1".
                if (obj!!.isgz == "1") {
                    addFocus(obj!!.doctor_id, "0")
                } else
                    addFocus(obj!!.doctor_id, "1")
            }
            else -> {
            }
        }
    }

}
