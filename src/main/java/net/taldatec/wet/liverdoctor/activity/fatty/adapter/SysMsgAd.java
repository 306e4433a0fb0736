package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SysMsgBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 系统消息：图片、标题、内容与时间
 */
public class SysMsgAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<SysMsgBean.SysMsg> list;

    public SysMsgAd(Context context, List<SysMsgBean.SysMsg> list) {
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

    class ViewHolder {
        ImageView ivPic;
        TextView tvTitle, tvContent, tvTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_text, null);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SysMsgBean.SysMsg item = list.get(position);
        holder.ivPic.setVisibility(View.VISIBLE);
        LoadImage.loadImageZFG(context, item.path, holder.ivPic);
        holder.tvTitle.setText(item.title);
        holder.tvContent.setText(item.content);
        holder.tvTime.setText(item.create_time);
        return convertView;
    }
}
