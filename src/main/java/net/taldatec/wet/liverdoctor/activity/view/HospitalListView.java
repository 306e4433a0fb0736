/*
 * Shows a pull-to-refresh list of hospitals, filtered by the host activity's region and a
 * department the user picks, and opens a hospital's detail screen when a row is tapped. The
 * constructors inflate the layout and load page 1. getHospital posts a signed request for the
 * current page, and its callbacks either replace or extend the shared list. onLoad and onFail stop
 * the list's indicators, decide whether more pages can load and undo a failed page step. The host
 * context must be a BaseActivity, and HospitalAndDocAc.ac must be set, because requests and clicks
 * read both.
 */
package net.taldatec.wet.liverdoctor.activity.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.Hospital2Ad;
import net.taldatec.wet.liverdoctor.activity.inquiry.HospitalAndDocAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.HospitalDetailAc;
import net.taldatec.wet.liverdoctor.bean.TongjiBean;
import net.taldatec.wet.liverdoctor.bean.gyh.AreaBean;
import net.taldatec.wet.liverdoctor.dialog.ScreenDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.HospitalList40019;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 医院列表ListView
 */
public class HospitalListView extends LinearLayout implements View.OnClickListener {

    /**
     * Points to the most recently constructed view, since the three-argument constructor
     * overwrites it each time.
     */
    public static HospitalListView instance;
    public SharedPreferences spForAll;

    private Context context;
    private View view;
    private XListView lv_hospital;
    public TextView tv_address;
    private TextView tv_department;
    /**
     * Holds the rows shown by the adapter; callbacks clear or append to this same list object, so
     * it is never reassigned.
     */
    private List list = new ArrayList();
    private Hospital2Ad adapter;
    /**
     * Department id sent with each request; stays empty until the department dialog returns a
     * choice.
     */
    private String department = "";
    private int page = 1;         // 列表页码


    public HospitalListView(Context context) {
        this(context, null);
        spForAll = context.getSharedPreferences("sp_for_all", context.MODE_PRIVATE);

    }

