/*
 * Adds one extra row after the people. getCount reports list.size()+1, getItem returns null for
 * that extra row, and bind draws it as the add-member entry.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PeopleBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 成员管理弹窗中的成员列表，最后一行是“添加成员”
 */
public class MemberManageAd extends ListTextAd<PeopleBean.People> {

    public MemberManageAd(Context context, List<PeopleBean.People> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        // For example, 3 people give 4 rows: positions 0–2 are people and 3 is the add entry. An
        // empty list still shows the add row.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Callers must treat a null item as the add row.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    void bind(ViewHolder holder, int position) {
        holder.ivPic.setVisibility(View.VISIBLE);
        if (position == list.size()) {
            holder.ivPic.setImageResource(R.drawable.add);
            holder.tvTitle.setText("添加成员");
            // Content is cleared because this reused row may have shown an age before.
            holder.tvContent.setText("");
        } else {
            PeopleBean.People item = list.get(position);
            LoadImage.loadHeadUserZFG(context, item.headimg, holder.ivPic);
            holder.tvTitle.setText(item.name);
            holder.tvContent.setText(item.age + "岁");
        }
    }
}
