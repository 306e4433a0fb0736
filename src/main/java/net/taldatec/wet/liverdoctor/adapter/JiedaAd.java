package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

/**
 * 问诊页的专家解答
 */
public class JiedaAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public List<QuestionBean.Question> list;

    public JiedaAd(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<QuestionBean.Question>();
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

    class ViewHolder {
        CircularImage ivPic;
        TextView tvTitle, tvContent, tvTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_zx_jieda, null);
            holder.ivPic = (CircularImage) convertView.findViewById(R.id.iv_pic);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuestionBean.Question item = list.get(position);
        LoadImage.loadHeadDoc(context, item.photo, holder.ivPic);
        holder.tvTitle.setText(item.title);
        holder.tvContent.setText(Html.fromHtml(TextUtils.isEmpty(item.replycon) ? "暂无内容" : item.replycon));
        if (!TextUtils.isEmpty(item.intime))
            holder.tvTime.setText(DateUtil.getCreateTime(item.intime + "000"));
        return convertView;
    }
}
