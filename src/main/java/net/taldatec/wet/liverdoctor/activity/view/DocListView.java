/*
 * Shows a pageable, filterable list of doctors and sends click statistics. Construction inflates
 * the layout, wires the list and the three filter labels, and loads page 1 at once.
 * Pull-to-refresh, load-more and each filter pick all call getDocList. That method builds a
 * request from the current page, the job and department ids, and region and flag values read from
 * the static HospitalAndDocAc.ac. It then merges the answer into the list backing the adapter. The
 * context must be a BaseActivity, and HospitalAndDocAc.ac must be set before any load.
 */
package net.taldatec.wet.liverdoctor.activity.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;
import cn.elbedor.zzkit.ZZValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.DocAd;
import net.taldatec.wet.liverdoctor.activity.inquiry.HospitalAndDocAc;
import net.taldatec.wet.liverdoctor.bean.TongjiBean;
import net.taldatec.wet.liverdoctor.bean.gyh.DocListBean;
import net.taldatec.wet.liverdoctor.dialog.ScreenDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.DocList40015;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 医生列表视图
 */
public class DocListView extends LinearLayout implements OnClickListener {

    /**
     * Points to the most recently constructed view, assigned in the three-argument constructor.
     */
    public static DocListView instance;

    /**
     * One-based page number sent with each request; reset to 1 on refresh and filter changes.
     */
    private int page = 1;
    private XListView lv_doc;
    public TextView tv_address;
    private TextView tv_department, tv_job;
    private View view;
    private DocAd adapter;

    /**
     * Filter ids sent with every request; both start empty and are replaced by ScreenDialog picks.
     */
    private String job = "", department = "";
    public SharedPreferences spForAll;

    /**
     * Single list backing the adapter; it is cleared and appended in place, never reassigned, so
     * the adapter always sees the current contents.
     */
    private List<DocListBean.DocList> list = new ArrayList<>();
    private Context context;

    public DocListView(Context context) {
        this(context, null);
        spForAll = context.getSharedPreferences("sp_for_all", Context.MODE_PRIVATE);
    }

