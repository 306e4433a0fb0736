/*
 * Lists doctor search results with head image, name, department and title, speciality and
 * hospital.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.DocListBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 搜索医生结果
 */
public class SearchYishengAd extends RowAd<DocListBean.DocList> {

    public SearchYishengAd(Context context, List<DocListBean.DocList> list) {
        super(context, list, R.layout.item_yisheng);
    }

    @Override
    protected void bind(View row, DocListBean.DocList doc) {
        // Loads through loadHeadDoc, which serves doctor head images.
        LoadImage.loadHeadDoc(context, doc.imagepath, (ImageView) row.findViewById(R.id.iv_pic));
        text(row, R.id.tv_name, doc.username);
        // String concatenation turns a null department or jobtitle into the text "null".
        text(row, R.id.tv_info, doc.department + "  " + doc.jobtitle);
        text(row, R.id.tv_jieshao, doc.professional);
        text(row, R.id.tv_yiyuan, doc.hospital_name);
    }
}
