/*
 * Shows a fixed set of questions as an accordion list in which tapping a question toggles its
 * answer beneath it. Three parallel arrays indexed by row position hold the question, the answer
 * and whether that answer is expanded. getView renders from them, and the click handler changes
 * only the expanded flags. Expanding closes any other open answer and redraws at once, while
 * collapsing first plays the shared close animation and redraws only when it ends.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;

public class CommonProblemAd extends BaseAdapter {
    /**
     * The question at index i is answered by advice[i] and its state is kept in show[i], so all
     * three arrays need the same length; getCount takes it from this one.
     */
    String[] problem = {
            "预约专家时，如何描述病情信息？",
            "通话前准备工作？",
            "订单是否可以退款？",
            "提交订单后什么时候与医生通话？",
            "是否为医生本人接电话？"
    };
    String[] advice = {
            "订单中需要您详细填写“所患疾病”、“病情描述”、“检测报告图片”等资料。\n所患病，是您的病症名称，如果您对自身病情了解的比较详细，请直接填写医学术语。\n病情描述，出了填写病症和最近用药以外，您也可以填写一些就诊经理和真多结果、化验报告等。\n病情图片，建议您优先上传化验单、骗子等检查结果，能够直观反馈您当前病情的图文资料。\n上传CT片/X光片的方式:请将骗子放在白天的玻璃窗户（可以在照片后面垫一张白纸），或者将计算机的背景调整到最亮。拍照时不用闪光灯，拍照时手不要抖动，拍好照片后，可以在照相机或电脑上看看周围的小子是否清晰。\n",
            "与专家通话前，客服会县与您取得联系，确认您通话具体时间、电话医生业务的大概流程、通话流程中的注意事项等。\n提前准备好档案资料，在提交订单的时候讲病情描述清楚，以便专家在通话前可以充分了解病情。\n用纸提前列举好您最关键且迫切需要解决的几个问题，列出来、排好序。\n",
            "在您与专家正常完成通话前20分钟，随时有权申请退款，我们不会收取任何费用，款项会退回到您肝友汇账户“我的钱包”中。\n距离通话时间不足20分钟退款将收取5元服务费，如果您已经与医生进行了正式通话则不予退款，如有特殊情况可联系客服进行处理。\n退款将在收到申请后3个工作日内为您处理，请您不要着急\n",
            "在您成功支付订单后，肝友汇客服人员会主动与您联系，确认您与医生具体通话时间。",
            "肝友汇线上所有医生都是国内公立医院正规医生，需要经过多道行医资质的审核才能开通电话医生的业务，这也是为了确保患者最基础的利益保障。\n接听电话前客服会与医生进行电话确认，确认100%为专家本人接听。\n"
    };

    Context context;
    LayoutInflater inflater;
    /**
     * Starts all collapsed; after any click at most one entry is true.
     */
    boolean[] show = {false, false, false, false, false};
    /**
     * Loaded once and shared by every row, so one close animation object serves whichever row is
     * collapsing.
     */
    Animation aOpen,aClose;

    public CommonProblemAd(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        aOpen = AnimationUtils.loadAnimation(context,R.anim.top_in);
        aClose = AnimationUtils.loadAnimation(context,R.anim.top_out);
    }

    @Override
    public int getCount() {
        return problem.length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_common_problem, null);
            holder.problem = (TextView) convertView.findViewById(R.id.tv_problem);
            holder.advice = (TextView) convertView.findViewById(R.id.tv_advice);
            holder.indicate = (ImageView) convertView.findViewById(R.id.iv_indicate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.problem.setText(problem[position]);
        holder.advice.setText(advice[position]);
        // The open animation plays on every redraw of an expanded row, including the redraw
        // triggered by the click that expanded it.
        if (show[position]) {
            holder.advice.startAnimation(aOpen);
            holder.advice.setVisibility(View.VISIBLE);
            holder.indicate.setImageResource(R.drawable.ic_arrow_up);
        } else {
            holder.advice.setVisibility(View.GONE);
            holder.indicate.setImageResource(R.drawable.ic_arrow_down);
        }
        holder.problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing does not redraw here. show is cleared but the answer stays visible
                // while aClose runs, and the listener below redraws the list when the animation
                // ends, which hides the answer.
                if (show[position]) {
                    holder.advice.startAnimation(aClose);
                    show[position] = false;
                } else {
                    // only one answer is expanded at a time
                    for (int i = 0; i < show.length; i++) {
                        show[i] = false;
                    }
                    show[position] = true;
                    // For example, with row 1 open, tapping row 3 sets show to false, false,
                    // false, true, false and redraws, so row 1 is hidden without animation and row
                    // 3 animates open.
                    notifyDataSetChanged();
                }
            }
        });

        aClose.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView problem, advice;
        ImageView indicate;
    }
}
