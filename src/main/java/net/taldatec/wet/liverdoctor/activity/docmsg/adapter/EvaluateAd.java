/*
 * Fills item_evaluate rows from a list of EvaluateBean.EvaluateList entries. getCount follows the
 * list size. getView inflates a row and caches its rating bar, avatar, name, remark and time views
 * in a ViewHolder tag only when no row can be reused. On every call it binds the score, remark,
 * creation time, nickname and avatar, so recycled rows show the current entry.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.EvaluateBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class EvaluateAd extends BaseAdapter {
    //数据源
    private List<EvaluateBean.EvaluateList> list;
    //上下文对象
    Context context;
    //布局填充器
    LayoutInflater inflater;

    public EvaluateAd(Context context, List<EvaluateBean.EvaluateList> list) {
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row looks up its children once and stores them in the tag; a reused row reads the
        // holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_evaluate, null);
            holder.pingfen = (RatingBar) convertView.findViewById(R.id.rb_pingfen);
            holder.head = (CircularImage) convertView.findViewById(R.id.iv_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
            holder.time=convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EvaluateBean.EvaluateList bean = list.get(position);
        // SCORE must be a numeric string. "4" gives a rating of 4, null makes parseFloat throw
        // NullPointerException, and non-numeric text makes it throw NumberFormatException.
        holder.pingfen.setRating(Float.parseFloat(bean.SCORE));
        holder.evaluate.setText(bean.REMARK);
        // CREATETIME is shown as received, with no date formatting.
        holder.time.setText(bean.CREATETIME);
        holder.name.setText(bean.NICKNAME);
        // The avatar is loaded through LoadImage.loadHeadUser with this adapter's context.
        LoadImage.loadHeadUser(context,bean.XYWY_IMAGE,holder.head);
        return convertView;
    }

    class ViewHolder {
        RatingBar pingfen;
        CircularImage head;
        TextView name;
        TextView evaluate;
        TextView time;

    }
}
