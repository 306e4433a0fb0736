/*
 * Shows the user's questions and answers as two pager tabs, each with its own list, adapter and
 * page counter, both loaded through request 1069. The type field (0 questions, 1 answers) decides
 * which counter getData sends as BEGIN, which list the response fills and which list view onLoad
 * updates. It must therefore be set before any fetch. A radio group and the pager mirror each
 * other: checking a button moves the pager, and selecting a page checks its button, sets type and
 * reloads that tab from page one. The edit icon and the button both open ZFGTiwenAc.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.HuidaAd;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.TiwenAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.WentiBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Wenti1069;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.transformer.DepthPageTransformer;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.NoMovePager;
import net.taldatec.wet.liverdoctor.view.XListView;

//我的问答
public class MyAnswerAc extends BaseActivity {

    private ImageView ivTiwen;
    /**
     * Passed as the first argument to each 1069 request; recomputed on tab switch from the size of
     * that tab's list.
     */
    private boolean show = true;
    private XListView lvTiwen, lvHuida;
    private List<WentiBean.Wenti> list = new ArrayList<>();
    private List<WentiBean.Wenti> list2 = new ArrayList<>();
    private TiwenAd twAd;
    private HuidaAd hdAd;
    private NoMovePager pager;
    private MyPagerAdapter pagerAdapter;
    private View vTiwen, vHuida;
    /**
     * index pages the questions list and index2 the answers list, both one-based; type picks which
     * one is active.
     */
    private int index = 1, index2 = 1, type = 0;//0:提问；1:回答

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_answer);
        backs();
        setTitle("我的回答");

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both tabs start again from their first page.
        index = 1;
        index2 = 1;
        getData();
    }

    private void initView() {
        ivTiwen = (ImageView) findViewById(R.id.iv_personcenter_more);
        ivTiwen.setImageResource(R.drawable.zfg_btn_edit);
        ivTiwen.setOnClickListener(clickListener);
        findViewById(R.id.btn_tiwen).setOnClickListener(clickListener);

        RadioGroup group = (RadioGroup) findViewById(R.id.rg_tiwen);
        group.setOnCheckedChangeListener(checkedChangeListener);

        pager = (NoMovePager) findViewById(R.id.vp_answer);
        pager.setOnPageChangeListener(changeListener);//页卡切换监听
        pager.setNoScroll(false);
        pager.setPageTransformer(true, new DepthPageTransformer());

        pagerAdapter = new MyPagerAdapter();
        vTiwen = LayoutInflater.from(this).inflate(R.layout.layout_list2, null);
        vHuida = LayoutInflater.from(this).inflate(R.layout.layout_list2, null);
        // Page 0 is the questions list view and page 1 the answers list view, matching the values
        // of type.
        pagerAdapter.viewList.add(vTiwen);
        pagerAdapter.viewList.add(vHuida);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        vTiwen.performClick();

        lvTiwen = (XListView) vTiwen.findViewById(R.id.lv_plan);
        lvTiwen.setXListViewListener(listViewListener);
        lvTiwen.setPullRefreshEnable(true);
        lvTiwen.setPullLoadEnable(false);
        lvTiwen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions run one ahead of the data list, so row i reads entry i - 1.
                WentiBean.Wenti bean = list.get(i - 1);
                startActivity(new Intent(MyAnswerAc.this, TiwenDetail.class)
                        .putExtra("id", bean.id)
                        .putExtra("time", TextUtils.isEmpty(bean.times) ? System.currentTimeMillis() + "" : bean.times)
                );
            }
        });
        twAd = new TiwenAd(this, list);
        lvTiwen.setAdapter(twAd);


        lvHuida = (XListView) vHuida.findViewById(R.id.lv_plan);
        // Both list views share one listener, which uses type to decide whose counter to reset or
        // advance.
        lvHuida.setXListViewListener(listViewListener);
        lvHuida.setPullRefreshEnable(true);
        lvHuida.setPullLoadEnable(false);
        lvHuida.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                WentiBean.Wenti bean = list2.get(i - 1);
                startActivity(new Intent(MyAnswerAc.this, TiwenDetail.class)
                        .putExtra("id", bean.id)
                );
            }
        });
        hdAd = new HuidaAd(this, list2);
        lvHuida.setAdapter(hdAd);

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_personcenter_more:
                case R.id.btn_tiwen:
                    startActivity(new Intent(MyAnswerAc.this, ZFGTiwenAc.class));
                    break;
                default:
                    break;
            }
        }
    };

    XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Only the active tab's counter changes; e.g. load-more on the answers tab moves
            // index2 from 1 to 2 and leaves index alone.
            if (type == 0) {
                index = 1;
            } else {
                index2 = 1;
            }
            getData();
        }

        @Override
        public void onLoadMore() {
            if (type == 0) {
                index++;
            } else {
                index2++;
            }
            getData();
        }
    };

    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            switch (i) {
                case 0:
                    ((RadioButton) findViewById(R.id.rb_tiwen)).setChecked(true);
                    pager.getCurrentItem();
                    vTiwen.performClick();
                    type = 0;
                    // show is false when the list size is a multiple of ten, including zero, so 20
                    // loaded rows give false and 13 give true. It is read from the old list before
                    // the reload replaces it.
                    show = list.size() % 10 == 0 ? false : true;
                    // Switching tabs always refetches that tab's first page.
                    index = 1;
                    getData();
                    break;
                case 1:
                    ((RadioButton) findViewById(R.id.rb_huida)).setChecked(true);
                    pager.getCurrentItem();
                    vHuida.performClick();
                    type = 1;
                    show = list2.size() % 10 == 0 ? false : true;
                    // The answers tab is likewise restarted at page 1 before fetching.
                    index2 = 1;
                    getData();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Moving the pager to the other page triggers onPageSelected, which sets type and
            // fetches; this handler itself loads nothing.
            switch (i) {
                case R.id.rb_tiwen:
                    pager.setCurrentItem(0);
                    vTiwen.performClick();
                    break;
                case R.id.rb_huida:
                    pager.setCurrentItem(1);
                    vHuida.performClick();
                    break;
            }
        }
    };

    void getData() {
        Wenti1069 wenti1069 = new Wenti1069();
        wenti1069.OPERATE_TYPE = "1069";
        wenti1069.UID = spForAll.getString("id", "");
        wenti1069.TOKEN = spForAll.getString("token", "");
        // TYPE carries the active tab, so type must already match the visible tab when this runs.
        wenti1069.TYPE = type + "";
        wenti1069.SIZE = "10";
        if (type == 0) {
            wenti1069.BEGIN = ("" + index);
        } else {
            wenti1069.BEGIN = ("" + index2);
        }
        wenti1069.POSITION = "1";
        wenti1069.SIGN = getSign(wenti1069);
        AsynHttpRequest.httpPostZFG(show, this, wenti1069, WentiBean.class, new JsonHttpRepSuccessListener<WentiBean>() {
            @Override
            public void onRequsetSuccess(WentiBean bean, String s) {
                // onLoad runs first, using the current type to stop the right list's indicators
                // and set load-more from the result count.
                onLoad(bean.RESULT.size());
                if (type == 0) {
                    // Page 1 replaces the tab's rows; later pages append to them.
                    if (index == 1) {
                        list.clear();
                    }
                    list.addAll(bean.RESULT);
                    twAd.notifyDataSetChanged();
                } else {
                    if (index2 == 1) {
                        list2.clear();
                    }
                    list2.addAll(bean.RESULT);
                    hdAd.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestFail(int i, String s) {
                // These failure handlers do not check type, so the loading states of both lists
                // are stopped.
                lvTiwen.stopAll();
                lvHuida.stopAll();
                ToastUtil.showShortToast(MyAnswerAc.this, s);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNet, int statusCode, byte[] errorResponse, Map headers) {
                lvTiwen.stopAll();
                lvHuida.stopAll();
                ToastUtil.showShortToast(MyAnswerAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * size is the number of items returned. Fewer than 10, the SIZE sent, hides load-more on the
     * active list, e.g. 4 results end paging while 10 keep it on.
     */
    private void onLoad(int size) {
        if (type == 0) {
            lvTiwen.stopRefresh();
            lvTiwen.stopLoadMore();
            if (size < 10) {
                lvTiwen.setPullLoadEnable(false);
            } else {
                lvTiwen.setPullLoadEnable(true);
            }
        } else {
            lvHuida.stopRefresh();
            lvHuida.stopLoadMore();
            if (size < 10) {
                lvHuida.setPullLoadEnable(false);
            } else {
                lvHuida.setPullLoadEnable(true);
            }
        }
    }
}
