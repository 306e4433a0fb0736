package net.taldatec.wet.liverdoctor.activity.headline

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.widget.TextView

import net.taldatec.wet.liverdoctor.BaseActivity
import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.bean.VideoBean
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener

//头条视频（含直播）：标题，简介与互动两页
class HeadlineVideoActivity : BaseActivity() {

    var cid = ""
    var msgtype = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_headline_video)
        backs()
        setTitle("视频")
        intent.getBundleExtra("bundle")!!.let {
            cid = it.getString("Cid", "")
            msgtype = it.getString("msgtype", "")
        }
        getDetail()
    }

    fun getDetail() {
        val paras = HashMap<String, String>()
        paras["OPERATE_TYPE"] = "40233"
        paras["CID"] = cid
        paras["MSGTYPE"] = msgtype
        AsynHttpRequest.httpPostGYHV4(true, this, paras, VideoBean.Data::class.java,
                object : JsonHttpRepSuccessListener<VideoBean.Data> {
                    override fun onRequsetSuccess(obj: VideoBean.Data?, descript: String?) {
                        findViewById<TextView>(R.id.tv_article).text = obj!!.title
                        val pages = arrayOf<Fragment>(IntroductionFragment(), InterActionFragment())
                        pages[0].arguments = Bundle().apply { putSerializable("bundle_obj", obj) }
                        pages[1].arguments = Bundle().apply {
                            putString("Cid", cid)
                            putString("msgtype", msgtype)
                        }
                        val viewPager = findViewById<ViewPager>(R.id.vp_video)
                        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                            override fun getItem(position: Int) = pages[position]
                            override fun getCount() = pages.size
                            override fun getPageTitle(position: Int) = if (position == 0) "简介" else "互动"
                        }
                        findViewById<TabLayout>(R.id.tab_video).setupWithViewPager(viewPager)
                    }

                    override fun onRequestFail(status: Int, descript: String?) {

                    }
                }, JsonHttpRepFailListener { _, _, _, _ -> }
        )
    }
}
