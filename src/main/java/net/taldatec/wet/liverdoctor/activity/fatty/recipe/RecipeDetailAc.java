/*
 * Shows one plan's detail screen: its meals and exercises for a chosen day, its description
 * sections, its assigned doctors and its doctor guidance, and lets the user start, pause or stop
 * the plan. onCreate calls initView to bind views, adapters and listeners, then getStatus, whose
 * success sets days and iszt (and lays out the week of date buttons for status "3") and always
 * ends by calling getData. getData fetches the detail for id and days, calls getInfo for the
 * guidance tab, and refills the six lists, the calorie totals, the day-number buttons, the doctor
 * entries and the description text. Picking a day button or a date button writes days and calls
 * getData again, while a horizontal swipe on a date button changes week and relabels the seven
 * buttons through getWeek and setButton. The fields id, days, type, hasDoc, hasDesc, iszt, show
 * and show2 are shared between the network callbacks and the tab listeners, so their values depend
 * on which responses have already arrived.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.FoodDetailAc;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.RecipeFood2Ad;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.GuideBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.RecipeDetailBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.RecipeStatusBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZFGStatusBean;
import net.taldatec.wet.liverdoctor.activity.fatty.circle.ChartAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Recipe20026;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Recipe20028;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Reicpe20047;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.dialog.RecipeStatusDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.MsgStatus20042;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.TimeUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapListView;

/**
 * 处方详情
 */
public class RecipeDetailAc extends BaseActivity implements View.OnTouchListener {
    /**
     * Points at the live instance: onCreate sets it and onDestroy sets it to null unconditionally,
     * whichever instance is being destroyed, so it is null whenever no instance has been created
     * or the last one assigned has been destroyed.
     */
    public static RecipeDetailAc ac;


    private ImageView iv_pic;
    private TextView tv_num;
    private TextView tv_title;
    private TextView tv_subject;
    /**
     * Breakfast, lunch, snack and dinner calorie labels; getData writes each meal's rounded total
     * followed by the kilocalorie unit.
     */
    private TextView tv_zao_kll;
    private TextView tv_wu_kll;
    private TextView tv_jia_kll;
    private TextView tv_wan_kll;
    private WrapListView lv_zao;
    private WrapListView lv_wu;
    private WrapListView lv_jia;
    private WrapListView lv_wan;
    /**
     * One adapter per list; the two sport adapters get isSport set to true in initView, the four
     * meal adapters keep the default.
     */
    private RecipeFood2Ad adZao;
    private RecipeFood2Ad adWu;
    private RecipeFood2Ad adJia;
    private RecipeFood2Ad adWan;
    /**
     * Backing lists for the four meal adapters; getData clears and refills them in place on every
     * successful response, and the item click listeners read the same lists by position.
     */
    private List<RecipeDetailBean.Food> lZao;
    private List<RecipeDetailBean.Food> lWu;
    private List<RecipeDetailBean.Food> lJia;
    private List<RecipeDetailBean.Food> lWan;
    /**
     * Exercise rows split by type: entries of ydlist with type "1" go to lSport, type "2" to
     * lSport2, any other type is dropped.
     */
    private List<RecipeDetailBean.Food> lSport;
    private List<RecipeDetailBean.Food> lSport2;

    /**
     * Holds the numbered day buttons built at run time from countDay; getStatus shows it for every
     * status except "3".
     */
    private RadioGroup rg_day_num;
    /**
     * Holds the seven fixed date buttons rb_0 to rb_6; each button's tag carries the date string
     * that becomes days when it is checked.
     */
    private RadioGroup rg_date;
    private RadioButton rb_0;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private RadioButton rb_3;
    private RadioButton rb_4;
    private RadioButton rb_5;
    private RadioButton rb_6;
    /**
     * Sport lists are given adapters but no item click listener, so tapping an exercise row does
     * nothing, unlike the meal rows.
     */
    private WrapListView lv_sport;
    private WrapListView lv_sport2;
    private RecipeFood2Ad adSport;
    private RecipeFood2Ad adSport2;
    /**
     * Panel of the doctor guidance tab; getInfo adds one inflated row per medlist entry to it.
     */
    private LinearLayout ll_doc_guide;
    private TextView tv_doc_guide;

    /**
     * Plan id taken from the intent extra "id"; it must be present, since indexOf("ht") is called
     * on it without a null check. Ids containing "ht" take a separate branch in getData and in the
     * description tab.
     */
    private String id = "";
    /**
     * Sent as DAY in getData. Holds one of three forms: empty when no day is chosen, a date string
     * from DateUtil or a date button's tag in status "3", or a day number such as "3" from the
     * dynamic day buttons.
     */
    private String days = "";
    /**
     * Copied from start_time in each getData response; onTouch compares it to the first day of a
     * target week to stop swiping back before the plan starts.
     */
    private String startTime = "";

    /**
     * Fields of the nutrition description block, filled from yydetails at the end of getData.
     */
    private TextView tv_chufang, tv_sex, tv_weight, tv_tizhi, tv_yaowei,
            tv_xueya, tv_name, tv_time;

    /**
     * Collapsible nutrition sections: tv_hebing, tv_kongzhi, tv_xiguan, tv_pingheng and tv_pengren
     * show "+" or "-" and toggle tv_hbz, tv_kzys, tv_ysxg, tv_phss and tv_prff in onClick.
     */
    private TextView tv_weight2, tv_yingyang, tv_tunwei, tv_yaobibi, tv_hebing, tv_hbz, tv_kongzhi,
            tv_kzys, tv_xiguan, tv_ysxg, tv_pingheng, tv_phss, tv_pengren, tv_prff;

    /**
     * Fields of the exercise description block, filled from yddetails; tv_mudi, tv_project,
     * tv_qiangdu, tv_date, tv_anpai and tv_zhuyi act as "+"/"-" toggles for tv_md, tv_xm, tv_qd,
     * tv_sj, tv_ap and tv_zy.
     */
    private TextView tv_chufangs, tv_sexs, tv_weights,tv_vo2max,tv_VO2pj, tv_times, tv_names, tv_height, tv_xindiantu, tv_mudi,
            tv_project, tv_zhuyi, tv_qiangdu, tv_date, tv_anpai, tv_md, tv_xm,
            tv_qd, tv_sj, tv_ap, tv_zy, tv_day, tv_yjjz;

    /**
     * Three doctor entries, one per role; getData fills their name and head image and shows each
     * only when a doctor of that role is in doclist, and onClick opens a chat with the matching
     * chat id.
     */
    private CircularImage iv_sport_doc_head;
    private LinearLayout ll_sport_doc;
    private TextView tv_sport_doc_name;
    private CircularImage iv_food_doc_head;
    private LinearLayout ll_food_doc;
    private TextView tv_food_doc_name;
    private CircularImage iv_doc_head;
    private LinearLayout ll_doc;
    private TextView tv_doc_name;
    /**
     * Pause/stop entry; visible only when getStatus returns status "3", and tapping it opens
     * RecipeStatusDialog.
     */
    private TextView tv_set;


