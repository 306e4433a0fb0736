/*
 * Pullable list fragment that shows private doctors through AdapterFragmentListDoctor. It forwards
 * refresh and load-more gestures to a host implementing INotify, which later pushes the fetched
 * list back through initViewWhenDataReady.
 */
package net.taldatec.wet.liverdoctor.mass.privated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.ActivityPrivateDoctorMainBean;

public class FragmentListDoctor extends PullFragment {
    private View view;
    private ListView mListView;
    private AdapterFragmentListDoctor mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_list_doctor, R.id.content_lv);

        mListView = (ListView) view.findViewById(R.id.content_lv);
        // Starts with no data, so the list stays empty until initViewWhenDataReady supplies one.
        mAdapter = new AdapterFragmentListDoctor(getActivity(), null);
        mListView.setAdapter(mAdapter);
        setPullEnabled(true);
        setLoadMoreEnbled(true);
        initData();
        return view;
    }

    private void initData(){
        // Shows the refreshing state as soon as the view is built.
        setRefreshing(true);
    }

    public void initViewWhenDataReady(ArrayList<ActivityPrivateDoctorMainBean.ItemBean> listData) {
        mAdapter.setData(listData);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onRefresh() {
        // Passes whether a load-more is running so the host can cancel it; nothing happens if the
        // host does not implement INotify.
        if (getActivity() instanceof INotify)
            ((INotify) getActivity()).onRefresh(isLoadingMore());
    }

    @Override
    protected void onLoadingMore() {
        if (getActivity() instanceof INotify)
            ((INotify) getActivity()).onLoadingMore(isRefreshing());
    }
}
