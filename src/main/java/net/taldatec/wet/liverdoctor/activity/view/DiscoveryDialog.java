/*
 * Shows a full-screen dialog that lists the user's doctors in a horizontal row and offers shortcut
 * entries to other screens. The constructor builds everything at once. It inflates one card per
 * list entry, and each card opens a chat with that entry's chat id. It then wires fixed buttons
 * that each start an activity and dismiss the dialog. Last, it asks the server for a count and
 * shows or hides a badge view from the answer. The context must be a MyTabActivity, because the
 * device button and the request cast to it to read its spForAll preferences.
 */
package net.taldatec.wet.liverdoctor.activity.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.MyTabActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.ReportManagerActivity;
import net.taldatec.wet.liverdoctor.activity.fatty.SportAndFoodAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGChengHomeAc;
import net.taldatec.wet.liverdoctor.activity.fatty.basic.BasicSexAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MyDocListBean;
import net.taldatec.wet.liverdoctor.activity.fatty.circle.ChartAc;
import net.taldatec.wet.liverdoctor.activity.fatty.msg.QuestionAc;
import net.taldatec.wet.liverdoctor.activity.fatty.outfit.OutfitAc;
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.MyRecipeAc;
import net.taldatec.wet.liverdoctor.activity.plan.bean.NewMsgBean;
import net.taldatec.wet.liverdoctor.activity.service.HealthyToolsAc;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.GetPlan40081;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.BaseDialog;
import net.taldatec.wet.liverdoctor.view.CircularImage;

/**
 * 发现弹框
 */
public class DiscoveryDialog extends BaseDialog {
    /**
     * Kept so click listeners and getNewMsg can start activities and read preferences after the
     * constructor returns.
     */
    private Context context;
    /**
     * Badge view toggled by the getNewMsg callback.
     */
    private View vNum;

    public DiscoveryDialog(final Context context, List<MyDocListBean.MyDocList> list) {
        super(context, R.layout.dl_discovery);
        this.context = context;
        setWindowMatchAll();
        // Back key and outside touches cannot close the dialog, so only the close icon or one of
        // the entries dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Each card is a third of the screen width, so three fill a row; on a 1080-pixel screen
        // each card is 360 pixels wide and a fourth has to be scrolled to.
        final LinearLayout.LayoutParams lpVertical = new LinearLayout.LayoutParams(Utils.getScreenWidth(context) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams lpHorizon = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams lpHsv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final HorizontalScrollView hsvMyDoc = findViewById(R.id.hsv_my_doc);
        final LinearLayout llMyDoc = findViewById(R.id.ll_my_doc);
        int len = list.size();
        // With three or more cards the scroll view spans the parent width so extra cards scroll;
        // with fewer it wraps its content, e.g. two cards take 720 of 1080 pixels.
        hsvMyDoc.setLayoutParams(len >= 3 ? lpHsv : lpHorizon);

        for (int i = 0; i < len; i++) {
            final View viewDocs = getLayoutInflater().inflate(R.layout.view_docs, null);
            final LinearLayout llDocs = viewDocs.findViewById(R.id.ll_docs);
            final CircularImage ivDocHead = viewDocs.findViewById(R.id.iv_docs_head);
            final TextView tvDocName = viewDocs.findViewById(R.id.tv_docs_name);
            final TextView tvDocRole = viewDocs.findViewById(R.id.tv_docs_role);
            // Captured as final so the card's click listener opens the chat for this entry.
            final MyDocListBean.MyDocList data = list.get(i);

            LoadImage.loadHeadDocZFG(context, data.headimg, ivDocHead);
            tvDocName.setText(data.realname);
            // Maps role codes "0" to "6" to a label; any other value, null included, leaves the
            // label as the layout set it.
            if ("1".equals(data.role)) {
                tvDocRole.setText("营养师");
            } else if ("2".equals(data.role)) {
                tvDocRole.setText("运动师");
            } else if ("3".equals(data.role)) {
                tvDocRole.setText("医师");
            } else if ("4".equals(data.role)) {
                tvDocRole.setText("脂小五客服");
            } else if ("5".equals(data.role)) {
                tvDocRole.setText("主管营养师");
            } else if ("6".equals(data.role)) {
                tvDocRole.setText("健康管理师");
            } else if ("0".equals(data.role)) {
                tvDocRole.setText("普通用户");
            }
            viewDocs.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the chat screen with this doctor's chat id and type "1", then closes
                    // the dialog.
                    context.startActivity(new Intent(context, ChartAc.class).putExtra("cid", data.chatid).putExtra("type", "1"));
                    dismiss();
                }
            });
            llDocs.setLayoutParams(lpVertical);
            llMyDoc.addView(viewDocs);
        }

        // Alpha 220 of 255 gives a nearly opaque white backdrop over the screen behind.
        findViewById(R.id.layout).setBackgroundColor(Color.argb(220, 255, 255, 255));
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_question).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(new Intent(context, QuestionAc.class));
                dismiss();
            }
        });
        findViewById(R.id.tv_food_sport).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(new Intent(context, SportAndFoodAc.class));
                dismiss();
            }
        });
        findViewById(R.id.tv_outfit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(new Intent(context, OutfitAc.class));
                dismiss();
            }
        });
        findViewById(R.id.tv_device).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A stored status of "3" opens ZFGChengHomeAc; any other value, including the ""
                // default when the key is absent, opens BasicSexAc instead.
                String status = ((MyTabActivity) context).spForAll.getString("status", "");
                if (!status.equals("3")) {
                    context.startActivity(new Intent(context, BasicSexAc.class));
                } else {
                    context.startActivity(new Intent(context, ZFGChengHomeAc.class));
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_recipe).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(new Intent(context, MyRecipeAc.class));
                dismiss();
            }
        });
        findViewById(R.id.tv_report_manage).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(new Intent(context, ReportManagerActivity.class));
                dismiss();
            }
        });
        findViewById(R.id.tv_health).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(new Intent(context, HealthyToolsAc.class));
                dismiss();
            }
        });
        // Must be found before getNewMsg runs, since the response callback toggles this view.
        vNum = findViewById(R.id.v_num);
        getNewMsg();
    }

    /**
     * Requests the count behind the badge; returns without a request when no user id is stored, so
     * the badge keeps its layout visibility.
     */
    private void getNewMsg() {
        if (TextUtils.isEmpty(((MyTabActivity) context).spForAll.getString("id", ""))) {
            return;
        }
        GetPlan40081 msg = new GetPlan40081();
        msg.OPERATE_TYPE = "40084";
        msg.UID = ((MyTabActivity) context).spForAll.getString("id", "");
        msg.TOKEN = ((MyTabActivity) context).spForAll.getString("token", "");
        // The sign is computed from the filled-in request object, so it stays after the field
        // assignments.
        msg.SIGN = MyTabActivity.getSign(msg);
        AsynHttpRequest.httpPost(false, context, "https://api.example/gyh_zfg/bas/zfg/front/getInfo", msg, NewMsgBean.class, new JsonHttpRepSuccessListener<NewMsgBean>() {
            public void onRequsetSuccess(NewMsgBean bean, String info) {
                try {
                    // A zero wxcount hides the badge and any other count shows it; an exception
                    // here is only printed.
                    vNum.setVisibility(0 == bean.wxcount ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onRequestFail(int code, String info) {
                // A server-side failure shows the returned message as a short toast; transport
                // errors below are ignored.
                ToastUtil.showShortToast(context, info);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isReq, int code, byte[] content, Map<String, String> response) {
            }
        });
    }
}
