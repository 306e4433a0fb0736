/*
 * Shows a doctor one patient's details: a list header with the patient's profile, drugs and
 * disease type, above a paged list of follow-up records that can be opened, added or deleted.
 * onCreate builds the views and a single shared request bean, then getData posts it. The success
 * callback stores the reply in reppDMyPatientDetailBean, which showheader, MyAdapter, delete and
 * the click handlers all read. A refresh replaces that bean wholesale, while load-more appends its
 * records, and beginindex tracks the offset of the last loaded page. The title buttons start a
 * phone call or an SMS through BusinessFollowUp, each behind a dialog.
 */
package net.taldatec.wet.liverdoctor.doctor.myfollowup;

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
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDMyPatientDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientRecordsDeleteBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.CallCenterPhoneBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatientNotesAddActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatientNotesDetailActivity;
import net.taldatec.wet.liverdoctor.util.TakePhoneMessage;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;
import net.taldatec.wet.liverdoctor.view.dialog.EditableDialog;

/**
 * Description 患者详情
 * <p/>
 */
public class ActivityPatientDetailInfo extends PullActivity implements View.OnClickListener {

    /**
     * Last detail response; null until the first refresh succeeds, and the phone and add buttons
     * do nothing while it is null. Its RECORDS list is the adapter's backing data and grows with
     * each loaded page.
     */
    private ReppDMyPatientDetailBean reppDMyPatientDetailBean;
    private ListView listView;
    private MyAdapter adapter;
    /**
     * Offset of the most recently loaded page; it only changes in the success callback, so a
     * failed request leaves it as it was.
     */
    private int beginindex = 0;
    /**
     * Reused for every refresh and load-more; getData rewrites only BEGININDEX, while the patient,
     * doctor, page size and operation code are set once in onCreate.
     */
    private ReqDMyPatientDetailBean reqDMyPatientDetailBean = new ReqDMyPatientDetailBean();
    /**
     * Falls back to -1 when the launching intent carries no PATIENT_ID extra; it is sent in the
     * detail request and in the call and SMS requests.
     */
    private int mPatientId;
    /**
     * Optional text passed by the caller, used to prefill the SMS dialog.
     */
    private String mMessageContent;

    public static final String MESSAGE_CONTENT_KEY = "message_content_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmypatient_detail);
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("患友详情");
        listView = (ListView) findViewById(R.id.dmypatient_detail_lv);

        // The header is added before the adapter is set, so it sits at list position 0 and shifts
        // every record row down by one.
        View header = LayoutInflater.from(context).inflate(R.layout.dmypatient_detail_header, null);
        listView.addHeaderView(header);

        ImageButton rightBtn = (ImageButton) findViewById(R.id.titlelayout_right_btn);
        rightBtn.setImageResource(R.drawable.rightbtn_message_selector);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        ImageButton funcBtn = (ImageButton) findViewById(R.id.titlelayout_func_btn);
        funcBtn.setImageResource(R.drawable.rightbtn_phone_selector);
        funcBtn.setVisibility(View.VISIBLE);
        funcBtn.setOnClickListener(this);

        findViewById(R.id.dmypatient_detail_header_add).setOnClickListener(this);

