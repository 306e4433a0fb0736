/*
 * A screen with two swipeable tabs that list the user's own main posts and reply posts, each in a
 * pull-to-refresh XListView. A tab change from swiping or from the radio buttons sets `index`, and
 * `onRefresh`/`onLoadMore` use it to pick which tab to reload. Requests go through
 * `AsynHttpRequest.httpPost` with operate type 140022 or 140023. A successful response is passed
 * to `showZhuData`/`showHuiData`, which replace or append rows according to the page offset, and
 * `onLoad` then resets that list's pull state. `initView` must run in `onCreate` before `onResume`
 * fires the first requests, because the requests and callbacks touch the lists, views and adapters
 * it creates.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldenex.sdk.stats.MobileAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.usercenter.TieziAc;
import net.taldatec.wet.liverdoctor.adapter.MyHuiAd;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.adapter.MyZhuAd;
import net.taldatec.wet.liverdoctor.bean.MyHuiTieBean;
import net.taldatec.wet.liverdoctor.bean.MyZhuTieBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.JiankangJihua140026;
import net.taldatec.wet.liverdoctor.transformer.DepthPageTransformer;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.NoMovePager;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 我的肝友圈
 *
 * @Description 我的肝友圈
 */
public class MyCircleAc extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener {

    private NoMovePager pager;
    private MyPagerAdapter pagerAdapter;
    /**
     * Backing lists handed to the adapters in `initView` and changed in place afterwards, so the
     * adapters only see updates if these lists are never reassigned.
     */
    private List<MyZhuTieBean.MyZhuTie> list;
    private List<MyHuiTieBean.MyHuiTie> listH;
    private XListView lvMyCircle, lvMyCircleH;
    private MyZhuAd myZhuAd;
    private MyHuiAd myHuiAd;
    /**
     * Passed as the first argument of every `httpPost`; it is true from `initView` until the first
     * pull-to-refresh or load-more, which sets it to false for the rest of the screen's life.
     */
    private boolean mShow;
    //总第一个主贴页面，总第二个回贴页面
    private View vZhutie, vHuitie;
    /**
     * `page` and `pageH` are row offsets that step by 10, one for each tab; `index` is 0 for the
     * main-post tab and 1 for the reply tab.
     */
    private int page = 0, pageH = 0, index = 0;
    /**
     * This view is looked up only in the main-post page, and it is hidden once in `initView`.
     */
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_circle);
        backs();
        setTitle("我的肝友圈");
        initView();
    }

    @Override
    protected void onResume() {
        MobileAgent.onResume2(this, "我的肝友圈");
        super.onResume();
        // This runs on every resume, so returning from a post screen reloads both tabs from the
        // first page, replacing the lists.
        page = 0;
        pageH = 0;
        initZhutie(page);
        initHuitie(pageH);
    }

    @Override
    protected void onPause() {
        MobileAgent.onPause2("我的肝友圈");
        super.onPause();
    }

    void initView() {
        mShow = true;
        pager = (NoMovePager) findViewById(R.id.vp_tiezi);
        pager.setOnPageChangeListener(this);
        pager.setNoScroll(false);
        pager.setPageTransformer(true, new DepthPageTransformer());
        ((RadioGroup) findViewById(R.id.rg_tiezi)).setOnCheckedChangeListener(this);
        pagerAdapter = new MyPagerAdapter();
        // Both pages inflate the same layout, so the `tv_bg` and `lv_fw` ids are resolved inside
        // each inflated view rather than through `findViewById` on the activity.
        vZhutie = LayoutInflater.from(this).inflate(R.layout.l_fw_dangqian, null);
        vHuitie = LayoutInflater.from(this).inflate(R.layout.l_fw_dangqian, null);
        pagerAdapter.viewList.add(vZhutie);
        pagerAdapter.viewList.add(vHuitie);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        vZhutie.performClick();
        list = new ArrayList<>();
        listH = new ArrayList<>();
        tvNoData = (TextView) vZhutie.findViewById(R.id.tv_bg);
        tvNoData.setVisibility(View.GONE);
        lvMyCircle = (XListView) vZhutie.findViewById(R.id.lv_fw);
        lvMyCircle.setDivider(getResources().getDrawable(R.color.bg));
        lvMyCircle.setDividerHeight(Utils.dip2px(this, 10));
        lvMyCircle.setXListViewListener(this);
        lvMyCircle.setPullRefreshEnable(true);
        // Load-more stays off until `onLoad` sees a response of 10 or more rows.
        lvMyCircle.setPullLoadEnable(false);
        lvMyCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is read through the parent's `getItemAtPosition`, and its
                // `POST_ID` is passed as the "id" extra to the post screen.
                MyZhuTieBean.MyZhuTie item = (MyZhuTieBean.MyZhuTie) parent.getItemAtPosition(position);
                startActivity(new Intent(MyCircleAc.this, TieziAc.class).putExtra("id", item.POST_ID));
            }
        });
        lvMyCircleH = (XListView) vHuitie.findViewById(R.id.lv_fw);
        lvMyCircleH.setDivider(getResources().getDrawable(R.color.bg));
        lvMyCircleH.setDividerHeight(Utils.dip2px(this, 10));
        lvMyCircleH.setXListViewListener(this);
        lvMyCircleH.setPullRefreshEnable(true);
        lvMyCircleH.setPullLoadEnable(false);
        lvMyCircleH.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyHuiTieBean.MyHuiTie item = (MyHuiTieBean.MyHuiTie) parent.getItemAtPosition(position);
                startActivity(new Intent(MyCircleAc.this, TieziAc.class).putExtra("id", item.POST_ID));
            }
        });
        myZhuAd = new MyZhuAd(this, list);
        myHuiAd = new MyHuiAd(this, listH);
        lvMyCircle.setAdapter(myZhuAd);
        lvMyCircleH.setAdapter(myHuiAd);
    }

    /**
     * 获取主贴列表数据
     */
    void initZhutie(int index) {
        JiankangJihua140026 jiankangJihua = new JiankangJihua140026();
        // The same request class serves both tabs; only this operate type differs, with 140022
        // here and 140023 in `initHuitie`.
        jiankangJihua.OPERATE_TYPE = "140022";
        jiankangJihua.USERID = spForAll.getString("ID", "");
        jiankangJihua.TOKEN = spForAll.getString("TOKEN", "");
        jiankangJihua.BEGININDEX = String.valueOf(index);// 返回内容起始位置
        // With an offset of 20, for example, the request carries BEGININDEX "20" and SIZE "30".
        jiankangJihua.SIZE = String.valueOf(index + 10); // 数据条数
        // 发送网络请求 获取数据
        AsynHttpRequest.httpPost(mShow, MyCircleAc.this, "https://www.liverapp.example/api/front/getInfo.htm", jiankangJihua, MyZhuTieBean.class,
                new JsonHttpRepSuccessListener<MyZhuTieBean>() {
                    @Override
                    public void onRequsetSuccess(final MyZhuTieBean obj, String msg) {
                        // A null body is dropped, so neither the list nor the refresh and load
                        // indicators are touched.
                        if (obj != null) {
                            // A `Handler` created inside the callback binds to the calling
                            // thread's looper, so `showZhuData` runs as a later message on that
                            // thread.
                            new Handler().post(new Runnable() {

                                @Override
                                public void run() {
                                    showZhuData(obj);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        // Both failure paths stop the indicators and show a toast, but they leave
                        // the rows already shown unchanged.
                        onLoad(lvMyCircle, 0);
                        ToastUtil.showShortToast(MyCircleAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean issub, int code, byte[] msg, Map<String, String> hearde) {
                        onLoad(lvMyCircle, 0);
                        ToastUtil.showShortToast(MyCircleAc.this, "没有网络，操作失败");
                    }
                });
    }

    /**
     * 获取回帖列表数据
     */
    void initHuitie(int index) {
        JiankangJihua140026 jiankangJihua = new JiankangJihua140026();
        jiankangJihua.OPERATE_TYPE = "140023";
        jiankangJihua.USERID = spForAll.getString("ID", "");
        jiankangJihua.TOKEN = spForAll.getString("TOKEN", "");
        // 返回内容起始位置
        jiankangJihua.BEGININDEX = String.valueOf(index);
        // 数据条数
        jiankangJihua.SIZE = String.valueOf(index + 10);
        // 发送网络请求 获取数据
        AsynHttpRequest.httpPost(mShow, MyCircleAc.this, "https://www.liverapp.example/api/front/getInfo.htm", jiankangJihua, MyHuiTieBean.class,
                new JsonHttpRepSuccessListener<MyHuiTieBean>() {
                    @Override
                    public void onRequsetSuccess(final MyHuiTieBean obj, String msg) {
                        if (obj != null) {
                            // Same deferral as for main posts, with the reply tab's display
                            // method.
                            new Handler().post(new Runnable() {

                                @Override
                                public void run() {
                                    showHuiData(obj);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        onLoad(lvMyCircleH, 0);
                        ToastUtil.showShortToast(MyCircleAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean issub, int code, byte[] msg, Map<String, String> hearde) {
                        onLoad(lvMyCircleH, 0);
                        ToastUtil.showShortToast(MyCircleAc.this, "没有网络，操作失败");
                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the radio buttons in step with swipes. `setChecked` makes the group call
        // `onCheckedChanged`, which asks the pager for the page it is already on, so the two
        // listeners do not loop.
        switch (position) {
            case 0:
                ((RadioButton) findViewById(R.id.tb_zhutie)).setChecked(true);
                pager.getCurrentItem();
                vZhutie.performClick();
                index = 0;
                break;
            case 1:
                ((RadioButton) findViewById(R.id.rb_huitie)).setChecked(true);
                pager.getCurrentItem();
                vHuitie.performClick();
                index = 1;
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tb_zhutie:
                pager.setCurrentItem(0);
                vZhutie.performClick();
                index = 0;
                break;
            case R.id.rb_huitie:
                pager.setCurrentItem(1);
                vHuitie.performClick();
                index = 1;
                break;

            default:
                break;
        }
    }

    /**
     * 赋值主贴数据
     *
     * @param obj
     */
    private void showZhuData(MyZhuTieBean obj) {
        // An offset of 0 means a first load or a refresh, so the old rows are cleared before the
        // new ones are added; any other offset appends them. `page` is read when the response is
        // shown, not when the request was sent.
        try {
            // If `RESULT` is null, `size()` throws before any change, and the catch only prints
            // the trace, so the indicators keep running.
            onLoad(lvMyCircle, obj.RESULT.size());
            if (page == 0) {
                list.clear();
            }
            list.addAll(obj.RESULT);
            myZhuAd.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 赋值回帖数据
     *
     * @param obj
     */
    private void showHuiData(MyHuiTieBean obj) {
        try {
            // Same replace-or-append rule as for main posts, keyed on `pageH` and `listH`.
            onLoad(lvMyCircleH, obj.RESULT.size());
            if (pageH == 0) {
                listH.clear();
            }
            listH.addAll(obj.RESULT);
            myHuiAd.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the list that the response belongs to. If fewer than 10 rows come back, load-more is
     * turned off; 10 or more turns it on. Failures pass 0, so load-more is always disabled after an
     * error.
     */
    private void onLoad(XListView lv, int size) {
        lv.stopRefresh();
        lv.stopLoadMore();
        lv.setPullLoadEnable(size >= 10);
    }

    @Override
    public void onRefresh() {
        mShow = false;
        if (index == 0) {
            page = 0;
            initZhutie(page);
        } else {
            pageH = 0;
            initHuitie(pageH);
        }
    }

    @Override
    public void onLoadMore() {
        mShow = false;
        if (index == 0) {
            page = page + 10;
            initZhutie(page);
        } else {
            pageH = pageH + 10;
            initHuitie(pageH);
        }
    }
}
