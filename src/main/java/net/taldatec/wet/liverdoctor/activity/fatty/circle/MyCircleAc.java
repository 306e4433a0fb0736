/*
 * Lists the circles the user belongs to and opens a circle's chat on tap. Every onResume posts
 * request 1103, and its reply replaces the list behind MyCircleAd. The static ac field holds the
 * live instance from onCreate until onDestroy. getCircleList is public, so other code can trigger
 * a reload through ac while this screen exists.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.MyCircleAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MyCircleBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.MyCircle1103;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.DelSlideListView2;

/**
 * 我的圈子
 */

public class MyCircleAc extends BaseActivity {

    private MyCircleAd adCircle;
    private DelSlideListView2 lvCircle;
    /**
     * Non-null only between onCreate and onDestroy, so callers must check for null before use.
     */
    public static MyCircleAc ac;
    private List<MyCircleBean.CircleList> list = new ArrayList<>();
    /**
     * Sent as CHATNAME. Nothing here assigns it, so the request always carries "".
     */
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_zfg_circle);
        ac = this;
        backs();
        setTitle("我的圈子");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static reference releases the destroyed activity and tells outside callers
        // the screen is gone.
        ac = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCircleList();
    }

    /**
     * 初始化
     */
    void initView() {
        lvCircle = (DelSlideListView2) findViewById(R.id.lv_circle);
        lvCircle.setWith(140);
        lvCircle.setPullLoadEnable(false);
        // Paging gestures are off, so one request supplies the whole list.
        lvCircle.setPullRefreshEnable(false);
        adCircle = new MyCircleAd(this, list);
        lvCircle.setAdapter(adCircle);
        lvCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of list indexes, so position 1 opens list.get(0). The
                // chat screen gets the circle's id as "cid", type "1" and the circle's chat_name
                // as "name".
                startActivity(new Intent(MyCircleAc.this, ChartAc.class)
                        .putExtra("cid", list.get(position - 1).id).putExtra("type", "1")
                        .putExtra("name", list.get(position - 1).chat_name));
            }
        });
    }

    /**
     * 我的圈子列表
     */
    public void getCircleList() {
        MyCircle1103 circle = new MyCircle1103();
        circle.OPERATE_TYPE = "1103";
        circle.UID = spForAll.getString("id", "");
        circle.CHATNAME = name;
        // SIZE "1000" with BEGIN "1" fetches up to 1000 circles in a single request.
        circle.SIZE = "1000";
        circle.BEGIN = "1";
        circle.TOKEN = spForAll.getString("token", "");
        circle.SIGN = getSign(circle);
        AsynHttpRequest.httpPostZFG(true, this, circle, MyCircleBean.class, new JsonHttpRepSuccessListener<MyCircleBean>() {
            @Override
            public void onRequsetSuccess(MyCircleBean myCircleBean, String responseBody) {
                // Clear then add, so each resume replaces the list instead of appending to it.
                list.clear();
                list.addAll(myCircleBean.RESULT);
                adCircle.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int ResultCode, String errorMessage) {
                ToastUtil.showShortToast(MyCircleAc.this, errorMessage);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int statusCode, byte[] responseBody, Map<String, String> headers) {
                // Network failure leaves the previous circles on screen.
                ToastUtil.showShortToast(MyCircleAc.this, "没有网络，操作失败");
            }
        });
    }


}
