/*
 * Shows two pages in a pager that is kept in step with a radio group, and fills the first page
 * with a pull-to-refresh list of plans fetched ten at a time by a 1080 request. The radio listener
 * moves the pager, and the page listener checks the matching radio button, so either control
 * switches pages. Tapping a plan opens PlanDetailAc for a result, and when that returns RESULT_OK
 * this screen passes RESULT_OK on and finishes. While the screen exists, its instance is reachable
 * through the static activity field.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.PlanAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PlanBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Plan1080;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.transformer.DepthPageTransformer;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.NoMovePager;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 *  选择方案AC
 */
public class ChoosePlanAc extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive, and
     * readers must allow for null.
     */
    public static ChoosePlanAc activity;
    private List<PlanBean.Plan> list=new ArrayList<>();
    private PlanAd adapter;
    private NoMovePager pager;
    private MyPagerAdapter pagerAdapter;
    private View vYingyang,vYundong;
    private XListView lvYingyang,lvYundong;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_choose_plan);
        activity=this;
        backs();
        setTitle("身体评估");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity=null;
    }

    void initView(){
        ((RadioGroup) findViewById(R.id.rg_plan)).setOnCheckedChangeListener(checkedChangeListener);

        pager = (NoMovePager) findViewById(R.id.vp_jihua);
        pager.setOnPageChangeListener(changeListener);
        pager.setNoScroll(false);
        pager.setPageTransformer(true, new DepthPageTransformer());
        pagerAdapter= new MyPagerAdapter();

        vYingyang= LayoutInflater.from(this).inflate(R.layout.layout_list,null);
        vYundong= LayoutInflater.from(this).inflate(R.layout.layout_development,null);

        pagerAdapter.viewList.add(vYingyang);
        pagerAdapter.viewList.add(vYundong);

        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);

        vYingyang.performClick();

        // initYingyang must run before getYingyang, because the response handlers use lvYingyang
        // and adapter, which it creates.
        initYingyang();
        getYingyang();
    }

    void initYingyang(){
        lvYingyang= (XListView) vYingyang.findViewById(R.id.lv_plan);
        lvYingyang.setXListViewListener(listViewListener);
        lvYingyang.setPullRefreshEnable(true);
        // Load-more starts off; onLoad turns it on only after a full page of results arrives.
        lvYingyang.setPullLoadEnable(false);

        lvYingyang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is one ahead of the list index, so position 1 opens the
                // first plan. The plan id goes as the "id" extra, and request code 6 is matched in
                // onActivityResult.
                PlanBean.Plan plan= ChoosePlanAc.this.list.get(position-1);
                Intent intent=new Intent(ChoosePlanAc.this,PlanDetailAc.class).putExtra("id",plan.id);
                startActivityForResult(intent, 6);
            }
        });

        adapter=new PlanAd(ChoosePlanAc.this,list);
        lvYingyang.setAdapter(adapter);
    }

    XListView.IXListViewListener listViewListener=new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Refresh drops the loaded plans and restarts at page 1, so the reply replaces the
            // list rather than extending it.
            list.clear();
            adapter.notifyDataSetChanged();
            index=1;
            getYingyang();
        }

        @Override
        public void onLoadMore() {
            index++;
            getYingyang();
        }
    };

    /**
     * Page counter sent as BEGIN: it starts at 1, refresh resets it and each load-more raises it
     * by one, so the first load-more sends BEGIN 2.
     */
    private int index=1;
    void getYingyang(){
        Plan1080 req=new Plan1080();

        req.OPERATE_TYPE="1080";
        req.UID=spForAll.getString("id","");
        req.TOKEN=spForAll.getString("token","");
        req.SIZE="10";
        req.BEGIN=index+"";
        req.TYPE="";
        // getSign is given the request only after all other fields are set.
        req.SIGN=getSign(req);

        AsynHttpRequest.httpPostZFG(true, this, req, PlanBean.class,
                new JsonHttpRepSuccessListener<PlanBean>() {

                    @Override
                    public void onRequsetSuccess(PlanBean response, String msg) {
                        // onLoad runs before the new rows are added. A reply with fewer than 10
                        // rows, for example 7, turns load-more off, while exactly 10 leaves it on.
                        onLoad(response.RESULT.size());
                        list.addAll(response.RESULT);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String reason) {
                        // Both failure paths stop the refresh and load-more indicators so the list
                        // does not stay in a loading state. This one then shows the server's
                        // reason; onError below shows a fixed no-network message.
                        lvYingyang.stopRefresh();
                        lvYingyang.stopLoadMore();
                        ToastUtil.showShortToast(ChoosePlanAc.this, reason);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetworkAvailable, int responseCode, byte[] errorResponse, Map<String, String> headers) {
                        lvYingyang.stopRefresh();
                        lvYingyang.stopLoadMore();
                        ToastUtil.showShortToast(ChoosePlanAc.this, "没有网络，操作失败");
                    }
                });
    }

    private void onLoad(int size) {
        lvYingyang.stopRefresh();
        lvYingyang.stopLoadMore();
        if (size < 10) {
            lvYingyang.setPullLoadEnable(false);
        } else {
            lvYingyang.setPullLoadEnable(true);
        }
    }

    ViewPager.OnPageChangeListener changeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // RadioGroup reports only real changes, so checking a button that is already checked
            // does not call checkedChangeListener again, and the two listeners do not call each
            // other in a loop.
            switch (position){
                case 0:
                    ((RadioButton) findViewById(R.id.rb_yingyang)).setChecked(true);
                    pager.getCurrentItem();
                    vYingyang.performClick();
                    break;
                case 1:
                    ((RadioButton) findViewById(R.id.rb_yundong)).setChecked(true);
                    pager.getCurrentItem();
                    vYundong.performClick();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    RadioGroup.OnCheckedChangeListener checkedChangeListener=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rb_yingyang:
                    pager.setCurrentItem(0);
                    vYingyang.performClick();
                    break;
                case R.id.rb_yundong:
                    pager.setCurrentItem(1);
                    vYundong.performClick();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the plan detail screen closes this one, and it passes RESULT_OK up
        // to its own caller. Any other result leaves it open.
        if (resultCode == RESULT_OK && requestCode == 6) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