    public HospitalListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        spForAll = context.getSharedPreferences("sp_for_all", context.MODE_PRIVATE);

    }

    public HospitalListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        instance = this;
        // Must be assigned before init(), because init() reads the saved region name from it.
        spForAll = context.getSharedPreferences("sp_for_all", context.MODE_PRIVATE);

        init();
        addView(view);
    }

    void init() {
        view = LayoutInflater.from(context).inflate(R.layout.layout_hospital_list, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_department = (TextView) view.findViewById(R.id.tv_department);
        lv_hospital = (XListView) view.findViewById(R.id.lv_hospital);
        lv_hospital.setPullLoadEnable(false);  //不允许加载更多
        // Falls back to the literal "地区" when no region name has been saved.
        tv_address.setText(spForAll.getString("name", "地区"));
        adapter = new Hospital2Ad(context, list);
        lv_hospital.setAdapter(adapter);
        lv_hospital.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getHospital();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and rolled back by onFail if the
                // request fails, so the next pull asks for the same page again.
                page++;
                getHospital();
            }
        });
        lv_hospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaBean.Area area = (AreaBean.Area) parent.getItemAtPosition(position);// 行对应的对象获取方法
                context.startActivity(new Intent(context, HospitalDetailAc.class).putExtra("id", area.id));
            }
        });

        tv_address.setOnClickListener(this);
        tv_department.setOnClickListener(this);
        // Loads page 1 as soon as the view is built, with the empty department.
        getHospital();

    }

    /*  按地区/科室查询医院列表 */
    void getHospital() {
        HospitalList40019 req = new HospitalList40019();
        req.OPERATE_TYPE = "40019";
        req.UID = ((BaseActivity) context).spForAll.getString("ID", "");
        req.TOKEN = ((BaseActivity) context).spForAll.getString("TOKEN", "");
        req.ROLE = "1";
        // A non-empty region id from the host activity wins; otherwise the saved region name is
        // sent, or an empty string if none is saved.
        if (!ZZValidator.isEmpty(HospitalAndDocAc.ac.areaID)) {
            req.REGION = HospitalAndDocAc.ac.areaID;
        } else {
            req.REGION = spForAll.getString("name", "");
        }
        req.SIZE = "10";
        // With page 3 this sends BEGIN "3" and SIZE "10", so BEGIN is a page number rather than a
        // row offset.
        req.BEGIN = "" + page;
        req.DEPARTMENT = department;
        // The signature is computed from the filled request, so it must stay after every other
        // field is set.
        req.SIGN = ((BaseActivity) context).getSigns(req);
        AsynHttpRequest.httpPostGYH(true, context, req, AreaBean.class,
                new JsonHttpRepSuccessListener<AreaBean>() {
                    @Override
                    public void onRequsetSuccess(AreaBean rep, String msg) {
                        try {
                            // Runs before the list changes, so the indicators stop and the
                            // load-more switch is updated from this page's row count.
                            onLoad(rep.list.size());
                            // Page 1 replaces the old rows, as for a refresh or a new filter. Any
                            // later page appends to them.
                            if (page == 1) list.clear();
                            list.addAll(rep.list);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            // Any exception while handling the response is only printed, and the
                            // list keeps what it had.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestFail(int errorCode, String msg) {
                        onFail();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isTimeOutError, int statusCode,
                                        byte[] _response, Map<String, String> headers) {
                        onFail();
                    }
                });
    }

    private void onFail() {
        lv_hospital.stopRefresh();
        lv_hospital.stopLoadMore();
        // Only load-more requests roll back. For example, if the request for page 3 fails, page
        // returns to 2, while a failed page 1 stays at 1.
        if (page > 1) page--;
    }

    private void onLoad(int size) {
        lv_hospital.stopRefresh();
        lv_hospital.stopLoadMore();
        // Ten rows is the SIZE the request asks for, so a shorter page means the end was reached.
        // For example, 7 rows turns load-more off and 10 rows keeps it on.
        if (size < 10) {
            lv_hospital.setPullLoadEnable(false);
        } else {
            lv_hospital.setPullLoadEnable(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:    // 地址
                // Region selection is left to the host activity, which is expected to set areaID
                // and call refresh.
                HospitalAndDocAc.ac.startCity();
                break;
            case R.id.tv_department: // 科室
                // Logs the department button click before the dialog opens.
                setKSZX("记录找医生.科室按钮点击量", "S_04_Department", "", "S_04_Department_click_Button");
                // The department choices come from the host activity's lDepartment list.
                new ScreenDialog(context, findViewById(R.id.ll_view), "科室", HospitalAndDocAc.ac.lDepartment, new ScreenDialog.BackListener() {
                    @Override
                    public void back(final String id, final String name) {
                        setKSZX("记录找医生.科室名", "S_04_Department", name, "S_04_Department_Name");
                        setKSZX("记录找医生.科室点击量", "S_04_Department", name, "S_04_Department_click_Number");
                        tv_department.setText(name);
                        // Stores the id for the request and shows the name, then reloads from page
                        // 1 so the old rows are replaced.
                        department = id;
                        refresh();
                    }
                });

                break;

        }
    }

    /* 重新获取数据 */
    public void refresh() {
        // Resets to page 1 so the success callback clears the list instead of appending.
        page = 1;
        getHospital();
    }

    /*  上报科室相关的统计事件 */
    private void setKSZX(String dataName, String typeName, String dataValue, String eventKey) {

        Map map = new HashMap();
        // Sends a statistics event of type 40227 whose result is ignored, because every callback
        // below is empty.
        map.put("OPERATE_TYPE", "40227");

        map.put("DATANAME", dataName);
        map.put("TYPENAME", typeName);
        map.put("DATAVALUE", dataValue);
        map.put("EVENTKEY", eventKey);

        AsynHttpRequest.httpPostGYH(false, context, map, TongjiBean.class,
                new JsonHttpRepSuccessListener<TongjiBean>() {
                    @Override
                    public void onRequestFail(int errorCode, String msg) {
                    }

                    @Override
                    public void onRequsetSuccess(TongjiBean rep, String msg) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isTimeOutError, int statusCode, byte[] _response, Map<String, String> headers) {
                    }
                });
    }
}
