/*
 * Shows one user's weight, food and sport trends as three pager pages, each with a line chart over
 * a date window and a list filtered by period, plus, on the weight page, a BMI band display and
 * plan links. A single value, type, ties the top radio group to the pager index: 0 is weight, 1
 * food and 2 sport. The same number is sent as TYPE to the chart and list requests and picks which
 * page the share and record buttons act on. One day offset, shared by all three pages, drives
 * setDate, which turns it into the sDate and eDate strings that every initData request sends.
 * Replies arrive through listener callbacks that write into the chart setters and into the lists
 * behind the adapters, so initView must build those views and lists before any request goes out.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.briefing;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.SportAndFoodAc;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.FoodAdapter;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.SportAdapter;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.WeightAdapter;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BriefindBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.GetPlanBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ReportBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.GetPlan1134;
import net.taldatec.wet.liverdoctor.activity.fatty.req.JianbaoWeight1027;
import net.taldatec.wet.liverdoctor.activity.fatty.req.WeekChart1133;
import net.taldatec.wet.liverdoctor.activity.fatty.req.getReport1131;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.BlueEditDialog2;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.reqserver.Share140036;
import net.taldatec.wet.liverdoctor.transformer.DepthPageTransformer;
import net.taldatec.wet.liverdoctor.util.TimeUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BanSeekBar;
import net.taldatec.wet.liverdoctor.view.DelSlideListView;
import net.taldatec.wet.liverdoctor.view.MyMarkerView;
import net.taldatec.wet.liverdoctor.view.NoMovePager;

/**
 * The activity itself is the listener for the top radio group and for pager page changes, so tab
 * clicks and page switches both come back to the methods at the end of this class.
 */
