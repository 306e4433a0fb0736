/*
 * Base for message lists that share one row layout. row() inflates or reuses the view, shows the
 * image slot and fills the title, summary and time. Subclasses pull those fields from their own
 * item type and load the picture themselves.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;

/**
 * 消息列表（item_list_text）：图片、标题（未读为蓝色）、摘要、时间；子类取出各字段并加载图片
 */
public abstract class MsgListAd<T> extends ListAd<T> {

    MsgListAd(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * 填一行文字并显出图片位；isRead 为 "1" 时标题为黑色
     */
    View row(View convertView, String title, String isRead, String summary, String time) {
        // Recycled rows are reused as-is, which is sound only because every text and the title
        // colour are set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_text, null);
        }
        convertView.findViewById(R.id.iv_pic).setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // "1".equals is null-safe: only "1" gives black, while "0", null or any other value gives
        // blue.
        tv_title.setTextColor(context.getResources().getColor("1".equals(isRead) ? R.color.black_text : R.color.blue));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(summary);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(time);
        return convertView;
    }
}
