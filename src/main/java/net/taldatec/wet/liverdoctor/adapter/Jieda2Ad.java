package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 更多解答列表
 */
public class Jieda2Ad extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public List<QuestionBean.Question> list = new ArrayList<QuestionBean.Question>();

    public Jieda2Ad(Context context) {
        this.context = context;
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
            convertView = inflater.inflate(R.layout.item_wz_jieda, null);
        }
        QuestionBean.Question item = list.get(position);
        LoadImage.loadHeadDoc(context, item.photo, (ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(TextUtils.isEmpty(item.replycon) ? item.title : item.replycon);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.doctor_name);
        ((TextView) convertView.findViewById(R.id.tv_level)).setText(item.job);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.createtime);
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(item.order_type);
        return convertView;
    }
}
