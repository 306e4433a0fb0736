/*
 * Lists the latest answered questions in a pull-to-refresh, load-more list, ten per page.
 * getQuestion sends request 40006 with the current page number. A non-null response is posted to
 * showJiaDaListData, which replaces the rows for page 1 and appends them for later pages.
 * onRefresh resets to page 1 and onLoadMore moves to the next page, while onLoadFailed stops the
 * list's indicators and steps the page back. Page tracking is started in onResume and ended in
 * onPause, and tapping a row opens MFreeQuestionDetailActivity with the question's qid.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.caldenex.sdk.stats.MobileAgent;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.Jieda2Ad;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.MyQuestion40006;
import net.taldatec.wet.liverdoctor.view.XListView;

public class JiedaListAc extends BaseActivity implements XListView.IXListViewListener {
    //解答列表
    private XListView lvJieda;
    /**
     * Rows are kept in the adapter's own list field, which showJiaDaListData clears and fills
     * directly.
     */
    private Jieda2Ad adJieda;

    private boolean refresh = true;
    /**
     * Page number sent as BEGIN. It stays at 1 or more, because onRefresh sets it to 1, onLoadMore
     * only increments it and onLoadFailed only decrements it above 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_jieda_list);
        backs();
        setTitle("最新解答");
        initView();
        getQuestion();
    }

    @Override
    protected void onResume() {
        // The same page name is used in onPause, so tracking starts and ends under one name.
        MobileAgent.onResume2(JiedaListAc.this, "最新解答列表");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobileAgent.onPause2("最新解答列表");
        super.onPause();
    }

    void initView() {
        lvJieda = (XListView) findViewById(R.id.lv_jieda);
        lvJieda.setXListViewListener(this);
        lvJieda.setPullRefreshEnable(true);
        lvJieda.setPullLoadEnable(true);
        lvJieda.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QuestionBean.Question bean = (QuestionBean.Question) parent.getItemAtPosition(position);
                startActivity(new Intent(JiedaListAc.this,MFreeQuestionDetailActivity.class).putExtra("qid",bean.qid));
            }
        });
        adJieda = new Jieda2Ad(this);
        lvJieda.setAdapter(adJieda);
    }

    void getQuestion() {
        MyQuestion40006 myQuestion40006 = new MyQuestion40006();
        myQuestion40006.OPERATE_TYPE = "40006";
        myQuestion40006.UID = spForAll.getString("ID", "");
        myQuestion40006.TOKEN = spForAll.getString("TOKEN", "");
        myQuestion40006.ROLE = "1";
        // BEGIN is the page counter as a string: after one load-more from page 1 it is "2", with
        // SIZE fixed at "10".
        myQuestion40006.BEGIN = page + "";
        myQuestion40006.SIZE = "10";
        // ROLE and POSITION are fixed values sent as they are.
        myQuestion40006.POSITION = "5" ;
        myQuestion40006.SIGN = getSigns(myQuestion40006);
        AsynHttpRequest.httpPostGYH(true, JiedaListAc.this, myQuestion40006, QuestionBean.class, new JsonHttpRepSuccessListener<QuestionBean>() {
            @Override
            public void onRequsetSuccess(QuestionBean questionBean, String s) {
                if (questionBean != null) {
                    final QuestionBean obj = questionBean;
                    // new Handler() binds to the looper of the thread running this callback, and
                    // post runs showJiaDaListData in a later message on that thread.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showJiaDaListData(obj);
                        }
                    });
                }
            }

            @Override
            public void onRequestFail(int resultNo, String response) {
                onLoadFailed();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNetError, int errorCode, byte[] errorResponse, Map<String, String> responseHeaders) {
                onLoadFailed();
            }
        });
    }


    private void showJiaDaListData(QuestionBean bean) {
        // A null bean.list throws at the first line and is caught here, so nothing below runs and
        // the list keeps its rows.
        try {
            onLoad(bean.list.size());
            // Page 1 means a first load or a pull-to-refresh, so the old rows are dropped before
            // the new ones are added.
            if (page == 1) {
                adJieda.list.clear();
            }
            if (bean.list.size() > 0) {
                adJieda.list.addAll(bean.list);
            }
            // Called even when the page came back empty, so a cleared first page is redrawn as
            // empty.
            adJieda.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        refresh = false;
        // A refresh always restarts from the first page, whatever page load-more had reached.
        page = 1;
        getQuestion();
    }

    @Override
    public void onLoadMore() {
        refresh = false;
        // Advances before the request; the counter is rolled back if the request fails.
        page++;
        getQuestion();
    }

    private void onLoad(int size) {
        // Both indicators are stopped, because this method is shared by refresh and load-more
        // results.
        lvJieda.stopRefresh();
        lvJieda.stopLoadMore();
    }

    private void onLoadFailed() {
        onLoad(0);
        // Only a page above 1 is stepped back. A failed load-more from page 2 to 3 returns the
        // counter to 2, and a failed first page stays at 1.
        if (page > 1) {
            page--;
        }
    }
}
