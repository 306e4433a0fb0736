/*
 * Shows a pull-to-refresh, load-more list of items that are POSTed for in pages of 15 and filtered
 * by the typed keyword and an optional sub-type. Both refresh and load-more run through
 * requestKnowledgeList. That method moves the paging window on the shared request bean, sends it,
 * and on success either replaces or extends mNewsListBean before handing its list to the adapter.
 * mRequestCode holds the single pending request so that switching between refresh and load-more,
 * or destroying the fragment, can cancel it. Search clicks and sub-type picks do not call the
 * request directly; they call setRefreshing(true), as initData does.
 */
package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Receives sub-type picks from the filter panel and clicks on the search button.
 */
public class FragmentUsedDrugs extends PullFragment implements FragmentFilterLayout.ISubTypeClicked, View.OnClickListener {
    private ListView mListView;
    private EditText mKeywordEt;
    private AdapterUsedDrugsList mAdapter;
    /**
     * Created by the first request and reused after it, so its paging window, keyword and CHILD_ID
     * carry over from one call to the next.
     */
    private MNewsFragment032 mReqBean;
    /**
     * Everything currently shown; load-more appends into its RESULT list instead of replacing it.
     */
    private NewsListBean mNewsListBean;
    /**
     * Handle of the one outstanding request, used for cancelling; every callback resets it to
     * null.
     */
    private String mRequestCode = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_used_drugs, R.id.common_lv);
        setPullEnabled(true);
        setLoadMoreEnbled(true);

        mKeywordEt = (EditText) view.findViewById(R.id.keyword_et);
        mListView = (ListView) view.findViewById(R.id.common_lv);
        mListView.setEmptyView(view.findViewById(R.id.empty));
        // Starts with no rows; data arrives only through initViewWhenDataReady.
        mAdapter = new AdapterUsedDrugsList(getActivity(), null);
        mListView.setAdapter(mAdapter);
        view.findViewById(R.id.search_btn).setOnClickListener(this);

        initData();

        return view;
    }

    private void initData() {
        setRefreshing(true);
    }

    private void initViewWhenDataReady() {
        // Only called after a successful response, so mNewsListBean is not null here.
        mAdapter.setData(mNewsListBean.RESULT);
        mAdapter.notifyDataSetChanged();
    }

    // Loads the next page of items (15 per page), or restarts from the first page on refresh
    private void requestKnowledgeList(final boolean isRefresh) {
        if (mReqBean == null) {
            mReqBean = new MNewsFragment032();
            mReqBean.OPERATE_TYPE = "031";
            mReqBean.TYPE = "5";
        }
        // Window captured before it moves, so a failed load-more can restore exactly what it had.
        final String prevBeginIndex = mReqBean.BEGININDEX;
        final String prevSize = mReqBean.SIZE;
        // Refresh gives BEGININDEX 0 and SIZE 15; load-more slides the window by 15, so 0/15
        // becomes 15/30 and SIZE acts as the end of the range rather than a count. Load-more needs
        // SIZE to already hold a number, which a refresh sets.
        if (isRefresh) {
            mReqBean.BEGININDEX = "0";
            mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.BEGININDEX) + 15);
        } else {
            mReqBean.BEGININDEX = mReqBean.SIZE;
            mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.SIZE) + 15);
        }
        // Read on every request, so a refresh started by the search button sends whatever is typed
        // at that moment.
        mReqBean.TITLE = mKeywordEt.getText().toString().trim();

        mRequestCode = AsynHttpRequest.httpPost(context, "http://www.health-service.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean, NewsListBean.class, new JsonHttpRepSuccessListener<NewsListBean>() {

            @Override
            public void onRequsetSuccess(NewsListBean obj, String descript) {
                setRefreshing(false);
                setLoading(false);

                // Load-more appends the new page to the list already held, so 15 old plus 15 new
                // gives 30. The merged list is stored on the newest response object, so that
                // object's other fields are current; with nothing held yet the response is used as
                // is.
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
                    // Refresh drops all earlier pages.
                    mNewsListBean = obj;
                }

                initViewWhenDataReady();

                mRequestCode = null;
            }

            @Override
            public void onRequestFail(int status, String descript) {
                // A positive status shows the server's own message; zero or negative falls back to
                // a generic string.
                if (status > 0) {
                    Toast.makeText(context, descript, Toast.LENGTH_LONG)
                            .show();
                } else {
                    Toast.makeText(context,
                            R.string.global_http_rep_error3, Toast.LENGTH_LONG)
                            .show();
                }

                // Only load-more rolls back; a failed refresh leaves the window at 0/15, the same
                // values the next refresh sets anyway.
                if (!isRefresh) {
                    mReqBean.BEGININDEX = prevBeginIndex;
                    mReqBean.SIZE = prevSize;
                }
                setRefreshing(false);
                setLoading(false);
                mRequestCode = null;
            }
        }, new JsonHttpRepFailListener() {

            // Transport-level failure: same cleanup as a server failure, but always with one
            // generic message.
            @Override
            public void onError(boolean isNoNet, int httpStatusCode,
                                byte[] rawData, Map<String, String> httpHeaders) {

                Toast.makeText(context, R.string.global_http_rep_error,
                        Toast.LENGTH_LONG).show();

                if (!isRefresh) {
                    mReqBean.BEGININDEX = prevBeginIndex;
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
        // Refresh and load-more share mRequestCode, so a pending load-more is cancelled and its
        // indicator cleared before the refresh begins; otherwise two requests would run and only
        // the later handle could be cancelled.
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
        // Mirror of onRefresh: a pending refresh is cancelled before paging on.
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

        // Asks AsynHttpRequest to drop any request still pending when the fragment goes away.
        if (null != mRequestCode) {
            AsynHttpRequest.killRequset(context, mRequestCode);
        }
        mRequestCode = null;
    }

    @Override
    public void OnSubTypeClickedListener(String subType) {
        // Before the first request there is no bean, so a sub-type picked at that point is not
        // kept.
        if (mReqBean != null) {
            mReqBean.CHILD_ID = subType;
        }
        setRefreshing(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The keyword is not read here; requestKnowledgeList picks it up when the refresh
            // runs.
            case R.id.search_btn:
                setRefreshing(true);
                break;
        }
    }
}
