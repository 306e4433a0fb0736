/*
 * Shows the logged-in doctor's patient list in a pull-to-refresh list and lets the doctor open a
 * patient's detail screen. getData sends one paged POST with the request bean built in onCreate,
 * then either replaces the shared reppDMyPatientBean on refresh or appends to it on load-more.
 * MyAdapter reads that same field directly, so every change to it must be followed by
 * notifyDataSetChanged. Returning from the detail screen with RESULT_OK triggers a full reload.
 * delete removes a patient on the server and then from the local list.
 */
package net.taldatec.wet.liverdoctor.doctor.tomypatient;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyPatientBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDMyPatientBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientDeleteBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDToMyPatientBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DPatientDetailActivity;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;

public class DToMyPatientActivity extends PullActivity {
    /**
     * Reused for every page request; getData only rewrites BEGININDEX and SIZE, so DOCTOR_ID and
     * OPERATE_TYPE must be set once in onCreate before any request goes out.
     */
    private ReqDToMyPatientBean reqDToMyPatientBean = new ReqDToMyPatientBean();
    private MyAdapter adapter;
    /**
     * Holds all rows loaded so far; null until the first refresh succeeds, which is why the
     * adapter and the click handler check or rely on it.
     */
    private ReppDMyPatientBean reppDMyPatientBean;
    /**
     * Offset of the last page loaded by load-more; 0 after a refresh and raised by 20 on each
     * successful load-more.
     */
    private int beginindex = 0;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtomypatient);
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        TextView title = (TextView) findViewById(R.id.titlelayout_title_tv);
        title.setText("成为患友");
        ListView listview = (ListView) findViewById(R.id.dtomypatient_lv);
        setRefreshView(listview);
        // The inflated empty_view becomes a list header, so it takes adapter position 0 and pushes
        // every data row down by one in click positions.
        View header = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
        emptyView = header.findViewById(R.id.empty_content);
        emptyView.setVisibility(View.GONE);

        listview.addHeaderView(header);
        adapter = new MyAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Position 0 is the header, so row i of RESULT arrives here as i + 1; rows whose
                // AGE is the 未填写资料 placeholder are not opened.
                if (position != 0
                        && !"未填写资料".equals(reppDMyPatientBean.RESULT.get(
                        position - 1).AGE)) {
                    // Request code 1 is the one onActivityResult checks to reload the list.
                    startActivityForResult(new Intent(context,
                            DPatientDetailActivity.class).putExtra("flag",
                            "PATIENT_RECORDS").putExtra("PATIENT_ID",
                            reppDMyPatientBean.RESULT.get(position - 1).ID), 1);
                }
            }
        });
        handler.sendEmptyMessage(1);
        // The paging fields are left to getData; these two fields stay fixed for every request
        // this screen sends.
        reqDToMyPatientBean.DOCTOR_ID = "" + CommonData.loginUser.DOCTORID;
        reqDToMyPatientBean.OPERATE_TYPE = "111022";
        setRefreshing(true);
    }

    /**
     * Refresh asks for BEGININDEX "0" and SIZE "20". Load-more derives both values from
     * beginindex: with beginindex 0 it sends "20" and "40", and after that succeeds beginindex is
     * 20, so the next call sends "40" and "60".
     */
    private void getData(final boolean isrefresh) {
        if (isrefresh) {
            reqDToMyPatientBean.BEGININDEX = "0";
            reqDToMyPatientBean.SIZE = "20";
        } else {
            reqDToMyPatientBean.BEGININDEX = "" + (beginindex + 20);
            reqDToMyPatientBean.SIZE = "" + (beginindex + 40);
        }

        AsynHttpRequest.httpPost(context, "http://service.example:8080/ganbos2/bas/ganbos/front/getInfo",
                reqDToMyPatientBean, ReppDMyPatientBean.class,
                new JsonHttpRepSuccessListener<ReppDMyPatientBean>() {

                    @Override
                    public void onRequsetSuccess(ReppDMyPatientBean obj,
                                                 String descript) {
                        // Both pull states are cleared first, on every success path, so neither
                        // spinner stays on whichever kind of request finished.
                        setRefreshing(false);
                        setLoading(false);
                        if (isrefresh) {
                            // A refresh replaces the whole list, and the empty header is shown
                            // when no rows came back.
                            reppDMyPatientBean = obj;
                            beginindex = 0;
                            if (reppDMyPatientBean == null
                                    || reppDMyPatientBean.RESULT == null
                                    || reppDMyPatientBean.RESULT.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            // The offset advances even when nothing is appended, because the null
                            // checks below can skip the merge.
                            beginindex += 20;
                            if (reppDMyPatientBean != null
                                    && reppDMyPatientBean.RESULT != null
                                    && obj != null && obj.RESULT != null) {
                                // Appending keeps earlier rows in place, and TOTALSIZE is taken
                                // from the newest page.
                                reppDMyPatientBean.RESULT.addAll(obj.RESULT);
                                reppDMyPatientBean.TOTALSIZE = obj.TOTALSIZE;
                            }
                        }
                        int total = 0;
                        try {
                            // If TOTALSIZE is not numeric, or reppDMyPatientBean is null, the
                            // exception is caught and total stays 0, which turns load-more off
                            // below.
                            total = Integer
                                    .valueOf(reppDMyPatientBean.TOTALSIZE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Load-more stays on only while fewer rows are held than the server's
                        // total. For example, with 20 held and a total of 45 it stays on, and at
                        // 45 of 45 it is turned off.
                        if (reppDMyPatientBean != null
                                && reppDMyPatientBean.RESULT != null
                                && reppDMyPatientBean.RESULT.size() < total) {
                            setLoadMoreEnbled(true);

                        } else {
                            setLoadMoreEnbled(false);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // The server's own description is shown, and both pull states are cleared
                        // as on success.
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT)
                                .show();
                        setRefreshing(false);
                        setLoading(false);
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] rawData,
                                        Map<String, String> httpHeaders) {
                        // Transport-level failure: a fixed message is shown, and the list data is
                        // left as it was.
                        Toast.makeText(context, "网络异常，请稍后重试",
                                Toast.LENGTH_SHORT).show();
                        setRefreshing(false);
                        setLoading(false);
                    }
                });
    }

    @Override
    protected void onRefresh() {
        getData(true);
    }

    @Override
    protected void onLoadingMore() {
        getData(false);
    }

    /**
     * Binds rows straight from reppDMyPatientBean.RESULT; getItem and getItemId are not used by
     * this screen's click handling, which reads the list itself.
     */
    private class MyAdapter extends BaseAdapter {
        private List<SimpleBean> ganBingList;

        public MyAdapter() {
            // Lookup table used to turn a patient's TYPE code into a display name.
            ganBingList = CommonData.getGanBingList();
        }

        @Override
        public int getCount() {
            // Zero rows until the first successful refresh, so the list shows only the header.
            return reppDMyPatientBean != null
                    && reppDMyPatientBean.RESULT != null ? reppDMyPatientBean.RESULT
                    .size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            // Row views are recycled, so every branch below sets visibility and listeners both
            // ways to overwrite whatever a previous row left behind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.dmypatient_item, null);
            }
            if (reppDMyPatientBean != null
                    && reppDMyPatientBean.RESULT != null) {
                // Here position is the adapter position, which does not include the header, so no
                // offset is applied.
                final RepDMyPatientBean bean = reppDMyPatientBean.RESULT
                        .get(position);
                // Used when no entry's id equals TYPE. The leading space separates the text from
                // the age in the title.
                String gaobing = " 其它";
                for (SimpleBean simpleBean : ganBingList) {
                    // Called on bean.TYPE, so a row with a null TYPE throws here.
                    if (bean.TYPE.equals(simpleBean.id)) {
                        gaobing = " " + simpleBean.name;
                        break;
                    }
                }
                ImageView sex = (ImageView) convertView
                        .findViewById(R.id.dmypatient_item_sex);
                // Any SEX value other than 男, including null, shows the girl icon.
                if ("男".equals(reppDMyPatientBean.RESULT.get(position).SEX)) {
                    sex.setImageResource(R.drawable.boy);
                } else {
                    sex.setImageResource(R.drawable.girl);
                }

                // Placeholder-age rows show the raw AGE text with no 岁 suffix, no disease name and
                // no sex icon.
                if ("未填写资料".equals(bean.AGE)) {
                    ((TextView) convertView.findViewById(R.id.dmypatient_item_title))
                            .setText(bean.NAME + " " + bean.AGE);
                    sex.setVisibility(View.GONE);
                } else {
                    ((TextView) convertView.findViewById(R.id.dmypatient_item_title))
                            .setText(bean.NAME + " " + bean.AGE + "岁"
                                    + gaobing);
                    sex.setVisibility(View.VISIBLE);
                }

                ((TextView) convertView.findViewById(R.id.dmypatient_item_time))
                        .setText("最后记录时间：" + bean.LAST_RECORD);

                TextView notes = ((TextView) convertView
                        .findViewById(R.id.dmypatient_item_notes));
                // A non-zero ISRECORD shows the notes link, and that value is sent as PATIENT_ID
                // to the detail screen.
                if (bean.ISRECORD != 0) {
                    notes.setVisibility(View.VISIBLE);
                    notes.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            startActivityForResult(
                                    new Intent(context,
                                            DPatientDetailActivity.class).putExtra(
                                            "flag", "PATIENT_RECORDS").putExtra(
                                            "PATIENT_ID",
                                            reppDMyPatientBean.RESULT
                                                    .get(position).ISRECORD), 1);
                        }
                    });
                } else {
                    notes.setVisibility(View.GONE);
                }
                // The delete control is hidden on every row here, although its click handler is
                // still attached below.
                convertView.findViewById(R.id.dmypatient_item_delete)
                        .setVisibility(View.GONE);
                convertView.findViewById(R.id.dmypatient_item_delete)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                DialogUtil.showSimpleDialog(context, "提示",
                                        "确定删除患友" + bean.NAME,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                // Runs only after the dialog confirms; bean is the
                                                // row captured when this view was bound.
                                                delete(bean);
                                            }
                                        });
                            }
                        });
            }
            return convertView;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both detail launches use request code 1; any other code, or a non-OK result, leaves the
        // list as it is.
        if (resultCode == RESULT_OK && requestCode == 1) {
            getData(true);
        }
    }

    /**
     * Sends a delete request for one patient, showing a progress dialog until any of the three
     * callbacks dismisses it.
     */
    private void delete(final RepDMyPatientBean bean) {
        ReqDMyPatientDeleteBean reqDMyPatientDeleteBean = new ReqDMyPatientDeleteBean();
        // Uses the same DOCTOR_ID source as the list request, with its own OPERATE_TYPE.
        reqDMyPatientDeleteBean.PATIENT_ID = "" + bean.ID;
        reqDMyPatientDeleteBean.DOCTOR_ID = "" + CommonData.loginUser.DOCTORID;
        reqDMyPatientDeleteBean.OPERATE_TYPE = "111026";

        context.showProgress();
        AsynHttpRequest.httpPost(context, "http://service.example:8080/ganbos2/bas/ganbos/front/getInfo",
                reqDMyPatientDeleteBean, BaseNetReponseBean.class,
                new JsonHttpRepSuccessListener<BaseNetReponseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseNetReponseBean obj,
                                                 String descript) {
                        context.dismissProgress();
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT)
                                .show();
                        // The row is removed locally instead of refetching, so the list stays at
                        // its current scroll and page count. TOTALSIZE is not changed.
                        reppDMyPatientBean.RESULT.remove(bean);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // The server's description is shown and the list is left unchanged.
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT)
                                .show();
                        context.dismissProgress();
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] rawData,
                                        Map<String, String> httpHeaders) {
                        // Network failure also leaves the list unchanged, so the row stays until a
                        // later refresh.
                        Toast.makeText(context, "网络异常，请稍后重试",
                                Toast.LENGTH_SHORT).show();
                        context.dismissProgress();
                    }
                });
    }
}
