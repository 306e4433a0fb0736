/*
 * Shows a paged news list in a pull-to-refresh fragment. A refresh reloads from the start, and a
 * load-more asks for the next 15 items; both go through requestNewsList, which shares one request
 * bean and one pending-request token. Starting either action while the other is running kills the
 * other's request first, so only one reply can update the list. A reply either replaces the stored
 * list or is appended to it, and the adapter is then pointed at the stored list.
 */
package net.taldatec.wet.liverdoctor.mass.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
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

public class MNewsFragment extends PullFragment implements View.OnClickListener {

    private NewsListBean mNewsListBean;
    private MNewsFragment032 mReqBean;
    /**
     * Token of the request in flight, or null; every callback resets it, and onRefresh,
     * onLoadingMore and onDestroy use it to cancel.
     */
    private String mRequestCode = null;
    private ListView mListView;
    private AdapterNewsList mAdapter;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_news, R.id.content_lv);
        view.findViewById(R.id.titlelayout_left_btn).setVisibility(View.INVISIBLE);
        ((TextView) view.findViewById(R.id.titlelayout_title_tv)).setText("新闻");
        mListView = (ListView) view.findViewById(R.id.content_lv);
        // Starts with null data, so the list is empty until the first reply arrives.
        mAdapter = new AdapterNewsList(getActivity(), null);
        mListView.setAdapter(mAdapter);
        setPullEnabled(true);
        setLoadMoreEnbled(true);
        initData();
        return view;
    }

    private void initData() {
        // Only switches on the refresh state; no request is sent here, and data arrives only
        // through onRefresh or onLoadingMore.
        setRefreshing(true);
    }

    private void initViewWhenDataReady() {
        mAdapter.setData(mNewsListBean.RESULT);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh() {
        // A running load-more is dropped so its reply cannot append to the list that this refresh
        // is about to replace.
        if (isLoadingMore()) {
            if (mRequestCode != null) {
                AsynHttpRequest.killRequset(context, mRequestCode);
            }
            setLoading(false);
        }
        requestNewsList(true);
    }

    @Override
    protected void onLoadingMore() {
        // A running refresh is dropped so only the load-more reply reaches the list.
        if (isRefreshing()) {
            if (mRequestCode != null) {
                AsynHttpRequest.killRequset(context, mRequestCode);
            }
            setRefreshing(false);
        }
        requestNewsList(false);
    }

    private void requestNewsList(final boolean isRefresh) {
        // The bean is created once and reused, so BEGININDEX and SIZE carry the paging position
        // from one call to the next.
        if (mReqBean == null) {
            mReqBean = new MNewsFragment032();
            mReqBean.OPERATE_TYPE = "031";
            mReqBean.TYPE = "3";
        }

        // Example: a refresh sends BEGININDEX 0 and SIZE 15; the first load-more then sends 15 and
        // 30, the next 30 and 45.
        if (isRefresh) {
            mReqBean.BEGININDEX = "0";
            // 每次 +15 条数据
            mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.BEGININDEX) + 15);
        } else {
            // Load-more reads SIZE, so it relies on an earlier refresh having set it.
            mReqBean.BEGININDEX = mReqBean.SIZE;
            // 每次 +15 条数据
            mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.SIZE) + 15);
        }

        mRequestCode = AsynHttpRequest.httpPost(context,
                "http://www.newsserver.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean,
                NewsListBean.class, new JsonHttpRepSuccessListener<NewsListBean>() {
                    @Override
                    public void onRequsetSuccess(NewsListBean obj, String descript) {
                        setRefreshing(false);
                        setLoading(false);
                        if (isRefresh) {
                            mNewsListBean = obj;
                        } else {
                            // Load-more keeps the old RESULT list, appends the new page and stores
                            // the merged list in the newest bean, so other fields come from the
                            // latest reply. For example, 15 held plus 15 fetched gives 30. With no
                            // earlier bean, the new page is used as is.
                            ArrayList<NewsListBean.NewsBean> temp = null;
                            if (mNewsListBean != null) {
                                temp = mNewsListBean.RESULT;
                            }
                            mNewsListBean = obj;
                            if (temp != null) {
                                temp.addAll(obj.RESULT);
                                mNewsListBean.RESULT = temp;
                            }
                        }
                        // The adapter receives this same list object, so later appends change the
                        // adapter's data in place before it is notified.
                        initViewWhenDataReady();
                        mRequestCode = null;
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        if(status>0){
                            Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
                        }
                        // SIZE is rolled back to the page start so the next load-more asks for the
                        // same page again. After a failed 15 to 30 request, SIZE returns to 15,
                        // and the retry again sends 15 and 30.
                        if (!isRefresh) {
                            mReqBean.SIZE = mReqBean.BEGININDEX;
                        }
                        setRefreshing(false);
                        setLoading(false);
                        mRequestCode = null;
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] rawData, Map<String, String> header) {
                        Toast.makeText(context, R.string.global_http_rep_error,
                                Toast.LENGTH_LONG).show();
                        // Same rollback as for a rejected reply, so a network failure also leaves
                        // the page to be fetched again.
                        if (!isRefresh) {
                            mReqBean.SIZE = mReqBean.BEGININDEX;
                        }
                        setRefreshing(false);
                        setLoading(false);
                        mRequestCode = null;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRequestCode != null) {
            AsynHttpRequest.killRequset(context, mRequestCode);
        }
        mRequestCode = null;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            // No action; the left title button is hidden in onCreateView.
            case R.id.titlelayout_left_btn:

                break;

            default:
                break;
        }
    }
}
