/*
 * Shows a doctor's follow-up patient list in a pull-to-refresh list, with paging, a search popup
 * whose fields filter the query, and per-row actions to call or message a patient. One request
 * bean carries the doctor id, the paging window and the filter values. onRefresh and onLoadingMore
 * both pass it to getData, which posts it and either replaces or appends to the stored response
 * that the adapter reads. The search popup and its date and type dialogs are created on first use
 * and write straight into that request bean, so filters take effect only on the next refresh.
 */
package net.taldatec.wet.liverdoctor.doctor.myfollowup;

import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.CallCenterPhoneBean;
import net.taldatec.wet.liverdoctor.bean.FollowUpPatientRecordBean;
import net.taldatec.wet.liverdoctor.bean.FollowUpPatientRecordBean.PatientRecordBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatientInfoActivity;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.util.TakePhoneMessage;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;
import net.taldatec.wet.liverdoctor.view.dialog.EditableDialog;
import net.taldatec.wet.liverdoctor.view.dialog.MyDatePickerDialog;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

/**
 * Implements OnClickListener so one onClick switch serves the title bar buttons and every control
 * inside the search popup.
 */
public class ActicityFollowUp extends PullActivity implements
        OnClickListener {
    /**
     * Built once by showSearchPopupWindow and reused; popupWindowView is its inflated content and
     * stays null until the popup is first opened, which is why the popup-only cases in onClick can
     * dereference it.
     */
    private PopupWindow searchPopupWindow;
    private View popupWindowView;
    /**
     * Start and end date pickers, each created on its first tap with the current date as the
     * initial value and then reused.
     */
    private MyDatePickerDialog fdateDialog,
            tdateDialog;
    /**
     * Type chooser built from CommonData.getGanBingList on first tap; a selection stores the
     * item's id in the request TYPE.
     */
    private SingleChoiceDialog<SimpleBean> classDialog;
    public static final String MSG_KEY = "msg_key";
    private MyAdapter mAdapter;
    private ListView mListView;
    /**
     * Single request object shared by every load: initView sets the doctor ID and operate type,
     * getData overwrites the paging fields, and the popup writes the filter fields, so all of them
     * persist between requests.
     */
    private ReqDMyPatientBean reqDMyPatientBean = new ReqDMyPatientBean();
    /**
     * Accumulated response, null until the first successful refresh; the adapter, the row clicks
     * and the message template all read RESULT and CONTENT from it.
     */
    private FollowUpPatientRecordBean reppDMyPatientBean;
    /**
     * Offset of the last page loaded: reset to 0 on refresh and advanced by 20 after each
     * successful load-more.
     */
    private int beginindex = 0;
    private View titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up);
        setLoadMoreEnbled(true);
        initView();
    }

    private void initView() {
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        titleView = findViewById(R.id.title_view);
        ImageButton searchButton = (ImageButton) findViewById(R.id.titlelayout_right_btn);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setImageResource(R.drawable.search_selector);
        searchButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("患者随访");

        mAdapter = new MyAdapter();
        mListView = (ListView) findViewById(R.id.content_lv);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes RESULT directly, which lines up with the adapter because
                // getCount is RESULT's size. CONTENT is used as a MessageFormat pattern, with {0}
                // taking the doctor's name and {1} the row's last record time; the resulting text
                // is passed to the detail screen along with the patient id.
                startActivityForResult(new Intent(context, ActivityPatientDetailInfo.class)
                        .putExtra("canedit", true)
                        .putExtra("PATIENT_ID",
                                reppDMyPatientBean.RESULT.get(position).PATIENT_ID)
                        .putExtra("message_content_key",
                                MessageFormat.format(reppDMyPatientBean.CONTENT, CommonData.loginUser.DOCTORNAME,
                                        reppDMyPatientBean.RESULT.get(position).LAST_RECORD)), 2);
            }
        });
        // Initial window is the first 20 rows; getData sets the same values again on every
        // refresh.
        reqDMyPatientBean.BEGININDEX = beginindex + "";
        reqDMyPatientBean.SIZE = "20";
        reqDMyPatientBean.OPERATE_TYPE = "006";
        reqDMyPatientBean.ID = CommonData.loginUser.DOCTORID + "";
        // Puts the list into the refreshing state; rows appear only once getData's success
        // callback sets reppDMyPatientBean.
        setRefreshing(true);
        setLoadMoreEnbled(true);
    }

    /**
     * Loads the follow-up patient list; a refresh starts over, otherwise the next page is appended.
     */
    private void getData(final boolean isrefresh, ReqDMyPatientBean reqDMyPatientBean) {

        // Refresh always asks for the first 20 rows regardless of beginindex. Load-more derives
        // both fields from beginindex: with beginindex 0 it sends BEGININDEX "20" and SIZE "40",
        // and after success beginindex becomes 20, so the next call sends "40" and "60".
        if (isrefresh) {
            reqDMyPatientBean.BEGININDEX = "0";
            reqDMyPatientBean.SIZE = "20";
        } else {
            reqDMyPatientBean.BEGININDEX = beginindex + 20 + "";
            reqDMyPatientBean.SIZE = beginindex + 40 + "";
        }
        // The shared bean is posted as is, so any filter fields set by the search popup travel
        // with the paging fields; the reply is parsed into FollowUpPatientRecordBean.
        AsynHttpRequest.httpPost(context,
                "https://api.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDMyPatientBean,
                FollowUpPatientRecordBean.class,
                new JsonHttpRepSuccessListener<FollowUpPatientRecordBean>() {

                    @Override
                    public void onRequsetSuccess(FollowUpPatientRecordBean obj,
                            String descript) {
                        // Both indicators are cleared whichever mode ran, since this one callback
                        // ends both a refresh and a load-more.
                        setRefreshing(false);
                        setLoading(false);
                        // A refresh replaces the whole response, including CONTENT and TOTALSIZE.
                        // A load-more appends only when both the old and new result lists exist;
                        // otherwise the new page is dropped, but beginindex still advances.
                        if (isrefresh) {
                            reppDMyPatientBean = obj;
                            beginindex = 0;
                        } else {
                            beginindex = beginindex + 20;
                            if (reppDMyPatientBean != null && reppDMyPatientBean.RESULT != null
                                    && obj != null && obj.RESULT != null) {
                                reppDMyPatientBean.RESULT.addAll(obj.RESULT);
                                reppDMyPatientBean.TOTALSIZE = obj.TOTALSIZE;
                            }
                        }
                        // TOTALSIZE arrives as a string. An unparsable or missing value, or a null
                        // stored response (its dereference throws inside the try), leaves count at
                        // 0, which turns load-more off below.
                        int count = 0;
                        try {
                            count = Integer.valueOf(reppDMyPatientBean.TOTALSIZE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Load-more stays on only while fewer rows are held than the server total:
                        // 40 of 45 keeps it on, and 45 of 45 turns it off.
                        if (reppDMyPatientBean != null && reppDMyPatientBean.RESULT != null
                                && reppDMyPatientBean.RESULT.size() < count) {
                            setLoadMoreEnbled(true);
                        } else {
                            setLoadMoreEnbled(false);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // A server-reported failure shows its description and leaves the list data
                        // unchanged.
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                        setRefreshing(false);
                        setLoading(false);
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
                            Map<String, String> httpHeaders) {
                        // Transport errors show a fixed network-error message instead of server
                        // text.
                        Toast.makeText(context,
                                "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        setRefreshing(false);
                        setLoading(false);
                    }
                });
    }

    @Override
    protected void onLoadingMore() {
        // Both hooks go through getData with the same shared bean; the boolean alone chooses
        // between the first page and the next page.
        getData(false, reqDMyPatientBean);
    }

    @Override
    protected void onRefresh() {
        getData(true, reqDMyPatientBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                finish();
                break;
            case R.id.titlelayout_func_btn:
                // Opens the patient info screen with request code 1.
                startActivityForResult(new Intent(context, DMyPatientInfoActivity.class), 1);
                break;
            case R.id.titlelayout_right_btn:
                showSearchPopupWindow();
                break;
            case R.id.dmypatient_timef_et:
                // Built only once; later taps reuse the same dialog instance.
                if (fdateDialog == null) {
                    fdateDialog = new MyDatePickerDialog(context, new OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                int dayOfMonth) {
                            // DatePicker months are zero-based, hence the +1. Parts are not
                            // zero-padded, so month index 2 and day 5 give "-3-5" after the year.
                            // The text is also echoed into the popup field.
                            reqDMyPatientBean.BEGINTIME = year + "-" + (monthOfYear + 1) + "-"
                                    + dayOfMonth;
                            ((TextView) popupWindowView.findViewById(R.id.dmypatient_timef_et))
                                    .setText(reqDMyPatientBean.BEGINTIME);
                        }
                    }, Calendar.getInstance().get(Calendar.YEAR), Calendar
                            .getInstance().get(Calendar.MONTH), Calendar
                            .getInstance().get(Calendar.DAY_OF_MONTH));
                    fdateDialog.setTitle("选择开始日期");
                    fdateDialog.setCancelable(true);
                }
                fdateDialog.show();

                break;
            case R.id.dmypatient_timet_et:
                if (tdateDialog == null) {
                    tdateDialog = new MyDatePickerDialog(context, new OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                int dayOfMonth) {
                            // Same format as the start date, stored as LASTTIME and echoed into
                            // the end-date field.
                            reqDMyPatientBean.LASTTIME = year + "-" + (monthOfYear + 1) + "-"
                                    + dayOfMonth;
                            ((TextView) popupWindowView.findViewById(R.id.dmypatient_timet_et))
                                    .setText(reqDMyPatientBean.LASTTIME);
                        }
                    }, Calendar.getInstance().get(Calendar.YEAR), Calendar
                            .getInstance().get(Calendar.MONTH), Calendar
                            .getInstance().get(Calendar.DAY_OF_MONTH));
                    tdateDialog.setTitle("选择结束日期");
                    tdateDialog.setCancelable(true);
                }
                tdateDialog.show();
                break;
            case R.id.dmypatient_class_tv:
                if (classDialog == null) {


                    // Same list the adapter uses to turn a row's TYPE id into a label, so a chosen
                    // id matches the row lookup.
                    final List<SimpleBean> classList = CommonData
                            .getGanBingList();

                    classDialog = new SingleChoiceDialog<SimpleBean>(context, "选择类型",
                            classList, "name", new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // Null entries are ignored, leaving TYPE and the label unchanged.
                            if (classList.get(position) != null) {
                                reqDMyPatientBean.TYPE = classList.get(position).id;
                                ((TextView) popupWindowView.findViewById(R.id.dmypatient_class_tv))
                                        .setText(classList.get(position).name);
                            }
                        }
                    });
                }
                classDialog.show();
                break;
            case R.id.dmypatient_search_btn:
                // Empty text sets the matching filter to null instead of sending an empty string;
                // the same rule applies to both age bounds.
                String name = ((TextView) popupWindowView.findViewById(R.id.dmypatient_name_et))
                        .getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    reqDMyPatientBean.NAME = name;
                } else {
                    reqDMyPatientBean.NAME = null;
                }
                String agef = ((TextView) popupWindowView.findViewById(R.id.dmypatient_agef_et))
                        .getText().toString();
                if (!TextUtils.isEmpty(agef)) {
                    reqDMyPatientBean.MINAGE = agef;
                } else {
                    reqDMyPatientBean.MINAGE = null;
                }
                String aget = ((TextView) popupWindowView.findViewById(R.id.dmypatient_aget_et))
                        .getText().toString();
                if (!TextUtils.isEmpty(aget)) {
                    reqDMyPatientBean.MAXAGE = aget;
                } else {
                    reqDMyPatientBean.MAXAGE = null;
                }
                // Filters are applied by starting a refresh, which reloads from the first page;
                // the popup then closes.
                setRefreshing(true);
                searchPopupWindow.dismiss();
                break;
            // Clearing resets the six popup fields and their six request values but does not
            // reload, so the list keeps the old filtered rows until the next refresh or search.
            case R.id.dmypatient_clear_btn:
                ((TextView) popupWindowView.findViewById(R.id.dmypatient_name_et))
                        .setText("");
                ((TextView) popupWindowView.findViewById(R.id.dmypatient_agef_et))
                        .setText("");
                ((TextView) popupWindowView.findViewById(R.id.dmypatient_aget_et))
                        .setText("");
                ((TextView) popupWindowView.findViewById(R.id.dmypatient_timef_et))
                        .setText("");
                ((TextView) popupWindowView.findViewById(R.id.dmypatient_timet_et))
                        .setText("");
                ((TextView) popupWindowView.findViewById(R.id.dmypatient_class_tv))
                        .setText("");
                reqDMyPatientBean.NAME = null;
                reqDMyPatientBean.MINAGE = null;
                reqDMyPatientBean.MAXAGE = null;
                reqDMyPatientBean.TYPE = null;
                reqDMyPatientBean.BEGINTIME = null;
                reqDMyPatientBean.LASTTIME = null;
                break;
            default:
                break;
        }
    }

    /**
     * Creates and wires the popup on its first call and reuses it afterward, so field contents and
     * chosen filters survive closing and reopening.
     */
    private void showSearchPopupWindow() {

        if (searchPopupWindow == null) {
            popupWindowView = LayoutInflater.from(context).inflate(
                    R.layout.dmypatient_search_layout, null);
            popupWindowView.findViewById(R.id.dmypatient_search_btn).setOnClickListener(this);
            // The clear button gets a touch listener built from BlueHollowOnClick and this
            // activity, unlike the other popup controls, which use plain click listeners.
            popupWindowView.findViewById(R.id.dmypatient_clear_btn).setOnTouchListener(
                    new BlueHollowOnClick(context, this));
            popupWindowView.findViewById(R.id.dmypatient_timef_et).setOnClickListener(this);
            popupWindowView.findViewById(R.id.dmypatient_timet_et).setOnClickListener(this);
            popupWindowView.findViewById(R.id.dmypatient_class_tv).setOnClickListener(this);
            // Full width with wrapped height, shown as a drop-down below titleView.
            searchPopupWindow = new PopupWindow(popupWindowView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable so the name and age fields can take keyboard input; a background drawable
            // is set alongside outside-touchable so that taps outside can dismiss the popup.
            searchPopupWindow.setOutsideTouchable(true);
            searchPopupWindow.setFocusable(true);
            searchPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        }
        searchPopupWindow.showAsDropDown(titleView);
    }

    /**
     * Reads rows straight from reppDMyPatientBean.RESULT rather than holding its own list, so
     * notifyDataSetChanged after getData is all the view needs.
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * Type list captured once, when the adapter is created, and used to label each row.
         */
        private List<SimpleBean> ganBingList = CommonData.getGanBingList();

        @Override
        public int getCount() {
            // Zero until a response with a result list has arrived.
            return reppDMyPatientBean != null && reppDMyPatientBean.RESULT != null ? reppDMyPatientBean.RESULT
                    .size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            // Returns null; callers read row data from RESULT by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled views are reused as they are, so every field and listener below is reset on
            // each bind; otherwise a row would show another row's data or act on another patient.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.adapter_followup_patient_item, null);
            }

            if (reppDMyPatientBean != null && reppDMyPatientBean.RESULT != null) {
                final PatientRecordBean repDMyPatientBean = reppDMyPatientBean.RESULT.get(position);
                // Fallback label for when the row's TYPE matches no id in the type list; the
                // leading space separates it from the age text.
                String ganbing = " 其它";
                for (SimpleBean simpleBean : ganBingList) {
                    if (repDMyPatientBean.TYPE.equals(simpleBean.id)) {
                        ganbing = " " + simpleBean.name;
                        break;
                    }
                }
                ((TextView) convertView.findViewById(R.id.dmypatient_item_title))
                        .setText(repDMyPatientBean.NAME + " "
                                + repDMyPatientBean.AGE + "岁" + ganbing);
                ((TextView) convertView.findViewById(R.id.dmypatient_item_time)).setText("最后记录时间："
                        + repDMyPatientBean.LAST_RECORD);
                // Tapping this view starts a call flow, not just a display of the number; the
                // handler captures this row's record.
                TextView notesTextView = (TextView) convertView
                        .findViewById(R.id.dmypatient_item_tellphone);
                notesTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops any refresh or load indicator before the confirmation dialog
                        // opens.
                        closeRefreshLoading();
                        DialogUtil.showSimpleDialog(context, "提示", "确定向患者："
                                + repDMyPatientBean.NAME + " 拨打电话？", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                showProgress();
                                // The patient is not dialed directly: the server returns a
                                // call-center number for this patient, and
                                // TakePhoneMessage.takePhone uses that number.
                                BusinessFollowUp.takePhone(context,
                                        repDMyPatientBean.PATIENT_ID,
                                        new JsonHttpRepSuccessListener<CallCenterPhoneBean>() {

                                            @Override
                                            public void onRequsetSuccess(
                                                    CallCenterPhoneBean obj, String descript) {
                                                dismissProgress();
                                                TakePhoneMessage.takePhone(context,
                                                        obj.CALLCENTER_PHONE);
                                            }

                                            @Override
                                            public void onRequestFail(int status, String descript) {
                                                dismissProgress();
                                                // A positive status shows the server's description;
                                                // zero or a negative status falls back to a generic
                                                // error string.
                                                if (status > 0) {
                                                    Toast.makeText(context,
                                                            descript, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context,
                                                            R.string.global_http_rep_error3,
                                                            Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }, new JsonHttpRepFailListener() {

                                            @Override
                                            public void onError(boolean isNoNet,
                                                    int httpStatusCode, byte[] rawData,
                                                    Map<String, String> httpHeaders) {
                                                dismissProgress();
                                                Toast.makeText(context,
                                                        R.string.global_http_rep_error,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        });
                            }
                        });
                    }
                });

                convertView.findViewById(R.id.dmypatient_item_message).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        closeRefreshLoading();
                        // The dialog's text callback sends whatever the user finally typed, which
                        // may differ from the prefilled template.
                        EditableDialog dialg = new EditableDialog(context,
                                new EditableDialog.OnTextInput() {

                                    @Override
                                    public void OnTextInput(String txt) {
                                        showProgress();
                                        // Posts the patient id and text; success only shows a
                                        // toast, and nothing in the list changes.
                                        BusinessFollowUp.sendMessage(context,
                                                repDMyPatientBean.PATIENT_ID, txt,
                                                new JsonHttpRepSuccessListener() {

                                                    @Override
                                                    public void onRequsetSuccess(Object obj,
                                                            String descript) {
                                                        dismissProgress();
                                                        Toast.makeText(context, "短信发送成功!", Toast.LENGTH_SHORT).show();

                                                    }

                                                    @Override
                                                    public void onRequestFail(int status,
                                                            String descript) {
                                                        dismissProgress();
                                                        // Same status rule as the phone request: positive
                                                        // shows the server text, otherwise a generic error.
                                                        if (status > 0) {
                                                            Toast.makeText(context,
                                                                    descript,
                                                                    Toast.LENGTH_SHORT)
                                                                    .show();
                                                        } else {
                                                            Toast.makeText(context,
                                                                    R.string.global_http_rep_error3,
                                                                    Toast.LENGTH_LONG)
                                                                    .show();
                                                        }
                                                    }
                                                },
                                                new JsonHttpRepFailListener() {

                                                    @Override
                                                    public void onError(boolean isNoNet,
                                                                        int httpStatusCode,
                                                                        byte[] rawData,
                                                                        Map<String, String> httpHeaders) {
                                                        dismissProgress();
                                                        Toast.makeText(context,
                                                                R.string.global_http_rep_error,
                                                                Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                    }
                                }, null);
                        // Prefilled with the same CONTENT template and values that an item click
                        // passes to the detail screen.
                        dialg.setEditText(MessageFormat.format(reppDMyPatientBean.CONTENT,
                                CommonData.loginUser.DOCTORNAME,
                                reppDMyPatientBean.RESULT.get(position).LAST_RECORD));
                        dialg.show();
                    }
                });
                ImageView imageView = (ImageView) convertView.findViewById(R.id.dmypatient_item_sex);
                // Only an exact match with the male value gets the boy icon; any other value,
                // including null, shows the girl icon.
                if ("男".equals(reppDMyPatientBean.RESULT.get(position).SEX)) {
                    imageView.setImageResource(R.drawable.boy);
                } else {
                    imageView.setImageResource(R.drawable.girl);
                }
            }
            return convertView;

        }

    }


}
