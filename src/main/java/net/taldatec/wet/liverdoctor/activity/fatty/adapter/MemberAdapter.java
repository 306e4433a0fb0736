/*
 * Circle member list on item_list_text rows, showing only an avatar and a real name.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.MyCircleBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 圈子成员：头像与姓名
 */
public class MemberAdapter extends ListTextAd<MyCircleBean.CircleList.CircleMerber> {

    public MemberAdapter(Context context, List<MyCircleBean.CircleList.CircleMerber> list) {
        super(context, list);
    }

    @Override
    void bind(ViewHolder holder, int position) {
        MyCircleBean.CircleList.CircleMerber item = list.get(position);
        // The picture is made visible on every bind. Content and time are never set by this
        // adapter.
        holder.ivPic.setVisibility(View.VISIBLE);
        LoadImage.loadHeadUserZFG(context, item.path, holder.ivPic);
        holder.tvTitle.setText(item.realname);
    }
}
