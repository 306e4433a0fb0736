/*
 * Shows a doctor's free-consultation questions in a pull-to-refresh list, filled page by page from
 * a single HTTP endpoint. onRefresh and onLoadingMore both go through getData, which posts the
 * shared request object and either replaces or extends reppDMyQuestionBean. MyAdapter renders
 * straight from that bean, so every change to it must be followed by notifyDataSetChanged. Tapping
 * a row opens DFreeQuestionDetailActivity with that row's IDs, and a push message through
 * MsgObservable puts the list back into the refreshing state.
 */
package net.taldatec.wet.liverdoctor.doctor.freequestion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyQuestionBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDMyQuestionBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyQuestionBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.QuestionPushMsgBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DMyQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.push.MsgObservable;
import net.taldatec.wet.liverdoctor.util.ActivityManager;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * Implements Observer so MsgObservable push messages can trigger a refresh, and OnClickListener
 * for the title bar's back button.
 */
public class DFreeQuestionActivity extends PullActivity implements View.OnClickListener, Observer {
    private MyAdapter adapter;
    private ListView listView;
    /**
     * Holds every question loaded so far; it is replaced on refresh and appended to on load-more,
     * and it stays null until the first successful response.
     */
    private ReppDMyQuestionBean reppDMyQuestionBean;
    /**
     * Offset of the most recently loaded page; it is reset to 0 on refresh and grows by 20 after
     * each successful load-more.
     */
    private int beginindex = 0;
    /**
     * A single request instance reused for every call; getData overwrites its paging fields and
     * operate type before each post.
     */
    private ReqDMyQuestionBean reqDMyQuestionBean = new ReqDMyQuestionBean();
    private String DOCTORID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmyquestion);
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        // Takes the doctor ID from the launching Intent first; it may be null when the extra is
        // absent.
        DOCTORID = getIntent().getStringExtra("DOCTORID");
        // Falls back to the logged-in user's doctor ID only when the Intent gave none and that ID
        // is non-zero; otherwise DOCTORID stays as the Intent left it.
        if (CommonData.loginUser != null && CommonData.loginUser.DOCTORID != 0 &&
                TextUtils.isEmpty(DOCTORID)) {
            DOCTORID = "" + CommonData.loginUser.DOCTORID;
        }
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("免费咨询");
        listView = (ListView) findViewById(R.id.dmyquestion_lv);
        // Registers the list with PullActivity's pull-to-refresh handling, which drives onRefresh
        // and onLoadingMore below.
        setRefreshView(listView);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Closes any detail screen already on the activity stack before opening a new one.
                ActivityManager.getInstance().remove(DMyQuestionDetailActivity.class);
                try {
                    String STATUS = reppDMyQuestionBean.RESULT.get(position).STATUS;
                    String STATUS_PAY = reppDMyQuestionBean.RESULT.get(position).STATUS_PAY;
                    if ("0".equals(STATUS)) {//待回复
                        if ("-1".equals(STATUS_PAY)) {//支付失败
                        }
                    } else {
                        if ("1".equals(STATUS)) {//已回复
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The row position is used directly as the index into RESULT; the numeric IDs are
                // turned into strings with a leading "", and "answer" is always passed as false.
                startActivity(new Intent(context, DFreeQuestionDetailActivity.class)
                        .putExtra("INFO_ID", "" + reppDMyQuestionBean.RESULT.get(position).INFO_ID)
                        .putExtra("ID", "" + reppDMyQuestionBean.RESULT.get(position).ID)
                        .putExtra("DOCTOR_ID", DOCTORID)
                        .putExtra("DOCTORIMAGE", reppDMyQuestionBean.RESULT.get(position).PATH)
                        .putExtra("answer", false)
                );
            }
        });
    }

    @Override
    protected void onLoadingMore() {
        // Load-more path: keeps the current list and asks for the next page.
        getData(false, reqDMyQuestionBean);
    }

    @Override
    protected void onRefresh() {
        // Refresh path: asks for the first page again and replaces the list.
        getData(true, reqDMyQuestionBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the refreshing state is re-entered each time this screen comes
        // back to the front.
        setRefreshing(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity from MsgObservable so push messages no longer reach a destroyed
        // screen.
        MsgObservable.getInstance().deleteObserver(this);
    }

    /**
     * Sets the paging fields on the passed request, posts it, and merges the parsed
     * ReppDMyQuestionBean into the activity state from the success callback.
     */
    private void getData(final boolean isrefresh, ReqDMyQuestionBean reqDMyQuestionBean) {
        if (isrefresh) {
            // A refresh always restarts from offset 0 with a page size of 20.
            reqDMyQuestionBean.BEGININDEX = "0";
            reqDMyQuestionBean.SIZE = "20";
        } else {
            // Worked example: with beginindex 0, load-more sends BEGININDEX "20" and SIZE "40";
            // after success beginindex is 20, so the next call sends "40" and "60".
            reqDMyQuestionBean.BEGININDEX = "" + (beginindex + 20);
            reqDMyQuestionBean.SIZE = "" + (beginindex + 40);
        }
        // The operate type is set on every call because the same request object is reused across
        // refreshes and load-mores.
        reqDMyQuestionBean.OPERATE_TYPE = "002";
        AsynHttpRequest.httpPost(context,
                "http://www.example-host.example:8080/ganbos2/bas/ganbos/front/getInfo",
                reqDMyQuestionBean,
                ReppDMyQuestionBean.class,
                new JsonHttpRepSuccessListener<ReppDMyQuestionBean>() {
                    @Override
                    public void onRequsetSuccess(ReppDMyQuestionBean obj, String descript) {
                        // Both indicators are cleared first, whichever path started the request.
                        setRefreshing(false);
                        setLoading(false);
                        if (isrefresh) {
                            // A refresh swaps in the response as is, even a null one, which leaves
                            // the adapter showing zero rows.
                            reppDMyQuestionBean = obj;
                            beginindex = 0;
                        } else {
                            // The offset moves ahead by 20 even when the merge below is skipped.
                            beginindex += 20;
                            // Appends only when both the existing list and the new page are
                            // present; otherwise the new page is dropped and TOTALSIZE is left
                            // unchanged.
                            if (reppDMyQuestionBean != null && reppDMyQuestionBean.RESULT != null &&
                                    obj != null && obj.RESULT != null) {
                                reppDMyQuestionBean.RESULT.addAll(obj.RESULT);
                                reppDMyQuestionBean.TOTALSIZE = obj.TOTALSIZE;
                            }
                        }
                        // count stays 0 when TOTALSIZE is missing or not numeric, or when the bean
                        // itself is null, because every such exception is caught; load-more is
                        // then turned off.
                        int count = 0;
                        try {
                            count = Integer.valueOf(reppDMyQuestionBean.TOTALSIZE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Example: with 20 rows loaded and TOTALSIZE "35", load-more stays on;
                        // once the next page brings the list to 35 rows, it is turned off.
                        if (reppDMyQuestionBean != null && reppDMyQuestionBean.RESULT != null && reppDMyQuestionBean.RESULT.size() < count) {
                            setLoadMoreEnbled(true);
                        } else {
                            setLoadMoreEnbled(false);
                        }
                        // The adapter reads reppDMyQuestionBean directly, so this call is what
                        // makes the merged data appear.
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onRequestFail(int status, String descript) {
                        // The server replied but reported a failure: its description is shown as a
                        // short toast (0 is Toast.LENGTH_SHORT) and the indicators are cleared,
                        // leaving the list unchanged.
                        Toast.makeText(context, descript, 0).show();
                        setRefreshing(false);
                        setLoading(false);
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] rawData,
                                        Map<String, String> httpHeaders) {
                        // Transport-level failure, including having no network: a fixed message is
                        // shown, and the current list is kept.
                        Toast.makeText(context, "网络异常，请稍后重试", 0).show();
                        setRefreshing(false);
                        setLoading(false);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // The back button in the title bar is the only view handled here.
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                finish();
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only MsgObservable notifications count; the data is cast to QuestionPushMsgBean, and a
        // null payload is ignored.
        if (observable instanceof MsgObservable) {
            QuestionPushMsgBean questionPushMsgBean = (QuestionPushMsgBean) data;
            if (questionPushMsgBean != null) {
                setRefreshing(true);
            }
        }
    }

    /**
     * Binds rows straight from the activity's reppDMyQuestionBean instead of keeping its own copy.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 rows until a response with a RESULT list has arrived.
            return (reppDMyQuestionBean != null && reppDMyQuestionBean.RESULT != null) ? reppDMyQuestionBean.RESULT.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            // Row data is not exposed here; the click handler reads RESULT by position instead.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup arg2) {
            // Inflates only when no recycled row is offered; a reused row keeps the views that the
            // branches below don't reset.
            if (contentView == null) {
                contentView = LayoutInflater.from(context).inflate(R.layout.dmyquestion_item, null);
            }
            if (reppDMyQuestionBean != null && reppDMyQuestionBean.RESULT != null) {
                RepDMyQuestionBean repDMyQuestionBean = reppDMyQuestionBean.RESULT.get(position);
                ((TextView) contentView.findViewById(R.id.dmyquestion_title)).setText(repDMyQuestionBean.TITLE);
                ((TextView) contentView.findViewById(R.id.dmyquestion_time)).setText(repDMyQuestionBean.LASTTIME);
                // The count badge is hidden when NUMBERS is empty or "0", and shown with its text
                // otherwise.
                if (TextUtils.isEmpty(repDMyQuestionBean.NUMBERS) || "0".equals(repDMyQuestionBean.NUMBERS)) {
                    contentView.findViewById(R.id.dmyquestion_num).setVisibility(View.GONE);
                } else {
                    ((TextView) contentView.findViewById(R.id.dmyquestion_num)).setText(repDMyQuestionBean.NUMBERS);
                    contentView.findViewById(R.id.dmyquestion_num).setVisibility(View.VISIBLE);
                }
                // Status "4" shows the rated label with the star row and a gray background; the
                // other branches hide the star row.
                if ("4".equals(repDMyQuestionBean.STATUS)) {
                    ((TextView) contentView.findViewById(R.id.dmyquestion_status)).setText("已评分");
                    contentView.findViewById(R.id.dmyquestion_star_ll).setVisibility(View.VISIBLE);
                    ((TextView) contentView.findViewById(R.id.dmyquestion_status)).setBackgroundColor(context.getResources().getColor(R.color.gray));
                } else {
                    // For status "0", the label depends on STATUS_PAY: "-1" gives a red
                    // payment-failed label, and any other value gives the blue awaiting-reply
                    // label.
                    if ("0".equals(repDMyQuestionBean.STATUS)) {
                        if ("-1".equals(repDMyQuestionBean.STATUS_PAY)) {
                            ((TextView) contentView.findViewById(R.id.dmyquestion_status)).setText("付款失败");
                            ((TextView) contentView.findViewById(R.id.dmyquestion_status)).setBackgroundColor(context.getResources().getColor(R.color.red));
                        } else {
                            ((TextView) contentView.findViewById(R.id.dmyquestion_status)).setText("待回复");
                            ((TextView) contentView.findViewById(R.id.dmyquestion_status)).setBackgroundColor(context.getResources().getColor(R.color.blue));
                        }
                    } else if ("1".equals(repDMyQuestionBean.STATUS)) {
                        ((TextView) contentView.findViewById(R.id.dmyquestion_status)).setText("已回复");
                        ((TextView) contentView.findViewById(R.id.dmyquestion_status)).setBackgroundColor(context.getResources().getColor(R.color.blue));
                    } else if ("2".equals(repDMyQuestionBean.STATUS)) {
                        ((TextView) contentView.findViewById(R.id.dmyquestion_status)).setText("已退款");
                        ((TextView) contentView.findViewById(R.id.dmyquestion_status)).setBackgroundColor(context.getResources().getColor(R.color.gray));
                    } else if ("3".equals(repDMyQuestionBean.STATUS)) {
                        ((TextView) contentView.findViewById(R.id.dmyquestion_status)).setText("待评分");
                        ((TextView) contentView.findViewById(R.id.dmyquestion_status)).setBackgroundColor(context.getResources().getColor(R.color.gray));
                    }
                    // An unrecognised status keeps whatever label a recycled row had, but still
                    // hides the star row.
                    contentView.findViewById(R.id.dmyquestion_star_ll).setVisibility(View.GONE);
                }
                ((TextView) contentView.findViewById(R.id.dmyquestion_status)).setVisibility(View.GONE);
                contentView.findViewById(R.id.dmyquestion_star_ll).setVisibility(View.GONE);
                // score stays 0 when SCORE is null or not a number, since Integer.valueOf throws
                // NumberFormatException in both cases.
                int score = 0;
                try {
                    score = Integer.valueOf(repDMyQuestionBean.SCORE);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The first score stars become star_on and the rest become star; for example, 3
                // fills stars 1 to 3 and empties 4 and 5. Scores outside 1 to 5 leave the star
                // images unchanged.
                switch (score) {
                    case 5:
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star1)).setImageResource(R.drawable.star_on);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star2)).setImageResource(R.drawable.star_on);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star3)).setImageResource(R.drawable.star_on);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star4)).setImageResource(R.drawable.star_on);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star5)).setImageResource(R.drawable.star_on);
                        break;
                    case 4:
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star1)).setImageResource(R.drawable.star_on);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star2)).setImageResource(R.drawable.star_on);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star3)).setImageResource(R.drawable.star_on);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star4)).setImageResource(R.drawable.star_on);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star5)).setImageResource(R.drawable.star);
                        break;
                    case 3:
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star1)).setImageResource(R.drawable.star_on);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star2)).setImageResource(R.drawable.star_on);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star3)).setImageResource(R.drawable.star_on);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star4)).setImageResource(R.drawable.star);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star5)).setImageResource(R.drawable.star);
                        break;
                    case 2:
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star1)).setImageResource(R.drawable.star_on);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star2)).setImageResource(R.drawable.star_on);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star3)).setImageResource(R.drawable.star);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star4)).setImageResource(R.drawable.star);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star5)).setImageResource(R.drawable.star);
                        break;
                    case 1:
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star1)).setImageResource(R.drawable.star_on);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star2)).setImageResource(R.drawable.star);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star3)).setImageResource(R.drawable.star);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star4)).setImageResource(R.drawable.star);
                        ((ImageView) contentView.findViewById(R.id.dmyquestion_star5)).setImageResource(R.drawable.star);
                        break;
                }
            }
            // The same view is returned whether it was newly inflated or recycled.
            return contentView;
        }
    }
}
