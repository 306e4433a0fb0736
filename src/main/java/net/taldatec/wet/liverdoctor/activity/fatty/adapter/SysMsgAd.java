/*
 * Binds system messages into the shared text row, always requesting the picture from path and
 * showing title, content and create_time.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.SysMsgBean;

/**
 * 系统消息：图片、标题、内容与时间
 */
public class SysMsgAd extends ListTextAd<SysMsgBean.SysMsg> {

    public SysMsgAd(Context context, List<SysMsgBean.SysMsg> list) {
        super(context, list);
    }

    @Override
    void bind(ViewHolder holder, int position) {
        SysMsgBean.SysMsg item = list.get(position);
        show(holder, true, item.path, item.title, item.content, item.create_time);
    }
}
