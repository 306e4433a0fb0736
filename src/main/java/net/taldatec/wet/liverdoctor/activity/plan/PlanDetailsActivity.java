/*
 * Shows one plan's details: a header filled from a single request and five tab fragments that
 * share one container. The plan is fetched with the intent's "fid" extra. On success the activity
 * stores the serve id and plan id, fills the header, and checks the starting tab, which makes
 * onCheckedChanged build that tab. The "flag" extra picks the do tab instead of the submit tab.
 * onCheckedChanged refuses the cmd, do and make tabs until the plan is loaded, and refuses the
 * better tab unless the plan's status is 2. Tabs are built once and then only hidden or shown.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseFragmentActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.plan.bean.PlanBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.GetPlanDetails40066;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class PlanDetailsActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * 当前使用的Activity对象
     */
    public static PlanDetailsActivity ac;
    private TextView tvWeekDay;
    private TextView tvWeekDayTotal;
    private ImageView ivPic;
    private TextView tvTitle;
    private TextView tvCircle;
    private SubmitFragment submitFragment;
    private CmdFragment cmdFragment;
    private MakeFragment makeFragment;
    private DoFragment doFragment;
    private BetterFragment betterFragment;

    /**
     * The last tab whose selection was accepted; a refused check is moved back to this button.
     */
    private RadioButton lastView;
    /**
     * Null until getPlan succeeds; onCheckedChanged uses this to refuse tabs that need the serve
     * id.
     */
    private PlanBean planBean;

    /**
     * Null until getPlan succeeds; the tabs that need it are not opened before then.
     */
    private String serve_id;//服务id 向MakeFragment,BetterFragment,DoFragment,CmdFragment传参
    private String pid;//方案的id 向BetterFragment传参

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and cleared in onDestroy, so other code sees either this live instance or null.
        ac = this;
        setContentView(R.layout.activity_plan_details);
        // After a restore, the manager has already re-created the tabs it held; binding them by
        // tag keeps the init methods from adding second copies.
        if(null!=savedInstanceState){
            FragmentManager manager = getSupportFragmentManager();
            submitFragment = (SubmitFragment) manager.findFragmentByTag("submit");
            cmdFragment = (CmdFragment) manager.findFragmentByTag("cmd");
            makeFragment = (MakeFragment) manager.findFragmentByTag("make");
            doFragment = (DoFragment) manager.findFragmentByTag("do");
            betterFragment = (BetterFragment) manager.findFragmentByTag("better");
        }
        initView();
        getPlan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    private void initView(){
        setTitle("我的方案");
        ((ImageView)findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_back_white);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlanDetailsActivity.this.finish();
            }
        });
        tvWeekDay = (TextView) findViewById(R.id.tv_home_plan_week_day);
        tvWeekDayTotal = (TextView) findViewById(R.id.tv_home_plan_week_day_total);
        ivPic = (ImageView) findViewById(R.id.iv_home_plan_pic);
        tvTitle = (TextView) findViewById(R.id.tv_home_plan_title);
        tvCircle = (TextView) findViewById(R.id.tv_home_plan_circle);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_plan_details);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    /**
     * 请求方案详情
     */
    private void getPlan(){
        GetPlanDetails40066 getPlanDetails = new GetPlanDetails40066();
        getPlanDetails.OPERATE_TYPE = "40080";
        getPlanDetails.UID = spForAll.getString("id","");
        getPlanDetails.TOKEN = spForAll.getString("token","");
        // The plan id comes from the "fid" intent extra; if that extra is missing, ID is null.
        getPlanDetails.ID = getIntent().getStringExtra("fid");
        // The sign is computed last, from the already filled request.
        getPlanDetails.SIGN = getSign(getPlanDetails);
        AsynHttpRequest.httpPostZFG(false, this, getPlanDetails, PlanBean.class, new JsonHttpRepSuccessListener<PlanBean>() {
            @Override
            public void onRequsetSuccess(PlanBean data, String statu) {
                try{
                    // Stored before the tab is checked below, because that check runs
                    // onCheckedChanged at once, and that method reads planBean and serve_id.
                    planBean = data;
                    serve_id = planBean.serve_id;
                    pid = planBean.id;
                    LoadImage.loadImageZFG(context,data.img,ivPic);
                    // Status 2, 3 and 0 each show a fixed label. Any other status shows ex_week
                    // and ex_day plus one, so 0 and 2 display as week 1, day 3.
                    if(data.status==2){
                        tvWeekDay.setText("已结束");
                    }else if(data.status==3){
                        tvWeekDay.setText("已暂停");
                    }else if(data.status==0){
                        tvWeekDay.setText("未开始");
                    }else{
                        tvWeekDay.setText("第"+((data.ex_week)+1)+"周 / "+((data.ex_day)+1)+"天");
                    }
                    tvWeekDayTotal.setText(data.cycle+"周 / "+data.days+"天");
                    tvTitle.setText(data.title);
                    // The period needs both times. With status 0, or with either time empty, a
                    // pending label is shown; otherwise each '-' in both times becomes '.' and the
                    // two are joined by '~'.
                    if(data.status==0 || TextUtils.isEmpty(data.execute_time)||TextUtils.isEmpty(data.execute_end_time)){
                        tvCircle.setText("服务周期：待执行");
                    }else{
                        tvCircle.setText("服务周期："+data.execute_time.replace("-",".")+"~"+data.execute_end_time.replace("-","."));
                    }
                    // Checking a button fires onCheckedChanged, which builds and shows the
                    // starting tab: submit when the "flag" extra is absent, do otherwise.
                    if(getIntent().getStringExtra("flag")==null){
                        ((RadioButton)findViewById(R.id.rb_plan_details_submit)).setChecked(true);
                    }else{
                        ((RadioButton)findViewById(R.id.rb_plan_details_do)).setChecked(true);
                    }
                }catch (Exception e){
                    // A failure while filling the header is only printed; planBean may already be
                    // set, but no tab is checked.
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFail(int statu, String opeRate) {
                // A failure reported by the server shows its message in a toast; transport errors
                // reach the empty listener below and show nothing.
                ToastUtil.showShortToast(PlanDetailsActivity.this, opeRate);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isVolleyErrpr, int stCode, byte[] jsonErrData, Map<String, String> headers) {

            }
        });
    }

    /**
     * 需处理
     */
    private void initSubmitFragment(){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Submit takes no arguments, so it is the one tab that opens before the plan loads.
        if(null==submitFragment){
            submitFragment = new SubmitFragment();
            transaction.add(R.id.fl_plan_details,submitFragment,"submit");
        }
        hideFragment(transaction);
        transaction.show(submitFragment);
        transaction.commit();
    }

    /**
     * 指令下达
     */
    private void initCmdFragment(){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if(null==cmdFragment){
            cmdFragment = new CmdFragment();
            Bundle bundle = new Bundle();
            // serve_id is fixed into the arguments on first build; the guard in onCheckedChanged
            // keeps this from running while it is still null.
            bundle.putString("sid",serve_id);
            cmdFragment.setArguments(bundle);
            transaction.add(R.id.fl_plan_details,cmdFragment,"cmd");
        }
        hideFragment(transaction);
        transaction.show(cmdFragment);
        transaction.commit();
    }

    /**
     * 出菜
     */
    private void initMakeFragment(){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if(null==makeFragment){
            makeFragment = new MakeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sid",serve_id);
            makeFragment.setArguments(bundle);
            transaction.add(R.id.fl_plan_details,makeFragment,"make");
        }
        hideFragment(transaction);
        transaction.show(makeFragment);
        transaction.commit();
    }

    /**
     * 任务
     */
    private void initDoFragment(){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if(null==doFragment){
            doFragment = new DoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sid",serve_id);
            doFragment.setArguments(bundle);
            transaction.add(R.id.fl_plan_details,doFragment,"do");
        }
        hideFragment(transaction);
        transaction.show(doFragment);
        transaction.commit();
    }

    /**
     * 反馈变好
     */
    private void initBetterFragment(){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if(null==betterFragment){
            betterFragment = new BetterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sid",serve_id);
            // The better tab also receives the plan id, set together with serve_id.
            bundle.putString("pid",pid);
            betterFragment.setArguments(bundle);
            transaction.add(R.id.fl_plan_details,betterFragment,"better");
        }
        hideFragment(transaction);
        transaction.show(betterFragment);
        transaction.commit();
    }

    /**
     * Hides every tab that exists; the caller then shows one tab in the same transaction.
     */
    private void hideFragment(FragmentTransaction transaction){
        if(null!=submitFragment) transaction.hide(submitFragment);
        if(null!=cmdFragment) transaction.hide(cmdFragment);
        if(null!=makeFragment) transaction.hide(makeFragment);
        if(null!=doFragment) transaction.hide(doFragment);
        if(null!=betterFragment) transaction.hide(betterFragment);
    }

    /**
     * RadioGroup中RadioButton点击切换事件
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // Before the plan loads, cmd, do and make are refused. The check goes back to lastView,
        // which calls this method again with that id and shows its tab again. If no tab was
        // accepted yet, the new check stays but nothing changes on screen.
        if(planBean==null && (i==R.id.rb_plan_details_cmd || i==R.id.rb_plan_details_do || i==R.id.rb_plan_details_make)){
            if(lastView!=null) lastView.setChecked(true);
            return;
        }
        switch (i){
            case R.id.rb_plan_details_better:
                // Only status 2 opens this tab; otherwise the check is moved back, a toast is
                // shown and lastView keeps its value. The break in each branch stops it falling
                // into the cmd case.
                if(planBean!=null && planBean.status==2){
                    lastView = (RadioButton) findViewById(i);
                    initBetterFragment();
                    break;
                }else{
                    if(lastView!=null) lastView.setChecked(true);
                    ToastUtil.showShortToast(PlanDetailsActivity.this,"还未到持续期，健康还需持续坚持");
                    break;
                }
            case R.id.rb_plan_details_cmd:
                // Each accepted tab is remembered before it is shown, so later refusals return to
                // it.
                lastView = (RadioButton) findViewById(i);
                initCmdFragment();
                break;
            case R.id.rb_plan_details_do:
                lastView = (RadioButton) findViewById(i);
                initDoFragment();
                break;
            case R.id.rb_plan_details_make:
                lastView = (RadioButton) findViewById(i);
                initMakeFragment();
                break;
            case R.id.rb_plan_details_submit:
                lastView = (RadioButton) findViewById(i);
                initSubmitFragment();
                break;
        }
    }
}
