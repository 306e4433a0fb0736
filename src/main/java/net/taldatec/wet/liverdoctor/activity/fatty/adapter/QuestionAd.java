/*
 * Lists consultation threads in item_question rows and forwards button clicks to one
 * OnClicklistener set by the caller. getView binds the avatar, unread badge, last-consultation
 * date and names. It then switches the bottom area by whether the thread has content. Three
 * buttons, tv_first, tv_delete and tv_again, each call onclick with the clicked view and the row
 * position, so the caller tells them apart by the view. setOnClicklistener has to be called before
 * any of these buttons is clicked.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MyCircleBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class QuestionAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    private List<MyCircleBean.CircleList> list;
    public OnClicklistener onClicklistener;

    public QuestionAd(Context context, List<MyCircleBean.CircleList> data) {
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

        // Returns no item, and getItemId returns 0 for every row, so rows are identified only by
        // the position passed to onclick.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        CircularImage iv_head;
        TextView tv_num, tv_type, tv_name, tv_create_date, tv_msg,
                tv_first, tv_again, tv_delete;
        LinearLayout ll_next_chat_detail, ll_bottom;
        View vBottom;
        TextView tv_last_date;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_question, null);
            holder.iv_head = (CircularImage) view.findViewById(R.id.iv_head);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_first = (TextView) view.findViewById(R.id.tv_first);
            holder.tv_again = (TextView) view.findViewById(R.id.tv_again);
            holder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            holder.ll_next_chat_detail = (LinearLayout) view
                    .findViewById(R.id.ll_next_chat_detail);
            holder.ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
            holder.vBottom = (View) view.findViewById(R.id.v_bottom);
            holder.tv_last_date = (TextView) view.findViewById(R.id.tv_last_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MyCircleBean.CircleList circle = list.get(position);
        LoadImage.loadHeadDocZFG(context, circle.path, holder.iv_head);
        // A wdcount of exactly "0" hides the badge; any other string is shown as it is.
        if ("0".equals(circle.wdcount)) {
            holder.tv_num.setVisibility(View.GONE);
        } else {
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_num.setText(circle.wdcount);
        }

        // Values longer than ten characters are cut to their first ten, so a 19-character
        // timestamp keeps only its first ten. Otherwise the separate hdtime field is shown whole.
        // Both branches append the consultation suffix.
        if (circle.hdtime_ != null && circle.hdtime_.length() > 10) {
            holder.tv_last_date.setText(circle.hdtime_.substring(0, 10) + "咨询");
        } else {
            holder.tv_last_date.setText(circle.hdtime + "咨询");
        }
        holder.tv_type.setText(circle.chat_name);
        holder.tv_name.setText(circle.chat_name);
        // Empty or null content shows only the tv_first button. Any other content shows the bottom
        // bar and its divider view instead.
        if (TextUtils.isEmpty(circle.content)) {
            holder.tv_first.setVisibility(View.VISIBLE);
            holder.ll_bottom.setVisibility(View.GONE);
            holder.vBottom.setVisibility(View.GONE);
        } else {
            holder.tv_first.setVisibility(View.GONE);
            holder.ll_bottom.setVisibility(View.VISIBLE);
            holder.vBottom.setVisibility(View.VISIBLE);
        }

        // Listeners are set anew on every bind so each one captures this row's position, not the
        // one a recycled view had.
        holder.tv_first.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClicklistener.onclick(v, position);
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicklistener.onclick(v, position);

            }
        });
        holder.tv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicklistener.onclick(v, position);
                // Marks the again button as pressed after the callback returns.
                holder.tv_again.setPressed(true);
            }
        });
        return view;
    }

    public void setOnClicklistener(OnClicklistener l) {
        onClicklistener = l;
    }

    public interface OnClicklistener {
        public void onclick(View v, int position);
    }

}
