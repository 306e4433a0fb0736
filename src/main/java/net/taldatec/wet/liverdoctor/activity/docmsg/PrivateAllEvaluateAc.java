/*
 * Lists user reviews for one doctor, whose id arrives as intent extra "id", in a pull-to-refresh
 * list. getEvaluate requests up to 10 reviews starting at index. Refresh resets index to 0 and
 * load-more raises it by one, and each success appends to lEvaluate, the list backing the adapter.
 * Load-more starts disabled and is switched on only after a request returns a full page of 10.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.EvaluateAd;
import net.taldatec.wet.liverdoctor.bean.EvaluateBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Evaluate21005;
import net.taldatec.wet.liverdoctor.view.XListView;

public class PrivateAllEvaluateAc extends BaseActivity {
    private XListView lv_evaluate;
    private EvaluateAd adEvaluate;
    private List<EvaluateBean.EvaluateList> lEvaluate;

    private String id = "";
    /**
     * Sent as BEGIN and raised by one per load-more, so after the first page a load-more sends
     * BEGIN "1".
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_private_all_evaluate);
        backs2();
        setTitle("用户评论");
        initView();
        getEvaluate();
    }

    void initView() {
        id = getIntent().getStringExtra("id");

        lv_evaluate = (XListView) findViewById(R.id.lv_evaluate);

        lEvaluate = new ArrayList<EvaluateBean.EvaluateList>();
        adEvaluate = new EvaluateAd(this, lEvaluate);
        lv_evaluate.setAdapter(adEvaluate);
        lv_evaluate.setPullLoadEnable(false);
        lv_evaluate.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                index = 0;
                getEvaluate();
            }

            @Override
            public void onLoadMore() {
                index++;
                getEvaluate();
            }
        });
    }

    /***
     * 获取评价信息
     */
    void getEvaluate() {
        Evaluate21005 evaluate = new Evaluate21005();
        evaluate.OPERATE_TYPE = "21005";
        evaluate.TYPE = "1";

        evaluate.DID = id;
        evaluate.BEGIN = index + "";
        evaluate.SIZE = "10";

        AsynHttpRequest.httpPost(true/* 是否显示dialog */, this,// 上下文
                "https://api.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", evaluate,// 请求的Json类
                EvaluateBean.class, // 返回的类
                new JsonHttpRepSuccessListener<EvaluateBean>() {
                    @Override
                    public void onRequsetSuccess(EvaluateBean result,
                                                 String requset) {
                        // index 0 means a first load or a refresh, so the old rows are dropped;
                        // any other index appends to them.
                        if (index == 0)
                            lEvaluate.clear();
                        // A short page is taken as the last one: 7 results turn load-more off.
                        // Exactly 10 keep it on even if nothing follows, and then the next, empty
                        // reply turns it off.
                        if (result.RESULTLIST.size() < 10)
                            lv_evaluate.setPullLoadEnable(false);
                        else
                            lv_evaluate.setPullLoadEnable(true);
                        lv_evaluate.stopRefresh();
                        lv_evaluate.stopLoadMore();
                        lEvaluate.addAll(result.RESULTLIST);
                        adEvaluate.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String requset) {
                        // Failures only end the refresh and load-more indicators; the list keeps
                        // what it already showed.
                        lv_evaluate.stopRefresh();
                        lv_evaluate.stopLoadMore();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isFromCache, int statusCode,
                                        byte[] responseBody,
                                        Map<String, String> headers) {
                        lv_evaluate.stopRefresh();
                        lv_evaluate.stopLoadMore();
                    }
                });
    }
}
