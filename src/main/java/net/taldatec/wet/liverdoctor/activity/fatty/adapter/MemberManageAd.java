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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PeopleBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 成员管理弹窗中的成员列表，最后一行是“添加成员”
 */
public class MemberManageAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public List<PeopleBean.People> list;

    public MemberManageAd(Context context, List<PeopleBean.People> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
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
        holder.ivPic.setVisibility(View.VISIBLE);
        if (position == list.size()) {
            holder.ivPic.setImageResource(R.drawable.add);
            holder.tvTitle.setText("添加成员");
            holder.tvContent.setText("");
        } else {
            PeopleBean.People item = list.get(position);
            LoadImage.loadHeadUserZFG(context, item.headimg, holder.ivPic);
            holder.tvTitle.setText(item.name);
            holder.tvContent.setText(item.age + "岁");
        }
        return convertView;
    }
}
