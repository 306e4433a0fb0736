/*
 * Feeds a ListView with evaluation entries, one row per element of the supplied list, showing an
 * avatar, nickname, formatted creation time and two text fields. The list is kept by reference, so
 * getCount and getView read whatever it holds at call time. Rows are built in getView and reused
 * through a holder stored as the row's tag.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.EvaluateBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class AdviceAd extends BaseAdapter{
    private List<EvaluateBean.EvaluateList> list;
    Context context;
    LayoutInflater inflater;
    public AdviceAd(Context context,List<EvaluateBean.EvaluateList> list){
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
        final ViewHolder holder;
        // A recycled row already carries its holder as a tag, so the findViewById lookups run only
        // when a fresh row is inflated.
        if (convertView==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_advice,null);
            holder.head = (CircularImage)convertView.findViewById(R.id.iv_head);
            holder.name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.time = (TextView)convertView.findViewById(R.id.tv_time);
            holder.problem = (TextView)convertView.findViewById(R.id.tv_problem);
            holder.answer = (TextView)convertView.findViewById(R.id.tv_answer);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        EvaluateBean.EvaluateList bean = list.get(position);
        LoadImage.loadHeadUser(context,bean.headimg,holder.head);
        holder.name.setText(bean.nickname);
        // An empty or null create_time shows an empty string instead of calling DateUtil, so a
        // recycled row never keeps the previous entry's time.
        holder.time.setText(!TextUtils.isEmpty(bean.create_time)?DateUtil.getCreateTime(bean.create_time):"");
        holder.problem.setText(bean.content);
        holder.answer.setText(bean.content2);
        return convertView;
    }

    /**
     * Caches the five child views of one row so getView can rebind them without searching the
     * layout again.
     */
    class ViewHolder{
        CircularImage head;
        TextView name,time,problem,answer;
    }
}
