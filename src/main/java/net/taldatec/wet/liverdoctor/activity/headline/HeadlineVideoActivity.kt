/*
 * Shows a video headline as two pages, an introduction and an interaction page, under the title.
 * The pager is built only after the detail arrives, because the introduction page receives the
 * whole parsed detail as "bundle_obj". The interaction page instead gets Cid and msgtype under the
 * same keys that the "bundle" extra uses.
 */
package net.taldatec.wet.liverdoctor.activity.headline

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.widget.TextView

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.activity.headline.bean.VideoBean

//头条视频（含直播）：标题，简介与互动两页
class HeadlineVideoActivity : HeadlineDetailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        open(R.layout.ac_headline_video, "视频")
        getDetail(VideoBean.Data::class.java) { obj ->
            findViewById<TextView>(R.id.tv_article).text = obj!!.title
            val pages = arrayOf<Fragment>(IntroductionFragment(), InterActionFragment())
            pages[0].arguments = Bundle().apply { putSerializable("bundle_obj", obj) }
            pages[1].arguments = Bundle().apply {
                putString("Cid", cid)
                putString("msgtype", msgtype)
            }
            val viewPager = findViewById<ViewPager>(R.id.vp_video)
            // The pages array is created once per detail load, and the adapter returns those same
            // instances.
            viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int) = pages[position]
                override fun getCount() = pages.size
                // Any position other than 0 is titled "互动".
                override fun getPageTitle(position: Int) = if (position == 0) "简介" else "互动"
            }
            findViewById<TabLayout>(R.id.tab_video).setupWithViewPager(viewPager)
        }
    }
}