    /**
     * Per-meal calorie sums, reset to 0 at the start of every refill. Each food's calorie string
     * is parsed and rounded before adding, so "120.4" and "80.6" give 120 + 81 = 201.
     */
    private int kllZao = 0;
    private int kllWu = 0;
    private int kllJia = 0;
    private int kllWan = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView because every findViewById there reads this
        // layout, and initView must finish before getStatus because its callbacks write to the
        // views it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_recipe_detail);
        RecipeDetailAc.ac = this;
        initView();
        getStatus();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecipeDetailAc.ac = null;
    }

    /**
     * Set to true by getData when doclist is non-empty; nothing shown sets it back to false, so
     * once a response had doctors, the food, sport and guide tabs keep showing ll_doc_group.
     */
    private boolean hasDoc;
    /**
     * Decides whether getData fills the description text and what the description tab shows for
     * ids without "ht". It is always true for "ht" ids and, for other ids, follows model.type the
     * first time the plan is not in status "0".
     */
    private boolean hasDesc;
    /**
     * Last stype received. From getData's handling, "1" hides the sport tab, "2" hides the food
     * tab, and "3" keeps both and shows the food/sport switch; it stays empty until the first
     * detail response arrives.
     */
    private String type = "";

    /**
     * 初始化界面数据
     */
    void initView() {
        ZZUtil.log("当前处方的id为");
        // Read here before any view is touched so every request built later carries this plan id.
        this.id = getIntent().getStringExtra("id");
        tv_set = (TextView) findViewById(R.id.tv_set);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_yjjz = (TextView) findViewById(R.id.tv_yjjz);

        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_zao_kll = (TextView) findViewById(R.id.tv_zao_kll);
        tv_wu_kll = (TextView) findViewById(R.id.tv_wu_kll);
        tv_jia_kll = (TextView) findViewById(R.id.tv_jia_kll);
        tv_wan_kll = (TextView) findViewById(R.id.tv_wan_kll);

        // Back, the action buttons, the collapsible headers and the doctor entries all use the
        // activity itself as click listener, and onClick tells them apart by view id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_zao_kll = (TextView) findViewById(R.id.tv_zao_kll);
        tv_wu_kll = (TextView) findViewById(R.id.tv_wu_kll);
        tv_jia_kll = (TextView) findViewById(R.id.tv_jia_kll);
        tv_wan_kll = (TextView) findViewById(R.id.tv_wan_kll);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);

        lv_zao = (WrapListView) findViewById(R.id.lv_zao);
        lv_wu = (WrapListView) findViewById(R.id.lv_wu);
        lv_jia = (WrapListView) findViewById(R.id.lv_jia);
        lv_wan = (WrapListView) findViewById(R.id.lv_wan);

        ll_doc_guide = (LinearLayout) findViewById(R.id.ll_doc_guide);
        tv_doc_guide = (TextView) findViewById(R.id.tv_doc_guide);

        lv_sport = (WrapListView) findViewById(R.id.lv_sport);
        lv_sport2 = (WrapListView) findViewById(R.id.lv_sport2);

        lZao = new ArrayList<>();
        lWu = new ArrayList<>();
        lJia = new ArrayList<>();
        lWan = new ArrayList<>();
        lSport = new ArrayList<>();
        lSport2 = new ArrayList<>();

        // All six adapters share the same adapter class; the sport ones are switched into their
        // sport layout with isSport, set before setAdapter attaches them.
        adZao = new RecipeFood2Ad(this, lZao);
        adWu = new RecipeFood2Ad(this, lWu);
        adJia = new RecipeFood2Ad(this, lJia);
        adWan = new RecipeFood2Ad(this, lWan);
        adSport = new RecipeFood2Ad(this, lSport);
        adSport2 = new RecipeFood2Ad(this, lSport2);
        adSport.isSport = true;
        adSport2.isSport = true;

        lv_zao.setAdapter(adZao);
        lv_wu.setAdapter(adWu);
        lv_jia.setAdapter(adJia);
        lv_wan.setAdapter(adWan);
        lv_sport.setAdapter(adSport);
        lv_sport2.setAdapter(adSport2);


        // Each meal row opens FoodDetailAc with that food's fid; position indexes the list of the
        // same meal, which getData refills before notifying its adapter.
        lv_zao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecipeDetailBean.Food fd = lZao.get(position);
                startActivity(new Intent(RecipeDetailAc.this, FoodDetailAc.class).putExtra("id", fd.fid));
            }
        });
        lv_wu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecipeDetailBean.Food fd = lWu.get(position);
                startActivity(new Intent(RecipeDetailAc.this, FoodDetailAc.class).putExtra("id", fd.fid));
            }
        });
        lv_jia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecipeDetailBean.Food fd = lJia.get(position);
                startActivity(new Intent(RecipeDetailAc.this, FoodDetailAc.class).putExtra("id", fd.fid));
            }
        });
        lv_wan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecipeDetailBean.Food fd = lWan.get(position);
                startActivity(new Intent(RecipeDetailAc.this, FoodDetailAc.class).putExtra("id", fd.fid));
            }
        });

        // btn_mf_add starts or continues the plan, btn_zx opens the service chat, btn_sf_add opens
        // the confirmation web page; the handling is in onClick.
        findViewById(R.id.btn_mf_add).setOnClickListener(this);
        findViewById(R.id.btn_zx).setOnClickListener(this);
        findViewById(R.id.btn_sf_add).setOnClickListener(this);

        RadioGroup rg_menu = (RadioGroup) findViewById(R.id.rg_menu);
        // Top tabs; every case sets the visibility of the whole group of panels, so switching tabs
        // never leaves the previous tab's panel showing. ll_doc_group is only ever hidden by the
        // description tab and shown again by the others when hasDoc is true.
        rg_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_food:
                        findViewById(R.id.ll_dates).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_food).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_sport).setVisibility(View.GONE);
                        findViewById(R.id.rg_desc_type).setVisibility(View.GONE);
                        findViewById(R.id.ll_desc_food).setVisibility(View.GONE);
                        findViewById(R.id.ll_desc_sport).setVisibility(View.GONE);
                        ll_doc_guide.setVisibility(View.GONE);
                        if (hasDoc)
                            findViewById(R.id.ll_doc_group).setVisibility(View.VISIBLE);
                        tv_subject.setVisibility(View.GONE);
                        break;
                    case R.id.rb_sport:
                        findViewById(R.id.ll_dates).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_food).setVisibility(View.GONE);
                        findViewById(R.id.ll_sport).setVisibility(View.VISIBLE);
                        findViewById(R.id.rg_desc_type).setVisibility(View.GONE);
                        findViewById(R.id.ll_desc_food).setVisibility(View.GONE);
                        findViewById(R.id.ll_desc_sport).setVisibility(View.GONE);
                        ll_doc_guide.setVisibility(View.GONE);
                        if (hasDoc)
                            findViewById(R.id.ll_doc_group).setVisibility(View.VISIBLE);
                        tv_subject.setVisibility(View.GONE);
                        break;
                    // Description tab. Hides the day pickers, the lists and the doctor group, then
                    // chooses description panels by id kind and by the data last loaded.
                    case R.id.rb_js:
                        findViewById(R.id.ll_dates).setVisibility(View.GONE);
                        findViewById(R.id.ll_food).setVisibility(View.GONE);
                        findViewById(R.id.ll_sport).setVisibility(View.GONE);
                        findViewById(R.id.ll_desc_food).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_doc_group).setVisibility(View.GONE);
                        ll_doc_guide.setVisibility(View.GONE);
                        // For "ht" ids the choice follows type: "3" shows the food/sport switch
                        // with the food panel, "1" the food panel alone, "2" the sport panel
                        // alone. If no detail has arrived yet, type is empty, no inner branch runs
                        // and only the food panel set visible above remains.
                        if (id.indexOf("ht") != -1) {
                            if ("3".equals(type)) {
                                findViewById(R.id.rg_desc_type).setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_desc_food).setVisibility(View.VISIBLE);
                            } else if ("1".equals(type)) {
                                tv_subject.setVisibility(View.GONE);
                                findViewById(R.id.rg_desc_type).setVisibility(View.GONE);
                                findViewById(R.id.ll_desc_food).setVisibility(View.VISIBLE);
                            } else if ("2".equals(type)) {
                                tv_subject.setVisibility(View.GONE);
                                findViewById(R.id.rg_desc_type).setVisibility(View.GONE);
                                findViewById(R.id.ll_desc_sport).setVisibility(View.VISIBLE);
                            }
                        } else {
                            // For other ids hasDesc decides: with a description the switch and
                            // food panel are shown; without one only tv_subject, the plan's plain
                            // summary text, is shown.
                            if (hasDesc) {
                                findViewById(R.id.rg_desc_type).setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_desc_food).setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_desc_sport).setVisibility(View.GONE);
                                tv_subject.setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.rg_desc_type).setVisibility(View.GONE);
                                findViewById(R.id.ll_desc_food).setVisibility(View.GONE);
                                findViewById(R.id.ll_desc_sport).setVisibility(View.GONE);
                                tv_subject.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case R.id.rb_doc_guide:
                        findViewById(R.id.ll_dates).setVisibility(View.GONE);
                        findViewById(R.id.ll_food).setVisibility(View.GONE);
                        findViewById(R.id.ll_sport).setVisibility(View.GONE);
                        findViewById(R.id.rg_desc_type).setVisibility(View.GONE);
                        findViewById(R.id.ll_desc_food).setVisibility(View.GONE);
                        findViewById(R.id.ll_desc_sport).setVisibility(View.GONE);
                        ll_doc_guide.setVisibility(View.VISIBLE);
                        if (hasDoc)
                            findViewById(R.id.ll_doc_group).setVisibility(View.VISIBLE);
                        tv_subject.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        rg_day_num = (RadioGroup) findViewById(R.id.rg_day_num);
        rg_date = (RadioGroup) findViewById(R.id.rg_date);

        rb_0 = (RadioButton) findViewById(R.id.rb_0);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        rb_3 = (RadioButton) findViewById(R.id.rb_3);
        rb_4 = (RadioButton) findViewById(R.id.rb_4);
        rb_5 = (RadioButton) findViewById(R.id.rb_5);
        rb_6 = (RadioButton) findViewById(R.id.rb_6);

        // All seven date buttons report touches to onTouch for swipe detection; onTouch returns
        // false so the button still receives the tap and can become checked.
        rb_0.setOnTouchListener(this);
        rb_1.setOnTouchListener(this);
        rb_2.setOnTouchListener(this);
        rb_3.setOnTouchListener(this);
        rb_4.setOnTouchListener(this);
        rb_5.setOnTouchListener(this);
        rb_6.setOnTouchListener(this);

        // Fires when the checked date button changes, including when setButton calls
        // setChecked(true) on today's button, so laying out the current week both checks today and
        // reloads the detail for it. Checking a button that is already checked does not fire this,
        // since RadioGroup reports only changes of the checked id.
        rg_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_0:
                        // The tag, not the visible text, is what is sent: setButton stores the
                        // full date form in the tag and a short form in the text.
                        days = (String) rb_0.getTag();
                        getData();
                        break;
                    case R.id.rb_1:
                        days = (String) rb_1.getTag();
                        getData();
                        break;
                    case R.id.rb_2:
                        days = (String) rb_2.getTag();
                        getData();
                        break;
                    case R.id.rb_3:
                        days = (String) rb_3.getTag();
                        getData();
                        break;
                    case R.id.rb_4:
                        days = (String) rb_4.getTag();
                        getData();
                        break;
                    case R.id.rb_5:
                        days = (String) rb_5.getTag();
                        getData();
                        break;
                    case R.id.rb_6:
                        days = (String) rb_6.getTag();
                        getData();
                        break;
                    default:
                        break;
                }
            }
        });

        // Switch inside the description tab, shown only for plans with both food and sport
        // descriptions; it flips between the food and sport description panels.
        RadioGroup rg_desc_type = (RadioGroup) findViewById(R.id.rg_desc_type);
        rg_desc_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_desc_food:
                        findViewById(R.id.ll_desc_food).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_desc_sport).setVisibility(View.GONE);
                        break;
                    case R.id.rb_desc_sport:
                        findViewById(R.id.ll_desc_food).setVisibility(View.GONE);
                        findViewById(R.id.ll_desc_sport).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });

        tv_chufang = (TextView) findViewById(R.id.tv_chufang);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_tizhi = (TextView) findViewById(R.id.tv_tizhi);
        tv_yaowei = (TextView) findViewById(R.id.tv_yaowei);
        tv_xueya = (TextView) findViewById(R.id.tv_xueya);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);

        tv_weight2 = (TextView) findViewById(R.id.tv_weight2);
        tv_yingyang = (TextView) findViewById(R.id.tv_yingyang);
        tv_tunwei = (TextView) findViewById(R.id.tv_tunwei);
        tv_yaobibi = (TextView) findViewById(R.id.tv_yaobibi);
        tv_hebing = (TextView) findViewById(R.id.tv_hebing);
        tv_kongzhi = (TextView) findViewById(R.id.tv_kongzhi);
        tv_xiguan = (TextView) findViewById(R.id.tv_xiguan);
        tv_pingheng = (TextView) findViewById(R.id.tv_pingheng);
        tv_pengren = (TextView) findViewById(R.id.tv_pengren);
        tv_hbz = (TextView) findViewById(R.id.tv_hbz);
        tv_kzys = (TextView) findViewById(R.id.tv_kzys);
        tv_ysxg = (TextView) findViewById(R.id.tv_ysxg);
        tv_phss = (TextView) findViewById(R.id.tv_phss);
        tv_prff = (TextView) findViewById(R.id.tv_prff);

        // Headers of the collapsible nutrition sections; each click flips its "+"/"-" label and
        // the visibility of the text below it.
        findViewById(R.id.ll_hebing).setOnClickListener(this);
        findViewById(R.id.ll_kongzhi).setOnClickListener(this);
        findViewById(R.id.ll_xiguan).setOnClickListener(this);
        findViewById(R.id.ll_pingheng).setOnClickListener(this);
        findViewById(R.id.ll_pengren).setOnClickListener(this);

        tv_chufangs = (TextView) findViewById(R.id.tv_chufangs);
        tv_sexs = (TextView) findViewById(R.id.tv_sexs);
        tv_weights  = (TextView) findViewById(R.id.tv_weights);
        tv_vo2max = (TextView) findViewById(R.id.tv_vo2max);
        tv_VO2pj = (TextView) findViewById(R.id.tv_VO2pj);
        tv_names = (TextView) findViewById(R.id.tv_names);
        tv_times = (TextView) findViewById(R.id.tv_times);
        tv_height = (TextView) findViewById(R.id.tv_height);
        tv_xindiantu = (TextView) findViewById(R.id.tv_xindiantu);
        tv_mudi = (TextView) findViewById(R.id.tv_mudi);
        tv_project = (TextView) findViewById(R.id.tv_project);
        tv_zhuyi = (TextView) findViewById(R.id.tv_zhuyi);
        tv_qiangdu = (TextView) findViewById(R.id.tv_qiangdu);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_anpai = (TextView) findViewById(R.id.tv_anpai);
        tv_md = (TextView) findViewById(R.id.tv_md);
        tv_xm = (TextView) findViewById(R.id.tv_xm);
        tv_qd = (TextView) findViewById(R.id.tv_qd);
        tv_sj = (TextView) findViewById(R.id.tv_sj);
        tv_ap = (TextView) findViewById(R.id.tv_ap);
        tv_zy = (TextView) findViewById(R.id.tv_zy);

        // Headers of the collapsible exercise sections, toggled the same way as the nutrition
        // ones.
        findViewById(R.id.ll_mudi).setOnClickListener(this);
        findViewById(R.id.ll_project).setOnClickListener(this);
        findViewById(R.id.ll_qiangdu).setOnClickListener(this);
        findViewById(R.id.ll_date).setOnClickListener(this);
        findViewById(R.id.ll_anpai).setOnClickListener(this);
        findViewById(R.id.ll_zhuyi).setOnClickListener(this);
        tv_set.setOnClickListener(this);
        ll_sport_doc = (LinearLayout) findViewById(R.id.ll_sport_doc);
        ll_food_doc = (LinearLayout) findViewById(R.id.ll_food_doc);
        ll_doc = (LinearLayout) findViewById(R.id.ll_doc);

        iv_sport_doc_head = (CircularImage) findViewById(R.id.iv_sport_doc_head);
        iv_food_doc_head = (CircularImage) findViewById(R.id.iv_food_doc_head);
        iv_doc_head = (CircularImage) findViewById(R.id.iv_doc_head);

        tv_sport_doc_name = (TextView) findViewById(R.id.tv_sport_doc_name);
        tv_food_doc_name = (TextView) findViewById(R.id.tv_food_doc_name);
        tv_doc_name = (TextView) findViewById(R.id.tv_doc_name);


        // Tapping a doctor entry opens a chat with that doctor using the chat id saved during the
        // last getData.
        findViewById(R.id.ll_sport_doc).setOnClickListener(this);
        findViewById(R.id.ll_food_doc).setOnClickListener(this);
        findViewById(R.id.ll_doc).setOnClickListener(this);
    }

    /**
     * 获取处方状态，3时显示暂停/停止入口和按周日期，2时可继续执行处方
     */
    void getStatus() {
        // Builds the status request for this user and plan; UID and TOKEN come from spForAll, and
        // SIGN is computed last so getSign receives the request with every other field already
        // set.
        Reicpe20047 req = new Reicpe20047();
        req.OPERATE_TYPE = "20047";
        req.UID = spForAll.getString("id", "");
        req.PID = id;

        req.TOKEN = spForAll.getString("token", "");

        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, RecipeStatusBean.class, new JsonHttpRepSuccessListener<RecipeStatusBean>() {
            @Override
            public void onRequsetSuccess(RecipeStatusBean model, String msg) {
                // count and toast are kept for btn_mf_add: when count is not "0", onClick shows
                // toast as a confirmation message before calling addMf.
                toast=model.count_text;
                count=model.count;
                // Status "3": shows the pause/stop entry and the dated week view, sets days to
                // today and lays out the current week, which checks today's button and fires the
                // date listener. Status "2": shows day numbers, clears days and sets iszt so
                // getData offers continuing the plan. Any other status: day numbers, empty days,
                // iszt 0.
                if ("3".equals(model.status)) {
                    tv_set.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_recipeing).setVisibility(View.VISIBLE);
                    findViewById(R.id.rg_day_num).setVisibility(View.GONE);
                    days = DateUtil.getDateToDay();
                    getWeek();
                    iszt = 0;
                } else if ("2".equals(model.status)) {
                    tv_set.setVisibility(View.GONE);
                    findViewById(R.id.ll_recipeing).setVisibility(View.GONE);
                    findViewById(R.id.rg_day_num).setVisibility(View.VISIBLE);
                    days = "";
                    iszt = 1;
                } else {
                    tv_set.setVisibility(View.GONE);
                    findViewById(R.id.ll_recipeing).setVisibility(View.GONE);
                    findViewById(R.id.rg_day_num).setVisibility(View.VISIBLE);
                    days = "";
                    iszt = 0;
                }
                // Runs after every successful status branch so the detail always matches the
                // status just applied; on a failed or missing response neither callback does
                // anything and getData is never called, leaving the screen unfilled.
                getData();
            }

            @Override
            public void onRequestFail(int requestCode, String errorMsg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isFailed, int code, byte[] content, Map<String, String> responseHeader) {

            }
        });
    }

    /**
     * 1 only after getStatus saw status "2"; getData then forces btn_mf_add visible with the
     * continue label, and addMf sets it back to 0 before reloading.
     */
    private int iszt = 0;

    /**
     * 获取处方详情
     */
    void getData() {
        // Requests the detail for id and the current days; an empty days is sent as is, leaving it
        // to the server to pick the day.
        Recipe20026 req = new Recipe20026();
        req.OPERATE_TYPE = "20026";
        req.UID = spForAll.getString("id", "");
        req.ID = id;
        req.DAY = days;

        req.TOKEN = spForAll.getString("token", "");

        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, RecipeDetailBean.class, new JsonHttpRepSuccessListener<RecipeDetailBean>() {
            @Override
            public void onRequsetSuccess(RecipeDetailBean model, String msg) {
                // Guidance is reloaded on every detail response, including each day change;
                // getInfo first removes the rows it added before, so repeated calls do not stack
                // rows.
                getInfo();
                LoadImage.loadImageZFG(RecipeDetailAc.this, model.path, iv_pic);
                tv_title.setText(model.title);
                tv_subject.setText(model.subject);
                // kefuID is the service chat id used by btn_zx; type is stored here so the
                // description tab can read it later.
                kefuID = model.kfmap.chatid;
                type = model.stype;
                // The show flag makes this tab setup run only on the first successful response, so
                // later day changes do not re-hide tabs or reset the description panels the user
                // switched.
                if (show == 0) {
                    show = 1;
                    if ("1".equals(model.stype)) {
                        findViewById(R.id.rg_desc_type).setVisibility(View.GONE);
                        findViewById(R.id.rb_sport).setVisibility(View.GONE);
                        findViewById(R.id.ll_desc_food).setVisibility(View.VISIBLE);
                    } else if ("2".equals(model.stype)) {
                        findViewById(R.id.rg_desc_type).setVisibility(View.GONE);
                        findViewById(R.id.rb_food).setVisibility(View.GONE);
                        findViewById(R.id.ll_desc_sport).setVisibility(View.VISIBLE);
                    } else if ("3".equals(model.stype)) {
                        findViewById(R.id.rg_desc_type).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_desc_food).setVisibility(View.VISIBLE);
                    }
                }
                // "ht" ids: the header shows cycle_text and a description always exists. status2
                // "1" hides the start button and lists the doctors, "0" shows the start button,
                // "2" shows a disabled ended button; other values change nothing here.
                if (id.indexOf("ht") != -1) {
                    tv_num.setText(model.cycle_text);
                    hasDesc = true;
                    if ("1".equals(model.status2)) {
                        findViewById(R.id.btn_mf_add).setVisibility(View.GONE);
                        // Doctor ids are reset before the loop so a role missing from this
                        // response hides its entry. Role "1" fills the food doctor, "2" the sport
                        // doctor, "3" the general doctor; if two entries share a role, the later
                        // one wins.
                        int len = model.doclist.size();
                        yingyang = "";
                        yundong = "";
                        yi = "";
                        if (len > 0) {
                            hasDoc = true;
                            for (int i = 0; i < len; i++) {
                                if (model.doclist.get(i).role.equals("1")) {
                                    yingyang = model.doclist.get(i).id;
                                    foodChat = model.doclist.get(i).chatid;
                                    tv_food_doc_name.setText(model.doclist.get(i).realname);
                                    LoadImage.loadHeadDocZFG(context, model.doclist.get(i).headimg, iv_food_doc_head);
                                }
                                if (model.doclist.get(i).role.equals("2")) {
                                    yundong = model.doclist.get(i).id;
                                    sportChat = model.doclist.get(i).chatid;
                                    tv_sport_doc_name.setText(model.doclist.get(i).realname);
                                    LoadImage.loadHeadDocZFG(context, model.doclist.get(i).headimg, iv_sport_doc_head);
                                }
                                if (model.doclist.get(i).role.equals("3")) {
                                    yi = model.doclist.get(i).id;
                                    docChat = model.doclist.get(i).chatid;
                                    tv_doc_name.setText(model.doclist.get(i).realname);
                                    LoadImage.loadHeadDocZFG(context, model.doclist.get(i).headimg, iv_doc_head);
                                }
                            }
                        }

                        // An entry is shown only when the loop found a doctor id for its role;
                        // with an empty doclist all three ids stay empty and all three entries are
                        // hidden.
                        if (TextUtils.isEmpty(yingyang)) {
                            ll_food_doc.setVisibility(View.GONE);
                        } else {
                            ll_food_doc.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(yundong)) {
                            ll_sport_doc.setVisibility(View.GONE);
                        } else {
                            ll_sport_doc.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(yi)) {
                            ll_doc.setVisibility(View.GONE);
                        } else {
                            ll_doc.setVisibility(View.VISIBLE);
                        }
                    } else if ("0".equals(model.status2)) {
                        findViewById(R.id.btn_mf_add).setVisibility(View.VISIBLE);
                        ((Button) findViewById(R.id.btn_mf_add)).setText("执行处方");
                    } else if ("2".equals(model.status2)) {
                        findViewById(R.id.btn_mf_add).setVisibility(View.VISIBLE);
                        ((Button) findViewById(R.id.btn_mf_add)).setText("处方已结束");
                        ((Button) findViewById(R.id.btn_mf_add)).setBackgroundResource(R.drawable.btn_gary_bg);
                        ((Button) findViewById(R.id.btn_mf_add)).setEnabled(false);
                    }
                } else {
                    // Other ids: the header shows participant count, expected fat loss and cycle
                    // text. Status "0" shows the start button for type "1" and ll_sf for any other
                    // type; other statuses fill the description layout and doctors.
                    findViewById(R.id.fl_yjjz).setVisibility(View.VISIBLE);
                    tv_num.setText(model.partake + "人/参与");
                    tv_yjjz.setText("预计减脂" + model.fat);
                    tv_day.setText(model.cycle_text);
                    if ("0".equals(model.status)) {
                        if ("1".equals(model.type)) {
                            findViewById(R.id.btn_mf_add).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.ll_sf).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Runs once per activity through show2: type "1" means no description, so
                        // only tv_subject is shown; any other type shows the switch with the food
                        // panel first.
                        if (show2 == 0) {
                            show2 = 1;
                            if ("1".equals(model.type)) {
                                hasDesc = false;
                                tv_subject.setVisibility(View.VISIBLE);
                                findViewById(R.id.rg_desc_type).setVisibility(View.GONE);
                                findViewById(R.id.ll_desc_food).setVisibility(View.GONE);
                                findViewById(R.id.ll_desc_sport).setVisibility(View.GONE);
                            } else {
                                hasDesc = true;
                                tv_subject.setVisibility(View.GONE);
                                findViewById(R.id.rg_desc_type).setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_desc_food).setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_desc_sport).setVisibility(View.GONE);
                            }
                        }
                        // Same doctor handling as the "ht" branch: ids reset, filled by role,
                        // later duplicates overwrite earlier ones.
                        int len = model.doclist.size();
                        yingyang = "";
                        yundong = "";
                        yi = "";
                        if (len > 0) {
                            hasDoc = true;
                            for (int i = 0; i < len; i++) {
                                if (model.doclist.get(i).role.equals("1")) {
                                    yingyang = model.doclist.get(i).id;
                                    foodChat = model.doclist.get(i).chatid;
                                    tv_food_doc_name.setText(model.doclist.get(i).realname);
                                    LoadImage.loadHeadDocZFG(context, model.doclist.get(i).headimg, iv_food_doc_head);
                                }
                                if (model.doclist.get(i).role.equals("2")) {
                                    yundong = model.doclist.get(i).id;
                                    sportChat = model.doclist.get(i).chatid;
                                    tv_sport_doc_name.setText(model.doclist.get(i).realname);
                                    LoadImage.loadHeadDocZFG(context, model.doclist.get(i).headimg, iv_sport_doc_head);
                                }
                                if (model.doclist.get(i).role.equals("3")) {
                                    yi = model.doclist.get(i).id;
                                    docChat = model.doclist.get(i).chatid;
                                    tv_doc_name.setText(model.doclist.get(i).realname);
                                    LoadImage.loadHeadDocZFG(context, model.doclist.get(i).headimg, iv_doc_head);
                                }
                            }
                        }
                        if (TextUtils.isEmpty(yingyang)) {
                            ll_food_doc.setVisibility(View.GONE);
                        } else {
                            ll_food_doc.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(yundong)) {
                            ll_sport_doc.setVisibility(View.GONE);
                        } else {
                            ll_sport_doc.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(yi)) {
                            ll_doc.setVisibility(View.GONE);
                        } else {
                            ll_doc.setVisibility(View.VISIBLE);
                        }
                    }

                }
                // Comes after both branches so it overrides any earlier hiding of btn_mf_add, for
                // example from status2 "1".
                if (iszt == 1) {
                    ((Button) findViewById(R.id.btn_mf_add)).setVisibility(View.VISIBLE);
                    ((Button) findViewById(R.id.btn_mf_add)).setText("继续执行处方");
                }
                startTime = model.start_time;
                // Rebuilds the day-number buttons on every response. countDay "5" gives five 100
                // by 100 pixel buttons labelled 1 to 5; a value that is not a whole number makes
                // parseInt throw inside this callback, and an empty value keeps the old buttons.
                if (!TextUtils.isEmpty(model.countDay)) {
                    rg_day_num.removeAllViews();
                    int num = Integer.parseInt(model.countDay);
                    for (int i = 0; i < num; i++) {
                        // Declared final so the click listener can read this button's label; the
                        // listener sets days to that label and reloads, which rebuilds this group.
                        final RadioButton rb = new RadioButton(RecipeDetailAc.this);
                        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(100, 100);
                        lp.setMargins(10, 10, 10, 10);
                        rb.setLayoutParams(lp);
                        rb.setText((i + 1) + "");
                        rb.setTextSize(12);
                        rb.setButtonDrawable(android.R.color.transparent);
                        rb.setGravity(Gravity.CENTER);
                        rb.setPadding(10, 10, 10, 10);
                        rb.setTextColor(getResources().getColorStateList(R.color.tc_white));
                        rb.setBackground(getResources().getDrawable(R.drawable.rb_oval_blue));
                        rb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                days = rb.getText().toString().trim();
                                getData();
                            }
                        });
                        rg_day_num.addView(rb);
                        // Marks the button for the current day number; when days is empty or a
                        // date string from status "3", no label matches and none is checked.
                        if (days.equals(rb.getText().toString())) {
                            rg_day_num.check(rb.getId());
                        }
                    }
                }

                // Lists and totals are cleared before the refill so a day with fewer or no items
                // does not keep rows or calories from the previous day.
                lZao.clear();
                lWu.clear();
                lJia.clear();
                lWan.clear();
                lSport.clear();
                lSport2.clear();
                kllZao = 0;
                kllWu = 0;
                kllJia = 0;
                kllWan = 0;
                // Exercise entries are routed by type; the sport adapters are notified here and
                // again below, so their views update even when ydlist is null or empty.
                if (model.ydlist != null && model.ydlist.size() > 0) {
                    for (int i = 0; i < model.ydlist.size(); i++) {
                        if ("1".equals(model.ydlist.get(i).type)) {
                            lSport.add(model.ydlist.get(i));
                        } else if ("2".equals(model.ydlist.get(i).type)) {
                            lSport2.add(model.ydlist.get(i));
                        }
                    }
                    adSport.notifyDataSetChanged();
                    adSport2.notifyDataSetChanged();
                }
                // Meal type "1" to "4" selects breakfast, lunch, snack or dinner. calorie is
                // parsed with Double.valueOf, so a null or non-numeric value throws and stops this
                // callback; Math.round returns a long, hence the cast back to int.
                if (model.yylist != null && model.yylist.size() > 0) {
                    for (int i = 0; i < model.yylist.size(); i++) {
                        if ("1".equals(model.yylist.get(i).type)) {
                            lZao.add(model.yylist.get(i));
                            kllZao = (int) (kllZao + Math.round(Double.valueOf(model.yylist.get(i).calorie)));
                        } else if ("2".equals(model.yylist.get(i).type)) {
                            lWu.add(model.yylist.get(i));
                            kllWu = (int) (kllWu + Math.round(Double.valueOf(model.yylist.get(i).calorie)));
                        } else if ("3".equals(model.yylist.get(i).type)) {
                            lJia.add(model.yylist.get(i));
                            kllJia = (int) (kllJia + Math.round(Double.valueOf(model.yylist.get(i).calorie)));
                        } else if ("4".equals(model.yylist.get(i).type)) {
                            lWan.add(model.yylist.get(i));
                            kllWan = (int) (kllWan + Math.round(Double.valueOf(model.yylist.get(i).calorie)));
                        }
                        adZao.notifyDataSetChanged();
                        adWu.notifyDataSetChanged();
                        adJia.notifyDataSetChanged();
                        adWan.notifyDataSetChanged();
                    }
                }

                // Notifies every adapter after the refill, so lists left empty by this response
                // also redraw as empty.
                adSport.notifyDataSetChanged();
                adSport2.notifyDataSetChanged();
                adZao.notifyDataSetChanged();
                adWu.notifyDataSetChanged();
                adJia.notifyDataSetChanged();
                adWan.notifyDataSetChanged();
                // Totals are shown as whole kilocalories; with no items for a meal the label reads
                // 0 followed by the unit.
                tv_zao_kll.setText(kllZao + "千卡");
                tv_wu_kll.setText(kllWu + "千卡");
                tv_jia_kll.setText(kllJia + "千卡");
                tv_wan_kll.setText(kllWan + "千卡");



                /*
                处方的描述
                 */
                if(!hasDesc)
                    return;

                // Reached only when hasDesc is true; otherwise the method returned above and the
                // description text keeps whatever an earlier response wrote. yydetails and
                // yddetails are read without null checks.
                tv_chufang.setText("　　处方：运动处方");
                // Any sex value other than "1", including an empty one, is shown as female.
                if ("1".equals(model.yydetails.sex)) {
                    tv_sex.setText("　　性别：男");
                } else {
                    tv_sex.setText("　　性别：女");
                }
                // An empty field still renders its label and unit, so an empty weight shows as the
                // label followed directly by "kg".
                tv_weight.setText("　　体重：" + (TextUtils.isEmpty(model.yydetails.weight) ? "" : model.yydetails.weight) + "kg");
                tv_tizhi.setText("体质指数：" + (TextUtils.isEmpty(model.yydetails.tz) ? "" : model.yydetails.tz));
                tv_yaowei.setText("　　腰围：" + (TextUtils.isEmpty(model.yydetails.yw) ? "" : model.yydetails.yw) + "cm");
                tv_xueya.setText("　　血压：" + (TextUtils.isEmpty(model.yydetails.xy) ? "" : model.yydetails.xy));
                tv_name.setText("　　姓名：" + (TextUtils.isEmpty(model.yydetails.name) ? "" : model.yydetails.name));
                tv_time.setText("　　周期：" + (TextUtils.isEmpty(model.yydetails.cycle_text) ? "" : model.yydetails.cycle_text));

                tv_weight2.setText("标准体重：" + (TextUtils.isEmpty(model.yydetails.bweight) ? "" : model.yydetails.bweight) + "kg");
                // yypj "1" to "4" maps to underweight, normal, overweight and obese; any other
                // value leaves the label unchanged.
                if ("1".equals(model.yydetails.yypj)) {
                    tv_yingyang.setText("营养评价：偏瘦");
                } else if ("2".equals(model.yydetails.yypj)) {
                    tv_yingyang.setText("营养评价：正常");
                } else if ("3".equals(model.yydetails.yypj)) {
                    tv_yingyang.setText("营养评价：超重");
                } else if ("4".equals(model.yydetails.yypj)) {
                    tv_yingyang.setText("营养评价：肥胖");
                }
                tv_tunwei.setText("　　臀围：" + (TextUtils.isEmpty(model.yydetails.tw) ? "" : model.yydetails.tw) + "cm");
                tv_yaobibi.setText("　腰臀比：" + (TextUtils.isEmpty(model.yydetails.ytb) ? "" : model.yydetails.ytb));

                // Raw text for the collapsible nutrition sections; whether it is visible depends
                // on the "+"/"-" toggles handled in onClick.
                tv_hbz.setText(model.yydetails.hbz);
                tv_kzys.setText(model.yydetails.kzys);
                tv_ysxg.setText(model.yydetails.ysxg);
                tv_phss.setText(model.yydetails.phss);
                tv_prff.setText(model.yydetails.ptff);

                tv_chufangs.setText("　　处方：运动处方");
                if ("1".equals(model.yddetails.sex)) {
                    tv_sexs.setText("　　性别：男");
                } else {
                    tv_sexs.setText("　　性别：女");
                }
                tv_weights.setText("　　体重：" + (TextUtils.isEmpty(model.yddetails.weight) ? "" : model.yddetails.weight) + "kg");
                tv_names.setText("　　姓名：" + (TextUtils.isEmpty(model.yddetails.name) ? "" : model.yddetails.name));
                tv_times.setText("　　周期：" + (TextUtils.isEmpty(model.yddetails.cycle_text) ? "" : model.yddetails.cycle_text));
                tv_height.setText("　　身高：" + (TextUtils.isEmpty(model.yddetails.height) ? "" : model.yddetails.height) + "cm");
                tv_xindiantu.setText("运动心电图：" + (TextUtils.isEmpty(model.yddetails.ydxdt) ? "" : model.yddetails.ydxdt));
                tv_vo2max.setText("VO2max："+(TextUtils.isEmpty(model.yddetails.VO2max) ? "" : model.yddetails.VO2max));
                tv_VO2pj.setText("VO2max评价："+(TextUtils.isEmpty(model.yddetails.VO2maxpf) ? "" : model.yddetails.VO2maxpf));
                // Each exercise section combines the aerobic and the assisted-exercise parts under
                // their headings, separated by a blank line; an empty part leaves its heading with
                // nothing after it.
                tv_md.setText("有氧运动\n" + (TextUtils.isEmpty(model.yddetails.yyyd_md) ? "" : model.yddetails.yyyd_md) + "\n\n抗组及辅助运动\n" + (TextUtils.isEmpty(model.yddetails.fzyd_md) ? "" : model.yddetails.fzyd_md));
                tv_xm.setText("有氧运动\n" + (TextUtils.isEmpty(model.yddetails.yyyd_xm) ? "" : model.yddetails.yyyd_xm) + "\n\n抗组及辅助运动\n" + (TextUtils.isEmpty(model.yddetails.fzyd_xm) ? "" : model.yddetails.fzyd_xm));
                tv_qd.setText("有氧运动\n" + (TextUtils.isEmpty(model.yddetails.yyyd_qd) ? "" : model.yddetails.yyyd_qd) + "\n\n抗组及辅助运动\n" + (TextUtils.isEmpty(model.yddetails.fzyd_qd) ? "" : model.yddetails.fzyd_qd));
                tv_sj.setText("有氧运动\n" + (TextUtils.isEmpty(model.yddetails.yyyd_sj) ? "" : model.yddetails.yyyd_sj) + "\n\n抗组及辅助运动\n" + (TextUtils.isEmpty(model.yddetails.fzyd_sj) ? "" : model.yddetails.fzyd_sj));
                tv_ap.setText("有氧运动\n" + (TextUtils.isEmpty(model.yddetails.yyyd_ap) ? "" : model.yddetails.yyyd_ap) + "\n\n抗组及辅助运动\n" + (TextUtils.isEmpty(model.yddetails.fzyd_ap) ? "" : model.yddetails.fzyd_ap));
                tv_zy.setText(model.yddetails.zysx);
            }

            // Failures of the detail request are ignored, so the screen keeps the previous day's
            // content.
            @Override
            public void onRequestFail(int requestCode, String errorMsg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isFailed, int code, byte[] content, Map<String, String> responseHeader) {

            }
        });
    }

    /**
     * 执行处方
     */
    void addMf() {
        // Starts or resumes the plan for this user with the same UID/TOKEN/SIGN pattern as the
        // status request.
        Recipe20028 req = new Recipe20028();
        req.OPERATE_TYPE = "20028";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.ID = id;
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean model, String msg) {
                // On success the message is shown, the start button hidden, iszt reset so getData
                // does not re-show the continue label, and both the global status and this plan's
                // detail are reloaded. getStatus is not called again, so the pause entry and date
                // views keep their current state.
                ToastUtil.showShortToast(RecipeDetailAc.this, msg);
                findViewById(R.id.btn_mf_add).setVisibility(View.GONE);
                iszt = 0;
                getStatuss();
                getData();
            }

            @Override
            public void onRequestFail(int requestCode, String errorMsg) {
                // Only the request failure is reported to the user; the error listener is empty.
                ToastUtil.showShortToast(RecipeDetailAc.this, errorMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isFailed, int code, byte[] content, Map<String, String> responseHeader) {

            }
        });
    }

    /**
     * Refreshes the static flags in Data after the plan starts: status is stored as is, isPay is
     * true for any status other than "0", and hasMsg is true only for status "8".
     */
    void getStatuss() {
        MsgStatus20042 req = new MsgStatus20042();
        req.OPERATE_TYPE = "20042";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, ZFGStatusBean.class, new JsonHttpRepSuccessListener<ZFGStatusBean>() {
            @Override
            public void onRequsetSuccess(ZFGStatusBean model, String msg) {
                Data.status = model.status;
                if ("0".equals(model.status)) {
                    Data.isPay = false;
                } else {
                    Data.isPay = true;
                }
                if ("8".equals(model.status)) {
                    Data.hasMsg = true;
                } else {
                    Data.hasMsg = false;
                }
            }

            @Override
            public void onRequestFail(int requestCode, String errorMsg) {
                Log.v("333333",errorMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isFailed, int code, byte[] content, Map<String, String> responseHeader) {

            }
        });
    }


    /**
     * Doctor ids per role from the last getData; they are only tested for emptiness to decide
     * which doctor entries are visible.
     */
    private String yingyang = "";
    private String yundong = "";
    private String yi = "";

    /**
     * Chat ids per role, passed as "cid" to ChartAc when the matching doctor entry is tapped.
     */
    private String foodChat = "";
    private String sportChat = "";
    private String docChat = "";

    /**
     * Rows this activity inflated into ll_doc_guide; kept so the next getInfo removes exactly
     * these and leaves the layout's own children, such as tv_doc_guide, in place.
     */
    private List<View> guideViews = new ArrayList<>();

    /**
     * 获取是否有医生指导信息
     */
    void getInfo() {
        // Sent as a plain map holding only the operation code and the plan id.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40012");
        map.put("RID", id);
        AsynHttpRequest.httpPostZFG(true, this, map, GuideBean.class, new JsonHttpRepSuccessListener<GuideBean>() {
            @Override
            public void onRequsetSuccess(GuideBean model, String msg) {
                // Old rows are removed before any new ones are added, and the list is cleared so
                // it tracks only the current response's rows.
                for (View old : guideViews) {
                    ((LinearLayout) findViewById(R.id.ll_doc_guide)).removeView(old);
                }
                guideViews.clear();
                // An empty zhidao hides the guidance tab and skips medlist; otherwise the tab is
                // shown, the guidance text set, and each medlist entry becomes a row with its
                // name, opinion and a "+"/"-" toggle.
                if (TextUtils.isEmpty(model.zhidao)) {
                    findViewById(R.id.rb_doc_guide).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.rb_doc_guide).setVisibility(View.VISIBLE);
                    tv_doc_guide.setText(model.zhidao);
                    for (int i = 0; i < model.medlist.size(); i++) {
                        View v = LayoutInflater.from(RecipeDetailAc.this).inflate(R.layout.item_guide, null);
                        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
                        final TextView tv_open = (TextView) v.findViewById(R.id.tv_open);
                        final TextView tv_desc = (TextView) v.findViewById(R.id.tv_desc);
                        tv_name.setText(model.medlist.get(i).med_name);
                        tv_desc.setText(model.medlist.get(i).med_yijian);
                        tv_open.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The toggle reads its own label to decide: "+" shows the opinion
                                // and switches to "-", any other label hides it and switches to
                                // "+".
                                if ("+".equals(tv_open.getText().toString().trim())) {
                                    tv_desc.setVisibility(View.VISIBLE);
                                    tv_open.setText("-");
                                } else {
                                    tv_desc.setVisibility(View.GONE);
                                    tv_open.setText("+");
                                }
                            }
                        });
                        ((LinearLayout) findViewById(R.id.ll_doc_guide)).addView(v);
                        guideViews.add(v);
                    }
                }
            }

            @Override
            public void onRequestFail(int requestCode, String errorMsg) {
                ToastUtil.showShortToast(RecipeDetailAc.this, errorMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isFailed, int code, byte[] content, Map<String, String> responseHeader) {
                // Only this request reports a failure with no network to the user.
                ToastUtil.showShortToast(RecipeDetailAc.this, "没有网络，操作失败");
            }
        });
    }


    /**
     * 暂停或停止处方
     */
    void recipeStatus(int type) {
        // TYPE carries the choice from RecipeStatusDialog; onClick's confirmation text treats 1 as
        // pause and any other value as stop.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40032");
        map.put("RID", id);
        map.put("TYPE", "" + type);
        AsynHttpRequest.httpPostZFG(true, this, map, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean model, String msg) {
                // Success only shows the server's message; the status, buttons and detail on
                // screen are not refreshed.
                ToastUtil.showShortToast(RecipeDetailAc.this, msg);
            }

            @Override
            public void onRequestFail(int requestCode, String errorMsg) {
                ToastUtil.showShortToast(RecipeDetailAc.this, errorMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isFailed, int code, byte[] content, Map<String, String> responseHeader) {

            }
        });
    }


    private String kefuID = "";

    /**
     * 处理各种点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the id decides which action runs here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_zx:
                // Opens the service chat with the kefuID saved from the last detail response; it
                // is empty until one has arrived.
                startActivity(new Intent(this, ChartAc.class).putExtra("cid", kefuID).putExtra("type", "1").putExtra("name", "客服").putExtra("kf", true));
                break;
            case R.id.btn_mf_add:
                // When count is anything other than "0", the user must confirm in a dialog showing
                // toast before addMf runs; with "0" the plan starts directly.
                if(!"0".equals(count)){
                    new ChooseDialog(this, toast, new ChooseDialog.MyDialogListener() {
                        @Override
                        public void back() {
                            addMf();
                        }
                    }).show();
                }else{
                    addMf();
                }
                break;
            case R.id.btn_sf_add:
                // With Data.HASPLAN set the user confirms first; in both cases a web page is
                // opened with the user id, this plan id and the token in its PARAMETERS query, and
                // "close" set to true.
                if (Data.HASPLAN) {
                    new ChooseDialog(this, toast, new ChooseDialog.MyDialogListener() {
                        @Override
                        public void back() {
                            String u = "http://www.health-app.example:70/public/zfg/mall/index_cfqr.xhtm?PARAMETERS={%22USER_ID%22:%22" + spForAll.getString("ID", "") + "%22,%22id%22:%22" + id + "%22,%22TOKEN%22:%22" + spForAll.getString("TOKEN", "") + "%22,%22OPERATE_SOURCE%22:%22H5%22,%22SOURCE%22:%22APP%22}";
                            startActivity(new Intent(RecipeDetailAc.this, WebDetailAc.class).putExtra("url", u).putExtra("close", true));
                        }
                    }).show();
                } else {
                    String u = "http://www.health-app.example:70/public/zfg/mall/index_cfqr.xhtm?PARAMETERS={%22USER_ID%22:%22" + spForAll.getString("ID", "") + "%22,%22id%22:%22" + id + "%22,%22TOKEN%22:%22" + spForAll.getString("TOKEN", "") + "%22,%22OPERATE_SOURCE%22:%22H5%22,%22SOURCE%22:%22APP%22}";
                    startActivity(new Intent(this, WebDetailAc.class).putExtra("url", u).putExtra("close", true));
                }
                break;
            case R.id.ll_food_doc:
                startActivity(new Intent(this, ChartAc.class).putExtra("cid", foodChat).putExtra("type", "1").putExtra("name", tv_food_doc_name.getText().toString().trim()));
                break;
            case R.id.ll_sport_doc:
                startActivity(new Intent(this, ChartAc.class).putExtra("cid", sportChat).putExtra("type", "1").putExtra("name", tv_sport_doc_name.getText().toString().trim()));
                break;
            case R.id.ll_doc:
                startActivity(new Intent(this, ChartAc.class).putExtra("cid", docChat).putExtra("type", "1").putExtra("name", tv_doc_name.getText().toString().trim()));
                break;
            // Two dialogs in a row: RecipeStatusDialog returns the chosen type, then ChooseDialog
            // asks to confirm pausing (type 1) or stopping (any other type) before recipeStatus
            // sends it.
            case R.id.tv_set:
                new RecipeStatusDialog(RecipeDetailAc.this, new RecipeStatusDialog.OnBackListener() {
                    @Override
                    public void back(final int type) {
                        new ChooseDialog(RecipeDetailAc.this, type == 1 ? "确定暂停处方" : "确定停止处方", new ChooseDialog.MyDialogListener() {
                            @Override
                            public void back() {
                                recipeStatus(type);
                            }
                        }).show();
                    }
                }).show();
                break;
            // Each collapsible header flips between "+" (collapsed) and "-" (expanded) and toggles
            // its text view to match; the label is the only state kept.
            case R.id.ll_hebing:
                if ("+".equals(tv_hebing.getText().toString().trim())) {
                    tv_hbz.setVisibility(View.VISIBLE);
                    tv_hebing.setText("-");
                } else {
                    tv_hbz.setVisibility(View.GONE);
                    tv_hebing.setText("+");
                }
                break;
            case R.id.ll_kongzhi:
                if ("+".equals(tv_kongzhi.getText().toString().trim())) {
                    tv_kzys.setVisibility(View.VISIBLE);
                    tv_kongzhi.setText("-");
                } else {
                    tv_kzys.setVisibility(View.GONE);
                    tv_kongzhi.setText("+");
                }
                break;
            case R.id.ll_xiguan:
                if ("+".equals(tv_xiguan.getText().toString().trim())) {
                    tv_xiguan.setText("-");
                    tv_ysxg.setVisibility(View.VISIBLE);
                } else {
                    tv_xiguan.setText("+");
                    tv_ysxg.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_pingheng:
                if ("+".equals(tv_pingheng.getText().toString().trim())) {
                    tv_pingheng.setText("-");
                    tv_phss.setVisibility(View.VISIBLE);
                } else {
                    tv_pingheng.setText("+");
                    tv_phss.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_pengren:
                if ("+".equals(tv_pengren.getText().toString().trim())) {
                    tv_pengren.setText("-");
                    tv_prff.setVisibility(View.VISIBLE);
                } else {
                    tv_pengren.setText("+");
                    tv_prff.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_mudi:
                if ("+".equals(tv_mudi.getText().toString().trim())) {
                    tv_md.setVisibility(View.VISIBLE);
                    tv_mudi.setText("-");
                } else {
                    tv_mudi.setText("+");
                    tv_md.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_project:
                if ("+".equals(tv_project.getText().toString().trim())) {
                    tv_xm.setVisibility(View.VISIBLE);
                    tv_project.setText("-");
                } else {
                    tv_xm.setVisibility(View.GONE);
                    tv_project.setText("+");
                }
                break;
            case R.id.ll_qiangdu:
                if ("+".equals(tv_qiangdu.getText().toString().trim())) {
                    tv_qd.setVisibility(View.VISIBLE);
                    tv_qiangdu.setText("-");
                } else {
                    tv_qd.setVisibility(View.GONE);
                    tv_qiangdu.setText("+");
                }
                break;
            case R.id.ll_date:
                if ("+".equals(tv_date.getText().toString().trim())) {
                    tv_sj.setVisibility(View.VISIBLE);
                    tv_date.setText("-");
                } else {
                    tv_sj.setVisibility(View.GONE);
                    tv_date.setText("+");
                }
                break;
            case R.id.ll_anpai:
                if ("+".equals(tv_anpai.getText().toString().trim())) {
                    tv_ap.setVisibility(View.VISIBLE);
                    tv_anpai.setText("-");
                } else {
                    tv_ap.setVisibility(View.GONE);
                    tv_anpai.setText("+");
                }
                break;
            case R.id.ll_zhuyi:
                if ("+".equals(tv_zhuyi.getText().toString().trim())) {
                    tv_zy.setVisibility(View.VISIBLE);
                    tv_zhuyi.setText("-");
                } else {
                    tv_zy.setVisibility(View.GONE);
                    tv_zhuyi.setText("+");
                }
                break;
        }
    }

    /**
     * Filled by getStatus; read by btn_mf_add to decide whether to confirm before starting the
     * plan.
     */
    private String count="";
    private String toast="";
    /**
     * 日期按钮上左右滑动时切换显示的周
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Swipe detection across ACTION_DOWN and ACTION_UP: the start x is saved on down and
        // compared on up; y is read but not used for the decision.
        int action = event.getAction();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Finger moved more than 40 pixels left: go one week forward, but week is capped
                // at 0, so from week 0 the step is undone and the current week is laid out again.
                if (downX - x > 40) {
                    week++;
                    if (week > 0)
                        week--;
                    getWeek();
                } else if (downX - x < -40) {
                    week--;
                    long time = TimeUtil.getAfterDay(TimeUtil.getAfterWeek(new Date(TimeUtil.getWeekStartDate()), week), 0).getTime();
                    if (DateUtil.StringtoDate(startTime) > time) {
                        week++;
                    }
                    getWeek();
                }
                break;
        }
        // Returns false in every case so the button also handles the touch; a swipe that ends on a
        // button can therefore check it as well.
        return false;
    }

    int downX = 0;
    int downY = 0;

    /**
     * Offset in weeks from the current week, 0 or negative; onTouch never lets it go above 0.
     */
    private int week = 0;

    /**
     * 按当前的周偏移设置七个日期按钮
     */
    void getWeek() {
        // Assigns offset i to button rb_i, so rb_0 is the first day of the shown week and rb_6 the
        // last.
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                setButton(rb_0, i);
            } else if (i == 1) {
                setButton(rb_1, i);
            } else if (i == 2) {
                setButton(rb_2, i);
            } else if (i == 3) {
                setButton(rb_3, i);
            } else if (i == 4) {
                setButton(rb_4, i);
            } else if (i == 5) {
                setButton(rb_5, i);
            } else if (i == 6) {
                setButton(rb_6, i);
            }
        }
    }


    void setButton(RadioButton rb, int i) {
        // The date is the current week's start shifted by week weeks and i days; the tag keeps the
        // dateToDays form that becomes days, the text the shorter dateToDay label.
        rb.setTag(DateUtil.dateToDays(TimeUtil.getAfterDay(TimeUtil.getAfterWeek(new Date(TimeUtil.getWeekStartDate()), week), i)));
        rb.setText(DateUtil.dateToDay(TimeUtil.getAfterDay(TimeUtil.getAfterWeek(new Date(TimeUtil.getWeekStartDate()), week), i)));
        // Only today's button is checked, and nothing is unchecked, so in a week without today the
        // previously checked button stays checked with its new date and days keeps its old value
        // until the check changes.
        if (DateUtil.dateToDays(new Date()).equals(DateUtil.dateToDays(TimeUtil.getAfterDay(TimeUtil.getAfterWeek(new Date(TimeUtil.getWeekStartDate()), week), i)))) {
            rb.setChecked(true);
        }
    }


    /**
     * show and show2 are one-time flags for getData: set to 1 after the tab and description layout
     * has been chosen once.
     */
    private int show = 0;
    private int show2 = 0;



}
