/*
 * Read-only list of consultation threads in item_question_list rows, showing the avatar, unread
 * badge, last-consultation date, chat name and message text. getView reuses the row's ViewHolder
 * when the list view recycles a row and rewrites every field on each bind. Items are read by
 * position from the list passed in at construction.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MyCircleBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class QuestionAdList extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    private List<MyCircleBean.CircleList> list;
    public OnClicklistener onClicklistener;

    public QuestionAdList(Context context, List<MyCircleBean.CircleList> data) {
        this.context = context;
        this.list = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns no item, and getItemId returns 0 for every row, so the position is the only row
        // identity.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        CircularImage iv_head;
        TextView tv_num, tv_name, tv_msg, tv_last_date;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_question_list, null);
            holder.iv_head = (CircularImage) view.findViewById(R.id.iv_head);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            // The message text goes into the view whose id is tv_ask.
            holder.tv_msg = (TextView) view
                    .findViewById(R.id.tv_ask);
            holder.tv_last_date = (TextView) view
                    .findViewById(R.id.tv_last_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MyCircleBean.CircleList circle = list.get(position);
        LoadImage.loadHeadDocZFG(context, circle.path, holder.iv_head);
        // Exactly "0" hides the badge; any other value is shown as text.
        if ("0".equals(circle.wdcount)) {
            holder.tv_num.setVisibility(View.GONE);
        } else {
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_num.setText(circle.wdcount);
        }

        // A value longer than ten characters keeps its first ten, so 19 characters become 10. A
        // shorter or null value falls back to the hdtime field. Either way the consultation suffix
        // follows.
        if (circle.hdtime_ != null && circle.hdtime_.length() > 10) {
            holder.tv_last_date.setText(circle.hdtime_.substring(0, 10) + "咨询");
        } else {
            holder.tv_last_date.setText(circle.hdtime + "咨询");
        }
        // Content and chat name are set on every bind, so a recycled row never shows a previous
        // thread's text.
        holder.tv_msg.setText(circle.content);
        holder.tv_name.setText(circle.chat_name);
        return view;
    }

    public void setOnClicklistener(OnClicklistener l) {
        onClicklistener = l;
    }

    public interface OnClicklistener {
        public void onclick(View v, int position);
    }

}
