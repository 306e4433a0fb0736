/*
 * Binds headline feed entries to eight row layouts: articles with no, one or several pictures,
 * question-and-answer posts with no, one or several pictures, videos, and scheduled shows. When an
 * item is bound, the multi-type delegate set up in init first maps it to a type id from its
 * msgtype, picurl and iszb fields. convert then switches on that id to fill the text views, the
 * tag label and the Glide image loads for that layout. Question pictures load only when the item's
 * patient_id matches the "ID" value stored in the shared preferences. For every other reader the
 * placeholder path is loaded into the same slots.
 */
package net.taldatec.wet.liverdoctor.activity.headline.adapter

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate

import net.taldatec.wet.liverdoctor.R
import net.taldatec.wet.liverdoctor.bean.HeadlineBean
import net.taldatec.wet.liverdoctor.util.GlideUtil

/**
 * The layoutResId passed to the base class is not what picks each row's layout; the layouts
 * registered with multiTypeDelegate in init do that per type id.
 */
class HeadLineAdapter(context: Context, layoutResId: Int) :
    BaseQuickAdapter<HeadlineBean.ListBean, BaseViewHolder>(layoutResId) {
    /**
     * Every Glide call in convert dereferences this with !!, so it must stay non-null while rows
     * are bound.
     */
    var context: Context? = context
    /**
     * Read on each question row to compare the stored "ID" string with the item's patient_id; a
     * missing key yields "" rather than null.
     */
    var spForAll: SharedPreferences? = context.getSharedPreferences("sp_for_all", Context.MODE_PRIVATE)
    // Placeholder image shown instead of question pictures to anyone but the asking patient
    var path: String? = "https://www.headline-host.example/appfiles/images/common/si.png"

    /**
     * Both arguments are dereferenced with !! at once, so a null holder or item throws before any
     * view is touched. Every branch sets tv_label, and most also set tv_time, so each row
     * overwrites what a recycled view showed before.
     */
    override fun convert(helper: BaseViewHolder?, item: HeadlineBean.ListBean?) {
        // The title is the one field shared by all eight layouts, so it is set before the type
        // switch.
        helper!!.setText(R.id.tv_article, item!!.title)
        // itemViewType is the id returned by getItemType in init. Each branch uses only view ids
        // that exist in the layout registered for that id.
        when (helper.itemViewType) {
            TYPE_ARTICAL_ZERO -> {
                helper.setText(R.id.tv_time, item.senddate)
                helper.setVisible(R.id.tv_read, true)
                helper.setText(R.id.tv_read, item.pvnum.toString())
                var labelStr: String = ""
                // Keeps at most the first two comma-separated tags. For tagtext "a,b,c", times is
                // 2. An empty tagtext splits into one empty string, giving times 1.
                val times =
                    if (item.tagtext.split(",").size > 2) 2 else item.tagtext.split(",").size
                // Each tag is prepended, so the order flips: "a,b,c" gives "a  " and then "b  a
                // ". The label becomes the fixed prefix, two spaces and "b  a  ".
                for (i in 0 until times) {
                    labelStr = item.tagtext.split(",")[i] + "  " + labelStr
                }
                helper.setText(R.id.tv_label, "文章  " + labelStr)
            }
            TYPE_ARTICAL_ONE -> {
                helper.setText(R.id.tv_time, item.senddate)
                helper.setVisible(R.id.tv_read, true)
                helper.setText(R.id.tv_read, item.pvnum)
                var labelStr: String = ""
                val times =
                    if (item.tagtext.split(",").size > 2) 2 else item.tagtext.split(",").size
                for (i in 0 until times) {
                    labelStr = item.tagtext.split(",")[i] + "  " + labelStr
                }
                helper.setText(R.id.tv_label, "文章  " + labelStr)
                // picurl here holds a single relative path, because getItemType picks this type
                // only when picurl has no comma. The server root is prefixed to it.
                Glide.with(context!!).load("https://www.headline-host.example" + item.picurl)
                    .apply(GlideUtil.OptionsDefaultLogo())
                    .into(helper.getView(R.id.img_article))

            }
            TYPE_ARTICAL_THREE -> {
                helper.setText(R.id.tv_time, item.senddate)
                helper.setVisible(R.id.tv_read, true)
                helper.setText(R.id.tv_read, item.pvnum)
                var labelStr: String = ""
                val times =
                    if (item.tagtext.split(",").size > 2) 2 else item.tagtext.split(",").size
                for (i in 0 until times) {
                    labelStr = item.tagtext.split(",")[i] + "  " + labelStr
                }
                helper.setText(R.id.tv_label, "文章  " + labelStr)
                // This type is chosen only when picurl has at least two comma-separated entries.
                // That makes indexes 0 and 1 always present, while the third picture depends on
                // the size check below.
                Glide.with(context!!).load("https://www.headline-host.example" + item.picurl.split(",")[0])
                    .apply(GlideUtil.OptionsDefaultLogo())
                    .into(helper.getView(R.id.img_pic1))
                Glide.with(context!!).load("https://www.headline-host.example" + item.picurl.split(",")[1])
                    .apply(GlideUtil.OptionsDefaultLogo())
                    .into(helper.getView(R.id.img_pic2))
                // With exactly two paths, img_pic3 is not loaded here, so a recycled view can
                // still show the third picture of an earlier row.
                if (item.picurl.split(",").size > 2)
                    Glide.with(context!!).load("https://www.headline-host.example" + item.picurl.split(",")[2])
                        .apply(GlideUtil.OptionsDefaultLogo())
                        .into(helper.getView(R.id.img_pic3))

            }
            // Question rows hide the read count and show the answering doctor's name, job title,
            // hospital and head image instead.
            TYPE_QA_ZERO -> {
                helper.setText(R.id.tv_time, item.senddate)
                helper.setVisible(R.id.tv_read, false)
                var labelStr: String = ""
                val times =
                    if (item.tagtext.split(",").size > 2) 2 else item.tagtext.split(",").size
                for (i in 0 until times) {
                    labelStr = item.tagtext.split(",")[i] + "  " + labelStr
                }
                helper.setText(R.id.tv_label, "问答  " + labelStr)

                // These doctor fields and the OptionsDefaultDoc head image are repeated in every
                // question branch.
                helper.setText(R.id.tv_doc_name, item.doctorname)
                helper.setText(R.id.tv_doc_job, item.jobtitle)
                helper.setText(R.id.tv_doc_hospital, item.hospital_name)
                Glide.with(context!!).load("https://www.headline-host.example" + item.headimg)
                    .apply(GlideUtil.OptionsDefaultDoc())
                    .into(helper.getView(R.id.img_doc_head))
            }
            TYPE_QA_ONE -> {
                helper.setText(R.id.tv_time, item.senddate)
                helper.setVisible(R.id.tv_read, false)
                var labelStr: String = ""
                val times =
                    if (item.tagtext.split(",").size > 2) 2 else item.tagtext.split(",").size
                for (i in 0 until times) {
                    labelStr = item.tagtext.split(",")[i] + "  " + labelStr
                }
                helper.setText(R.id.tv_label, "问答  " + labelStr)

                // The real picture loads only for the patient who asked. For example, stored ID
                // "42" matches patient_id "42" and loads the server path; any other stored ID
                // loads the placeholder path.
                if (item.patient_id.equals(spForAll?.getString("ID", ""))){
                    Glide.with(context!!).load("https://www.headline-host.example" + item.picurl)
                        .apply(GlideUtil.OptionsDefaultLogo())
                        .into(helper.getView(R.id.img_article))

                }else{
                    // The placeholder goes into the same img_article slot, so the layout looks the
                    // same whether or not the reader may see the picture.
                    Glide.with(context!!).load(path)
                        .apply(GlideUtil.OptionsDefaultLogo())
                        .into(helper.getView(R.id.img_article))

                }
                helper.setText(R.id.tv_doc_name, item.doctorname)
                helper.setText(R.id.tv_doc_job, item.jobtitle)
                helper.setText(R.id.tv_doc_hospital, item.hospital_name)
                Glide.with(context!!).load("https://www.headline-host.example" + item.headimg)
                    .apply(GlideUtil.OptionsDefaultDoc())
                    .into(helper.getView(R.id.img_doc_head))

            }
            TYPE_QA_FOUR -> {
                helper.setText(R.id.tv_time, item.senddate)
                helper.setVisible(R.id.tv_read, false)
                var labelStr: String = ""
                val times =
                    if (item.tagtext.split(",").size > 2) 2 else item.tagtext.split(",").size
                for (i in 0 until times) {
                    labelStr = item.tagtext.split(",")[i] + "  " + labelStr
                }
                helper.setText(R.id.tv_label, "问答  " + labelStr)

                // img_pic3 and img_pic4 are cleared before anything is loaded. A recycled holder
                // may still carry a previous item's third or fourth image, and a two-picture item
                // never reloads these slots. Clearing both the Glide request and the drawable
                // stops a late load from filling them.
                Glide.with(context!!).clear(helper.getView<View>(R.id.img_pic3))
                Glide.with(context!!).clear(helper.getView<View>(R.id.img_pic4))
                helper.getView<ImageView>(R.id.img_pic3).setImageDrawable(null)
                helper.getView<ImageView>(R.id.img_pic4).setImageDrawable(null)
                // Uses the same ownership test as the single-picture question branch. The loads
                // below differ only in whether the source is the server path or the placeholder.
                if (item.patient_id.equals(spForAll?.getString("ID", ""))){

                    // Handles exactly two or three paths. Sizes of four or more fall through to
                    // the size check below, so the when and the if never both load. Index 1 always
                    // exists because this type needs at least two paths.
                    when (item.picurl.split(",").size) {
                        2 -> {
                            Glide.with(context!!).load("https://www.headline-host.example" + item.picurl.split(",")[0])
                                .apply(GlideUtil.OptionsDefaultLogo())
                                .into(helper.getView(R.id.img_pic1))
                            Glide.with(context!!).load("https://www.headline-host.example" + item.picurl.split(",")[1])
                                .apply(GlideUtil.OptionsDefaultLogo())
                                .into(helper.getView(R.id.img_pic2))
                        }
                        3 -> {
                            Glide.with(context!!).load("https://www.headline-host.example" + item.picurl.split(",")[0])
                                .apply(GlideUtil.OptionsDefaultLogo())
                                .into(helper.getView(R.id.img_pic1))
                            Glide.with(context!!).load("https://www.headline-host.example" + item.picurl.split(",")[1])
                                .apply(GlideUtil.OptionsDefaultLogo())
                                .into(helper.getView(R.id.img_pic2))
                            Glide.with(context!!).load("https://www.headline-host.example" + item.picurl.split(",")[2])
                                .apply(GlideUtil.OptionsDefaultLogo())
                                .into(helper.getView(R.id.img_pic3))
                        }
                    }
                    // For four or more paths, only the first four are shown. With "p1,p2,p3,p4,p5"
                    // the fifth path is never loaded.
                    if (item.picurl.split(",").size > 3) {
                        Glide.with(context!!).load("https://www.headline-host.example" + item.picurl.split(",")[0])
                            .apply(GlideUtil.OptionsDefaultLogo())
                            .into(helper.getView(R.id.img_pic1))
                        Glide.with(context!!).load("https://www.headline-host.example" + item.picurl.split(",")[1])
                            .apply(GlideUtil.OptionsDefaultLogo())
                            .into(helper.getView(R.id.img_pic2))
                        Glide.with(context!!).load("https://www.headline-host.example" + item.picurl.split(",")[2])
                            .apply(GlideUtil.OptionsDefaultLogo())
                            .into(helper.getView(R.id.img_pic3))
                        Glide.with(context!!).load("https://www.headline-host.example" + item.picurl.split(",")[3])
                            .apply(GlideUtil.OptionsDefaultLogo())
                            .into(helper.getView(R.id.img_pic4))
                    }

                }else{

                    // Mirrors the owner branch slot for slot, so a non-owner sees one placeholder
                    // for each real picture the item carries, up to four.
                    when (item.picurl.split(",").size) {
                        2 -> {
                            Glide.with(context!!).load(path)
                                .apply(GlideUtil.OptionsDefaultLogo())
                                .into(helper.getView(R.id.img_pic1))
                            Glide.with(context!!).load(path)
                                .apply(GlideUtil.OptionsDefaultLogo())
                                .into(helper.getView(R.id.img_pic2))
                        }
                        3 -> {
                            Glide.with(context!!).load(path)
                                .apply(GlideUtil.OptionsDefaultLogo())
                                .into(helper.getView(R.id.img_pic1))
                            Glide.with(context!!).load(path)
                                .apply(GlideUtil.OptionsDefaultLogo())
                                .into(helper.getView(R.id.img_pic2))
                            Glide.with(context!!).load(path)
                                .apply(GlideUtil.OptionsDefaultLogo())
                                .into(helper.getView(R.id.img_pic3))
                        }
                    }
                    // As in the owner branch, four or more paths fill all four slots, and any
                    // later paths are ignored.
                    if (item.picurl.split(",").size > 3) {
                        Glide.with(context!!).load(path)
                            .apply(GlideUtil.OptionsDefaultLogo())
                            .into(helper.getView(R.id.img_pic1))
                        Glide.with(context!!).load(path)
                            .apply(GlideUtil.OptionsDefaultLogo())
                            .into(helper.getView(R.id.img_pic2))
                        Glide.with(context!!).load(path)
                            .apply(GlideUtil.OptionsDefaultLogo())
                            .into(helper.getView(R.id.img_pic3))
                        Glide.with(context!!).load(path)
                            .apply(GlideUtil.OptionsDefaultLogo())
                            .into(helper.getView(R.id.img_pic4))
                    }

                }

                // Doctor details are set after the pictures, the same as in the other question
                // branches.
                helper.setText(R.id.tv_doc_name, item.doctorname)
                helper.setText(R.id.tv_doc_job, item.jobtitle)
                helper.setText(R.id.tv_doc_hospital, item.hospital_name)
                Glide.with(context!!).load("https://www.headline-host.example" + item.headimg)
                    .apply(GlideUtil.OptionsDefaultDoc())
                    .into(helper.getView(R.id.img_doc_head))

            }
            // A recorded video shows the read count and a cover image in img_video, built from the
            // single picurl path.
            TYPE_VIDEO -> {
                helper.setText(R.id.tv_time, item.senddate)
                helper.setVisible(R.id.tv_read, true)
                helper.setText(R.id.tv_read, item.pvnum.toString())
                var labelStr: String = ""
                val times = if (item.tagtext.split(",").size > 2) 2 else item.tagtext.split(",").size
                for (i in 0 until times) {
                    labelStr = item.tagtext.split(",")[i] + "  " + labelStr
                }
                helper.setText(R.id.tv_label, "视频  " + labelStr)

                Glide.with(context!!).load("https://www.headline-host.example" + item.picurl)
                    .apply(GlideUtil.OptionsDefaultLogo())
                    .into(helper.getView(R.id.img_video))

            }
            // A show row sets no read count. Its time line is the start date followed by a fixed
            // suffix, in place of senddate.
            TYPE_SHOW -> {
                // Shows use start_date, which no other branch reads.
                helper.setText(R.id.tv_time, item.start_date+"   "+"开始")
                var labelStr: String = ""
                val times =
                    if (item.tagtext.split(",").size > 2) 2 else item.tagtext.split(",").size
                for (i in 0 until times) {
                    labelStr = item.tagtext.split(",")[i] + "  " + labelStr
                }
                helper.setText(R.id.tv_label, "视频  " + labelStr)
                Glide.with(context!!).load("https://www.headline-host.example" + item.picurl)
                    .apply(GlideUtil.OptionsDefaultLogo())
                    .into(helper.getView(R.id.img_video_play))
            }
        }


    }

    /**
     * The delegate must be assigned before registerItemType is called on it, because the chained
     * registrations below go through the multiTypeDelegate property.
     */
    init {
        multiTypeDelegate =
            object : MultiTypeDelegate<HeadlineBean.ListBean>() {
                // Decides the layout from the item's data alone, and convert relies on that
                // choice. For questions and articles, an empty or null picurl counts as no
                // picture, a value without a comma as one, and any comma as several.
                override fun getItemType(t: HeadlineBean.ListBean?): Int {
                    // msgtype must hold an integer string. Value 1 is a question, 2 a video or
                    // show, and 3 an article.
                    when (t!!.msgtype.toInt()) {
                        1 -> {
                            // The null check comes before isEmpty so that a missing picurl is
                            // treated like an empty one.
                            return if (t.picurl == null || t.picurl.isEmpty()) {
                                TYPE_QA_ZERO
                            } else if (t.picurl.split(",").size == 1) {
                                TYPE_QA_ONE
                            } else {
                                TYPE_QA_FOUR
                            }
                        }
                        2 -> {
                            // Only the exact string "1" selects the show layout; any other iszb
                            // value, null included, falls back to the video layout.
                            return if (t.iszb == "1") {
                                TYPE_SHOW
                            }else {
                                TYPE_VIDEO
                            }

                        }
                        3 -> {
                            return if (t.picurl == null || t.picurl.isEmpty()) {
                                TYPE_ARTICAL_ZERO
                            } else if (t.picurl.split(",").size == 1) {
                                TYPE_ARTICAL_ONE
                            } else {
                                TYPE_ARTICAL_THREE
                            }
                        }
                        else -> {
                            // An unknown msgtype is shown as a picture-less article, so its row
                            // still gets the fields that branch sets.
                            return TYPE_ARTICAL_ZERO
                        }
                    }
                }
            }

        // Each type id is paired with the layout holding the view ids that its convert branch
        // uses. A type returned by getItemType but not registered here would have no layout to
        // inflate.
        multiTypeDelegate
            .registerItemType(TYPE_ARTICAL_ZERO, R.layout.item_headline_0pic)
            .registerItemType(TYPE_ARTICAL_ONE, R.layout.item_headline_1pic)
            .registerItemType(TYPE_ARTICAL_THREE, R.layout.item_headline_3pic)
            .registerItemType(TYPE_QA_ZERO, R.layout.item_headline_0pic_qa)
            .registerItemType(TYPE_QA_ONE, R.layout.item_headline_1pic_qa)
            .registerItemType(TYPE_QA_FOUR, R.layout.item_headline_4pic_qa)
            .registerItemType(TYPE_VIDEO, R.layout.item_headline_video)
            .registerItemType(TYPE_SHOW, R.layout.item_headline_show)
    }

    /**
     * The ids only need to be distinct from each other, since they serve both as the delegate's
     * return values and as the convert switch labels.
     */
    companion object {
         const val TYPE_ARTICAL_ZERO = 10001
         const val TYPE_ARTICAL_ONE = 10002
         const val TYPE_ARTICAL_THREE = 10003
         const val TYPE_QA_ZERO = 10004
         const val TYPE_QA_ONE = 10005
         const val TYPE_QA_FOUR = 10006
         const val TYPE_VIDEO = 10007
         const val TYPE_SHOW = 10008
    }

}
