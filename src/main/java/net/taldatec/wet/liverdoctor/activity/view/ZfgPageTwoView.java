/*
 * A custom LinearLayout that shows a user's progress through a four-step flow (info, assessment,
 * plan, logistics) and links out to related screens. After construction, the host calls getNet,
 * which runs setStatus with the shared Data.status. setStatus checks the completed steps, disables
 * tabs that are not reached yet and marks the current step; viewStatus then shows the panel that
 * matches the visible step marker. For later statuses, two signed POST requests fill the recipe
 * card and the shipment list asynchronously. Every click in the inflated layout goes to the single
 * onClick switch.
 */
package net.taldatec.wet.liverdoctor.activity.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.ChengWebAc;
import net.taldatec.wet.liverdoctor.activity.fatty.SportAndFoodAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGChengHomeAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGPage2Ac;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.CurrentRecipeBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.LogisticsBean;
import net.taldatec.wet.liverdoctor.activity.fatty.clocks.ClocksAc;
import net.taldatec.wet.liverdoctor.activity.fatty.msg.QuestionAc;
import net.taldatec.wet.liverdoctor.activity.fatty.outfit.OutfitAc;
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.MyRecipeAc;
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.RecipeDetailAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Logistics20046;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Recipe20045;
import net.taldatec.wet.liverdoctor.activity.service.HealthyToolsAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.DateUtil;

/**
 * Assumes the Context is a BaseActivity, since it casts it to read spForAll, and reads
 * ZFGPage2Ac.ac during init, so that activity must already be set before any instance is built.
 */
public class ZfgPageTwoView extends LinearLayout implements View.OnClickListener {
    private View view;
    private ImageView iv_recipe_pic, iv_load_bottom;
    private TextView tv_recipe_title, tv_recipe_cycle, tv_recipe_close_fat;
    private LinearLayout ll_logistics;
    private Context context;
    /**
     * Public static handle overwritten by every constructor call, so it always points at the most
     * recently built view, not necessarily the one on screen.
     */
    public static ZfgPageTwoView instance;
    private LinearLayout ll_up_msg, ll_pingu, ll_fangan, ll_wuliu;
    private CheckBox cb_zl, cb_pg, cb_fa, cb_wl;
    private TextView tv_zl, tv_pg, tv_fa, tv_wl, tv_logistics_code, tv_logistics_name, tv_logistics_date, tv_bg_hint;
    /**
     * Public so code outside this view can change the sign-in icon after the check-in state
     * changes.
     */
    public ImageView iv_clocks;

