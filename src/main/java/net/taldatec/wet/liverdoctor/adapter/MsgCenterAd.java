/*
 * Message-centre list, starting from an empty list. It fills rows through the shared message row
 * and loads each message's PICURL into the image slot.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.MsgCenterBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 消息中心；未读消息标题为蓝色
 */
public class MsgCenterAd extends MsgListAd<MsgCenterBean.MsgCenterBeanItem> {

    public MsgCenterAd(Context context) {
        // Starts empty; callers fill the public list and notify.
        super(context, new ArrayList<MsgCenterBean.MsgCenterBeanItem>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgCenterBean.MsgCenterBeanItem item = list.get(position);
        // row() reuses or inflates the layout and sets the text and title colour; the picture is
        // loaded afterwards into the same row.
        convertView = row(convertView, item.TITLE, item.ISREAD, item.SUMMARY, item.CREATETIME);
        LoadImage.loadImage(context, item.PICURL, (ImageView) convertView.findViewById(R.id.iv_pic));
        return convertView;
    }
}
