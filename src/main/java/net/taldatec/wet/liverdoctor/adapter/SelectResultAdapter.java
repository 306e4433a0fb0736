/*
 * Lists doctors or dietitians to choose from and marks the one whose id matches the public id
 * field. Tapping a row starts DocLongInfoAc for that doctor and waits for its result.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.DocLongInfoAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DocListBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 选择医师/营养师结果；id 为当前绑定的医生，点击打开医生详情（请求码3）
 */
public class SelectResultAdapter extends RowAd<DocListBean.DocList> {
    /**
     * The currently bound doctor's id; it must be set before rows are drawn, and changes need
     * notifyDataSetChanged to move the mark.
     */
    public String id;

    public SelectResultAdapter(Context context, List<DocListBean.DocList> list) {
        super(context, list, R.layout.item_list_text);
    }

    @Override
    protected void bind(View row, final DocListBean.DocList doc) {
        LoadImage.loadHeadDocZFG(context, doc.headimg, pic(row));
        // The "(current)" suffix is added only when doc.id is non-null and equal to id; a null id
        // never matches.
        text(row, R.id.tv_title, doc.realname + (doc.id != null && doc.id.equals(id) ? "（当前）" : ""));
        text(row, R.id.tv_content, doc.hospital + "  " + doc.department);
        text(row, R.id.tv_time, doc.professional);
        // The context must be an Activity, since it is cast for startActivityForResult. The host
        // receives request code 3 in onActivityResult.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).startActivityForResult(new Intent(context, DocLongInfoAc.class).putExtra("id", doc.id), 3);
            }
        });
    }
}
