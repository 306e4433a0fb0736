/*
 * Lists saved search keywords, one plain string per row in item_choose.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;

/**
 * 搜索历史记录适配器，getItem 返回关键词
 */
public class ScreenOldAd extends RowAd<String> {

    public ScreenOldAd(Context context, List<String> list) {
        super(context, list, R.layout.item_choose);
    }

    @Override
    protected void bind(View row, String key) {
        // The element is the keyword itself, so the inherited getItem returns that same String.
        text(row, R.id.tv_info, key);
    }
}
