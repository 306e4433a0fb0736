/*
 * Lets the logged-in doctor choose which phone-appointment time slots are open, one weekday at a
 * time. Slot labels come from a string-array resource into mNewListData, the list the grid adapter
 * shows. onRefresh posts a 111027 request for the selected weekday's code and marks the slots the
 * server returns. It then snapshots them into mOlderListData and enables the grid and Save button.
 * Save posts a 111019 request listing every marked slot, and picking another weekday clears the
 * marks and disables editing until the next load.
 */
package net.taldatec.wet.liverdoctor.doctor.myphone;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityDateTimeSelector111019;
import net.taldatec.net.liverdoctor.bean.reqserver.ActivityDateTimeSelector111027;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.WaitingTimeBean;
import net.taldatec.wet.liverdoctor.bean.WaittingTimeRepBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

/**
 * 医生设定电话预约时间
 */
public class ActivityDateTimeSelector extends PullActivity implements View.OnClickListener {

    private TextView mDateTv;
    private GridView mDataTimeGv;
    private AdapterDatetimeSelect mAdapter;

    /**
     * Snapshot of the marks as last loaded or saved; newToOldCopyTime rebuilds it from copies, so
     * toggling slots in mNewListData never changes it.
     */
    private ArrayList<WaitingTimeBean> mOlderListData;// 之前设定的数据
    /**
     * Created once in initData and handed to the adapter; later loads only flip isSetted on these
     * beans, so the list object itself must not be replaced.
     */
    private ArrayList<WaitingTimeBean> mNewListData;// 此次设定的数据

    private ActivityDateTimeSelector111027 mReqBean;
    /**
     * Non-null only while a load is pending; onRefresh and onStop use it to cancel, and every load
     * callback resets it to null.
     */
    private String mRequestCode = null;
    private ActivityDateTimeSelector111019 mReqBean2;
    private String mRequestCode2 = null;
    /**
     * Maps the weekday labels shown in mDateTv and the dialog to the SET_TIME codes sent to the
     * server, e.g. "周三" gives "WEEK3"; lookups use the trimmed label text, so keys must match
     * exactly.
     */
    private static Map<String, String> map = new HashMap<String, String>();

