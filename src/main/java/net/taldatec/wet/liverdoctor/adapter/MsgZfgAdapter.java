/*
 * Fatty-liver message list, built on the shared message row, which loads pictures through
 * LoadImage.loadImageZFG.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MsgCenterBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 脂肪肝消息；未读消息标题为蓝色
 */
public class MsgZfgAdapter extends MsgListAd<MsgCenterBean.MsgCenter> {

    public MsgZfgAdapter(Context context, List<MsgCenterBean.MsgCenter> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgCenterBean.MsgCenter item = list.get(position);
        // Passes isread as the read flag, so only "1" gives the unread blue title its black
        // colour.
        convertView = row(convertView, item.title, item.isread, item.subject, item.create_time);
        LoadImage.loadImageZFG(context, item.path, (ImageView) convertView.findViewById(R.id.iv_pic));
        return convertView;
    }
}
