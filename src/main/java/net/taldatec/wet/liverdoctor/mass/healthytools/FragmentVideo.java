/*
 * Shows a pull-to-refresh, load-more list of video items fetched in pages of 15, with no keyword
 * and an optional sub-type filter. Refresh and load-more both go through requestKnowledgeList.
 * That method moves the paging window on the shared request bean, posts it, and on success
 * replaces or extends mNewsListBean before passing its list to the adapter. A failed load-more
 * moves the window back through rollBackPage. mRequestCode tracks the single pending request so it
 * can be cancelled when the user switches between refresh and load-more, or when the fragment is
 * destroyed.
 */
package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.MNewsFragment032;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.NewsListBean;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * Receives sub-type picks from the filter panel, which is wired up by the hosting tab fragment.
 */
public class FragmentVideo extends PullFragment implements FragmentFilterLayout.ISubTypeClicked {
    private ListView mListView;
    private AdapterUsedDrugsList mAdapter;
    /**
     * Built on the first request and kept, so the paging window and CHILD_ID persist between
     * calls.
     */
    private MNewsFragment032 mReqBean;
    /**
     * Accumulated results; load-more grows its RESULT list.
     */
    private NewsListBean mNewsListBean;
    /**
     * Handle of the pending request for cancelling, null once any callback has run.
     */
    private String mRequestCode = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.single_listview_common, R.id.common_lv);
        setPullEnabled(true);
        setLoadMoreEnbled(true);

        mListView = (ListView) view.findViewById(R.id.common_lv);
        // Same adapter as the used-drugs list, built with an extra argument of 1.
        mAdapter = new AdapterUsedDrugsList(getActivity(), null, 1);
        mListView.setAdapter(mAdapter);

        initData();

        return view;
    }

    private void initData() {
        setRefreshing(true);
    }

    private void initViewWhenDataReady() {
        // Reached only from a successful response, so mNewsListBean is set.
        mAdapter.setData(mNewsListBean.RESULT);
        mAdapter.notifyDataSetChanged();
    }

    // Moves the window back by one page after a load-more that did not succeed.
    private void rollBackPage() {
        // Derives the earlier window from the current one instead of a saved copy, so it relies on
        // every window being exactly 15 wide. A failed move from 15/30 to 30/45 comes back as SIZE
        // 30 and BEGININDEX 15.
        mReqBean.SIZE = mReqBean.BEGININDEX;
        mReqBean.BEGININDEX = String.valueOf(Integer.parseInt(mReqBean.BEGININDEX) - 15);
    }

    // Loads the next page of items (15 per page), or restarts from the first page on refresh
    private void requestKnowledgeList(final boolean isRefresh) {
        if (mReqBean == null) {
            mReqBean = new MNewsFragment032();
            mReqBean.OPERATE_TYPE = "031";
            mReqBean.TYPE = "V3";
        }
        // Refresh resets to 0/15; load-more turns 0/15 into 15/30, with SIZE marking the end of
        // the range. Load-more needs SIZE set by an earlier refresh.
        if (isRefresh) {
            mReqBean.BEGININDEX = "0";
            mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.BEGININDEX) + 15);
        } else {
            mReqBean.BEGININDEX = mReqBean.SIZE;
            mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.SIZE) + 15);
        }

        mRequestCode = AsynHttpRequest.httpPost(context, "http://www.health-service.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean, NewsListBean.class, new JsonHttpRepSuccessListener<NewsListBean>() {

            @Override
            public void onRequsetSuccess(NewsListBean obj, String descript) {
                setRefreshing(false);
                setLoading(false);

                // Load-more joins the held list and the new page, for example 15 + 15 = 30 rows,
                // and keeps the joined list on the newest response. A refresh, or a first response
                // with nothing held, simply replaces mNewsListBean.
                if (!isRefresh) {
                    ArrayList<NewsListBean.NewsBean> temp = null;
                    if (mNewsListBean != null) {
                        temp = mNewsListBean.RESULT;
                    }
                    mNewsListBean = obj;
                    if (null != temp) {
                        temp.addAll(obj.RESULT);
                        mNewsListBean.RESULT = temp;
                    }
                } else {
                    mNewsListBean = obj;
                }

                initViewWhenDataReady();

                mRequestCode = null;
            }

            @Override
            public void onRequestFail(int status, String descript) {
                // A positive status shows the server's message; otherwise a generic string is
                // shown.
                if (status > 0) {
                    Toast.makeText(context, descript, Toast.LENGTH_LONG)
                            .show();
                } else {
                    Toast.makeText(context,
                            R.string.global_http_rep_error3, Toast.LENGTH_LONG)
                            .show();
                }

                // Only load-more moved the window forward, so only load-more is rolled back;
                // refresh already sits at 0/15.
                if (!isRefresh) {
                    rollBackPage();
                }
                setRefreshing(false);
                setLoading(false);
                mRequestCode = null;
            }
        }, new JsonHttpRepFailListener() {

            // Network or HTTP-level failure: shows a generic message and cleans up like
            // onRequestFail.
            @Override
            public void onError(boolean isNoNet, int httpStatusCode,
                                byte[] rawData, Map<String, String> httpHeaders) {

                Toast.makeText(context, R.string.global_http_rep_error,
                        Toast.LENGTH_LONG).show();

                if (!isRefresh) {
                    rollBackPage();
                }
                setRefreshing(false);
                setLoading(false);
                mRequestCode = null;
            }
        });
    }

    @Override
    protected void onRefresh() {
        // A pending load-more is cancelled and its indicator cleared first, so only one request is
        // in flight and mRequestCode always refers to it.
        if (isLoadingMore()) {
            if (null != mRequestCode) {
                AsynHttpRequest.killRequset(context, mRequestCode);
            }
            setLoading(false);
        }

        requestKnowledgeList(true);
    }

    @Override
    protected void onLoadingMore() {
        // Mirror of onRefresh: a pending refresh is cancelled before the next page is requested.
        if (isRefreshing()) {
            if (null != mRequestCode) {
                AsynHttpRequest.killRequset(context, mRequestCode);
            }
            setRefreshing(false);
        }

        requestKnowledgeList(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Asks AsynHttpRequest to drop any pending request when the fragment is destroyed.
        if (null != mRequestCode) {
            AsynHttpRequest.killRequset(context, mRequestCode);
        }
        mRequestCode = null;
    }

    @Override
    public void OnSubTypeClickedListener(String subType) {
        // A sub-type picked before any request has created the bean is not kept.
        if (mReqBean != null) {
            mReqBean.CHILD_ID = subType;
        }
        setRefreshing(true);
    }
}