        // Hands the list to the pull-to-refresh base class; the onRefresh and onLoadingMore
        // overrides below issue the matching requests.
        setRefreshView(listView);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so records are read at position - 1; for example
                // tapping position 3 opens RECORDS.get(2). Request code 1 makes onActivityResult
                // refresh when the detail screen returns RESULT_OK.
                if (position != 0) {
                    startActivityForResult(new Intent(context, DMyPatientNotesDetailActivity.class)
                            .putExtra("canedit", true)
                            .putExtra("RECORD_ID",
                                    reppDMyPatientDetailBean.RECORDS.get(position - 1).RECORD_ID), 1);
                }
            }
        });

        mPatientId = getIntent().getIntExtra("PATIENT_ID", -1);
        mMessageContent = this.getIntent().getStringExtra(MESSAGE_CONTENT_KEY);

        // The numeric id and the start index are sent as strings; SIZE "20" is also parsed back to
        // an int when getData computes the next page offset.
        reqDMyPatientDetailBean.PATIENT_ID = "" + mPatientId;
        reqDMyPatientDetailBean.BEGININDEX = "" + beginindex;
        reqDMyPatientDetailBean.SIZE = "20";
        reqDMyPatientDetailBean.OPERATE_TYPE = "005001";
        reqDMyPatientDetailBean.DOCTOR_ID = CommonData.loginUser.DOCTORID;

        // The progress indicator is dismissed in every callback of getData, whether success,
        // server failure or network error.
        showProgress();
        getData(true, reqDMyPatientDetailBean);
    }

    /**
     * Fills the list header from reppDMyPatientDetailBean; it does nothing while that is null, so
     * it only has an effect after a successful refresh.
     */
    private void showheader() {
        List<SimpleBean> ganBingList = CommonData.getGanBingList();

        if (reppDMyPatientDetailBean != null) {
            // MARRIED "2" and "1" pick the two known labels; any other value, including null,
            // keeps the unknown label.
            String MARRIED = " 未知";
            if ("2".equals(reppDMyPatientDetailBean.MARRIED)) {
                MARRIED = " 已婚";
            } else if ("1".equals(reppDMyPatientDetailBean.MARRIED)) {
                MARRIED = " 未婚";
            }

            ((TextView) findViewById(R.id.dmypatient_detail_header_title)).setText(reppDMyPatientDetailBean.NAME
                    + " "
                    + reppDMyPatientDetailBean.AGE
                    + "岁"
                    + MARRIED);
            // Any SEX other than the exact male string, including null, shows the girl drawable.
            if ("男".equals(reppDMyPatientDetailBean.SEX)) {
                ((ImageView) findViewById(R.id.dmypatient_detail_header_sex))
                        .setImageResource(R.drawable.boy);
            } else {
                ((ImageView) findViewById(R.id.dmypatient_detail_header_sex))
                        .setImageResource(R.drawable.girl);
            }

            ((TextView) findViewById(R.id.dmypatient_detail_header_history)).setText("医生诊断：");
            ((TextView) findViewById(R.id.dmypatient_detail_header_history_tv))
                    .setText(TextUtils.isEmpty(reppDMyPatientDetailBean.DIAGNOSIS) ? "无"
                            : reppDMyPatientDetailBean.DIAGNOSIS);

            // A null or empty USEDRUG list shows the "none" text and hides the drug container;
            // otherwise each MedicineBean gets one row showing its NAME and NUM.
            if (reppDMyPatientDetailBean.USEDRUG == null || reppDMyPatientDetailBean.USEDRUG.isEmpty()) {
                ((TextView) findViewById(R.id.dmypatient_detail_header_allergy))
                        .setText("使用药物：无");
                findViewById(R.id.dmypatient_notesdetail_medicine_ll).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.dmypatient_detail_header_allergy))
                        .setText("使用药物：");

                LinearLayout ll = (LinearLayout) findViewById(R.id.dmypatient_notesdetail_medicine_ll);
                ll.setVisibility(View.VISIBLE);
                // Clearing first keeps repeated refreshes from stacking duplicate drug rows in the
                // same container.
                ll.removeAllViews();

                for (MedicineBean bb : reppDMyPatientDetailBean.USEDRUG) {
                    View v = LayoutInflater.from(context).inflate(
                            R.layout.dmypatient_notesdetail_medicine_item, null);
                    ll.addView(v);
                    ((TextView) v.findViewById(R.id.dmypatient_notesdetail_medicine_item_name))
                            .setText(bb.NAME);
                    ((TextView) v.findViewById(R.id.dmypatient_notesdetail_medicine_item_num))
                            .setText(bb.NUM);
                }

            }

            // TYPE is matched against the ids from CommonData.getGanBingList, and the first
            // match's name is shown; with no match, or a null TYPE, the default label stays.
            String ganbing = "其它";
            for (SimpleBean bb : ganBingList) {
                if (bb.id.equals(reppDMyPatientDetailBean.TYPE)) {
                    ganbing = bb.name;
                    break;
                }
            }

            ((TextView) findViewById(R.id.dmypatient_detail_header_class)).setText(ganbing);
        }
    }

    /**
     * Posts the shared request and merges the reply. A refresh sends BEGININDEX "0", and load-more
     * sends beginindex + SIZE. With SIZE "20", the first load-more asks for "20"; once it succeeds
     * and beginindex becomes 20, the next one asks for "40".
     */
    private void getData(final boolean isrefresh, final ReqDMyPatientDetailBean reqDMyPatientDetailBean) {
        if (isrefresh) {
            reqDMyPatientDetailBean.BEGININDEX = "0";
        } else {
            reqDMyPatientDetailBean.BEGININDEX = ""
                    + (beginindex + Integer.valueOf(reqDMyPatientDetailBean.SIZE));
        }
        // The detail request and the delete request post to the same endpoint and differ in
        // OPERATE_TYPE and request fields; this reply is parsed into ReppDMyPatientDetailBean.
        AsynHttpRequest.httpPost(context, "http://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo",
                reqDMyPatientDetailBean, ReppDMyPatientDetailBean.class,
                new JsonHttpRepSuccessListener<ReppDMyPatientDetailBean>() {
                    @Override
                    public void onRequsetSuccess(ReppDMyPatientDetailBean obj, String descript) {
                        // Every outcome clears the progress, refreshing and loading states so the
                        // pull view never stays stuck.
                        dismissProgress();
                        setRefreshing(false);
                        setLoading(false);
                        if (isrefresh) {
                            // A refresh replaces the whole bean, header fields and RECORDS
                            // together, then redraws the header and resets the page offset to 0.
                            reppDMyPatientDetailBean= obj;

                            showheader();
                            beginindex = 0;
                        } else {
                            // The offset advances even if the returned page is empty or null;
                            // records are appended only when both the stored list and the new list
                            // exist.
                            beginindex += Integer.valueOf(reqDMyPatientDetailBean.SIZE);
                            if(reppDMyPatientDetailBean!=null && reppDMyPatientDetailBean.RECORDS!=null
                                    && obj!=null && obj.RECORDS!=null){
                                reppDMyPatientDetailBean.RECORDS.addAll(obj.RECORDS);
                            }
                        }
                        // TOTALSIZE is a string. If it is null or not a number, or the stored bean
                        // itself is null, the exception is caught inside the try and totalcount
                        // stays 0, which turns load-more off.
                        int totalcount = 0;
                        try {
                            if(reppDMyPatientDetailBean.TOTALSIZE!=null){
                                totalcount = Integer.valueOf(reppDMyPatientDetailBean.TOTALSIZE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Load-more stays enabled while fewer records are held than the server
                        // total. For example, 20 held with TOTALSIZE "35" enables it, and once the
                        // next page brings the count to 35 it is disabled.
                        if (reppDMyPatientDetailBean!=null && reppDMyPatientDetailBean.RECORDS!=null && reppDMyPatientDetailBean.RECORDS.size() < totalcount) {
                            setLoadMoreEnbled(true);
                        } else {
                            setLoadMoreEnbled(false);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String descript) {
                        // A server-side failure shows the server's description; onError below
                        // covers transport failures with a fixed message.
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                        dismissProgress();
                        setRefreshing(false);
                        setLoading(false);
                    }
                }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNoNet, int statusCode, byte[] rawData,
                                Map<String, String> headers) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                dismissProgress();
                setRefreshing(false);
                setLoading(false);

            }
        });
    }

    /**
     * Renders one row per record in the stored response; it returns no items or ids, so row clicks
     * are handled by position in the list's item listener.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until a response with a non-null RECORDS arrives.
            return reppDMyPatientDetailBean != null && reppDMyPatientDetailBean.RECORDS!=null?reppDMyPatientDetailBean.RECORDS.size():0;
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
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.dmypatient_detail_item,
                        null);
            }

            if(reppDMyPatientDetailBean!=null && reppDMyPatientDetailBean.RECORDS!=null){
                // position here is adapter-relative and excludes the header, so it indexes RECORDS
                // directly.
                final RepDMyPatientRecordsBean repDMyPatientRecordsBean = reppDMyPatientDetailBean.RECORDS.get(position);
                ((TextView) convertView.findViewById(R.id.dmypatient_detail_item_info))
                        .setText(repDMyPatientRecordsBean.DETAIL);
                ((TextView) convertView.findViewById(R.id.dmypatient_detail_item_time))
                        .setText(repDMyPatientRecordsBean.RECORD_TIME);
                // The listener is reassigned on every bind, so a recycled row always deletes the
                // record it currently shows.
                convertView.findViewById(R.id.dmypatient_detail_item_delete).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                delete(repDMyPatientRecordsBean);
                            }
                        });
            }
            return convertView;
        }
    }

    /**
     * Sends a delete request for one record. On success it removes that record object from the
     * stored list and lowers the total, so the load-more check sees the new count.
     */
    private void delete(final RepDMyPatientRecordsBean repDMyPatientRecordsBean) {
        ReqDMyPatientRecordsDeleteBean reqDMyPatientRecordsDeleteBean = new ReqDMyPatientRecordsDeleteBean();
        reqDMyPatientRecordsDeleteBean.OPERATE_TYPE = "005010";
        // RECORD_ID is sent as a string.
        reqDMyPatientRecordsDeleteBean.RECORD_ID = "" + repDMyPatientRecordsBean.RECORD_ID;

        context.showProgress();
        AsynHttpRequest.httpPost(context, "http://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo",
                reqDMyPatientRecordsDeleteBean, BaseNetReponseBean.class,
                new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseNetReponseBean obj, String descript) {
                        context.dismissProgress();
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // Removal is by object, the same instance captured in getView, so the
                        // remaining records keep their order.
                        reppDMyPatientDetailBean.RECORDS.remove(repDMyPatientRecordsBean);
                        try {
                            // Keeps TOTALSIZE in step with the removal, for example "21" becomes
                            // "20"; a TOTALSIZE that does not parse is left unchanged.
                            int totalcount = Integer.valueOf(reppDMyPatientDetailBean.TOTALSIZE);
                            reppDMyPatientDetailBean.TOTALSIZE = ""+(totalcount-1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String descript) {
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                        context.dismissProgress();
                    }
                }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNoNet, int statusCode, byte[] rawData,
                                Map<String, String> headers) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                context.dismissProgress();
            }
        });
    }

    /**
     * Request code 1 comes from the record detail and add screens. Both code 1 and code 2 start a
     * refresh when the result is RESULT_OK, and code 2 also passes RESULT_OK back to this screen's
     * caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1) {
            setRefreshing(true);
        }else if(resultCode == RESULT_OK && requestCode == 2){
            setResult(RESULT_OK);
            setRefreshing(true);
        }
    }

    /**
     * Both paging callbacks pass the same shared request, and getData sets its BEGININDEX.
     */
    @Override
    protected void onLoadingMore() {
        getData(false, reqDMyPatientDetailBean);
    }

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
            // Phone button: after confirmation, it asks BusinessFollowUp.takePhone for a
            // call-center number for this patient and hands CALLCENTER_PHONE to
            // TakePhoneMessage.takePhone.
            case R.id.titlelayout_func_btn:
                if (reppDMyPatientDetailBean == null) {
                    break;
                }
                DialogUtil.showSimpleDialog(context, "提示",
                        "确定向患者：" + reppDMyPatientDetailBean.NAME + " 拨打电话？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgress();
                                BusinessFollowUp.takePhone(context,
                                        mPatientId,
                                        new JsonHttpRepSuccessListener<CallCenterPhoneBean>() {
                                            @Override
                                            public void onRequsetSuccess(CallCenterPhoneBean obj, String descript) {
                                                dismissProgress();
                                                TakePhoneMessage.takePhone(context, obj.CALLCENTER_PHONE);
                                            }

                                            @Override
                                            public void onRequestFail(int code, String descript) {
                                                dismissProgress();
                                                // A positive code shows the server's own message;
                                                // zero or negative codes show a generic error
                                                // string.
                                                if (code > 0) {
                                                    Toast.makeText(context, descript, Toast.LENGTH_SHORT)
                                                            .show();
                                                } else {
                                                    Toast.makeText(context,
                                                            R.string.global_http_rep_error3,
                                                            Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        },
                                        new JsonHttpRepFailListener() {
                                            @Override
                                            public void onError(boolean isNoNet, int statusCode,
                                                                byte[] rawData, Map<String, String> headers) {
                                                dismissProgress();
                                                Toast.makeText(context,
                                                        R.string.global_http_rep_error,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        });
                            }
                        });
                break;
            // Message button: the entered text is sent as an SMS to the patient through
            // BusinessFollowUp.sendMessage, and the dialog is prefilled with the caller's message
            // content.
            case R.id.titlelayout_right_btn:
                EditableDialog dialg = new EditableDialog(context, new EditableDialog.OnTextInput() {
                    @Override
                    public void OnTextInput(final String txt) {
                        showProgress();
                        BusinessFollowUp.sendMessage(context, mPatientId, txt,
                                new JsonHttpRepSuccessListener() {
                                    @Override
                                    public void onRequsetSuccess(Object obj, String descript) {
                                        dismissProgress();
                                        Toast.makeText(context, "短信发送成功!", Toast.LENGTH_SHORT)
                                                .show();
                                    }

                                    @Override
                                    public void onRequestFail(int code, String descript) {
                                        dismissProgress();
                                        if (code > 0) {
                                            Toast.makeText(context, descript, Toast.LENGTH_SHORT)
                                                    .show();
                                        } else {
                                            Toast.makeText(context, R.string.global_http_rep_error3,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }, new JsonHttpRepFailListener() {
                                    @Override
                                    public void onError(boolean isNoNet, int statusCode,
                                                        byte[] rawData, Map<String, String> headers) {
                                        dismissProgress();
                                        Toast.makeText(context, R.string.global_http_rep_error,
                                                Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                }, null);
                dialg.setEditText(mMessageContent);
                dialg.show();
                break;
            // Add button opens the note editor with the PATIENT_ID from the loaded response, not
            // mPatientId; request code 1 refreshes the list when the editor returns RESULT_OK.
            case R.id.dmypatient_detail_header_add:
                if (reppDMyPatientDetailBean == null) {
                    break;
                }
                startActivityForResult(new Intent(context, DMyPatientNotesAddActivity.class)
                        .putExtra("PATIENT_ID", reppDMyPatientDetailBean.PATIENT_ID), 1);
                break;
        }
    }
}