    public DocListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        spForAll = context.getSharedPreferences("sp_for_all", Context.MODE_PRIVATE);
    }

    /**
     * Both other constructors end here; context and spForAll are set before init because init
     * inflates with the context and reads the stored area name.
     */
    public DocListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        spForAll = context.getSharedPreferences("sp_for_all", Context.MODE_PRIVATE);
        instance = this;
        init();
        this.addView(view);
    }

    void init() {
        view = LayoutInflater.from(context).inflate(R.layout.layout_doc_list, null);
        final LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);

        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_department = (TextView) view.findViewById(R.id.tv_department);
        tv_job = (TextView) view.findViewById(R.id.tv_job);
        lv_doc = (XListView) view.findViewById(R.id.lv_doc);
        // Load-more stays off until onLoad sees a full page of 10.
        lv_doc.setPullLoadEnable(false);
        adapter = new DocAd(context, list);
        lv_doc.setAdapter(adapter);

        // Shows the stored area name, or the default label when none is saved.
        tv_address.setText(spForAll.getString("name", "地区"));
        view.findViewById(R.id.tv_address).setOnClickListener(this);
        view.findViewById(R.id.tv_department).setOnClickListener(this);
        view.findViewById(R.id.tv_job).setOnClickListener(this);

        lv_doc.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() {
                page = 1;
                getDocList();
            }

            public void onLoadMore() {
                // Advances to the next page before requesting it; a failed request rolls this
                // back.
                page++;
                getDocList();
            }
        });
        lv_doc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DocListBean.DocList datas = (DocListBean.DocList) parent.getItemAtPosition(position);
                // Each item click sends two statistics reports before opening the doctor's detail
                // screen with its doctor_id.
                setKSZX("记录找医生.点击的医生名称", "S_04_DL", datas.username, "S_04_DL_Name");
                setKSZX("记录找医生.单个医生点击量", "S_04_DL", datas.username, "S_04_DL_click_Number");
                context.startActivity(new Intent(context, DocInfoAc.class).putExtra("expert_id", datas.doctor_id));
            }
        });
        getDocList();
    }

    void getDocList() {
        DocList40015 docListReq = new DocList40015();
        docListReq.OPERATE_TYPE = "40015";
        // User id and token come from the hosting activity's preferences under upper-case keys,
        // unlike the lower-case "name" key this view reads.
        docListReq.UID = ((BaseActivity) context).spForAll.getString("ID", "");
        docListReq.TOKEN = ((BaseActivity) context).spForAll.getString("TOKEN", "");
        // 用户身份
        docListReq.ROLE = "1";
        ZZUtil.log("传的城市ID为" + HospitalAndDocAc.ac.areaID);
        // A non-empty area id chosen in HospitalAndDocAc wins; otherwise the stored area name is
        // sent as the region.
        if (!ZZValidator.isEmpty(HospitalAndDocAc.ac.areaID)) {
            docListReq.REGION = HospitalAndDocAc.ac.areaID;
        } else {
            docListReq.REGION = spForAll.getString("name", "");
        }
        docListReq.TYPE = "1";
        docListReq.KEYWORD = "";
        docListReq.HOSPITAL = "";
        // BEGIN carries the page number, and SIZE is fixed at 10, the same count onLoad compares
        // against.
        docListReq.BEGIN = page + "";
        docListReq.SIZE = "10";

        docListReq.JOBTITLE = job;
        docListReq.DEPARTMENT = department;
        // Each flag is sent only when the activity holds a non-null value for it.
        if (HospitalAndDocAc.ac.isfy != null) {
            docListReq.ISFY = HospitalAndDocAc.ac.isfy;
        }
        if (HospitalAndDocAc.ac.isphone != null) {
            docListReq.ISPHONE = HospitalAndDocAc.ac.isphone;
        }
        if (HospitalAndDocAc.ac.isprivate != null) {
            docListReq.ISPRIVATE = HospitalAndDocAc.ac.isprivate;
        }
        // Signed last so the sign is computed from the fully filled request.
        docListReq.SIGN = ((BaseActivity) context).getSigns(docListReq);
        AsynHttpRequest.httpPostGYH(true, context, docListReq, DocListBean.class, new JsonHttpRepSuccessListener<DocListBean>() {

            public void onRequsetSuccess(DocListBean bean, String info) {
                try {
                    // Stops both indicators and decides whether load-more is allowed, based on how
                    // many items this page returned.
                    onLoad(bean.list.size());
                    // Page 1 replaces the list and shows the empty-state text when nothing came
                    // back; later pages only append.
                    if (page == 1) {
                        if (bean.list.size() == 0) {
                            view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                        } else {
                            view.findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                        }
                        list.clear();
                    }
                    list.addAll(bean.list);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onRequestFail(int code, String info) {
                lv_doc.stopRefresh();
                lv_doc.stopLoadMore();
                // Rolls back the increment from onLoadMore so the next attempt asks for the same
                // page, e.g. a failed page 3 leaves page at 2 and the retry requests 3 again.
                if (page > 1) {
                    page--;
                }
            }
        }, new JsonHttpRepFailListener() {

            @Override
            public void onError(boolean isReq, int code, byte[] content, Map<String, String> response) {
                lv_doc.stopRefresh();
                lv_doc.stopLoadMore();
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Job and department open a ScreenDialog fed by the activity's option lists; a pick updates
     * the label, stores the id as a filter and reloads from page 1.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_job:
                setKSZX("记录找医生.职称按钮点击量", "S_04_JT", "", "S_04_JT_click_Button");
                new ScreenDialog(context, findViewById(R.id.fl_view), "职称", HospitalAndDocAc.ac.lJob, new ScreenDialog.BackListener() {

                    @Override
                    public void back(String id, String name) {
                        setKSZX("记录找医生.职称按钮点击量", "S_04_JT", name, "S_04_JT_Name");
                        setKSZX("记录找医生.职称点击量", "S_04_JT", name, "S_04_JT_click_Number");
                        tv_job.setText(name);
                        job = id;
                        refresh();
                    }
                });
                break;
            case R.id.tv_department:
                setKSZX("记录找医生.科室按钮点击量", "S_04_Department", "", "S_04_Department_click_Button");
                new ScreenDialog(context, findViewById(R.id.fl_view), "科室", HospitalAndDocAc.ac.lDepartment, new ScreenDialog.BackListener() {

                    @Override
                    public void back(String id, String name) {
                        setKSZX("记录找医生.科室名", "S_04_Department", name, "S_04_Department_Name");
                        setKSZX("记录找医生.科室点击量", "S_04_Department", name, "S_04_Department_click_Number");
                        tv_department.setText(name);
                        department = id;
                        refresh();
                    }
                });
                break;
            case R.id.tv_address:
                setKSZX("记录点击找医生.地区次数", "S_04_A", "", "S_04_A_click_Number");
                // City choice is delegated to the activity; this view does not reload here.
                HospitalAndDocAc.ac.startCity();
                break;
        }
    }

    public void refresh() {
        page = 1;
        getDocList();
    }

    /**
     * A short page means no more data, e.g. 7 items disables load-more while exactly 10 keeps it
     * on.
     */
    private void onLoad(int length) {
        lv_doc.stopRefresh();
        lv_doc.stopLoadMore();
        if (length < 10) {
            lv_doc.setPullLoadEnable(false);
        } else {
            lv_doc.setPullLoadEnable(true);
        }
    }

    /**
     * Sends one statistics event of operate type 40227 with the given name, type, value and event
     * key; success, failure and errors are all ignored, so reporting never affects the list.
     */
    private void setKSZX(String DATANAME, String TYPENAME, String DATAVALUE, String EVENTKEY) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("OPERATE_TYPE", "40227");
        map.put("DATANAME", DATANAME);
        map.put("TYPENAME", TYPENAME);
        map.put("DATAVALUE", DATAVALUE);
        map.put("EVENTKEY", EVENTKEY);
        AsynHttpRequest.httpPostGYH(false, context, map, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {
            @Override
            public void onRequestFail(int arg0, String arg1) {

            }

            @Override
            public void onRequsetSuccess(TongjiBean arg0, String arg1) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {

            }
        });
    }
}
