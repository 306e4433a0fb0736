/*
 * Shows a doctor's exchange (withdrawal) records as a paged pull-to-refresh list, together with
 * the bank card the money is paid to. On creation it fetches the bound card list and shows only
 * its first entry, or opens the bind-card screen when there is none. The record list is loaded
 * through getData, which replaces the data on refresh and appends pages on load-more into the
 * shared reppDMyExchangeRecordBean that MyAdapter reads directly. Returning from the update-card
 * screen reloads the card, and returning from a successful exchange refreshes the list and shows a
 * completion dialog. Each row can expand to show audit and payment steps; only one row stays
 * expanded at a time.
 */
package net.taldatec.wet.liverdoctor.doctor.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.taldatec.net.liverdoctor.bean.reqserver.GetBankListRequest;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyExchangeRecordBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDMyExchangeRecordBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyExchangeRecordBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.GetBankListBean;
import net.taldatec.wet.liverdoctor.bean.QuestionPushMsgBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.push.MsgObservable;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.ExchangeDoneDialog;

/**
 * 类功能描述:兑换记录
 */


public class ActivityExchangeRecord extends PullActivity implements View.OnClickListener, Observer {

    private TextView totalTextView;
    private ListView recordListView;
    private MyAdapter adapter;
    /**
     * Offset of the last page loaded; 0 after a refresh and raised by 20 after each successful
     * load-more.
     */
    private int beginindex = 0;
    /**
     * Accumulated response; its RESULT list is the adapter's backing data and grows as pages are
     * appended.
     */
    private ReppDMyExchangeRecordBean reppDMyExchangeRecordBean;
    /**
     * A single request object reused for every page; getData overwrites its paging and operate
     * fields before each post.
     */
    private ReqDMyExchangeRecordBean reqDMyExchangeRecordBean = new ReqDMyExchangeRecordBean();
    private String rid;
    private String bankName;
    private String bankNum;
    /**
     * Full card number, kept because bankNum is cut down to its last four digits for display.
     */
    private String bankNum2;
    private String manName;
    private String phone;
    private String addr;
    /**
     * Value of BANK_ACCOUNT from the card record, sent to the exchange screen as its "id" extra.
     */
    private String bankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);
        findViewInit();
        // The layout must already be set, because the success callback looks up the bank name and
        // number views by id.
        getMyBankList();
    }

    private void findViewInit() {
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        findViewById(R.id.tv_exchange_record_update).setOnClickListener(this);
        findViewById(R.id.btn_exchange_record_change).setOnClickListener(this);
        totalTextView = (TextView) findViewById(R.id.tv_exchage_record_total);
        recordListView = (ListView) findViewById(R.id.lv_exchange_record);
        // Registers the list with the pull-to-refresh base so refresh and load-more gestures reach
        // onRefresh and onLoadingMore.
        setRefreshView(recordListView);
        adapter = new MyAdapter();
        recordListView.setAdapter(adapter);
    }

    /**
     * Posts operate type 130002 for the logged-in user and, on success, copies the first card
     * record into the fields that onClick later passes to other screens.
     */
    private void getMyBankList() {
        GetBankListRequest mReqBean = new GetBankListRequest();
        mReqBean.OPERATE_TYPE = "130002";
        mReqBean.LOGIN_NAME = CommonData.loginUser.LOGINNAME;
        AsynHttpRequest.httpPost(context, "http://www.server.example:8080/ganbos2/bas/ganbos/front/getAppInfo", mReqBean, GetBankListBean.class,
                new JsonHttpRepSuccessListener<GetBankListBean>() {

                    @Override
                    public void onRequsetSuccess(GetBankListBean obj, String descript) {
                        int size = obj.RESULT.size();
                        // Only the first card in RESULT is used; any others the server returns are
                        // ignored.
                        if (size > 0) {
                            rid = obj.RESULT.get(0).ID;
                            bankName = obj.RESULT.get(0).BANK_ACCOUNT_NAME;
                            bankNum = obj.RESULT.get(0).BANK_NUMBER;
                            bankNum2 = obj.RESULT.get(0).BANK_NUMBER;
                            manName = obj.RESULT.get(0).BANK_NAME;
                            phone = obj.RESULT.get(0).PHONE;
                            addr = obj.RESULT.get(0).BANK_ADDRESS;
                            bankId = obj.RESULT.get(0).BANK_ACCOUNT;
                            // keep only the last four digits for display
                            bankNum = bankNum.substring(bankNum.length() - 4, bankNum.length());
                            ((TextView) findViewById(R.id.tv_excheng_record_bank_name)).setText(bankName);
                            ((TextView) findViewById(R.id.tv_excheng_record_bank_num)).setText("卡号：xxxx xxxx xxxx " + bankNum);
                        } else {
                            // An empty card list sends the user to the screen that binds a card.
                            ActivityExchangeRecord.this.startActivity(new Intent(context, ActivityNotBindBankCard.class));
                        }
                    }


                    @Override
                    public void onRequestFail(int status, String descript) {
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] rawData, Map<String, String> httpHeaders) {
                    }
                });
    }

    @Override
    protected void onLoadingMore() {
        // Both gestures share the one request bean, so a load-more and a refresh overwrite each
        // other's paging fields.
        getData(false, reqDMyExchangeRecordBean);
    }

    @Override
    protected void onRefresh() {
        getData(true, reqDMyExchangeRecordBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground puts the list into its refreshing state, the same call
        // used after an exchange and on a push message.
        setRefreshing(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops receiving push-message updates once the screen is gone.
        MsgObservable.getInstance().deleteObserver(this);
    }

    /**
     * Sets the paging fields on the shared request, posts operate type 130005, and merges the
     * answer into reppDMyExchangeRecordBean before redrawing the list.
     */
    private void getData(final boolean isrefresh, ReqDMyExchangeRecordBean reqDMyExchangeRecordBean) {
        if (isrefresh) {
            reqDMyExchangeRecordBean.BEGININDEX = "0";
            reqDMyExchangeRecordBean.SIZE = "20";
        } else {
            // With beginindex at 0 the next page starts at 20; after that success beginindex
            // becomes 20 and the following page starts at 40.
            reqDMyExchangeRecordBean.BEGININDEX = "" + (beginindex + 20);
            reqDMyExchangeRecordBean.SIZE = "" + (beginindex + 40);
        }
        reqDMyExchangeRecordBean.OPERATE_TYPE = "130005";
        reqDMyExchangeRecordBean.LOGIN_NAME = CommonData.loginUser.LOGINNAME;
        AsynHttpRequest
                .httpPost(context, "http://www.server.example:8080/ganbos2/bas/ganbos/front/getAppInfo", reqDMyExchangeRecordBean,
                        ReppDMyExchangeRecordBean.class,
                        new JsonHttpRepSuccessListener<ReppDMyExchangeRecordBean>() {

                            @Override
                            public void onRequsetSuccess(
                                    ReppDMyExchangeRecordBean obj, String descript) {
                                // Both indicators are cleared because this callback serves a
                                // refresh as well as a load-more.
                                setRefreshing(false);
                                setLoading(false);
                                if (isrefresh) {
                                    // A refresh replaces the whole data set, dropping any pages
                                    // appended earlier.
                                    reppDMyExchangeRecordBean = obj;
                                    beginindex = 0;
                                } else {
                                    // The offset advances even when the merge below is skipped.
                                    beginindex = beginindex + 20;
                                    // A page is appended only when an earlier result exists;
                                    // otherwise the new page is discarded and the list keeps its
                                    // old content.
                                    if (reppDMyExchangeRecordBean != null
                                            && reppDMyExchangeRecordBean.RESULT != null
                                            && obj != null && obj.RESULT != null) {
                                        reppDMyExchangeRecordBean.RESULT
                                                .addAll(obj.RESULT);
                                        reppDMyExchangeRecordBean.TOTALSIZE = obj.TOTALSIZE;
                                    }
                                }
                                totalTextView
                                        .setText(" "
                                                + String.valueOf(reppDMyExchangeRecordBean.TOTAL)
                                                + " ");
                                // TOTALSIZE arrives as text; if it cannot be parsed, count stays 0
                                // and load-more is turned off below.
                                int count = 0;
                                try {
                                    count = Integer
                                            .valueOf(reppDMyExchangeRecordBean.TOTALSIZE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Load-more stays on while fewer rows are held than the server
                                // total, e.g. 20 rows held against a TOTALSIZE of "35" enables it
                                // and 35 of 35 disables it.
                                if (reppDMyExchangeRecordBean != null
                                        && reppDMyExchangeRecordBean.RESULT != null
                                        && reppDMyExchangeRecordBean.RESULT.size() < count)
                                    setLoadMoreEnbled(true);
                                else
                                    setLoadMoreEnbled(false);
                                // The adapter reads the shared bean directly, so this redraw is
                                // what makes the merged rows appear.
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onRequestFail(int status,
                                                      String descript) {
                                // A server-side failure shows the server's own description and
                                // stops both indicators so the user can retry.
                                Toast.makeText(context, descript,
                                        Toast.LENGTH_SHORT).show();
                                setRefreshing(false);
                                setLoading(false);
                            }
                        }, new JsonHttpRepFailListener() {

                            @Override
                            public void onError(boolean isNoNet,
                                                int httpStatusCode, byte[] rawData,
                                                Map<String, String> httpHeaders) {
                                // Transport errors, including no network, show a fixed retry
                                // message instead of the server text.
                                Toast.makeText(context, "网络异常，请稍后重试",
                                        Toast.LENGTH_SHORT).show();
                                setRefreshing(false);
                                setLoading(false);
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        // Request code 0 is the card update screen and 1 is the exchange screen; onActivityResult
        // relies on these codes.
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                finish();
                break;
            case R.id.tv_exchange_record_update:
                // The update screen gets the full card number (bankNum2) and all card fields,
                // flagged as an update rather than a new binding.
                startActivityForResult(new Intent(this, ActivityBindBankCard.class).putExtra("flag", "update").putExtra("id", rid).putExtra("bankAccountName", bankName).putExtra("bankNumber", bankNum2).putExtra("manName", manName).putExtra("phone", phone).putExtra("addr", addr).putExtra("bankId", bankId), 0);
                break;
            case R.id.btn_exchange_record_change:
                // The exchange screen gets only the four-digit tail in bankNum, with BANK_ACCOUNT
                // as its id.
                startActivityForResult(new Intent(this, ActivityExchange.class).putExtra("id", bankId).putExtra("bankAccountName", bankName).putExtra("bankNumber", bankNum), 1);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a card update only the card header is reloaded; after an exchange the record list
        // is refreshed and the completion dialog is shown.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            getMyBankList();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            setRefreshing(true);
            new ExchangeDoneDialog(this).show();
        }

    }

    /**
     * Formats epoch milliseconds with the given pattern in the device's default time zone and
     * locale.
     */
    private String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * Statuses 0 and 1 are green, 2 is red, and 3 or any unknown value stays gray; the result is a
     * color resource id, not a color value.
     */
    private int getStatusStrColor(int status) {
        int color = R.color.gray;
        switch (status) {
            case 0:
                color = R.color.green_bg;
                break;
            case 1:
                color = R.color.green_bg;
                break;
            case 2:
                color = R.color.red2;
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * Maps statuses 0 to 3 to their display labels; any other value yields an empty string, so the
     * row shows no status text.
     */
    private String getStatusStr(int status) {
        String str = "";
        switch (status) {
            case 0:
                str = "申请待审核";
                break;
            case 1:
                str = "已审核待打款";
                break;
            case 2:
                str = "已打款";
                break;
            case 3:
                str = "审核失败";
                break;

            default:
                break;
        }
        return str;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any non-null message from MsgObservable triggers a list refresh; the message content
        // itself is not read.
        if (observable instanceof MsgObservable) {
            QuestionPushMsgBean questionPushMsgBean = ((QuestionPushMsgBean) data);
            if (questionPushMsgBean != null) {
                setRefreshing(true);
            }
        }
    }

    /**
     * Renders rows straight from reppDMyExchangeRecordBean.RESULT and tracks one expanded row so
     * opening another collapses it.
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * Position and view of the row expanded or collapsed most recently, used by
         * changeImageVisable to collapse it when another row is tapped.
         */
        private int mLastPosition;
        private View mLastView;
        /**
         * Reassigned on every getView call, so it only refers to the row currently being bound.
         */
        private ViewHolder holder = null;

        @Override
        public int getCount() {
            // An empty list is shown until the first successful load stores a result with a RESULT
            // list.
            return reppDMyExchangeRecordBean != null
                    && reppDMyExchangeRecordBean.RESULT != null ? reppDMyExchangeRecordBean.RESULT
                    .size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            // Neither getItem nor getItemId carries data; rows are read by position from the
            // shared bean instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // New rows are inflated and their views cached in a ViewHolder tag; recycled rows
            // reuse the cached holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_exchange_record, null);
                holder.moneyTextView = (TextView) convertView.findViewById(R.id.tv_adapter_exchange_record_money);
                holder.numTextView = (TextView) convertView.findViewById(R.id.tv_adapter_exchange_record_num);
                holder.statusTextView = (TextView) convertView.findViewById(R.id.tv_adapter_exchange_record_status);
                holder.timeTextView = (TextView) convertView.findViewById(R.id.tv_adapter_exchange_record_time);
                holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.llayout_adapter_exchange_record);
                holder.moreImageView = (ImageView) convertView.findViewById(R.id.iv_adapter_exchange_record_more);
                holder.linearLayoutOne = (LinearLayout) convertView.findViewById(R.id.llayout_adapter_exchange_record_one);
                holder.timeOneTextView = (TextView) convertView.findViewById(R.id.tv_adapter_exchange_record_time_one);
                holder.statusOneTextView = (TextView) convertView.findViewById(R.id.tv_adapter_exchange_record_status_one);
                holder.linearLayoutTwo = (LinearLayout) convertView.findViewById(R.id.llayout_adapter_exchange_record_two);
                holder.timeTwoTextView = (TextView) convertView.findViewById(R.id.tv_adapter_exchange_record_time_two);
                holder.statusTwoTextView = (TextView) convertView.findViewById(R.id.tv_adapter_exchange_record_status_two);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows are bound only once data exists; getCount returns 0 before that, so this guard
            // normally holds.
            if (reppDMyExchangeRecordBean != null && reppDMyExchangeRecordBean.RESULT != null) {
                final View myView = convertView;
                final RepDMyExchangeRecordBean myExchangeRecordBean = reppDMyExchangeRecordBean.RESULT
                        .get(position);
                holder.numTextView.setText("订单编号:" + myExchangeRecordBean.ID);
                holder.moneyTextView.setText("￥" + myExchangeRecordBean.GOLD_MONEY);
                // ADDDATE holds epoch milliseconds as text and is parsed before formatting as
                // month, day and time.
                holder.timeTextView.setText(transferLongToDate("MM月dd日 HH:mm", Long.valueOf(myExchangeRecordBean.ADDDATE)));
                holder.statusTextView.setText(getStatusStr(myExchangeRecordBean.STATUS));
                holder.statusTextView.setTextColor(getResources().getColor(getStatusStrColor(myExchangeRecordBean.STATUS)));
                // Status 0 rows cannot expand, so their more icon is hidden while other statuses
                // show it.
                if (myExchangeRecordBean.STATUS == 0)
                    holder.moreImageView.setVisibility(View.INVISIBLE);
                else
                    holder.moreImageView.setVisibility(View.VISIBLE);
                // Status 1 has passed audit only, so the second detail line for payment is hidden.
                if (myExchangeRecordBean.STATUS == 1) {
                    holder.linearLayoutTwo.setVisibility(View.GONE);
                    holder.timeOneTextView.setText(transferLongToDate("yyyy-MM-dd HH:mm:ss", Long.valueOf(myExchangeRecordBean.AUDIT_TIME)));
                    holder.statusOneTextView.setText("审核成功");
                } else if (myExchangeRecordBean.STATUS == 2) {
                    holder.timeOneTextView.setText(transferLongToDate("yyyy-MM-dd HH:mm:ss", Long.valueOf(myExchangeRecordBean.AUDIT_TIME)));
                    holder.statusOneTextView.setText("审核成功");
                    holder.timeTwoTextView.setText(transferLongToDate("yyyy-MM-dd HH:mm:ss", Long.valueOf(myExchangeRecordBean.CREATE_DATE)));
                    holder.statusTwoTextView.setText("打款成功");
                } else if (myExchangeRecordBean.STATUS == 3) {
                    holder.timeOneTextView.setText(transferLongToDate("yyyy-MM-dd HH:mm:ss", Long.valueOf(myExchangeRecordBean.AUDIT_TIME)));
                    holder.statusOneTextView.setText("审核失败");
                    holder.timeTwoTextView.setText("原因：" + myExchangeRecordBean.COMMENTS);
                }
                // A click listener is attached on each bind so it captures this row's record and
                // position; status 0 rows ignore taps.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (myExchangeRecordBean.STATUS != 0)
                            changeImageVisable(myView, position);
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches a row's child views so rebinding and changeImageVisable avoid repeated
         * findViewById lookups.
         */
        public class ViewHolder {
            TextView timeTextView;
            TextView numTextView;
            TextView statusTextView;
            TextView moneyTextView;
            LinearLayout linearLayout;
            ImageView moreImageView;
            LinearLayout linearLayoutOne;
            TextView timeOneTextView;
            TextView statusOneTextView;
            LinearLayout linearLayoutTwo;
            TextView timeTwoTextView;
            TextView statusTwoTextView;
        }

        // collapses the previously expanded row, then toggles the details of the tapped row
        private void changeImageVisable(View view, int position) {
            ViewHolder holder;
            // Collapses the previous row only when a different position is tapped; tapping the
            // same row again is handled by the toggle below.
            if (mLastView != null && mLastPosition != position) {
                holder = new ViewHolder();
                // A fresh holder is built for the previous view here, looking its children up by
                // id rather than reading its tag.
                holder.linearLayout = (LinearLayout) mLastView.findViewById(R.id.llayout_adapter_exchange_record);
                holder.moreImageView = (ImageView) mLastView.findViewById(R.id.iv_adapter_exchange_record_more);
                switch (holder.linearLayout.getVisibility()) {
                    case View.VISIBLE:
                        holder.linearLayout.setVisibility(View.GONE);
                        holder.moreImageView.setVisibility(View.VISIBLE);
                        break;
                    case View.GONE:

                        break;
                }
            }

            // Records this row as the last one before toggling, so the next tap elsewhere
            // collapses it.
            mLastPosition = position;
            mLastView = view;
            holder = (ViewHolder) view.getTag();
            // Toggles the tapped row: collapsed rows expand and hide the more icon, expanded rows
            // collapse and show it again.
            switch (holder.linearLayout.getVisibility()) {
                case View.GONE:
                    holder.linearLayout.setVisibility(View.VISIBLE);
                    holder.moreImageView.setVisibility(View.INVISIBLE);
                    break;
                case View.VISIBLE:
                    holder.linearLayout.setVisibility(View.GONE);
                    holder.moreImageView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
