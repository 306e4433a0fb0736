package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.DiseaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.DeleteDisease22005;

/**
 * 疾病史/过敏史列表：左滑删除（22005）
 */
public class DiseaseAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<DiseaseBean.DiseaseList> list;

    public DiseaseAd(Context context, List<DiseaseBean.DiseaseList> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_slide_text, null);
        final DiseaseBean.DiseaseList data = list.get(position);
        // 字典病种为空时显示自填的名称（过敏史只有自填）
        ((TextView) view.findViewById(R.id.tv_text)).setText(TextUtils.isEmpty(data.BZTYPE_VAL) ? data.BZTYPE_TEXT : data.BZTYPE_VAL);
        ((TextView) view.findViewById(R.id.tv_time)).setText(data.ZDDATE);
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(data);
            }
        });
        return view;
    }

    void delete(final DiseaseBean.DiseaseList data) {
        DeleteDisease22005 req = new DeleteDisease22005();
        req.OPERATE_TYPE = "22005";
        req.ID = data.ID;
        AsynHttpRequest.httpPost(true, context, "https://www.health-service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean response, String msg) {
                list.remove(data);
                notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int code, String msg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNetWorkError, int httpCode, byte[] body, Map<String, String> headers) {
            }
        });
    }
}
