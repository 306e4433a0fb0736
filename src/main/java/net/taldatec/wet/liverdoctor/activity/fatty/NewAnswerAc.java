/*
 * Shows recent answers in three ViewPager pages, food, yi and sport, each with its own XListView,
 * adapter, list and page counter, selected by role 1, 2 and 3. A RadioGroup moves the pager, and
 * each page selection sets role and the show flag, then fetches that tab with a signed "1096"
 * request of 10 per page. Pull-to-refresh and load-more also call getAnswerAc with the current
 * role. The success callback routes results to the list for the role passed in, clearing it first
 * when that tab's counter is 1. Tapping a row opens TiwenDetail with the answer's id and time.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.NewAnswerAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.NewAnswerBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.NewAnswer1096;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.transformer.DepthPageTransformer;
import net.taldatec.wet.liverdoctor.view.NoMovePager;
import net.taldatec.wet.liverdoctor.view.XListView;

public class NewAnswerAc extends BaseActivity {

    private XListView lvFood;
    private NoMovePager pager;

    private MyPagerAdapter pagerAdapter;
    private View vFood;
    private View vYi;
    private View vSport;
    private XListView lvYi;
    private XListView lvSport;
    private NewAnswerAd adFood;
    private NewAnswerAd adSport;
    private NewAnswerAd adYi;
    /**
     * First argument of httpPostZFG; true at start, then recomputed on each page selection from
     * the size of the selected tab's list.
     */
    private boolean show = true;

    /**
     * Page counters read by getAnswerAc as BEGIN: index for role 1, index2 for role 2, index3 for
     * any other role.
     */
    private int index = 1;
    private int index2 = 1;
    private int index3 = 1;

    private List<NewAnswerBean.NewAnswer> listFood = new ArrayList<>();
    private List<NewAnswerBean.NewAnswer> listYi = new ArrayList<>();
    private List<NewAnswerBean.NewAnswer> listSport = new ArrayList<>();

    /**
     * Current tab as 1, 2 or 3; starting at 1 makes onCreate load the food tab.
     */
    private int role = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_new_answer);
        backs();
        setTitle("最新解答");
        initView();
        // Called after initView because the request callbacks touch the three list views that
        // initView looks up.
        getAnswerAc(role);
    }

    void initView() {
        RadioGroup rgYisheng = (RadioGroup) findViewById(R.id.rg_yisheng);
        rgYisheng.setOnCheckedChangeListener(onCheckedChangeListener);

        pager = (NoMovePager) findViewById(R.id.vp_answer);
        pager.setOnPageChangeListener(onPageChangeListener);
        pager.setNoScroll(true);
        pager.setPageTransformer(true, new DepthPageTransformer());
        pagerAdapter = new MyPagerAdapter();

        // All three pages inflate the same layout, so each one holds its own lv_plan, found below
        // through vFood, vYi and vSport.
        vFood = LayoutInflater.from(NewAnswerAc.this).inflate(R.layout.layout_list2, null);
        vYi = LayoutInflater.from(NewAnswerAc.this).inflate(R.layout.layout_list2, null);
        vSport = LayoutInflater.from(NewAnswerAc.this).inflate(R.layout.layout_list2, null);

        // Insertion order fixes page positions: 0 food, 1 yi, 2 sport, matching the RadioGroup
        // cases and roles 1 to 3.
        pagerAdapter.viewList.add(vFood);
        pagerAdapter.viewList.add(vYi);
        pagerAdapter.viewList.add(vSport);
        pager.setAdapter(pagerAdapter);

        pager.setCurrentItem(0);
        vFood.performClick();


        lvFood = (XListView) vFood.findViewById(R.id.lv_plan);
        lvFood.setXListViewListener(listViewListener);
        lvFood.setPullRefreshEnable(true);
        lvFood.setPullLoadEnable(false);
        lvFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting 1 maps the tapped position to the list index, so position 1 reads
                // the first answer.
                NewAnswerBean.NewAnswer newAnswer = listFood.get(position - 1);
                // When times is empty, the current time in milliseconds is sent as "time" instead.
                startActivity(new Intent(NewAnswerAc.this, TiwenDetail.class).putExtra("id", newAnswer.id).putExtra("time", TextUtils.isEmpty(newAnswer.times) ? String.valueOf(System.currentTimeMillis()) : newAnswer.times));
            }
        });
        adFood = new NewAnswerAd(NewAnswerAc.this, listFood);
        lvFood.setAdapter(adFood);


        lvYi = (XListView) vYi.findViewById(R.id.lv_plan);
        lvYi.setXListViewListener(listViewListener);
        lvYi.setPullRefreshEnable(true);
        lvYi.setPullLoadEnable(false);
        lvYi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same position mapping as the food list, applied to listYi.
                NewAnswerBean.NewAnswer newAnswer = listYi.get(position - 1);
                startActivity(new Intent(NewAnswerAc.this, TiwenDetail.class).putExtra("id", newAnswer.id).putExtra("time", TextUtils.isEmpty(newAnswer.times) ? String.valueOf(System.currentTimeMillis()) : newAnswer.times));
            }
        });
        adYi = new NewAnswerAd(NewAnswerAc.this, listYi);
        lvYi.setAdapter(adYi);


        lvSport = (XListView) vSport.findViewById(R.id.lv_plan);
        lvSport.setXListViewListener(listViewListener);
        lvSport.setPullRefreshEnable(true);
        lvSport.setPullLoadEnable(false);
        lvSport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same position mapping, applied to listSport.
                NewAnswerBean.NewAnswer newAnswer = listSport.get(position - 1);
                startActivity(new Intent(NewAnswerAc.this, TiwenDetail.class).putExtra("id", newAnswer.id).putExtra("time", TextUtils.isEmpty(newAnswer.times) ? String.valueOf(System.currentTimeMillis()) : newAnswer.times));
            }
        });
        adSport = new NewAnswerAd(NewAnswerAc.this, listSport);
        lvSport.setAdapter(adSport);
    }

    /**
     * Only moves the pager; the fetch and the role change happen in onPageSelected, which the page
     * change triggers.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_food:
                    pager.setCurrentItem(0);
                    vFood.performClick();
                    break;
                case R.id.rb_yi:
                    pager.setCurrentItem(1);
                    vYi.performClick();
                    break;
                case R.id.rb_sport:
                    pager.setCurrentItem(2);
                    vSport.performClick();
                    break;
            }
        }
    };
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each case sets role before calling getAnswerAc, so later refresh and load-more calls
            // work on the selected tab.
            switch (position) {
                case 0:
                    pager.getCurrentItem();
                    vFood.performClick();
                    role = 1;
                    // show is true only when the list size is not a multiple of 10: 0 and 20 rows
                    // give false, 13 gives true.
                    show = listFood.size() % 10 != 0;
                    getAnswerAc(role);
                    break;
                case 1:
                    pager.getCurrentItem();
                    vYi.performClick();
                    role = 2;
                    show = listYi.size() % 10 != 0;
                    getAnswerAc(role);
                    break;
                case 2:
                    pager.getCurrentItem();
                    vYi.performClick();
                    role = 3;
                    show = listSport.size() % 10 != 0;
                    getAnswerAc(role);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Shared by all three lists, so it chooses the counter from the role field rather than from
     * the list that fired.
     */
    XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            if (role == 0) {
                index = 1;
            } else if (role == 1) {
                index2 = 1;
            } else {
                index3 = 1;
            }
            getAnswerAc(role);
        }

        @Override
        public void onLoadMore() {
            if (role == 1) {
                index++;
            } else if (role == 2) {
                index2++;
            } else {
                index3++;
            }
            getAnswerAc(role);

        }
    };

    /**
     * The role argument picks the counter sent as BEGIN; the request always asks for 10 rows.
     */
    void getAnswerAc(int role) {
        NewAnswer1096 ina = new NewAnswer1096();
        ina.OPERATE_TYPE = "1096";
        ina.SIZE = "10";
        if (role == 1) {
            ina.BEGIN = index + "";
        } else if (role == 2) {
            ina.BEGIN = index2 + "";
        } else {
            ina.BEGIN = index3 + "";
        }

        ina.UID = spForAll.getString("id", "");
        ina.TOKEN = spForAll.getString("token", "");

        // getSign receives the whole request, so it runs only after every other field is set.
        ina.SIGN = getSign(ina);

        // show is read when the request is sent, so a page selection sets it before its own fetch.
        AsynHttpRequest.httpPostZFG(show, this, ina, NewAnswerBean.class, new JsonHttpRepSuccessListener<NewAnswerBean>() {
            @Override
            public void onRequsetSuccess(NewAnswerBean obj, String errorMsg) {
                lvFood.stopLoadMore();
                lvFood.stopRefresh();
                // onLoad reads the role field, which may no longer equal the role parameter if the
                // page changed while the request was pending.
                onLoad(obj.RESULT.size());
                // This switch uses the role parameter captured when the request was sent, so a
                // late response still fills the tab it was asked for.
                switch (role) {
                    case 1:
                        // A counter of 1 replaces the tab's list; higher counters append, e.g.
                        // index 2 with 10 results grows listFood from 10 to 20 rows.
                        if (index == 1) {
                            listFood.clear();
                        }
                        listFood.addAll(obj.RESULT);
                        adFood.notifyDataSetChanged();
                        break;
                    case 2:
                        if (index2 == 1) {
                            listYi.clear();
                        }
                        listYi.addAll(obj.RESULT);
                        adYi.notifyDataSetChanged();
                        break;
                    case 3:
                        if (index3 == 1) {
                            listSport.clear();
                        }
                        listSport.addAll(obj.RESULT);
                        adSport.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
                // Failure stops the indicators on all three lists because the failing tab is not
                // tracked here; the lists, the counters and the screen message are left unchanged.
                lvFood.stopLoadMore();
                lvFood.stopRefresh();
                lvYi.stopLoadMore();
                lvYi.stopRefresh();
                lvSport.stopLoadMore();
                lvSport.stopRefresh();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isOk, int errorCode, byte[] headers, Map<String, String> error) {
                lvFood.stopLoadMore();
                lvFood.stopRefresh();
                lvYi.stopLoadMore();
                lvYi.stopRefresh();
                lvSport.stopLoadMore();
                lvSport.stopRefresh();
            }
        });
    }

    /**
     * Stops the indicators of the list chosen by the role field, lvFood for 0, lvYi for 2 and
     * lvSport for any other value, and leaves load-more switched off in every branch.
     */
    private void onLoad(int size) {
        if (role == 0) {
            lvFood.stopRefresh();
            lvFood.stopLoadMore();
            if (size < 10) {
                lvFood.setPullLoadEnable(false);
            } else {
                lvFood.setPullLoadEnable(false);
            }
        } else if (role == 2) {
            lvYi.stopRefresh();
            lvYi.stopLoadMore();
            if (size < 10) {
                lvYi.setPullLoadEnable(false);
            } else {
                lvYi.setPullLoadEnable(false);
            }
        } else {
            lvSport.stopRefresh();
            lvSport.stopLoadMore();
            if (size < 10) {
                lvSport.setPullLoadEnable(false);
            } else {
                lvSport.setPullLoadEnable(false);
            }
        }
    }

}
