/*
 * Swipe-to-delete list of disease or allergy history. Each row shows a name and the diagnosis
 * date. Its delete button builds a DeleteDisease22005 request for that item's ID and passes the
 * request and the item to the inherited delete.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.DiseaseBean;
import net.taldatec.wet.liverdoctor.reqserver.DeleteDisease22005;

/**
 * 疾病史/过敏史列表：左滑删除（22005）
 */
public class DiseaseAd extends ListAd<DiseaseBean.DiseaseList> {

    public DiseaseAd(Context context, List<DiseaseBean.DiseaseList> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call and never reuses convertView, so each row's listener
        // is bound only to its own item.
        View view = inflater.inflate(R.layout.item_slide_text, null);
        final DiseaseBean.DiseaseList data = list.get(position);
        // 字典病种为空时显示自填的名称（过敏史只有自填）
        ((TextView) view.findViewById(R.id.tv_text)).setText(TextUtils.isEmpty(data.BZTYPE_VAL) ? data.BZTYPE_TEXT : data.BZTYPE_VAL);
        ((TextView) view.findViewById(R.id.tv_time)).setText(data.ZDDATE);
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is final, so this listener always deletes the row it was created for.
                delete(data);
            }
        });
        return view;
    }

    void delete(final DiseaseBean.DiseaseList data) {
        DeleteDisease22005 req = new DeleteDisease22005();
        // Only the operation code and the record ID are filled in on the request.
        req.OPERATE_TYPE = "22005";
        req.ID = data.ID;
        // Passes a fixed endpoint, the request and the item to the inherited three-argument
        // delete.
        delete("https://www.health-service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", req, data);
    }
}
