/*
 * Runs a dashboard screen made of four custom sections and keeps them filled from several signed
 * POST requests. onCreate publishes the instance through the static ac field, inflates the layout
 * and asks once for today's check-in state. onResume reloads target messages, section data, body
 * trend data and section content each time the screen comes back to the front. Sections are always
 * reached through their static instance fields, not the layout fields, so those instances must
 * exist before onResume runs. The shared clocks string and the three check-in button images are
 * kept in step by getClocks and Clocks.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;

import java.util.Date;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BriefindBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ClocksBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ClocksDateBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.TargetMsgBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Briefing1130;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Clocks20000;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Clocks20002;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Target20030;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageBottomView;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageOneView;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageThreeView;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageTwoView;
import net.taldatec.wet.liverdoctor.dialog.ClocksDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BodyDataView;
import net.taldatec.wet.liverdoctor.view.CircleScaleBmiView;
import net.taldatec.wet.liverdoctor.view.ReboundScrollView;

public class ZFGPage2Ac extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no live instance exists.
     */
    public static ZFGPage2Ac ac;

    private ReboundScrollView rsv_layout;
    private ZfgPageOneView layout_mf;
    private ZfgPageTwoView layout_msg_set;
    private ZfgPageThreeView layout_sf;
    private ZfgPageBottomView layout_bottom;

    private CircleScaleBmiView cs_bmi;
    private BodyDataView bd_water;

    /**
     * Empty until getClocks answers, then holds the server's TODAY value; Clocks sets it to "1"
     * after a successful check-in.
     */
    public String clocks = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = this;
        setContentView(R.layout.ac_page2);
        initView();
        // Check-in state is fetched only once per creation, not on every resume; afterwards Clocks
        // updates it locally.
        getClocks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each call below reloads one part of the screen, so returning from another screen shows
        // fresh data.
        getMsg();
        ZfgPageTwoView.instance.getNet();
        ZfgPageBottomView.instance.getNet();
        getBodyData();
        showView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    /**
     * These lookups fill the layout fields, but the other methods reach the sections through their
     * static instance fields.
     */
    void initView() {
        rsv_layout = (ReboundScrollView) findViewById(R.id.rsv_layout);
        layout_mf = (ZfgPageOneView) findViewById(R.id.layout_mf);
        layout_msg_set = (ZfgPageTwoView) findViewById(R.id.layout_msg_set);
        layout_sf = (ZfgPageThreeView) findViewById(R.id.layout_sf);
        layout_bottom = (ZfgPageBottomView) findViewById(R.id.layout_bottom);
    }

    /**
     * Sends the check-in request; on success it shows the streak count and amount in a dialog and
     * marks today as done without asking the server again.
     */
    public void Clocks() {
        Clocks20002 req = new Clocks20002();

        req.OPERATE_TYPE = "20002";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        // SIGN is computed from the filled request, so any field added later must be set before
        // this line.
        req.SIGN = getSign(req);

        AsynHttpRequest.httpPostZFG(true, this, req, ClocksBean.class, new JsonHttpRepSuccessListener<ClocksBean>() {
            @Override
            public void onRequsetSuccess(ClocksBean respone, String msg) {
                ClocksDialog dialog = new ClocksDialog(ZFGPage2Ac.this, respone.LXCOUNT, respone.AMOUNT);
                dialog.show();
                // Mirrors what getClocks would report after a reload: any value other than "0"
                // shows the checked-in image.
                clocks = "1";
                ZfgPageOneView.instance.iv_clocks.setImageResource(R.drawable.btn_unclocks);
                ZfgPageTwoView.instance.iv_clocks.setImageResource(R.drawable.btn_unclocks);
                ZfgPageThreeView.instance.iv_clocks.setImageResource(R.drawable.btn_unclocks);
            }

            @Override
            public void onRequestFail(int code, String msg) {
                // The server's message is shown to the user as a short toast.
                ToastUtil.showShortToast(ZFGPage2Ac.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean bl, int code, byte[] errorResponse, Map<String, String> headers) {

            }
        });
    }

    /**
     * Queries check-in records for a single day, because START_DATE and END_DATE are both built
     * from the current date.
     */
    void getClocks() {
        Clocks20000 req = new Clocks20000();

        req.OPERATE_TYPE = "20000";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.START_DATE = DateUtil.dateToDays(new Date());
        req.END_DATE = DateUtil.dateToDays(new Date());
        req.SIGN = getSign(req);

        AsynHttpRequest.httpPostZFG(true, this, req, ClocksDateBean.class, new JsonHttpRepSuccessListener<ClocksDateBean>() {
            @Override
            public void onRequsetSuccess(ClocksDateBean respone, String msg) {
                clocks = respone.TODAY;
                // "0" means today has no check-in yet, so the active btn_clocks image is shown;
                // any other value shows btn_unclocks on all three sections.
                if (respone.TODAY.equals("0")) {
                    ZfgPageOneView.instance.iv_clocks.setImageResource(R.drawable.btn_clocks);
                    ZfgPageTwoView.instance.iv_clocks.setImageResource(R.drawable.btn_clocks);
                    ZfgPageThreeView.instance.iv_clocks.setImageResource(R.drawable.btn_clocks);
                } else {
                    ZfgPageOneView.instance.iv_clocks.setImageResource(R.drawable.btn_unclocks);
                    ZfgPageTwoView.instance.iv_clocks.setImageResource(R.drawable.btn_unclocks);
                    ZfgPageThreeView.instance.iv_clocks.setImageResource(R.drawable.btn_unclocks);
                }
            }

            @Override
            public void onRequestFail(int code, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean bl, int code, byte[] errorResponse, Map<String, String> headers) {

            }
        });
    }

    /**
     * One response feeds both the third section and the bottom section through their setData
     * methods.
     */
    void getMsg() {
        Target20030 req = new Target20030();

        req.OPERATE_TYPE = "20035";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);

        AsynHttpRequest.httpPostZFG(true, context, req, TargetMsgBean.class, new JsonHttpRepSuccessListener<TargetMsgBean>() {
            @Override
            public void onRequsetSuccess(TargetMsgBean respone, String msg) {
                ZfgPageThreeView.instance.setData(respone);
                ZfgPageBottomView.instance.setData(respone);
            }

            @Override
            public void onRequestFail(int code, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean bl, int code, byte[] errorResponse, Map<String, String> headers) {

            }
        });
    }

    /**
     * Loads body trend data; UID and USERID are both the stored user id.
     */
    void getBodyData() {
        Briefing1130 req = new Briefing1130();

        req.OPERATE_TYPE = "1130";
        req.UID = spForAll.getString("id", "");
        req.USERID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);

        AsynHttpRequest.httpPostZFG(false, context, req, BriefindBean.class, new JsonHttpRepSuccessListener<BriefindBean>() {
            @Override
            public void onRequsetSuccess(BriefindBean respone, String msg) {
                // The three result series go to the bottom section's weight, food and sport charts
                // in that order.
                ZfgPageBottomView.instance.setLcWeightDate(respone.weight_result);
                ZfgPageBottomView.instance.setLcFoodDate(respone.food_result);
                ZfgPageBottomView.instance.setLcSportDate(respone.motion_result);
            }

            @Override
            public void onRequestFail(int code, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean bl, int code, byte[] errorResponse, Map<String, String> headers) {

            }
        });
    }

    /**
     * Asks the first and third sections to load their own content; called from every onResume.
     */
    void showView() {
        ZfgPageOneView.instance.getMyDoc();
        ZfgPageOneView.instance.getRecipe();
        ZfgPageOneView.instance.getAdvert();
        ZfgPageThreeView.instance.getCurrentRecipe();
        ZfgPageThreeView.instance.getPlan();
    }

}
