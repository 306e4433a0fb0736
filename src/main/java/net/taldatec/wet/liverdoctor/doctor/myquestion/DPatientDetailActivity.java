/*
 * Shows one patient's detail screen: a list header with the patient's profile, diagnosis, drugs
 * and category, followed by a paged list of records that can be opened, added or deleted. onCreate
 * reads the intent extras, fills one reusable request bean and calls getData. Each response
 * replaces or extends the shared reppDMyPatientDetailBean, which showheader, MyAdapter, the click
 * handlers and delete all read. Deletes and patient conversion change that bean or the activity
 * result in place, while returning from a note screen calls setRefreshing(true). The category list
 * used by the title button is cached in the static DMyPatientFragment.repDMyPatientTabBean and
 * fetched here only when that cache is empty.
 */
package net.taldatec.wet.liverdoctor.doctor.myquestion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.MedicineBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyPatientRecordsBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyPatientTabBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDMyPatientDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientRecordsDeleteBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientTabBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDToMyPatienBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatientFragment;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatientNotesAddActivity;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

public class DPatientDetailActivity extends PullActivity implements View.OnClickListener {
    /**
     * Read from the "PATIENT_ID" extra, defaulting to -1; it is sent as ID in record mode and as
     * PATIENT_ID otherwise, and toMyPatient sends it again.
     */
    private int patient_id;
    /**
     * Latest detail response; it stays null until the first successful refresh, so every reader
     * must tolerate null.
     */
    private ReppDMyPatientDetailBean reppDMyPatientDetailBean;
    private MyAdapter adapter;
    private ListView listView;
    /**
     * Offset of the last loaded page: refresh success resets it to 0, and each load-more success
     * adds 20.
     */
    private int beginindex = 0;
    /**
     * The same bean is used for every detail fetch, so the operation type and ids set in onCreate
     * persist; getData rewrites only BEGININDEX and SIZE.
     */
    private ReqDMyPatientDetailBean reqDMyPatientDetailBean = new ReqDMyPatientDetailBean();
    /**
     * Comes from the "canedit" extra and never changes; it controls the add button, the title
     * button, per-row delete buttons and the flag passed to the note detail screen.
     */
    private boolean canedit;
    /**
     * The value "PATIENT_RECORDS" switches to record mode: the add button is hidden, the edit
     * button is not set up, and the request uses a different operation type and id field.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpatient_detail);
        canedit = getIntent().getBooleanExtra("canedit", false);
        flag = getIntent().getStringExtra("flag");
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("患友详情");
        listView = (ListView) findViewById(R.id.dmypatient_detail_lv);
        // The header is inflated without a parent and holds every view that showheader later finds
        // through the activity's findViewById.
        View header = LayoutInflater.from(context).inflate(R.layout.dmypatient_detail_header, null);

        // The header is added before setAdapter further down, which older ListView versions
        // require.
        listView.addHeaderView(header);
        if ("PATIENT_RECORDS".equals(flag)) {
            findViewById(R.id.dmypatient_detail_header_add).setVisibility(View.GONE);
        } else {
            if (canedit) {
                ImageButton rightButton = (ImageButton) findViewById(R.id.titlelayout_right_btn);
                rightButton.setImageResource(R.drawable.update);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(this);
                findViewById(R.id.dmypatient_detail_header_add).setOnClickListener(this);
            } else
                findViewById(R.id.dmypatient_detail_header_add).setVisibility(View.GONE);
        }
        setRefreshView(listView);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The header occupies list position 0, so position - 1 indexes RECORDS; request code 1
            // makes onActivityResult call setRefreshing(true) when the note screen returns
            // RESULT_OK.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position != 0)
                    startActivityForResult(new Intent(context, DPatientNotesDetailActivity.class).putExtra("canedit", canedit).putExtra("RECORD_ID", reppDMyPatientDetailBean.RECORDS.get(position - 1).RECORD_ID), 1);
            }
        });

        // If the extra is missing, -1 is sent as the id.
        patient_id = getIntent().getIntExtra("PATIENT_ID", -1);
        reqDMyPatientDetailBean.BEGININDEX = beginindex + "";
        reqDMyPatientDetailBean.SIZE = "20";
        if ("PATIENT_RECORDS".equals(flag)) {
            reqDMyPatientDetailBean.OPERATE_TYPE = "002002";
            reqDMyPatientDetailBean.ID = "" + patient_id;
        } else {
            reqDMyPatientDetailBean.OPERATE_TYPE = "005001";
            reqDMyPatientDetailBean.PATIENT_ID = "" + patient_id;
        }
        reqDMyPatientDetailBean.DOCTOR_ID = CommonData.loginUser.DOCTORID;
        // The first load is a refresh, so getData overwrites the paging fields set just above with
        // "0" and "20" anyway.
        showProgress();
        getData(true, reqDMyPatientDetailBean);

        // The cached category list is fetched only if no earlier screen has loaded it; onClick
        // reads the same static field.
        if (DMyPatientFragment.repDMyPatientTabBean == null)
            getTab();
    }

    /**
     * 获取分类列表
     */
    private void getTab() {
        // Success only fills the static cache, and both failure callbacks are empty, so if this
        // fails the title button later falls back to toMyPatient("-1").
        ReqDMyPatientTabBean reqDMyPatientTabBean = new ReqDMyPatientTabBean();
        reqDMyPatientTabBean.OPERATE_TYPE = "111011";
        reqDMyPatientTabBean.DOCTOR_ID = "" + CommonData.loginUser.DOCTORID;
        AsynHttpRequest.httpPost(context, "http://www.service.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDMyPatientTabBean, RepDMyPatientTabBean.class, new JsonHttpRepSuccessListener<RepDMyPatientTabBean>() {

            @Override
            public void onRequsetSuccess(RepDMyPatientTabBean obj, String descript) {
                DMyPatientFragment.repDMyPatientTabBean = (RepDMyPatientTabBean) obj;
            }

            @Override
            public void onRequestFail(int status, String descript) {
            }
        }, new JsonHttpRepFailListener() {

            @Override
            public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
            }
        });
    }

    /**
     * 显示头部信息
     */
    private void showheader() {
        // The category list is read before the null check, but it is only used after the header
        // fields are filled.
        List<SimpleBean> ganBingList = CommonData.getGanBingList();
        if (reppDMyPatientDetailBean == null)
            return;
        // A MARRIED value of "2" or "1" picks one of the two known labels; anything else,
        // including null, keeps the unknown label.
        String MARRIED = " 未知";
        if ("2".equals(reppDMyPatientDetailBean.MARRIED))
            MARRIED = " 已婚";
        else if ("1".equals(reppDMyPatientDetailBean.MARRIED))
            MARRIED = " 未婚";
        ((TextView) findViewById(R.id.dmypatient_detail_header_title)).setText(reppDMyPatientDetailBean.NAME + " " + reppDMyPatientDetailBean.AGE + "岁" + MARRIED);
        // Only an exact match of SEX selects the boy drawable; any other value, including null,
        // shows the girl drawable.
        if ("男".equals(reppDMyPatientDetailBean.SEX))
            ((ImageView) findViewById(R.id.dmypatient_detail_header_sex)).setImageResource(R.drawable.boy);
        else
            ((ImageView) findViewById(R.id.dmypatient_detail_header_sex)).setImageResource(R.drawable.girl);
        ((TextView) findViewById(R.id.dmypatient_detail_header_history)).setText("医生诊断：");
        ((TextView) findViewById(R.id.dmypatient_detail_header_history_tv)).setText(TextUtils.isEmpty(reppDMyPatientDetailBean.DIAGNOSIS) ? "无" : reppDMyPatientDetailBean.DIAGNOSIS);

        // 用药情况
        if (reppDMyPatientDetailBean.USEDRUG != null && !reppDMyPatientDetailBean.USEDRUG.isEmpty()) {
            ((TextView) findViewById(R.id.dmypatient_detail_header_allergy)).setText("使用药物：");
            // The container is cleared first because showheader runs on every refresh, and without
            // this each refresh would append the drug rows again.
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dmypatient_notesdetail_medicine_ll);
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
            for (MedicineBean medicineBean : reppDMyPatientDetailBean.USEDRUG) {
                View view = LayoutInflater.from(context).inflate(R.layout.dmypatient_notesdetail_medicine_item, null);
                linearLayout.addView(view);
                ((TextView) view.findViewById(R.id.dmypatient_notesdetail_medicine_item_name)).setText(medicineBean.NAME);
                ((TextView) view.findViewById(R.id.dmypatient_notesdetail_medicine_item_num)).setText(medicineBean.NUM);
                // A one-pixel divider follows each drug row; for 3 drugs the container holds 6
                // children, and the last one, a divider, is then hidden.
                View v = new View(context);
                v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                v.setBackgroundColor(getResources().getColor(R.color.border));
                linearLayout.addView(v);
            }

            // hide the trailing divider
            if (linearLayout.getChildCount() != 0)
                linearLayout.getChildAt(linearLayout.getChildCount() - 1).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.dmypatient_detail_header_allergy)).setText("使用药物：无");
            findViewById(R.id.dmypatient_notesdetail_medicine_ll).setVisibility(View.GONE);
        }

        // Falls back to this label when TYPE matches no id in the list; the first match wins.
        String ganbing = "其它";
        for (SimpleBean simpleBean : ganBingList) {
            if (simpleBean.id.equals(reppDMyPatientDetailBean.TYPE)) {
                ganbing = simpleBean.name;
                break;
            }
        }
        // This button's visibility is recomputed on every refresh, so it overrides what onCreate
        // set: it is shown with the convert label only when ISPATIENT is "0", and is hidden
        // otherwise.
        TextView rightButton = (TextView) findViewById(R.id.titlelayout_right_btn);
        if ("0".equals(reppDMyPatientDetailBean.ISPATIENT)) {
            rightButton.setText("转为患友");
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(this);
        } else {
            rightButton.setVisibility(View.INVISIBLE);
        }
        ((TextView) findViewById(R.id.dmypatient_detail_header_class)).setText(ganbing);
    }

    /**
     * PATIENT_TYPE is either a TYPE_ID chosen in the category dialog or "-1" when no category list
     * is cached.
     */
    private void toMyPatient(String PATIENT_TYPE) {
        ReqDToMyPatienBean reqDToMyPatienBean = new ReqDToMyPatienBean();
        reqDToMyPatienBean.OPERATE_TYPE = "002004";
        reqDToMyPatienBean.DOCTOR_ID = "" + CommonData.loginUser.DOCTORID;
        reqDToMyPatienBean.PATIENT_ID = "" + patient_id;
        reqDToMyPatienBean.PATIENT_TYPE = PATIENT_TYPE;
        showProgress();
        AsynHttpRequest.httpPost(context, "http://www.service.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDToMyPatienBean, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {

            @Override
            public void onRequsetSuccess(BaseBean obj, String descript) {
                dismissProgress();
                // On success the convert button is hidden and RESULT_OK is set so the calling
                // screen can react; the record list itself is not reloaded.
                findViewById(R.id.titlelayout_right_btn).setVisibility(View.INVISIBLE);
                setResult(RESULT_OK);
                Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestFail(int status, String descript) {
                Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                dismissProgress();
                setRefreshing(false);
                setLoading(false);
            }
        }, new JsonHttpRepFailListener() {

            @Override
            public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                dismissProgress();
                setRefreshing(false);
                setLoading(false);
            }
        });
    }

    /**
     * A refresh always asks for offset "0" with SIZE "20". Load more derives both fields from
     * beginindex: with beginindex 0, BEGININDEX becomes "20", and after that success beginindex is
     * 20, so the next request starts at "40".
     */
    private void getData(final boolean isrefresh, ReqDMyPatientDetailBean reqDMyPatientDetailBean) {
        if (isrefresh) {
            reqDMyPatientDetailBean.BEGININDEX = "0";
            reqDMyPatientDetailBean.SIZE = "20";
        } else {
            reqDMyPatientDetailBean.BEGININDEX = (beginindex + 20) + "";
            reqDMyPatientDetailBean.SIZE = (beginindex + 40) + "";
        }
        AsynHttpRequest.httpPost(context, "http://www.service.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDMyPatientDetailBean, ReppDMyPatientDetailBean.class, new JsonHttpRepSuccessListener<ReppDMyPatientDetailBean>() {

            @Override
            public void onRequsetSuccess(ReppDMyPatientDetailBean obj, String descript) {
                dismissProgress();
                setRefreshing(false);
                setLoading(false);
                // A refresh replaces the whole bean and rebuilds the header from it; load more
                // keeps the first page's header fields.
                if (isrefresh) {
                    reppDMyPatientDetailBean = obj;
                    showheader();
                    beginindex = 0;
                } else {
                    // beginindex advances even when the append below is skipped because either
                    // list is null.
                    beginindex += 20;
                    if (reppDMyPatientDetailBean != null && reppDMyPatientDetailBean.RECORDS != null && obj != null && obj.RECORDS != null)
                        reppDMyPatientDetailBean.RECORDS.addAll(obj.RECORDS);
                }
                // TOTALSIZE is parsed into count; a missing or unparsable value leaves 0, which
                // turns load more off. For example, 20 loaded records with TOTALSIZE "45" keeps it
                // on, while 45 of "45" turns it off.
                int count = 0;
                try {
                    if (reppDMyPatientDetailBean.TOTALSIZE != null)
                        count = Integer.valueOf(reppDMyPatientDetailBean.TOTALSIZE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (reppDMyPatientDetailBean != null && reppDMyPatientDetailBean.RECORDS != null && reppDMyPatientDetailBean.RECORDS.size() < count)
                    setLoadMoreEnbled(true);
                else
                    setLoadMoreEnbled(false);
                // Runs for both refresh and load more so the list shows the replaced or appended
                // records.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int status, String descript) {
                Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                dismissProgress();
                setRefreshing(false);
                setLoading(false);
            }
        }, new JsonHttpRepFailListener() {

            @Override
            public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                dismissProgress();
                setRefreshing(false);
                setLoading(false);
            }
        });
    }

    /**
     * Adapter positions are RECORDS indices, because the ListView keeps the header outside the
     * adapter.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports an empty list until a response with RECORDS arrives.
            return reppDMyPatientDetailBean == null || reppDMyPatientDetailBean.RECORDS == null ? 0 : reppDMyPatientDetailBean.RECORDS.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are refilled below, so no stale text survives when the data is
            // present.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.dmypatient_detail_item, null);
            if (reppDMyPatientDetailBean != null && reppDMyPatientDetailBean.RECORDS != null) {
                final RepDMyPatientRecordsBean repDMyPatientRecordsBean = reppDMyPatientDetailBean.RECORDS.get(position);
                ((TextView) convertView.findViewById(R.id.dmypatient_detail_item_info)).setText(repDMyPatientRecordsBean.DETAIL);
                ((TextView) convertView.findViewById(R.id.dmypatient_detail_item_time)).setText(repDMyPatientRecordsBean.RECORD_TIME);
                // The listener is attached again on every bind so that it captures the record now
                // shown in this row; deletion happens only after the user confirms the dialog.
                convertView.findViewById(R.id.dmypatient_detail_item_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showSimpleDialog(context, "提示", "确定删除这条电子档案", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delete(repDMyPatientRecordsBean);
                            }
                        });
                    }
                });
            }

            // canedit is fixed for the activity's lifetime, so a row hidden here is never made
            // visible again.
            if (!canedit)
                convertView.findViewById(R.id.dmypatient_detail_item_delete).setVisibility(View.GONE);
            return convertView;
        }

    }

    /**
     * The whole flow runs without reloading: on success the record is removed from the local list
     * by object and TOTALSIZE is lowered by one.
     */
    private void delete(final RepDMyPatientRecordsBean repDMyPatientRecordsBean) {
        ReqDMyPatientRecordsDeleteBean reqDMyPatientRecordsDeleteBean = new ReqDMyPatientRecordsDeleteBean();
        reqDMyPatientRecordsDeleteBean.RECORD_ID = "" + repDMyPatientRecordsBean.RECORD_ID;
        reqDMyPatientRecordsDeleteBean.OPERATE_TYPE = "005010";
        context.showProgress();
        AsynHttpRequest.httpPost(context, "http://www.service.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDMyPatientRecordsDeleteBean, BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {

            @Override
            public void onRequsetSuccess(BaseNetReponseBean obj, String descript) {
                context.dismissProgress();
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                // Removes the exact instance the row captured, so the position it had does not
                // matter.
                reppDMyPatientDetailBean.RECORDS.remove(repDMyPatientRecordsBean);
                try {
                    // Keeps TOTALSIZE in step with the local list so getData's load-more check
                    // stays right, e.g. "45" becomes "44"; a value that cannot be parsed is left
                    // as it is.
                    int total = Integer.valueOf(reppDMyPatientDetailBean.TOTALSIZE);
                    reppDMyPatientDetailBean.TOTALSIZE = "" + (total - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int status, String descript) {
                Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                context.dismissProgress();
            }
        }, new JsonHttpRepFailListener() {

            @Override
            public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                context.dismissProgress();
            }
        });
    }

    /**
     * Request code 1 comes from opening or adding a note, and code 2 also passes RESULT_OK on to
     * this screen's caller; any other combination is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1)
            setRefreshing(true);
        else if (resultCode == RESULT_OK && requestCode == 2) {
            setResult(RESULT_OK);
            setRefreshing(true);
        }
    }

    /**
     * Paging continues from beginindex with the shared request bean.
     */
    @Override
    protected void onLoadingMore() {
        getData(false, reqDMyPatientDetailBean);
    }

    /**
     * Pull-to-refresh reloads the first page and rebuilds the header.
     */
    @Override
    protected void onRefresh() {
        getData(true, reqDMyPatientDetailBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                finish();
                break;
            // When categories are cached, the user picks one by TYPE_NAME and its TYPE_ID is sent;
            // without the cache the conversion is sent at once with "-1".
            case R.id.titlelayout_right_btn:
                if (DMyPatientFragment.repDMyPatientTabBean != null && DMyPatientFragment.repDMyPatientTabBean.RESULT != null) {
                    new SingleChoiceDialog<>(context, "请选择分类", DMyPatientFragment.repDMyPatientTabBean.RESULT, "TYPE_NAME",
                            new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    toMyPatient(DMyPatientFragment.repDMyPatientTabBean.RESULT.get(position).TYPE_ID);
                                }
                            }).show();
                } else
                    toMyPatient("-1");
                break;
            case R.id.dmypatient_detail_header_add:
                // Ignored until the first detail response arrives, because the new note needs the
                // server-side PATIENT_ID from that response.
                if (reppDMyPatientDetailBean != null)
                    startActivityForResult(new Intent(context, DMyPatientNotesAddActivity.class).putExtra("PATIENT_ID", reppDMyPatientDetailBean.PATIENT_ID), 1);
                break;
        }
    }

}
