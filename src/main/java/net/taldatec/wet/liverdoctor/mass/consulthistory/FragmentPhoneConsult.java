/*
 * Shows the patient's phone-consultation history in a pull-to-refresh list with paging and
 * long-press deletion. Pull-to-refresh and load-more both go through requestHistoryInfo. It shifts
 * a 15-record window in the shared request bean, posts it, and merges or replaces the cached
 * PhoneHistoryListBean. initViewWhenDataReady then hands that bean's RESULT list to the adapter.
 * One history request at a time is tracked in mRequestCode: starting a refresh cancels a pending
 * load-more and vice versa, and onDestroy cancels whatever remains. A long press asks for
 * confirmation, then delete posts the removal and drops the record from the cached list on
 * success.
 */
package net.taldatec.wet.liverdoctor.mass.consulthistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.FragmentPhoneConsult011020;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDDelHistoryBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMMyDelHistoryBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.PhoneHistoryListBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;

/**
 * 随访与咨询--咨询--电话咨询历史Fragment
 * 
 */
public class FragmentPhoneConsult extends PullFragment {
    private ListView mListView;
    private AdapterPhoneConsult mAdapter;
    private View emptyView;
    /**
     * Cached response. Its RESULT list is what the adapter is given, and what load-more extends
     * and delete shrinks.
     */
    private PhoneHistoryListBean mMyPhoneBean;
    /**
     * Reused across calls so BEGININDEX and SIZE carry the paging window from one request to the
     * next.
     */
    private FragmentPhoneConsult011020 mReqBean;
    /**
     * Handle returned by httpPost for the history request in flight, or null when none is pending;
     * kept only so the request can be cancelled.
     */
    private String mRequestCode = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.single_listview_common, R.id.common_lv);
        setPullEnabled(true);
        setLoadMoreEnbled(true);
        initData(); // 获取数据
        mListView = ((ListView) view.findViewById(R.id.common_lv));
        mListView.setDivider(null);
        // The placeholder is added as a list header rather than set as the ListView's empty view,
        // so it stays hidden until a refresh returns no records.
        View v = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
        emptyView = v.findViewById(R.id.empty_content);
        emptyView.setVisibility(View.GONE);
        mListView.addHeaderView(v);
        mAdapter = new AdapterPhoneConsult(getActivity(), null);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header, whose item data is null, so a long press on the
                // placeholder yields no bean and the event is reported as unhandled.
                final PhoneHistoryListBean.PhoneHistoryBean bean = (PhoneHistoryListBean.PhoneHistoryBean) parent.getItemAtPosition(position);
                if (bean != null) {
                    DialogUtil.showSimpleDialog(context, "提示", "是否删除此次咨询？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete(bean);
                        }
                    });
                }
                return bean != null;
            }
        });
        return view;
    }

    /**
     * 获取数据源初始化数据
     */
    private void initData() {
        setRefreshing(true);
    }

    /**
     * 数据准备完毕，初始化View
     */
    private void initViewWhenDataReady() {
        // Passes null while nothing has been loaded yet.
        mAdapter.setData(mMyPhoneBean == null ? null : mMyPhoneBean.RESULT);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除咨询历史
     * 
     * @param bean 要删除的记录
     */
    private void delete(final PhoneHistoryListBean.PhoneHistoryBean bean) {
        // The record is identified by its ID plus the logged-in patient's ID; the remaining fields
        // are fixed codes sent as they are.
        ReqMMyDelHistoryBean reqMMyDelHistoryBean = new ReqMMyDelHistoryBean();
        reqMMyDelHistoryBean.ID = String.valueOf(bean.ID);
        reqMMyDelHistoryBean.USER_TYPE = "1";
        reqMMyDelHistoryBean.USER_ID = String.valueOf(CommonData.loginUser.PATIENT_ID);
        reqMMyDelHistoryBean.TYPE = "1";
        reqMMyDelHistoryBean.OPERATE_TYPE = "130012";
        AsynHttpRequest.httpPost(context, "https://www.app.example:8080/ganbos2/bas/ganbos/front/getAppInfo",
                reqMMyDelHistoryBean, ReppDDelHistoryBean.class,
                new JsonHttpRepSuccessListener<ReppDDelHistoryBean>() {
                    @Override
                    public void onRequsetSuccess(ReppDDelHistoryBean obj, String descript) {
                        // The same bean object is removed from the cached list and the adapter is
                        // told to redraw; the history is not fetched again.
                        mMyPhoneBean.RESULT.remove(bean);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
                            Map<String, String> httpHeaders) {
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 请求咨询历史信息
     */
    private void requestHistoryInfo(final boolean isRefresh) {
        if (mReqBean == null) {
            mReqBean = new FragmentPhoneConsult011020();
            mReqBean.OPERATE_TYPE = "011020";
            mReqBean.PATIENT_ID = ((ActivityConsultHistoryMain) context).PATIENT_ID;
        }
        // The previous window is saved so a failed load-more can roll back and retry the same
        // page.
        final String prevBegin = mReqBean.BEGININDEX;
        final String prevSize = mReqBean.SIZE;
        // Refresh always restarts at BEGININDEX 0 with SIZE 15. Load-more slides the window
        // forward by 15, so 0/15 becomes 15/30, then 30/45. Load-more therefore needs SIZE to
        // already hold a number, which a prior refresh sets.
        if (isRefresh) {
            mReqBean.BEGININDEX = "0";
            mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.BEGININDEX) + 15);
        } else {
            mReqBean.BEGININDEX = mReqBean.SIZE;
            mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.SIZE) + 15);
        }
        mRequestCode = AsynHttpRequest.httpPost(context, "https://www.app.example:8080/ganbos2/bas/ganbos/front/getInfo",
                mReqBean, PhoneHistoryListBean.class,
                new JsonHttpRepSuccessListener<PhoneHistoryListBean>() {
                    @Override
                    public void onRequsetSuccess(PhoneHistoryListBean obj, String descript) {
                        setRefreshing(false);
                        setLoading(false);
                        // Load-more keeps the existing list and appends the new page to it, while
                        // the other fields come from the new response. A null response keeps the
                        // old bean, and with no earlier cache the response is used as is.
                        if (!isRefresh) {
                            ArrayList<PhoneHistoryListBean.PhoneHistoryBean> temp = null;
                            if (mMyPhoneBean != null) {
                                temp = mMyPhoneBean.RESULT;
                            }
                            if (obj != null) {
                                mMyPhoneBean = obj;
                            }
                            if (temp != null) {
                                if (obj != null && obj.RESULT != null) {
                                    temp.addAll(obj.RESULT);
                                }
                                mMyPhoneBean.RESULT = temp;
                            }
                        } else {
                            // Refresh replaces the cache outright and is the only path that shows
                            // or hides the empty placeholder.
                            mMyPhoneBean = obj;
                            if (mMyPhoneBean == null || mMyPhoneBean.RESULT == null || mMyPhoneBean.RESULT.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }

                        initViewWhenDataReady();
                        // Clearing the handle marks that no request is left to cancel.
                        mRequestCode = null;
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // A positive status shows the server's description; otherwise a generic
                        // string resource is shown.
                        if (status > 0) {
                            Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
                        }
                        // Only load-more rolls back the window; refresh needs no rollback because
                        // it always restarts at 0.
                        if (!isRefresh) {
                            mReqBean.BEGININDEX = prevBegin;
                            mReqBean.SIZE = prevSize;
                        }
                        setRefreshing(false);
                        setLoading(false);
                        mRequestCode = null;
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
                            Map<String, String> httpHeaders) {
                        Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
                        if (!isRefresh) {
                            mReqBean.BEGININDEX = prevBegin;
                            mReqBean.SIZE = prevSize;
                        }
                        setRefreshing(false);
                        setLoading(false);
                        mRequestCode = null;
                    }
                });
    }

    @Override
    protected void onRefresh() {
        // Refresh and load-more share mReqBean and mRequestCode, so a pending load-more is
        // cancelled first. Otherwise its late callback could append to, or roll back, the window
        // that this refresh has just reset.
        if (isLoadingMore()) {
            if (mRequestCode != null) {
                AsynHttpRequest.killRequset(context, mRequestCode);
            }
            setLoading(false);
        }
        requestHistoryInfo(true);
    }

    @Override
    protected void onLoadingMore() {
        // Mirror of onRefresh: an in-flight refresh is cancelled before paging forward.
        if (isRefreshing()) {
            if (mRequestCode != null) {
                AsynHttpRequest.killRequset(context, mRequestCode);
            }
            setRefreshing(false);
        }
        requestHistoryInfo(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any history request still pending for this fragment.
        if (mRequestCode != null) {
            AsynHttpRequest.killRequset(context, mRequestCode);
        }
        mRequestCode = null;
    }
}
