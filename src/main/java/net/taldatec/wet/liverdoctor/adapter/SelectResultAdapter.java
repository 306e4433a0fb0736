package net.taldatec.wet.liverdoctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.DocLongInfoAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DocListBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 选择医师/营养师结果；id 为当前绑定的医生，点击打开医生详情（请求码3）
 */
public class SelectResultAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<DocListBean.DocList> list;
    public String id;

    public SelectResultAdapter(Context context, List<DocListBean.DocList> list) {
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_text, null);
        }
        final DocListBean.DocList doc = list.get(position);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_pic);
        iv.setVisibility(View.VISIBLE);
        LoadImage.loadHeadDocZFG(context, doc.headimg, iv);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(doc.realname + (doc.id != null && doc.id.equals(id) ? "（当前）" : ""));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(doc.hospital + "  " + doc.department);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(doc.professional);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).startActivityForResult(new Intent(context, DocLongInfoAc.class).putExtra("id", doc.id), 3);
            }
        });
        return convertView;
    }
}