    static {
        map.put("周一", "WEEK1");
        map.put("周二", "WEEK2");
        map.put("周三", "WEEK3");
        map.put("周四", "WEEK4");
        map.put("周五", "WEEK5");
        map.put("周六", "WEEK6");
        map.put("周日", "WEEK7");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datetime_select);
        setRefreshView(R.id.datatime_gv);
        // initData must run first because initView builds the adapter over mNewListData.
        initData();
        initView();
    }

    private void initData() {
        mOlderListData = new ArrayList<WaitingTimeBean>();
        mNewListData = new ArrayList<WaitingTimeBean>();
        // Each label becomes a slot with isSetted false; server times are later matched against
        // these labels by exact string equality.
        List<String> timeData = Arrays.asList(getResources().getStringArray(R.array.waitting_time_list));
        for (String value : timeData) {
            WaitingTimeBean bean = new WaitingTimeBean();
            bean.time = value;
            mNewListData.add(bean);
        }
    }

    private void requestWaittingTime(String week) {
        // The request bean is built once; ID and OPERATE_TYPE stay fixed and only SET_TIME changes
        // per weekday.
        if (mReqBean == null) {
            mReqBean = new ActivityDateTimeSelector111027();
            mReqBean.ID = String.valueOf(CommonData.loginUser.DOCTORID);
            mReqBean.OPERATE_TYPE = "111027";
        }
        mReqBean.SET_TIME = week;
        mRequestCode = AsynHttpRequest.httpPost(context,
                "http://server.example:8080/ganbos2/bas/ganbos/front/getInfo",
                mReqBean,
                WaittingTimeRepBean.class,
                new JsonHttpRepSuccessListener<WaittingTimeRepBean>() {

                    @Override
                    public void onRequsetSuccess(WaittingTimeRepBean obj, String descript) {
                        // Clears all marks first so marks from the previously loaded weekday do
                        // not carry over.
                        resetListData();
                        // 将已经设定的时间段数据打上标记
                        for (String timestr : obj.CHOOSE_TIME) {
                            // Each returned time marks the first slot with an equal label; a
                            // returned time that matches no label marks nothing.
                            for (WaitingTimeBean bean : mNewListData) {
                                if (bean.time.equals(timestr)) {
                                    bean.isSetted = true;
                                    break;
                                }
                            }
                        }
                        setRefreshing(false);
                        // Runs only after the marks are in place, so the snapshot taken there
                        // matches what the server returned.
                        initViewWhenDataReady();
                        mRequestCode = null;
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // A positive status shows the server's own description; zero or negative
                        // shows a generic string resource.
                        if (status > 0) {
                            Toast.makeText(context,
                                    descript,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context,
                                    R.string.global_http_rep_error3,
                                    Toast.LENGTH_LONG).show();
                        }
                        // On failure all slots are shown as unset, and the grid stays disabled
                        // until a later load succeeds.
                        clearUntilLoaded();
                        setRefreshing(false);
                        mRequestCode = null;
                    }
                },
                new JsonHttpRepFailListener() {

                    // Transport-level failure (no network or HTTP error); the cleanup mirrors
                    // onRequestFail so the grid ends disabled with no marks.
                    @Override
                    public void onError(boolean isNoNet,
                            int httpStatusCode,
                            byte[] rawData,
                            Map<String, String> httpHeaders) {
                        Toast.makeText(context,
                                R.string.global_http_rep_error,
                                Toast.LENGTH_LONG).show();
                        clearUntilLoaded();
                        setRefreshing(false);
                        mRequestCode = null;
                    }
                });
    }

    private void submitWaittingTime(String week) {
        // The progress indicator is shown before the request is built; every callback path
        // dismisses it.
        showProgress();
        if (mReqBean2 == null) {
            mReqBean2 = new ActivityDateTimeSelector111019();
            mReqBean2.ID = String.valueOf(CommonData.loginUser.DOCTORID);
            mReqBean2.OPERATE_TYPE = "111019";
        }
        mReqBean2.SET_TIME = week;
        // Only marked slots are sent; if none are marked an empty CHOOSE_TIME list is sent for
        // that weekday.
        ArrayList<ActivityDateTimeSelector111019.TimeBean> reqTimeList = new ArrayList<ActivityDateTimeSelector111019.TimeBean>();
        for (WaitingTimeBean bean : mNewListData) {
            if (bean.isSetted) {
                ActivityDateTimeSelector111019.TimeBean timeBean = new ActivityDateTimeSelector111019.TimeBean();
                timeBean.TIME = bean.time;
                reqTimeList.add(timeBean);
            }
        }
        mReqBean2.CHOOSE_TIME = reqTimeList;
        // No response class is given, so the success listener is raw and receives an untyped
        // object it does not read.
        mRequestCode2 = AsynHttpRequest.httpPost(context,
                "http://server.example:8080/ganbos2/bas/ganbos/front/getInfo",
                mReqBean2,
                null,
                new JsonHttpRepSuccessListener() {

                    @Override
                    public void onRequsetSuccess(Object obj, String descript) {
                        // A successful save makes the current marks the new baseline snapshot.
                        newToOldCopyTime();
                        mRequestCode2 = null;
                        dismissProgress();
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(context,
                                "保存成功",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        if (status > 0) {
                            Toast.makeText(context,
                                    descript,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context,
                                    R.string.global_http_rep_error3,
                                    Toast.LENGTH_LONG).show();
                        }
                        mRequestCode2 = null;
                        dismissProgress();
                        // On failure the marks stay exactly as the user left them, and the
                        // snapshot keeps the last loaded state.
                        mAdapter.notifyDataSetChanged();
                    }
                },
                new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet,
                            int httpStatusCode,
                            byte[] rawData,
                            Map<String, String> httpHeaders) {
                        Toast.makeText(context,
                                R.string.global_http_rep_error,
                                Toast.LENGTH_LONG).show();
                        mRequestCode2 = null;
                        dismissProgress();
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 等待时间列表加载完成初始化界面
     */
    protected void initViewWhenDataReady() {
        // Snapshot first, then enable the grid and show Save.
        newToOldCopyTime();
        mDataTimeGv.setEnabled(true);
        findViewById(R.id.save_btn).setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("我的预约电话排期");
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

        findViewById(R.id.week_rl).setOnClickListener(this);
        mDateTv = (TextView) findViewById(R.id.week_tv);
        // Initial weekday label; onRefresh maps it to "WEEK1".
        mDateTv.setText("周一");

        findViewById(R.id.save_btn).setOnClickListener(this);
        // Save stays hidden until a successful load shows it.
        findViewById(R.id.save_btn).setVisibility(View.GONE);
        mDataTimeGv = (GridView) findViewById(R.id.datatime_gv);
        mAdapter = new AdapterDatetimeSelect(this, mNewListData);
        mDataTimeGv.setAdapter(mAdapter);
        mDataTimeGv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // 动态计算列表子对象水平间距
                int width = mDataTimeGv.getMeasuredWidth();
                // Spreads four columns evenly across the grid: spacing = (gridWidth - 4 *
                // childWidth) / 3, e.g. 1000 px width and 220 px children give (1000 - 880) / 3 =
                // 40. The layout is requested only when the spacing differs, so it settles after
                // one pass; returning true lets the draw go ahead.
                if (mDataTimeGv.getChildCount() > 0 && mDataTimeGv.getHorizontalSpacing() != (width - 4 * mDataTimeGv.getChildAt(0).getMeasuredWidth()) / 3) {
                    int widthChild = mDataTimeGv.getChildAt(0).getMeasuredWidth();
                    mDataTimeGv.setHorizontalSpacing((width - 4 * widthChild) / 3);
                    mDataTimeGv.requestLayout();
                }
                return true;
            }
        });
        // The grid is disabled until a load succeeds; setRefreshing(true) then puts the screen
        // into its refreshing state.
        mDataTimeGv.setEnabled(false);
        setRefreshing(true);
    }

    /**
     * 重置数据
     */
    private void resetListData() {
        // Only the marks are reset; labels and the list object are kept.
        for (WaitingTimeBean bean : mNewListData) {
            bean.isSetted = false;
        }
    }

    /**
     * Shared by weekday changes and both load-failure paths: no marks, grid disabled, Save hidden.
     */
    private void clearUntilLoaded() {
        resetListData();
        mDataTimeGv.setEnabled(false);
        findViewById(R.id.save_btn).setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void newToOldCopyTime() {
        // 拷贝本次设定时间数据
        mOlderListData = new ArrayList<WaitingTimeBean>();
        for (WaitingTimeBean bean : mNewListData) {
            WaitingTimeBean copy = new WaitingTimeBean();
            copy.time = bean.time;
            copy.isSetted = bean.isSetted;
            mOlderListData.add(copy);
        }
    }

    @Override
    protected void onRefresh() {
        // Ends any load still pending before starting one for the current label.
        if (mRequestCode != null) {
            AsynHttpRequest.killRequset(context, mRequestCode);
        }
        requestWaittingTime(map.get(mDateTv.getText().toString().trim()));
    }

    /**
     * 当前星期没有提交到服务器
     */
    @SuppressWarnings("unused")
    private boolean isCurrentHasNoSave() {
        // Compares slots by label and returns true at the first one whose mark differs from the
        // snapshot; with an empty snapshot it returns false.
        for (WaitingTimeBean oldbean : mOlderListData) {
            // 新的时段跟原来的时段逐个比较，相同时段的设定状态不同即为未保存
            for (WaitingTimeBean newbean : mNewListData) {
                if (oldbean.time.equals(newbean.time)) {
                    if (oldbean.isSetted != newbean.isSetted) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                finish();
                break;
            case R.id.week_rl:
                // Same labels and spelling as the map keys, so any pick resolves to a weekday
                // code.
                final List<String> l = new ArrayList<String>();
                l.add("周一");
                l.add("周二");
                l.add("周三");
                l.add("周四");
                l.add("周五");
                l.add("周六");
                l.add("周日");
                SingleChoiceDialog<?> d = new SingleChoiceDialog<String>(context,
                        "请选择日期",
                        l,
                        null,
                        new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Shows the picked label, clears and disables the grid, then sets
                                // the refreshing state.
                                mDateTv.setText(l.get(position));
                                clearUntilLoaded();
                                setRefreshing(true);
                            }
                        });
                d.show();
                break;
            case R.id.save_btn:
                // Saves under the weekday code of the label currently shown.
                submitWaittingTime(map.get(mDateTv.getText().toString().trim()));
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels both a pending load and a pending save when the activity stops.
        if (mRequestCode != null) {
            AsynHttpRequest.killRequset(context, mRequestCode);
        }
        if (mRequestCode2 != null) {
            AsynHttpRequest.killRequset(context, mRequestCode2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the codes; any cancelling was already done in onStop.
        mRequestCode = null;
        mRequestCode2 = null;
    }

}
