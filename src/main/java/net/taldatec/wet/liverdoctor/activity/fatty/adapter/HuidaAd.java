/*
 * Answer list that reuses WentiAd's rows and changes only the time shown.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.WentiBean;

/**
 * 我的回答：所答问题的标题、最新内容与回答时间
 */
public class HuidaAd extends WentiAd {

    public HuidaAd(Context context, List<WentiBean.Wenti> list) {
        super(context, list);
    }

    @Override
    String time(WentiBean.Wenti data) {
        // Falls back to last_time when answer_time is empty or null; when answer_time is present,
        // last_time is ignored.
        return TextUtils.isEmpty(data.answer_time) ? data.last_time : data.answer_time;
    }
}
