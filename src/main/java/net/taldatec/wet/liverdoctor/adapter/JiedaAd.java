/*
 * Lists expert answers on the consultation page. Each row shows the title, the reply rendered from
 * HTML with a fixed placeholder when empty, and a formatted creation time.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

/**
 * 问诊页的专家解答
 */
public class JiedaAd extends RowAd<QuestionBean.Question> {

    public JiedaAd(Context context) {
        super(context, new ArrayList<QuestionBean.Question>(), R.layout.item_zx_jieda);
    }

    @Override
    protected void bind(View row, QuestionBean.Question item) {
        LoadImage.loadHeadDoc(context, item.photo, (CircularImage) row.findViewById(R.id.iv_pic));
        text(row, R.id.tv_title, item.title);
        // Html.fromHtml turns the reply's markup into styled text, so tags are rendered rather
        // than shown.
        text(row, R.id.tv_content, Html.fromHtml(TextUtils.isEmpty(item.replycon) ? "暂无内容" : item.replycon));
        // Appending three zeros scales the numeric string by 1000, for example 1500000000 becomes
        // 1500000000000, before DateUtil.getCreateTime formats it. An empty intime leaves the time
        // view unset.
        if (!TextUtils.isEmpty(item.intime))
            text(row, R.id.tv_time, DateUtil.getCreateTime(item.intime + "000"));
    }
}
