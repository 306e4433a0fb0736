/*
 * Supplies the time shown by WentiAd for the user's own questions: last_time when it is non-empty,
 * otherwise create_time. For example, a question with no reply yet and an empty last_time shows
 * when it was asked.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.WentiBean;

/**
 * 我的提问：标题、最新回复与时间（无回复时为提问时间）
 */
public class TiwenAd extends WentiAd {

    public TiwenAd(Context context, List<WentiBean.Wenti> list) {
        super(context, list);
    }

    @Override
    String time(WentiBean.Wenti data) {
        return TextUtils.isEmpty(data.last_time) ? data.create_time : data.last_time;
    }
}
