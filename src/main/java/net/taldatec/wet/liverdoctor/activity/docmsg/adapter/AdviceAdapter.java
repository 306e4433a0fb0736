/*
 * Binds evaluation entries to rows through BaseQuickAdapter, using the same item layout and fields
 * as the ListView adapter beside it. The library creates a ViewHolder for each inflated row, whose
 * constructor looks up the child views once. It then calls convert for each item shown to fill
 * those views.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.EvaluateBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class AdviceAdapter extends BaseQuickAdapter<EvaluateBean.EvaluateList,AdviceAdapter.ViewHolder> {
    Context context;
    public AdviceAdapter(Context context) {
        super(R.layout.item_advice);
        this.context=context;
    }
    public AdviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    public AdviceAdapter(int layoutResId, @Nullable List<EvaluateBean.EvaluateList> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(ViewHolder helper, EvaluateBean.EvaluateList item) {
        LoadImage.loadHeadUser(context,item.headimg,helper.head);
        helper.name.setText(item.nickname);
        helper.time.setText(!TextUtils.isEmpty(item.create_time)?DateUtil.getCreateTime(item.create_time):"");
        helper.problem.setText(item.content);
        helper.answer.setText(item.content2);
    }

    /**
     * The child views are resolved in the constructor, so they are found once per inflated row and
     * reused on each convert call.
     */
    class ViewHolder extends BaseViewHolder {
        CircularImage head;
        TextView name,time,problem,answer;
        public ViewHolder(View view) {
            super(view);
            head = (CircularImage)view.findViewById(R.id.iv_head);
            name = (TextView)view.findViewById(R.id.tv_name);
            time = (TextView)view.findViewById(R.id.tv_time);
            problem = (TextView)view.findViewById(R.id.tv_problem);
            answer = (TextView)view.findViewById(R.id.tv_answer);
        }
    }
}
