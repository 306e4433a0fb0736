/*
 * Lists further answers with the doctor's photo, name, title, time and order type. Each row shows
 * the reply text, or the question title when there is no reply.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 更多解答列表
 */
public class Jieda2Ad extends RowAd<QuestionBean.Question> {

    public Jieda2Ad(Context context) {
        // Starts with its own empty list; callers fill the public list and then notify.
        super(context, new ArrayList<QuestionBean.Question>(), R.layout.item_wz_jieda);
    }

    @Override
    protected void bind(View row, QuestionBean.Question item) {
        LoadImage.loadHeadDoc(context, item.photo, (ImageView) row.findViewById(R.id.iv_pic));
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the title.
        text(row, R.id.tv_content, TextUtils.isEmpty(item.replycon) ? item.title : item.replycon);
        text(row, R.id.tv_name, item.doctor_name);
        text(row, R.id.tv_level, item.job);
        text(row, R.id.tv_time, item.createtime);
        text(row, R.id.tv_status, item.order_type);
    }
}
