/*
 * Renders the replies under a comment as "name:" followed by the reply text, with emoji converted.
 * An "@target" label is added when the reply is aimed at someone other than the replier and the
 * main commenter. Taps on the name or the text pass the reply id, creator id and creator name to
 * the registered OnResultListener. A tap on the @target opens MemberInfoAc for that member.
 */
package net.taldatec.wet.liverdoctor.activity.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import emoji.EmojiConversionUtils;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.MemberInfoAc;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicDetailBean;
import net.taldatec.wet.liverdoctor.activity.circle.view.EmojiEditView;

public class ReplayAd extends BaseAdapter {

    Context context;
    List<TopicDetailBean.ReplayList> list;
    LayoutInflater inflater;
    EmojiEditView eev;

    String id = "";
    /**
     * The main commenter's name is compared with create_name2, so that replies addressed to the
     * main commenter show no @ label.
     */
    String name = "";//主评论人名字

    public interface OnResultListener{
        void onResult(String replay_id,String create_id,String create_name);
    }

    OnResultListener listener;
    /**
     * Must be called before any name or content tap, since both click handlers call listener
     * directly.
     */
    public void SetOnResultListener(OnResultListener listener){
        this.listener=listener;
    }
    public int isAll=0;//为1时内容最多显示3行
    public ReplayAd(Context context, List list, EmojiEditView eev,String name) {
        this.context = context;
        this.list = list;
        this.name=name;
        this.eev = eev;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_replay, null);
            holder.tv_from_name = (TextView) convertView.findViewById(R.id.tv_from_name);
            holder.tv_to_name = (TextView) convertView.findViewById(R.id.tv_to_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TopicDetailBean.ReplayList data = list.get(position);
        holder.tv_from_name.setText(data.create_name + ":");
        holder.tv_content.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context, data.summary));

        holder.tv_from_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(data.replies_id,data.create_id,data.create_name);
            }
        });
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(data.replies_id,data.create_id,data.create_name);
            }
        });

        // The label shows only if both ids are non-empty and differ, and create_name2 differs from
        // name. For example, with name "C": B replying to A shows "@A", B replying to C shows
        // nothing, and A replying to A shows nothing. The catch clears the label if a comparison
        // throws, for instance when name is null.
        try { //自己回复自己的情况
            if (!TextUtils.isEmpty(data.create_id2)
                    && !TextUtils.isEmpty(data.create_id)
                    && !data.create_id.equals(data.create_id2)) {
                if (!name.equals(data.create_name2)) { //回复楼主的情况
                    holder.tv_to_name.setText("@" + data.create_name2);
                } else {
                    holder.tv_to_name.setText("");
                }
            } else {
                holder.tv_to_name.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_to_name.setText("");
        }

        // Set on every row, including those whose label was cleared. It opens the member page for
        // create_id2.
        holder.tv_to_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MemberInfoAc.class).putExtra("id", data.create_id2));
            }
        });


        // The three-line limit is applied only when isAll is 1.
        if (isAll==1){
            holder.tv_content.setMaxLines(3);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_from_name, tv_to_name, tv_content;
    }

    /**
     * Uses the row position as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