    /**
     * Stores the context and instance before init runs, because init and the click handlers read
     * context, and the inflated root is only added as a child once all lookups and listeners are
     * in place.
     */
    public ZfgPageTwoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        instance = this;
        init();
        addView(view);
    }

    /**
     * Both shorter constructors chain into the three-argument one, so setup and the static
     * instance assignment happen exactly once per view.
     */
    public ZfgPageTwoView(Context context) {
        this(context, null);
    }

    public ZfgPageTwoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    void init() {
        // Inflating with a null parent drops any root layout params from the XML, so MATCH_PARENT
        // params are set by hand before the view is added to this layout.
        view = LayoutInflater.from(context).inflate(R.layout.layout_zfg_page_msg_set, null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        iv_clocks = (ImageView) view.findViewById(R.id.iv_clocks);
        tv_zl = (TextView) view.findViewById(R.id.tv_zl);
        tv_pg = (TextView) view.findViewById(R.id.tv_pg);
        tv_fa = (TextView) view.findViewById(R.id.tv_fa);
        tv_wl = (TextView) view.findViewById(R.id.tv_wl);
        cb_zl = (CheckBox) view.findViewById(R.id.cb_zl);
        cb_pg = (CheckBox) view.findViewById(R.id.cb_pg);
        cb_fa = (CheckBox) view.findViewById(R.id.cb_fa);
        cb_wl = (CheckBox) view.findViewById(R.id.cb_wl);
        ll_up_msg = (LinearLayout) view.findViewById(R.id.ll_up_msg);
        ll_pingu = (LinearLayout) view.findViewById(R.id.ll_pingu);
        ll_fangan = (LinearLayout) view.findViewById(R.id.ll_fangan);
        ll_wuliu = (LinearLayout) view.findViewById(R.id.ll_wuliu);
        iv_load_bottom = (ImageView) view.findViewById(R.id.iv_load_bottom);
        iv_recipe_pic = (ImageView) view.findViewById(R.id.iv_recipe_pic);
        tv_recipe_title = (TextView) view.findViewById(R.id.tv_recipe_title);
        tv_recipe_cycle = (TextView) view.findViewById(R.id.tv_recipe_cycle);
        tv_recipe_close_fat = (TextView) view.findViewById(R.id.tv_recipe_close_fat);
        tv_logistics_code = (TextView) view.findViewById(R.id.tv_logistics_code);
        tv_logistics_name = (TextView) view.findViewById(R.id.tv_logistics_name);
        tv_logistics_date = (TextView) view.findViewById(R.id.tv_logistics_date);
        tv_bg_hint = (TextView) view.findViewById(R.id.tv_bg_hint);
        ll_logistics = (LinearLayout) view.findViewById(R.id.ll_logistics);
        view.findViewById(R.id.tv_question).setOnClickListener(this);
        view.findViewById(R.id.tv_recipe).setOnClickListener(this);
        view.findViewById(R.id.tv_health).setOnClickListener(this);
        view.findViewById(R.id.tv_outfit).setOnClickListener(this);
        view.findViewById(R.id.tv_food_sport).setOnClickListener(this);
        view.findViewById(R.id.tv_device).setOnClickListener(this);
        view.findViewById(R.id.tv_up_msg).setOnClickListener(this);
        view.findViewById(R.id.tv_alter_msg).setOnClickListener(this);
        view.findViewById(R.id.tv_see_msg).setOnClickListener(this);
        view.findViewById(R.id.fl_zl).setOnClickListener(this);
        view.findViewById(R.id.fl_pg).setOnClickListener(this);
        view.findViewById(R.id.fl_fa).setOnClickListener(this);
        view.findViewById(R.id.fl_wl).setOnClickListener(this);
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        view.findViewById(R.id.tv_see_dingzhi).setOnClickListener(this);
        view.findViewById(R.id.tv_why_up_msg).setOnClickListener(this);
        view.findViewById(R.id.ll_has_plan).setOnClickListener(this);
        iv_clocks.setOnClickListener(this);
        // The icon follows the host activity's clocks flag: "0" gets the clocks drawable and "1"
        // the unclocks one. Any other value keeps whatever the layout declares.
        if (ZFGPage2Ac.ac.clocks.equals("0")) {
            iv_clocks.setImageResource(R.drawable.btn_clocks);
        } else if (ZFGPage2Ac.ac.clocks.equals("1")) {
            iv_clocks.setImageResource(R.drawable.btn_unclocks);
        }
    }

    /**
     * Status is applied first so the tabs and panels are correct even if both requests fail. The
     * recipe request runs for "6", "7" and "8", while logistics only runs for "7", even though
     * setStatus treats "7" the same as "6".
     */
    public void getNet() {
        setStatus(Data.status);
        if ("6".equals(Data.status) || "7".equals(Data.status) || "8".equals(Data.status)) {
            getCurrentRecipe();
        }
        if ("7".equals(Data.status)) {
            logistics();
        }
    }

    /**
     * Builds request 20046 from the stored user id and token, with "" if either is missing, and
     * fills the logistics panel when the response names a carrier.
     */
    void logistics() {
        Logistics20046 logistics = new Logistics20046();
        logistics.OPERATE_TYPE = "20046";
        logistics.UID = ((BaseActivity) context).spForAll.getString("id", "");
        logistics.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
        // The signature is computed only after OPERATE_TYPE, UID and TOKEN are set, so it covers
        // the filled-in request.
        logistics.SIGN = BaseActivity.getSign(logistics);
        AsynHttpRequest.httpPostZFG(true, context, logistics, LogisticsBean.class, new JsonHttpRepSuccessListener<LogisticsBean>() {

            @Override
            public void onRequsetSuccess(LogisticsBean obj, String sign) {
                // An empty carrier name leaves the panel as the layout defines it, with the none
                // placeholder showing and no rows added.
                if (!TextUtils.isEmpty(obj.expname)) {
                    view.findViewById(R.id.tv_logistics_none).setVisibility(View.GONE);
                    view.findViewById(R.id.ll_has_wl).setVisibility(View.VISIBLE);
                    tv_logistics_code.setText("订单编号：" + obj.expcode);
                    tv_logistics_name.setText("承运机构：" + obj.expname);
                    tv_logistics_date.setText("预计送达时间：" + obj.yjdate);
                    // Clearing old rows first means a repeated call to logistics rebuilds the list
                    // instead of adding duplicates.
                    ll_logistics.removeAllViews();
                    for (int i = 0; i < obj.explist.size(); i++) {
                        final int finalI = i;
                        // This local view shadows the field of the same name, so inside the loop
                        // findViewById searches only the new row.
                        View view = LayoutInflater.from(context).inflate(R.layout.item_wl_status, null);
                        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
                        TextView tv_see = (TextView) view.findViewById(R.id.tv_see);
                        String station = obj.explist.get(i).accepstation;
                        // only the first six characters are shown; the rest is in the dialog
                        tv_address.setText(station.length() > 6 ? station.substring(0, 6) : station);
                        if (obj.explist.get(i).accepstation.length() > 6) {
                            tv_see.setVisibility(View.VISIBLE);
                        } else {
                            tv_see.setVisibility(View.GONE);
                        }
                        // The listener reads the station by finalI, a per-iteration copy of i, so
                        // each row's dialog shows its own full, untruncated text.
                        tv_see.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("物流信息");
                                builder.setMessage(obj.explist.get(finalI).accepstation);
                                builder.setPositiveButton("确定", null).show();
                            }
                        });
                        ll_logistics.addView(view);
                    }
                }
            }

            // Server-side failures are dropped silently, so the panel keeps its previous content.
            @Override
            public void onRequestFail(int errCode, String why) {
            }

        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean onlyShowErrorMsg, int what,
                                byte[] errorResponse, Map<String, String> responseHeaders) {

            }
        });
    }

    /**
     * Requests the current plan (20045) for today's date, from DateUtil.getDateToDay, signing
     * after all fields are set, just as logistics does.
     */
    void getCurrentRecipe() {
        Recipe20045 recipe = new Recipe20045();
        recipe.OPERATE_TYPE = "20045";
        recipe.UID = ((BaseActivity) context).spForAll.getString("id", "");
        recipe.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
        recipe.DAYS = DateUtil.getDateToDay();
        recipe.SIGN = BaseActivity.getSign(recipe);
        AsynHttpRequest.httpPostZFG(true, context, recipe, CurrentRecipeBean.class, new JsonHttpRepSuccessListener<CurrentRecipeBean>() {
            @Override
            public void onRequsetSuccess(CurrentRecipeBean obj, String sign) {
                // The presence check uses obj.id, but the stored id is obj.cfid. When id is empty,
                // nothing changes and the no-plan placeholder stays.
                if (!TextUtils.isEmpty(obj.id)) {
                    recipeID = obj.cfid;
                    // Sets the global Data.HASPLAN flag that other screens can read. This code
                    // only ever sets it to true and never clears it.
                    Data.HASPLAN = true;
                    LoadImage.loadImageZFG(context, obj.img, iv_recipe_pic);
                    tv_recipe_title.setText(obj.title);
                    tv_recipe_cycle.setText(obj.cycle_text);
                    tv_recipe_close_fat.setText(obj.loseweight);
                    view.findViewById(R.id.ll_has_plan).setVisibility(VISIBLE);
                    view.findViewById(R.id.tv_fang_none).setVisibility(GONE);
                }
            }

            @Override
            public void onRequestFail(int errCode, String why) {

            }

        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean onlyShowErrorMsg, int what,
                                byte[] errorResponse, Map<String, String> responseHeaders) {
            }
        });
    }

    /**
     * Holds the plan id for RecipeDetailAc. It stays "" until getCurrentRecipe succeeds, so a
     * click on ll_has_plan before that passes an empty id.
     */
    private String recipeID = "";

    @Override
    public void onClick(View v) {
        // One listener serves every clickable child registered in init, and the view id picks the
        // action. Ids with no case do nothing.
        switch (v.getId()) {
            case R.id.ll_has_plan://查看方案
                context.startActivity(new Intent(context, RecipeDetailAc.class).putExtra("id", recipeID));
                break;
            case R.id.tv_health://健康工具
                context.startActivity(new Intent(context, HealthyToolsAc.class));
                break;
            case R.id.tv_question://营养顾问
                context.startActivity(new Intent(context, QuestionAc.class));
                break;
            // Upload, view and edit all open the same web page in WebDetailAc, built from the
            // stored user id, with the close extra set to true.
            case R.id.tv_alter_msg://修改信息
            case R.id.tv_see_msg://查看信息
            case R.id.tv_up_msg://上传信息
                context.startActivity(new Intent(context, WebDetailAc.class).putExtra("url", "http://app.example/gyh_h5/zfg/khda/index.htm?userid=" + ((BaseActivity) context).spForAll.getString("id", "") + "&source=app").putExtra("close", true));
                break;
            case R.id.tv_outfit://装备介绍
                context.startActivity(new Intent(context, OutfitAc.class));
                break;
            case R.id.tv_recipe://我的方案
                context.startActivity(new Intent(context, MyRecipeAc.class));
                break;
            case R.id.tv_food_sport://饮食和运动
                context.startActivity(new Intent(context, SportAndFoodAc.class));
                break;
            case R.id.tv_back://返回
                ZFGPage2Ac.ac.finish();
                break;
            case R.id.iv_clocks://签到
                // With clocks "0", the check-in action is handed to the host activity's Clocks
                // method. Any other value opens the ClocksAc screen instead.
                if (ZFGPage2Ac.ac.clocks.equals("0")) {
                    ZFGPage2Ac.ac.Clocks();
                } else {
                    context.startActivity(new Intent(context, ClocksAc.class));
                }
                break;
            // Each tab click shows its own marker and sets the other three to GONE, so viewStatus,
            // which checks markers for VISIBLE, is sure to pick this tab's panel.
            case R.id.fl_zl://资料
                tv_zl.setVisibility(VISIBLE);
                tv_pg.setVisibility(GONE);
                tv_fa.setVisibility(GONE);
                tv_wl.setVisibility(GONE);
                viewStatus();
                break;
            case R.id.fl_pg://评估
                tv_pg.setVisibility(VISIBLE);
                tv_zl.setVisibility(GONE);
                tv_fa.setVisibility(GONE);
                tv_wl.setVisibility(GONE);
                viewStatus();
                break;
            case R.id.fl_fa://方案
                tv_fa.setVisibility(VISIBLE);
                tv_zl.setVisibility(GONE);
                tv_pg.setVisibility(GONE);
                tv_wl.setVisibility(GONE);
                viewStatus();
                break;
            case R.id.fl_wl://物流
                tv_wl.setVisibility(VISIBLE);
                tv_zl.setVisibility(GONE);
                tv_pg.setVisibility(GONE);
                tv_fa.setVisibility(GONE);
                viewStatus();
                break;
            case R.id.tv_device://我的装备
                // The stored issb flag picks the device screen. Only an exact "1" opens
                // ZFGChengHomeAc, and a missing flag or any other value opens ChengWebAc.
                if ("1".equals(((BaseActivity) context).spForAll.getString("issb", ""))) {
                    context.startActivity(new Intent(context, ZFGChengHomeAc.class));
                } else {
                    context.startActivity(new Intent(context, ChengWebAc.class));
                }
                break;
            case R.id.tv_see_dingzhi:
                String url = "http://app.example/gyh_h5/zfg/h5/pjbg.htm?uid=" + ((BaseActivity) context).spForAll.getString("id", "");
                context.startActivity(new Intent(context, WebDetailAc.class).putExtra("url", url).putExtra("close", true));
                break;
            case R.id.tv_why_up_msg:
                context.startActivity(new Intent(context, WebDetailAc.class).putExtra("url", "http://app.example/gyh_h5/com/zfg/pjbg/index_tjdab.html").putExtra("close", true));
                break;
        }
    }

    /**
     * Maps the status string to the step reached. Check boxes build up: for example, "4" checks
     * info and assessment, shows the assessment marker and disables the plan and logistics tabs.
     * Nothing is ever unchecked or re-enabled, so a lower status applied after a higher one keeps
     * the earlier state.
     */
    public void setStatus(String status) {
        if ("1".equals(status)) {//未上传资料
            tv_zl.setVisibility(VISIBLE);
            view.findViewById(R.id.ll_has_msg).setVisibility(GONE);
            view.findViewById(R.id.tv_up_msg).setVisibility(VISIBLE);
            cb_zl.setChecked(true);
            // This works because init attaches the click listeners before setStatus runs.
            // Attaching a listener afterwards would make these tabs clickable again.
            view.findViewById(R.id.fl_pg).setClickable(false);
            view.findViewById(R.id.fl_fa).setClickable(false);
            view.findViewById(R.id.fl_wl).setClickable(false);
        } else if ("2".equals(status)) {//未评估
            tv_zl.setVisibility(VISIBLE);
            view.findViewById(R.id.ll_has_msg).setVisibility(VISIBLE);
            view.findViewById(R.id.tv_up_msg).setVisibility(GONE);
            cb_zl.setChecked(true);
            view.findViewById(R.id.fl_pg).setClickable(false);
            view.findViewById(R.id.fl_fa).setClickable(false);
            view.findViewById(R.id.fl_wl).setClickable(false);
        } else if ("3".equals(status)) {//未通过风险评估
            tv_zl.setVisibility(VISIBLE);
            view.findViewById(R.id.tv_up_msg).setVisibility(VISIBLE);
            view.findViewById(R.id.tv_msg_error).setVisibility(VISIBLE);//错误和备注显示
            cb_zl.setChecked(true);
            view.findViewById(R.id.fl_pg).setClickable(false);
            view.findViewById(R.id.fl_fa).setClickable(false);
            view.findViewById(R.id.fl_wl).setClickable(false);
        } else if ("4".equals(status)) {//评估完成，未制定方案
            tv_pg.setVisibility(VISIBLE);
            view.findViewById(R.id.tv_up_msg).setVisibility(GONE);
            view.findViewById(R.id.ll_has_msg).setVisibility(GONE);
            view.findViewById(R.id.tv_see_msg).setVisibility(VISIBLE);//修改和查看
            cb_zl.setChecked(true);
            cb_pg.setChecked(true);
            view.findViewById(R.id.fl_fa).setClickable(false);
            view.findViewById(R.id.fl_wl).setClickable(false);
        } else if ("5".equals(status)) {//制定方案未快递
            tv_fa.setVisibility(VISIBLE);
            view.findViewById(R.id.tv_up_msg).setVisibility(GONE);
            view.findViewById(R.id.ll_has_msg).setVisibility(GONE);
            view.findViewById(R.id.tv_see_msg).setVisibility(VISIBLE);//修改和查看
            view.findViewById(R.id.tv_see_dingzhi).setVisibility(VISIBLE);//判定报告
            tv_bg_hint.setText("您的风险评估报告已完成");
            cb_zl.setChecked(true);
            cb_pg.setChecked(true);
            cb_fa.setChecked(true);
            view.findViewById(R.id.fl_wl).setClickable(false);
        } else if ("6".equals(status)) {//制定方案已快递
            tv_wl.setVisibility(VISIBLE);
            view.findViewById(R.id.tv_up_msg).setVisibility(GONE);
            view.findViewById(R.id.ll_has_msg).setVisibility(GONE);
            view.findViewById(R.id.tv_see_msg).setVisibility(VISIBLE);//修改和查看
            view.findViewById(R.id.tv_see_dingzhi).setVisibility(VISIBLE);//判定报告
            tv_bg_hint.setText("您的风险评估报告已完成");
            cb_zl.setChecked(true);
            cb_pg.setChecked(true);
            cb_fa.setChecked(true);
            cb_wl.setChecked(true);
        } else {
            tv_wl.setVisibility(VISIBLE);
            view.findViewById(R.id.tv_up_msg).setVisibility(GONE);
            view.findViewById(R.id.ll_has_msg).setVisibility(GONE);
            view.findViewById(R.id.tv_see_msg).setVisibility(VISIBLE);//修改和查看
            view.findViewById(R.id.tv_see_dingzhi).setVisibility(VISIBLE);//判定报告
            tv_bg_hint.setText("您的风险评估报告已完成");
            cb_zl.setChecked(true);
            cb_pg.setChecked(true);
            cb_fa.setChecked(true);
            cb_wl.setChecked(true);
        }
        // Run last so the panels match whichever marker the branch above made visible.
        viewStatus();
    }

    /**
     * Checks the markers in a fixed order (info, assessment, plan, logistics), and the first
     * VISIBLE one wins. It sets the other markers to INVISIBLE, which keeps their space, and shows
     * only the matching panel. If no marker is visible, nothing changes.
     */
    void viewStatus() {
        if (tv_zl.getVisibility() == View.VISIBLE) {//资料
            tv_pg.setVisibility(INVISIBLE);
            tv_fa.setVisibility(INVISIBLE);
            tv_wl.setVisibility(INVISIBLE);
            ll_up_msg.setVisibility(VISIBLE);
            ll_pingu.setVisibility(GONE);
            ll_fangan.setVisibility(GONE);
            ll_wuliu.setVisibility(GONE);
        } else if (tv_pg.getVisibility() == View.VISIBLE) {//评估
            tv_zl.setVisibility(INVISIBLE);
            tv_fa.setVisibility(INVISIBLE);
            tv_wl.setVisibility(INVISIBLE);
            ll_up_msg.setVisibility(GONE);
            ll_pingu.setVisibility(VISIBLE);
            ll_fangan.setVisibility(GONE);
            ll_wuliu.setVisibility(GONE);
        } else if (tv_fa.getVisibility() == View.VISIBLE) {//方案
            tv_zl.setVisibility(INVISIBLE);
            tv_pg.setVisibility(INVISIBLE);
            tv_wl.setVisibility(INVISIBLE);
            ll_up_msg.setVisibility(GONE);
            ll_pingu.setVisibility(GONE);
            ll_fangan.setVisibility(VISIBLE);
            ll_wuliu.setVisibility(GONE);
        } else if (tv_wl.getVisibility() == View.VISIBLE) {//物流
            tv_zl.setVisibility(INVISIBLE);
            tv_pg.setVisibility(INVISIBLE);
            tv_fa.setVisibility(INVISIBLE);
            ll_up_msg.setVisibility(GONE);
            ll_pingu.setVisibility(GONE);
            ll_fangan.setVisibility(GONE);
            ll_wuliu.setVisibility(VISIBLE);
        }
    }
}