public class ReportAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener{
    /**
     * Static handle to the running instance. It is set in onCreate and reset to null in onDestroy,
     * so any reader must expect null when no instance is alive.
     */
    public static ReportAc ac;
    private NoMovePager pager;
    private MyPagerAdapter pagerAdapter;
    /**
     * Root views of the three pages, inflated in initView. Each of initWeight, initFood and
     * initSport looks up its widgets inside one of these roots rather than in the activity layout.
     */
    private View vWeight,vFood,vSport;
    /**
     * Start and end of the current chart window as yyyy-MM-dd strings. The empty initial values
     * are replaced by setDate in initView before any label or request reads them.
     */
    private String sDate="",eDate="";
    private TextView tvBmi,tvBmiLevel,tvWeight,tvWeightLevel;
    private TextView tvStartTime,tvEndTime;
    private LineChart lcWeight;
    private BanSeekBar sbBmiBlue,sbBmiGreen,sbBmiOrange,sbBmiRed;
    private DelSlideListView lvWeight;
    private WeightAdapter adWeight;
    private List<BriefindBean.ListBean> listWeight;
    private TextView tvFoodStart,tvFoodEnd;
    private LineChart lcFood;
    private DelSlideListView lvFood;
    private FoodAdapter adFood;
    private List<BriefindBean.ListBean> listFood;
    private TextView tvSportStart,tvSportEnd;
    private LineChart lcSport;
    private DelSlideListView lvSport;
    private SportAdapter adSport;
    private List<BriefindBean.ListBean> listSport;
    /**
     * Read from intent extras. Both default to 0 when absent, and a BMI of 0 falls in the lowest
     * band used by initWeight and by the share text.
     */
    private double bmi,weight;
    /**
     * The fixed yyyy-MM-dd layout lets the backward-arrow handlers cut out the month with
     * substring(5,7) and the year with substring(0,4). Changing the pattern would break those
     * checks.
     */
    private SimpleDateFormat dfs=new SimpleDateFormat("yyyy-MM-dd");
    private LinearLayout llPlan;
    /**
     * Offset of the window end, passed to TimeUtil.getAfterDay with the current time. At 0 the
     * window ends today; each backward step subtracts 6 and each forward step adds 6. All three
     * pages share it, and a top tab change resets it to 0.
     */
    private int day=0;
    /**
     * Active page: 0 weight, 1 food, 2 sport. It starts from the intent extra and then follows the
     * top radio group.
     */
    private int type=0;
    private int weightType=1;//1：周，2：月，3：季度；4年
    /**
     * Paging marker for the weight list. When it is 1, a list reply replaces the rows instead of
     * appending to them. Every assignment in this class sets it to 1.
     */
    private int weightIndex=1;
    private int foodType=1;//1：周，2：月，3：季度；4年
    private int sportType=1;//1：周，2：月，3：季度；4年
    /**
     * Food and sport counterparts of weightIndex, read in the initList reply to decide between
     * replacing and appending.
     */
    private int foodIndex=1;
    private int sportIndex=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_report);
        ac=this;
        setTitle("曲线数据");
        backs();
        // The extras are read before initView because initWeight writes bmi and weight into its
        // labels and picks the BMI band from bmi, and initView uses type to choose the first page.
        bmi=getIntent().getDoubleExtra("bmi",0);
        weight=getIntent().getDoubleExtra("weight",0);
        type=getIntent().getIntExtra("type",0);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac=null;
    }
    /**
     * Builds the pager with its three pages, wires the share and record buttons, then fills each
     * page and fires the first requests. setDate must run before the three page initializers,
     * because they copy sDate and eDate into their labels. Those initializers must run before
     * initData and initList, because the replies write into the charts, lists and adapters they
     * create.
     */
    void initView(){
        ((RadioGroup)findViewById(R.id.rg_report_type)).setOnCheckedChangeListener(this);
        pager=(NoMovePager) findViewById(R.id.vp_report);
        pager.setOnPageChangeListener(this);
        pager.setNoScroll(true);
        pager.setPageTransformer(true,new DepthPageTransformer());
        pagerAdapter=new MyPagerAdapter();
        vWeight= LayoutInflater.from(this).inflate(R.layout.layout_weight,null);
        vFood= LayoutInflater.from(this).inflate(R.layout.layout_food,null);
        vSport= LayoutInflater.from(this).inflate(R.layout.layout_sport,null);
        // Page index follows insertion order, so weight is page 0, food 1 and sport 2. This
        // matches the values of type and the TYPE sent to the server.
        pagerAdapter.viewList.add(vWeight);
        pagerAdapter.viewList.add(vFood);
        pagerAdapter.viewList.add(vSport);
        pager.setAdapter(pagerAdapter);
        // Selects the starting page from type. Checking the matching button below also fires
        // onCheckedChanged, which moves to the same page and resets day to 0. A type outside 0 to
        // 2 checks no button.
        pager.setCurrentItem(type);
        if (type==0){
            ((RadioButton)findViewById(R.id.rb_weight)).setChecked(true);
        }else if (type==1){
            ((RadioButton)findViewById(R.id.rb_food)).setChecked(true);
        }else if (type==2){
            ((RadioButton)findViewById(R.id.rb_sport)).setChecked(true);
        }
        // The share text depends on the active page. On the weight page it picks a phrase by BMI
        // band and appends the BMI value; food and sport send fixed phrases. The link carries a
        // page number equal to type plus 1, along with the stored user id.
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type==0){
                    String text="";
                    // The bands match initWeight: up to 18.5, above 18.5 to 24, above 24 to 28,
                    // and above 28. For example, a BMI of 26.3 takes the third phrase.
                    if (bmi<=18.5){
                        text="我已瘦成一道闪电，闪烁整个星空 BMI:";
                    }else if(bmi>18.5&&bmi<=24){
                        text="健康生活健康体魄，我健康我快乐 BMI:";
                    }else if(bmi>24&&bmi<=28){
                        text="能食是福，健康是宝，我在福宝间 BMI:";
                    }else if(bmi>28){
                        text="向往健康生活的我，瘦成闪电是我的目标 BMI:";
                    }
                    share("健康伙伴-轻体助手",text+bmi,"http://zfg.health-portal.example/gyh_h5/zfg/jb/qxsj.htm?type=1&userid="+spForAll.getString("id",""));
                }else if (type==1){
                    share("健康伙伴-轻体助手","食为天，健康为先，按时按量健康食","http://zfg.health-portal.example/gyh_h5/zfg/jb/qxsj.htm?type=2&userid="+spForAll.getString("id",""));
                }else if(type==2){
                    share("健康伙伴-轻体助手","我运动我快乐，动出好体魄，拒绝宅生活","http://zfg.health-portal.example/gyh_h5/zfg/jb/qxsj.htm?type=3&userid="+spForAll.getString("id",""));
                }
            }
        });
        // On the weight page the record button opens an input dialog and sends the entered text
        // through upWeight. On the food and sport pages it opens SportAndFoodAc instead.
        findViewById(R.id.tv_jl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type==0){
                    new BlueEditDialog2(ReportAc.this, "请输入您的体重", " 千克", new BlueEditDialog2.OnBackListener() {
                        @Override
                        public void back(String value) {
                            // The dialog text is passed on as typed. upWeight does not parse it or
                            // check its range.
                            upWeight(value);
                        }
                        @Override
                        public void more() {

                        }
                    }).show();
                }else if (type==1){
                    startActivity(new Intent(ReportAc.this,SportAndFoodAc.class));
                }else if(type==2){
                    startActivity(new Intent(ReportAc.this,SportAndFoodAc.class));
                }
            }
        });
        setDate();
        initWeight();
        initFood();
        initSport();
        // Plan links are fetched once, here. getPlan appends rows without clearing llPlan, so a
        // second call would add every row again.
        getPlan();
        // Sends one chart request and one list request for each page, 0 to 2. All six run
        // asynchronously and may answer in any order, and each reply touches only its own page.
        initData(0);
        initList(0);
        initData(1);
        initList(1);
        initData(2);
        initList(2);
    }
    /**
     * Binds the weight page widgets, wires its period buttons and window arrows, shows the BMI and
     * weight with their band, and styles the chart. It reads bmi, weight, sDate and eDate, so it
     * must run after onCreate has read the extras and after setDate.
     */
    void initWeight(){
        tvBmi=(TextView)vWeight.findViewById(R.id.tv_bmi);
        tvBmiLevel=(TextView)vWeight.findViewById(R.id.tv_bmi_status);
        tvWeight=(TextView)vWeight.findViewById(R.id.tv_weight);
        tvWeightLevel=(TextView)vWeight.findViewById(R.id.tv_weight_status);
        tvStartTime=(TextView)vWeight.findViewById(R.id.tv_time_start_weight);
        tvEndTime=(TextView)vWeight.findViewById(R.id.tv_time_end_weight);
        lcWeight=(LineChart)vWeight.findViewById(R.id.lc_weight);
        sbBmiBlue=(BanSeekBar)vWeight.findViewById(R.id.sb_bmi_blue);
        sbBmiGreen=(BanSeekBar)vWeight.findViewById(R.id.sb_bmi_green);
        sbBmiOrange=(BanSeekBar)vWeight.findViewById(R.id.sb_bmi_orange);
        sbBmiRed=(BanSeekBar)vWeight.findViewById(R.id.sb_bmi_red);
        llPlan=(LinearLayout)vWeight.findViewById(R.id.ll_plan);
        lvWeight=(DelSlideListView)vWeight.findViewById(R.id.lv_weight);
        lvWeight.setWith(50);
        RadioGroup rgWeight=(RadioGroup)vWeight.findViewById(R.id.rg_weight_day);
        // A period change resets list paging and reloads only the list. DTYPE goes only to the
        // list request, and the chart keeps its current sDate to eDate window.
        rgWeight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_weight_1:
                        weightType=1;
                        weightIndex=1;
                        initList(0);
                        break;
                    case R.id.rb_weight_2:
                        weightType=2;
                        weightIndex=1;
                        initList(0);
                        break;
                    case R.id.rb_weight_3:
                        weightType=3;
                        weightIndex=1;
                        initList(0);
                        break;
                    case R.id.rb_weight_4:
                        weightType=4;
                        weightIndex=1;
                        initList(0);
                        break;
                }
            }
        });
        // initList later clears and refills this list in place and then notifies adWeight, which
        // is built from it here.
        listWeight=new ArrayList<>();
        adWeight=new WeightAdapter(this,listWeight);
        lvWeight.setAdapter(adWeight);
        sbBmiBlue.banClick(true);
        sbBmiBlue.banDrag(true);
        sbBmiGreen.banClick(true);
        sbBmiGreen.banDrag(true);
        sbBmiOrange.banClick(true);
        sbBmiOrange.banDrag(true);
        sbBmiRed.banClick(true);
        sbBmiRed.banDrag(true);
        // Both values are shown as plain double text. An absent extra therefore shows 0.0.
        tvBmi.setText(bmi+"");
        tvWeight.setText(weight+"");
        // The band that matches bmi shows its own bar and hides the other three. The bar's
        // progress is the integer part of bmi minus 15: 22.7 gives 22 - 15 = 7 on the green bar,
        // and 29.4 gives 14 on the red bar. The weight label takes the same BMI band; no separate
        // weight threshold applies.
        if (bmi<=18.5){
            tvBmiLevel.setText("偏瘦");
            tvWeightLevel.setText("偏瘦");
            tvBmiLevel.setBackgroundResource(R.drawable.bg_blue_level);
            tvWeightLevel.setBackgroundResource(R.drawable.bg_blue_level);
            sbBmiBlue.setVisibility(View.VISIBLE);
            sbBmiBlue.setProgress((int)bmi-15);
            sbBmiGreen.setVisibility(View.GONE);
            sbBmiOrange.setVisibility(View.GONE);
            sbBmiRed.setVisibility(View.GONE);
        }else if(bmi>18.5&&bmi<=24){
            tvBmiLevel.setText("健康");
            tvWeightLevel.setText("健康");
            tvBmiLevel.setBackgroundResource(R.drawable.bg_greed_level);
            tvWeightLevel.setBackgroundResource(R.drawable.bg_greed_level);
            sbBmiBlue.setVisibility(View.GONE);
            sbBmiGreen.setVisibility(View.VISIBLE);
            sbBmiGreen.setProgress((int)bmi-15);
            sbBmiOrange.setVisibility(View.GONE);
            sbBmiRed.setVisibility(View.GONE);
        }else if(bmi>24&&bmi<=28){
            tvBmiLevel.setText("偏胖");
            tvWeightLevel.setText("偏胖");
            tvBmiLevel.setBackgroundResource(R.drawable.bg_orange_level);
            tvWeightLevel.setBackgroundResource(R.drawable.bg_orange_level);
            sbBmiBlue.setVisibility(View.GONE);
            sbBmiGreen.setVisibility(View.GONE);
            sbBmiOrange.setVisibility(View.VISIBLE);
            sbBmiOrange.setProgress((int)bmi-15);
            sbBmiRed.setVisibility(View.GONE);
        }else if(bmi>28){
            tvBmiLevel.setText("肥胖");
            tvWeightLevel.setText("肥胖");
            tvBmiLevel.setBackgroundResource(R.drawable.bg_red_level);
            tvWeightLevel.setBackgroundResource(R.drawable.bg_red_level);
            sbBmiBlue.setVisibility(View.GONE);
            sbBmiGreen.setVisibility(View.GONE);
            sbBmiOrange.setVisibility(View.GONE);
            sbBmiRed.setVisibility(View.VISIBLE);
            sbBmiRed.setProgress((int)bmi-15);
        }
        tvStartTime.setText(sDate);
        tvEndTime.setText(eDate);
        // Backward arrow. The limit depends on the period. Weekly mode refuses every step. Monthly
        // mode allows a step only while the new window start stays in today's month. Quarterly
        // mode allows it only while that start is at most two months before today's month number.
        // Yearly mode allows it only while the start stays in today's year.
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(weightType==1){
                    ToastUtil.showShortToast(ReportAc.this,"不能往前看了");
                    return;
                }else if(weightType==2){
                    String nowDate=dfs.format(TimeUtil.getAfterDay(new Date(),0)).substring(5,7);
                    String befor=dfs.format(TimeUtil.getAfterDay(new Date(),day-6)).substring(5,7);
                    sDate=befor;
                    if (!nowDate.equals(befor)){
                        setDate();
                        ToastUtil.showShortToast(ReportAc.this,"不能往前看了");
                        return;
                    }
                }else if(weightType==3){
                    // The quarterly check compares month numbers. Today in May (5) with the new
                    // start in March (3) gives 2, which is allowed; February gives 3 and is
                    // refused. A start in December while today is in January gives 1 - 12 = -11
                    // and is refused.
                    int now=Integer.parseInt(dfs.format(TimeUtil.getAfterDay(new Date(),0)).substring(5,7));
                    int befor=Integer.parseInt(dfs.format(TimeUtil.getAfterDay(new Date(),day-6)).substring(5,7));
                    int s=now-befor;
                    if (s<0||s>2){
                        ToastUtil.showShortToast(ReportAc.this,"不能往前看了");
                        return;
                    }
                }else if(weightType==4){
                    String nowDate=dfs.format(TimeUtil.getAfterDay(new Date(),0)).substring(0,4);
                    String befor=dfs.format(TimeUtil.getAfterDay(new Date(),day-6)).substring(0,4);
                    sDate=befor;
                    if (!nowDate.equals(befor)){
                        setDate();
                        ToastUtil.showShortToast(ReportAc.this,"不能往前看了");
                        return;
                    }
                }
                // The offset changes only after the checks pass. It moves back 6, the window is
                // rebuilt, and this page's chart and list are both reloaded with the new dates.
                day=day-6;
                setDate();
                tvStartTime.setText(sDate);
                tvEndTime.setText(eDate);
                initData(0);
                initList(0);
            }
        });
        // Forward arrow. A step is refused when eDate already equals today's formatted date, which
        // holds when day is 0. Otherwise the offset moves forward by 6; after two backward steps
        // day is -12, and one forward step makes it -6.
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dfs.format(TimeUtil.getAfterDay(new Date(),0)).equals(eDate)){
                    ToastUtil.showShortToast(ReportAc.this,"不能往后看了");
                    return;
                }
                day=day+6;
                setDate();
                tvStartTime.setText(sDate);
                tvEndTime.setText(eDate);
                initData(0);
                initList(0);
            }
        });
        // Chart styling: no grid background or grid lines, axis text drawn transparent so neither
        // y axis shows labels, x labels at the bottom, dragging on, scaling and pinch zoom off,
        // and a marker view for touched points.
        lcWeight.setDrawGridBackground(false);
        lcWeight.setGridBackgroundColor(Color.TRANSPARENT);
        lcWeight.setDescription("");
        lcWeight.setTouchEnabled(true);
        lcWeight.setDragEnabled(true);
        lcWeight.setScaleEnabled(false);
        lcWeight.setPinchZoom(false);
        lcWeight.setNoDataTextDescription("暂无数据");
        lcWeight.getAxisRight().setGridColor(Color.TRANSPARENT);
        MyMarkerView mv = new MyMarkerView(this, R.layout.layout_marker);
        lcWeight.setMarkerView(mv);
        lcWeight.getAxisLeft().setTextColor(Color.TRANSPARENT);
        lcWeight.getAxisLeft().setDrawAxisLine(false);
        lcWeight.getAxisLeft().setDrawGridLines(false);
        lcWeight.getAxisRight().setTextColor(Color.TRANSPARENT);
        lcWeight.getAxisRight().setDrawAxisLine(false);
        lcWeight.getAxisRight().setDrawGridLines(false);
        XAxis xAxis=lcWeight.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
    }
    /**
     * Food page counterpart of initWeight, without the BMI block. A tapped row opens BriefingWebAc
     * for that row's day with type 1. The window arrows move the shared day offset, so stepping
     * here also changes the dates the other pages send on their next reload.
     */
    void initFood(){
        tvFoodStart=(TextView)vFood.findViewById(R.id.tv_time_start_food);
        tvFoodEnd=(TextView)vFood.findViewById(R.id.tv_time_end_food);
        lcFood=(LineChart)vFood.findViewById(R.id.lc_food);
        lvFood=(DelSlideListView)vFood.findViewById(R.id.lv_food);
        RadioGroup rgFood=(RadioGroup)vFood.findViewById(R.id.rg_food_day);
        // A period change works as on the weight page: it resets foodIndex and reloads list 1
        // only.
        rgFood.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_food_1:
                        foodType=1;
                        foodIndex=1;
                        initList(1);
                        break;
                    case R.id.rb_food_2:
                        foodType=2;
                        foodIndex=1;
                        initList(1);
                        break;
                    case R.id.rb_food_3:
                        foodType=3;
                        foodIndex=1;
                        initList(1);
                        break;
                    case R.id.rb_food_4:
                        foodType=4;
                        foodIndex=1;
                        initList(1);
                        break;
                }
            }
        });
        listFood=new ArrayList<>();
        adFood=new FoodAdapter(this,listFood);
        lvFood.setAdapter(adFood);
        lvFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is taken from listFood by position. Its day goes into the title with a
                // suffix and is also passed as the time extra.
                BriefindBean.ListBean bean=listFood.get(position);
                startActivity(new Intent(ReportAc.this,BriefingWebAc.class).putExtra("title",bean.day+"饮食摄入").putExtra("type",1).putExtra("time",bean.day));
            }
        });
        tvFoodStart.setText(sDate);
        tvFoodEnd.setText(eDate);
        // Backward arrow for food, with the same per-period limits as the weight page, checked
        // against foodType.
        tvFoodStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(foodType==1){
                    ToastUtil.showShortToast(ReportAc.this,"不能往前看了");
                    return;
                }else if(foodType==2){
                    String nowDate=dfs.format(TimeUtil.getAfterDay(new Date(),0)).substring(5,7);
                    String befor=dfs.format(TimeUtil.getAfterDay(new Date(),day-6)).substring(5,7);
                    sDate=befor;
                    if (!nowDate.equals(befor)){
                        setDate();
                        ToastUtil.showShortToast(ReportAc.this,"不能往前看了");
                        return;
                    }
                }else if(foodType==3){
                    // The quarterly limit works as on the weight page: a month difference below 0
                    // or above 2 refuses the step.
                    int now=Integer.parseInt(dfs.format(TimeUtil.getAfterDay(new Date(),0)).substring(5,7));
                    int befor=Integer.parseInt(dfs.format(TimeUtil.getAfterDay(new Date(),day-6)).substring(5,7));
                    int z=now-befor;
                    if (z<0||z>2){
                        ToastUtil.showShortToast(ReportAc.this,"不能往前看了");
                        return;
                    }
                }else if(foodType==4){
                    String nowDate=dfs.format(TimeUtil.getAfterDay(new Date(),0)).substring(0,4);
                    String befor=dfs.format(TimeUtil.getAfterDay(new Date(),day-6)).substring(0,4);
                    sDate=befor;
                    if (!nowDate.equals(befor)){
                        setDate();
                        ToastUtil.showShortToast(ReportAc.this,"不能往前看了");
                        return;
                    }
                }
                // On success the shared offset moves back 6 and the food labels, chart and list
                // refresh. The other pages' labels keep their old dates until they are stepped
                // themselves.
                day=day-6;
                setDate();
                tvFoodStart.setText(sDate);
                tvFoodEnd.setText(eDate);
                initData(1);
                initList(1);
            }
        });
        // Forward arrow for food. It is refused when the window already ends today; otherwise it
        // moves the shared offset forward 6 and reloads this page.
        tvFoodEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dfs.format(TimeUtil.getAfterDay(new Date(),0)).equals(eDate)){
                    ToastUtil.showShortToast(ReportAc.this,"不能往后看了");
                    return;
                }
                day=day+6;
                setDate();
                tvFoodStart.setText(sDate);
                tvFoodEnd.setText(eDate);
                initData(1);
                initList(1);
            }
        });
        // Styled the same way as the weight chart, with its own marker view instance.
        lcFood.setDrawGridBackground(false);
        lcFood.setGridBackgroundColor(Color.TRANSPARENT);
        lcFood.setDescription("");
        lcFood.setTouchEnabled(true);
        lcFood.setDragEnabled(true);
        lcFood.setScaleEnabled(false);
        lcFood.setPinchZoom(false);
        lcFood.setNoDataTextDescription("暂无数据");
        lcFood.getAxisRight().setGridColor(Color.TRANSPARENT);

        MyMarkerView mv = new MyMarkerView(this, R.layout.layout_marker);
        lcFood.setMarkerView(mv);
        lcFood.getAxisLeft().setTextColor(Color.TRANSPARENT);
        lcFood.getAxisLeft().setDrawAxisLine(false);
        lcFood.getAxisLeft().setDrawGridLines(false);
        lcFood.getAxisRight().setTextColor(Color.TRANSPARENT);
        lcFood.getAxisRight().setDrawAxisLine(false);
        lcFood.getAxisRight().setDrawGridLines(false);
        XAxis xAxis=lcFood.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
    }
    /**
     * Sport page counterpart of initFood. It uses sportType, sportIndex and listSport, and a
     * tapped row opens BriefingWebAc with type 2.
     */
    void initSport(){
        tvSportStart=(TextView)vSport.findViewById(R.id.tv_time_start_sport);
        tvSportEnd=(TextView)vSport.findViewById(R.id.tv_time_end_sport);
        lcSport=(LineChart)vSport.findViewById(R.id.lc_sport);
        lvSport=(DelSlideListView)vSport.findViewById(R.id.lv_sport);
        RadioGroup rgSport=(RadioGroup)vSport.findViewById(R.id.rg_sport_day);
        // A period change resets sportIndex and reloads list 2 only; the sport chart keeps its
        // window.
        rgSport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_sport_1:
                        sportType=1;
                        sportIndex=1;
                        initList(2);
                        break;
                    case R.id.rb_sport_2:
                        sportType=2;
                        sportIndex=1;
                        initList(2);
                        break;
                    case R.id.rb_sport_3:
                        sportType=3;
                        sportIndex=1;
                        initList(2);
                        break;
                    case R.id.rb_sport_4:
                        sportType=4;
                        sportIndex=1;
                        initList(2);
                        break;
                }
            }
        });
        listSport=new ArrayList<>();
        adSport=new SportAdapter(this,listSport);
        lvSport.setAdapter(adSport);
        lvSport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's day supplies both the title prefix and the time extra, as on the food
                // page.
                BriefindBean.ListBean bean=listSport.get(position);
                startActivity(new Intent(ReportAc.this,BriefingWebAc.class).putExtra("title",bean.day+"运动消耗").putExtra("type",2).putExtra("time",bean.day));
            }
        });
        tvSportStart.setText(sDate);
        tvSportEnd.setText(eDate);
        // Backward arrow for sport, with the same weekly, monthly, quarterly and yearly limits,
        // checked against sportType.
        tvSportStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sportType==1){
                    ToastUtil.showShortToast(ReportAc.this,"不能往前看了");
                    return;
                }else if(sportType==2){
                    String nowDate=dfs.format(TimeUtil.getAfterDay(new Date(),0)).substring(5,7);
                    String befor=dfs.format(TimeUtil.getAfterDay(new Date(),day-6)).substring(5,7);
                    sDate=befor;
                    if (!nowDate.equals(befor)){
                        setDate();
                        ToastUtil.showShortToast(ReportAc.this,"不能往前看了");
                        return;
                    }
                }else if(sportType==3){
                    int now=Integer.parseInt(dfs.format(TimeUtil.getAfterDay(new Date(),0)).substring(5,7));
                    int befor=Integer.parseInt(dfs.format(TimeUtil.getAfterDay(new Date(),day-6)).substring(5,7));
                    int z=now-befor;
                    if (z<0||z>2){
                        ToastUtil.showShortToast(ReportAc.this,"不能往前看了");
                        return;
                    }
                }else if(sportType==4){
                    String nowDate=dfs.format(TimeUtil.getAfterDay(new Date(),0)).substring(0,4);
                    String befor=dfs.format(TimeUtil.getAfterDay(new Date(),day-6)).substring(0,4);
                    sDate=befor;
                    if (!nowDate.equals(befor)){
                        setDate();
                        ToastUtil.showShortToast(ReportAc.this,"不能往前看了");
                        return;
                    }
                }
                // After the checks pass, the shared offset moves back 6, then the sport labels,
                // chart and list refresh.
                day=day-6;
                setDate();
                tvSportStart.setText(sDate);
                tvSportEnd.setText(eDate);
                initData(2);
                initList(2);
            }
        });
        // Forward arrow for sport. It stops when eDate is today and otherwise adds 6 to the shared
        // offset.
        tvSportEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dfs.format(TimeUtil.getAfterDay(new Date(),0)).equals(eDate)){
                    ToastUtil.showShortToast(ReportAc.this,"不能往后看了");
                    return;
                }
                day=day+6;
                setDate();
                tvSportStart.setText(sDate);
                tvSportEnd.setText(eDate);
                initData(2);
                initList(2);
            }
        });
        // Same chart styling as the weight and food charts.
        lcSport.setDrawGridBackground(false);
        lcSport.setGridBackgroundColor(Color.TRANSPARENT);
        lcSport.setDescription("");
        lcSport.setTouchEnabled(true);
        lcSport.setDragEnabled(true);
        lcSport.setScaleEnabled(false);
        lcSport.setPinchZoom(false);
        lcSport.setNoDataTextDescription("暂无数据");
        lcSport.getAxisRight().setGridColor(Color.TRANSPARENT);

        MyMarkerView mv = new MyMarkerView(this, R.layout.layout_marker);
        lcSport.setMarkerView(mv);
        lcSport.getAxisLeft().setTextColor(Color.TRANSPARENT);
        lcSport.getAxisLeft().setDrawAxisLine(false);
        lcSport.getAxisLeft().setDrawGridLines(false);
        lcSport.getAxisRight().setTextColor(Color.TRANSPARENT);
        lcSport.getAxisRight().setDrawAxisLine(false);
        lcSport.getAxisRight().setDrawGridLines(false);
        XAxis xAxis=lcSport.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
    }
    /**
     * Derives the window from the shared offset. The start uses offset day - 6 and the end uses
     * offset day, both formatted with dfs. With day 0 the window spans offsets -6 to 0; with day
     * -6 it spans -12 to -6, so neighbouring windows share their boundary date.
     */
    void setDate(){
        sDate=dfs.format(TimeUtil.getAfterDay(new Date(),day-6));
        eDate=dfs.format(TimeUtil.getAfterDay(new Date(),day));
    }
    /**
     * Requests chart points for one page over the current sDate to eDate window and hands RESULT
     * to the matching chart setter. Both failure callbacks are empty, so a failed request leaves
     * the chart as it was.
     */
    public void initData(final int type){
        WeekChart1133 req=new WeekChart1133();
        req.OPERATE_TYPE="1133";
        req.UID=spForAll.getString("id","");
        req.USERID=spForAll.getString("id","");
        req.TOKEN=spForAll.getString("token","");
        req.TYPE=type+"";
        req.SDATE=sDate;
        req.EDATE=eDate;
        // The signature is computed from the filled request, so any new field must be set before
        // this call.
        req.SIGN=getSign(req);
        // type is final so the callback can read it. It routes the reply to the chart that matches
        // the TYPE just sent.
        AsynHttpRequest.httpPostZFG(false, this, req, ReportBean.class, new JsonHttpRepSuccessListener<ReportBean>() {
            @Override
            public void onRequestFail(int rspCode, String rspDesc) {

            }

            @Override
            public void onRequsetSuccess(ReportBean response, String headers) {
                if (type==0){
                    setLcWeightDate(response.RESULT);
                }else if(type==1){
                    setLcFoodDate(response.RESULT);
                }else if(type==2){
                    setLcSportDate(response.RESULT);
                }
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNetError, int requestCode, byte[] responseBody, Map<String, String> response) {

            }
        });
    }
    /**
     * Requests list rows for one page: the first page of up to 1000 rows, with the page's current
     * period as DTYPE. The reply field read depends on the page: weight_result, food_result or
     * motion_result.
     */
    void initList(final int type){
        getReport1131 req=new getReport1131();
        req.OPERATE_TYPE="1131";
        req.UID=spForAll.getString("id","");
        req.USERID=spForAll.getString("id","");
        req.TOKEN=spForAll.getString("token","");
        req.TYPE=type+"";
        req.SIZE="1000";
        req.BEGIN="1";
        if (type==0){
            req.DTYPE=weightType+"";
        }else if(type==1){
            req.DTYPE=foodType+"";
        }else if(type==2){
            req.DTYPE=sportType+"";
        }
        req.SIGN=getSign(req);
        AsynHttpRequest.httpPostZFG(false, this, req, BriefindBean.class, new JsonHttpRepSuccessListener<BriefindBean>() {
            @Override
            public void onRequestFail(int rspCode, String rspDesc) {

            }

            @Override
            public void onRequsetSuccess(BriefindBean response, String headers) {
                if (type==0){
                    // With the marker at 1, the old rows are dropped before the new ones are
                    // added, so each reply replaces the list. When two requests for the same page
                    // overlap, the reply that arrives last decides what is shown.
                    if (weightIndex==1){
                        listWeight.clear();
                    }
                    listWeight.addAll(response.weight_result);
                    adWeight.notifyDataSetChanged();
                }else if(type==1){
                    if (foodIndex==1){
                        listFood.clear();
                    }
                    listFood.addAll(response.food_result);
                    adFood.notifyDataSetChanged();
                }else if(type==2){
                    if (sportIndex==1){
                        listSport.clear();
                    }
                    listSport.addAll(response.motion_result);
                    adSport.notifyDataSetChanged();
                }

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNetError, int requestCode, byte[] responseBody, Map<String, String> response) {

            }
        });
    }
    /**
     * Fetches plan entries with TYPE 0 and adds one row per entry to llPlan on the weight page.
     * Each row shows the entry's image and title and opens WebDetailAc with its url when tapped.
     * An empty RESULT adds nothing.
     */
    void getPlan(){
        GetPlan1134 req=new GetPlan1134();
        req.OPERATE_TYPE="1134";
        req.UID=spForAll.getString("id","");
        req.TOKEN=spForAll.getString("token","");
        req.TYPE="0";
        req.SIGN=getSign(req);
        AsynHttpRequest.httpPostZFG(false, this, req, GetPlanBean.class, new JsonHttpRepSuccessListener<GetPlanBean>() {
            @Override
            public void onRequestFail(int rspCode, String rspDesc) {

            }

            @Override
            public void onRequsetSuccess(GetPlanBean response, String headers) {
                for(int i=0;i<response.RESULT.size();i++){
                    View v= LayoutInflater.from(ReportAc.this).inflate(R.layout.layout_over_plan,null);
                    LoadImage.loadImageZFG(ReportAc.this,response.RESULT.get(i).img,(ImageView) v.findViewById(R.id.iv_pic));
                    ((TextView)v.findViewById(R.id.tv_title)).setText(response.RESULT.get(i).title);
                    // The url is copied into a final local on each iteration, so each row's click
                    // opens its own entry rather than the last one.
                    final String url=response.RESULT.get(i).url;
                    llPlan.addView(v);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ReportAc.this, WebDetailAc.class).putExtra("url",url));
                        }
                    });
                }
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNetError, int requestCode, byte[] responseBody, Map<String, String> response) {

            }
        });
    }
    /**
     * Sends the typed weight. On success it shows a confirmation and reloads the weight chart and
     * list so the new value appears. A server-side failure shows the server's message, and a
     * transport error shows a no-network toast.
     */
    void upWeight(final String value){
        JianbaoWeight1027 req=new JianbaoWeight1027();
        req.OPERATE_TYPE="1027";
        req.UID=spForAll.getString("id","");
        req.TOKEN=spForAll.getString("token","");
        req.WEIGHT=value;
        req.SIGN=getSign(req);
        AsynHttpRequest.httpPostZFG(false, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequestFail(int rspCode, String rspDesc) {
                ToastUtil.showShortToast(ReportAc.this,rspDesc);
            }

            @Override
            public void onRequsetSuccess(BaseBean response, String headers) {
                ToastUtil.showShortToast(ReportAc.this,"记录成功");
                initData(0);
                initList(0);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNetError, int requestCode, byte[] responseBody, Map<String, String> response) {
                ToastUtil.showShortToast(ReportAc.this,"没有网络，操作失败");
            }
        });
    }
    /**
     * An empty RESULT draws an empty chart. Point i is drawn at x index i, so xValues and yValues
     * must keep the same order and length.
     */
    void setLcWeightDate(final List<ReportBean.ReportList> list) {
        float max = list.isEmpty() ? 0 : list.get(0).value;
        float min = list.isEmpty() ? 0 : list.get(0).value;
        for(int i=0;i<list.size();i++){
            if(min>list.get(i).value){
                min=list.get(i).value;
            }
            if (max<list.get(i).value){
                max=list.get(i).value;
            }
        }
        int z= min > 0 ? 1 : (min == 0 ? 0 : -1);
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        // Labels come from each point's sj field and values from its value field, both taken in
        // list order.
        for(int i=0;i<list.size();i++) {
            xValues.add(list.get(i).sj);
        }
        for(int i=0;i<list.size();i++) {
            yValues.add(new Entry(list.get(i).value, i));
        }
        // Once a reply has filled the chart, it holds a dataset. Later replies replace that
        // dataset's values and labels in place and notify the chart, and the styling below is not
        // applied again.
        if (lcWeight.getData() != null &&
                lcWeight.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet)lcWeight.getData().getDataSetByIndex(0);
            set1.setYVals(yValues);
            lcWeight.getData().setXVals(xValues);
            lcWeight.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            // First reply: builds the single styled dataset in blue, with curved lines, filled
            // area, circles on the points and no value text.
            set1 = new LineDataSet(yValues, "");
            set1.setColor(getResources().getColor(R.color.blue));
            set1.setCircleColor(getResources().getColor(R.color.blue));
            set1.setDrawValues(false);
            set1.setDrawCubic(true);
            // A dash length of 10 with a zero gap draws an unbroken line. The highlight line uses
            // 10 on and 5 off.
            set1.enableDashedLine(10f, 0f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setLineWidth(2f);
            set1.setCircleSize(4f);
            set1.setDrawFilled(true);


            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets

            LineData data = new LineData(xValues,dataSets);
            lcWeight.setData(data);
            set1.setValueTextSize(9f);
            lcWeight.invalidate();
        }
        // The x-axis animation runs on every reply, first or later, over 1000 ms.
        lcWeight.animateX(1000, Easing.EasingOption.EaseInOutQuart);
        Legend l = lcWeight.getLegend();
        // modify the legend ...
        l.setTextColor(Color.TRANSPARENT);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(false);
    }
    /**
     * Same rules as setLcWeightDate: an empty RESULT draws an empty chart, and x index i pairs with label i.
     */
    void setLcFoodDate(final List<ReportBean.ReportList> list) {
        float max = list.isEmpty() ? 0 : list.get(0).value;
        float min = list.isEmpty() ? 0 : list.get(0).value;
        for(int i=0;i<list.size();i++){
            if(min>list.get(i).value){
                min=list.get(i).value;
            }
            if (max<list.get(i).value){
                max=list.get(i).value;
            }
        }

        int z= min > 0 ? 1 : (min == 0 ? 0 : -1);

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();

        for(int i=0;i<list.size();i++) {
            xValues.add(list.get(i).sj);
        }
        for(int i=0;i<list.size();i++) {
            yValues.add(new Entry(list.get(i).value, i));
        }
        // Reuse path for the food chart, as in setLcWeightDate: values and labels are swapped in
        // place and the chart is notified.
        if (lcFood.getData() != null &&
                lcFood.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet)lcFood.getData().getDataSetByIndex(0);
            set1.setYVals(yValues);
            lcFood.getData().setXVals(xValues);
            lcFood.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            // First food reply: builds a dataset with the same blue styling as the weight chart.
            set1 = new LineDataSet(yValues, "");
            set1.setColor(getResources().getColor(R.color.blue));
            set1.setCircleColor(getResources().getColor(R.color.blue));
            set1.setDrawValues(false);
            set1.setDrawCubic(true);
            set1.enableDashedLine(10f, 0f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setLineWidth(2f);
            set1.setCircleSize(4f);
            set1.setDrawFilled(true);


            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets

            LineData data = new LineData(xValues,dataSets);
            lcFood.setData(data);
            set1.setValueTextSize(9f);
            lcFood.invalidate();
        }
        // The food chart animates on each reply, just like the weight chart.
        lcFood.animateX(1000, Easing.EasingOption.EaseInOutQuart);
        Legend l = lcFood.getLegend();
        // modify the legend ...
        l.setTextColor(Color.TRANSPARENT);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(false);
    }
    /**
     * Same rules as setLcWeightDate: an empty RESULT draws an empty chart, and x index i pairs with label i.
     */
    void setLcSportDate(final List<ReportBean.ReportList> list) {
        float max = list.isEmpty() ? 0 : list.get(0).value;
        float min = list.isEmpty() ? 0 : list.get(0).value;

        for(int i=0;i<list.size();i++){
            if(min>list.get(i).value){
                min=list.get(i).value;
            }
            if (max<list.get(i).value){
                max=list.get(i).value;
            }
        }

        int z= min > 0 ? 1 : (min == 0 ? 0 : -1);

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();

        for(int i=0;i<list.size();i++) {
            xValues.add(list.get(i).sj);
        }
        for(int i=0;i<list.size();i++) {
            yValues.add(new Entry(list.get(i).value, i));
        }
        // Reuse path for the sport chart: the existing first dataset gets the new values and
        // labels.
        if (lcSport.getData() != null &&
                lcSport.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet)lcSport.getData().getDataSetByIndex(0);
            set1.setYVals(yValues);
            lcSport.getData().setXVals(xValues);
            lcSport.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            // First sport reply: builds the dataset with the shared styling.
            set1 = new LineDataSet(yValues, "");
            set1.setColor(getResources().getColor(R.color.blue));
            set1.setCircleColor(getResources().getColor(R.color.blue));
            set1.setDrawValues(false);
            set1.setDrawCubic(true);
            set1.enableDashedLine(10f, 0f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setLineWidth(2f);
            set1.setCircleSize(4f);
            set1.setDrawFilled(true);


            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets

            LineData data = new LineData(xValues,dataSets);
            lcSport.setData(data);
            set1.setValueTextSize(9f);
            lcSport.invalidate();
        }
        // The sport chart animates on each reply as well.
        lcSport.animateX(1000, Easing.EasingOption.EaseInOutQuart);
        Legend l = lcSport.getLegend();
        // modify the legend ...
        l.setTextColor(Color.TRANSPARENT);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(false);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 0:
                pager.getCurrentItem();
                vWeight.performClick();
                break;
            case 1:
                pager.getCurrentItem();
                vFood.performClick();
                break;
            case 2:
                pager.getCurrentItem();
                vSport.performClick();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Top tab change: records the page in type, resets the shared offset to 0 and moves the pager.
     * type then decides which page the share and record buttons act on.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rb_food:
                day=0;
                type=1;
                pager.setCurrentItem(1);
                break;
            case R.id.rb_weight:
                day=0;
                type=0;
                pager.setCurrentItem(0);
                break;
            case R.id.rb_sport:
                day=0;
                type=2;
                pager.setCurrentItem(2);
                break;
        }
    }
    /**
     * Opens the share panel for a web link, with the app logo as the thumbnail and five targets
     * offered. Outcome reports go to umShareListener.
     */
    void share(String title,String content,String url){
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(content);//描述
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();
    }
    /**
     * Platform code of the last successful share, set in onResult just before share() sends it.
     */
    private String share="";
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        // Maps the platform to the code sent as SOURCE: 1, 2, 4, 5 and 3, in the order the
        // platforms are tested here. The field is set before share() runs because share() reads
        // it.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (SHARE_MEDIA.WEIXIN==platform){
                share="1";
            }
            if (SHARE_MEDIA.WEIXIN_CIRCLE==platform){
                share="2";
            }
            if (SHARE_MEDIA.QQ==platform){
                share="4";
            }
            if (SHARE_MEDIA.QZONE==platform){
                share="5";
            }
            if (SHARE_MEDIA.SINA==platform){
                share="3";
            }
            share();
            ToastUtil.showShortToast(ReportAc.this,"分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Error and cancel outcomes only show a toast; no report is sent for them.
            ToastUtil.showShortToast(ReportAc.this,"分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(ReportAc.this,"分享已取消");
        }
    };

    /**
     * Reports a completed share to a separate endpoint, with the platform code as SOURCE and a
     * page link as PID. It returns early when nothing is stored under the "ID" key, and its reply
     * and errors are not acted on.
     */
    void share(){
        if (TextUtils.isEmpty(spForAll.getString("ID",""))){
            return;
        }

        Share140036  req=new Share140036();
        req.OPERATE_TYPE="140036";
        req.USERID=spForAll.getString("ID","");
        req.TOKEN=spForAll.getString("TOKEN","");
        req.PTYPE="URL";
        req.PID="http://zfg.health-portal.example/gyh_h5/zfg/jb/qxsj.htm?type=2&userid="+spForAll.getString("id","");

        req.SOURCE=share;
        AsynHttpRequest.httpPost(false, this, "https://www.health-portal.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", req, BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
            @Override
            public void onRequestFail(int rspCode, String rspDesc) {


            }

            @Override
            public void onRequsetSuccess(BaseNetReponseBean response, String headers) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNetError, int requestCode, byte[] responseBody, Map<String, String> response) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share library, which uses it to finish the share flow and
        // call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
