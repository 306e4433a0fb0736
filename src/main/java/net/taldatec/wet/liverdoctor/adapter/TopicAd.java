/*
 * Lists topic groups, each row showing the group name over a TagFlowLayout of its options. Picking
 * an option writes that option's value into the public topic list at the row's position and marks
 * the group's choose field, so topic and the choose fields together record the answers for the
 * caller to read. The tag adapter and the select listener are both replaced on every getView, so a
 * recycled row always acts on its current position's data.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.TopicBean;
import net.taldatec.wet.liverdoctor.bean.TopicTwoBean;
import net.taldatec.wet.liverdoctor.view.flowlayout.FlowLayout;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagAdapter;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagFlowLayout;

public class TopicAd extends BaseAdapter {
    List<TopicTwoBean.TopicTwoList> list;
    Context context;
    LayoutInflater inflater;

    /**
     * Indexed in step with list. List.set does not grow a list, so this must already hold an entry
     * for every row before any option is picked, or a selection throws IndexOutOfBoundsException.
     */
    public List<String> topic = new ArrayList<>();

    public TopicAd(Context context, List<TopicTwoBean.TopicTwoList> list) {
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
        TextView tv_topic;
        TagFlowLayout tfl_topic;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_topic_two, null);
            holder.tv_topic = (TextView) convertView.findViewById(R.id.tv_topic);
            holder.tfl_topic = (TagFlowLayout) convertView.findViewById(R.id.tfl_topic);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TopicTwoBean.TopicTwoList data = list.get(position);
        holder.tv_topic.setText(data.name);

        // A fresh TagAdapter over the group's options is set on each bind. Each tag view is
        // inflated with the flow layout as parent for its layout params, with attachToRoot false.
        holder.tfl_topic.setAdapter(new TagAdapter<TopicBean.ToppicList>(data.list) {
            @Override
            public View getView(FlowLayout parent, int position2, TopicBean.ToppicList o) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_topic, holder.tfl_topic, false);
                tv.setText(o.name);
                return tv;
            }
        });

        holder.tfl_topic.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Any selection stores the value of the picked tag and marks the topic chosen
                // with "1". Clearing the selection keeps
                // the stored value and sets choose to "".
                if (selectPosSet.size() > 0) {
                    // Only the first index the set's iterator yields is used, so when several tags
                    // are selected just one value is stored.
                    topic.set(position,data.list.get(selectPosSet.iterator().next()).value);
                    data.choose = "1";
                } else {
                    data.choose = "";
                }
            }
        });

        return convertView;
    }
}
