/*
 * Hosts the private-doctor screen: it fetches the patient's private doctors page by page and shows
 * either a pullable list or a no-doctor fragment in the same container. Pull and load-more
 * gestures from the fragments come back through INotify, which calls requestPrivateDoctorInfo. Its
 * result is merged into mData, and initViewWhenDataReady then picks and swaps in the right
 * fragment. mRequestCode holds the one in-flight request so it can be killed when a competing
 * gesture starts or the activity stops, and every callback clears it when it finishes.
 */
package net.taldatec.wet.liverdoctor.mass.privated;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityPrivateDoctorMain111014;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.ActivityPrivateDoctorMainBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class ActivityPrivateDoctorMain extends BaseActivity implements View.OnClickListener, INotify {

    private ActivityPrivateDoctorMain111014 mReqBean;
    private String mRequestCode = null;
    private ActivityPrivateDoctorMainBean mData;
    private FragmentListDoctor mListDoctorFragment;
    private FragmentNoDoctor mNoDoctorFragment;
    /**
     * Identity of the fragment now in the container; setLoading and setRefreshing compare against
     * it to route state to the visible fragment only.
     */
    private Fragment mCurrentFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_doctor_main);
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("私人医生");
        initData();
        initView();
    }

    /**
     * The list fragment is added first so something is shown before any data arrives, and
     * mCurrentFragment is set here so early setRefreshing and setLoading calls reach it.
     */
    private void initData() {
        mListDoctorFragment = new FragmentListDoctor();
        mCurrentFragment = mListDoctorFragment;
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, mListDoctorFragment)
                .addToBackStack(null).commit();
    }

    private void initViewWhenDataReady() {
        // A null or empty result selects the no-doctor fragment, which is created on first need
        // and reused afterwards. Any non-empty result goes to the list fragment, which receives
        // the list before it is swapped back in.
        if (mData.RESULT == null || mData.RESULT.size() <= 0) {
            if(mNoDoctorFragment == null){
                mNoDoctorFragment = new FragmentNoDoctor();
            }
            mCurrentFragment = mNoDoctorFragment;
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, mNoDoctorFragment)
                    .addToBackStack(null).commit();
        } else {
            mListDoctorFragment.initViewWhenDataReady(mData.RESULT);
            mCurrentFragment = mListDoctorFragment;
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, mListDoctorFragment)
                    .addToBackStack(null).commit();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void initView() {
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.titlelayout_left_btn:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 111014：获取我的私人医生信息
     */
    private void requestPrivateDoctorInfo(final boolean isRefresh) {
        // The request bean is built once and reused, so its paging fields carry over between
        // calls.
        if (mReqBean == null) {
            mReqBean = new ActivityPrivateDoctorMain111014();
            mReqBean.OPERATE_TYPE = "111014";
            mReqBean.PATIENT_ID = String.valueOf(CommonData.loginUser.PATIENT_ID);
        }
        // Paging keeps BEGININDEX and SIZE as strings. A refresh sets them to 0 and 15, and each
        // load-more moves BEGININDEX to the old SIZE and adds 15, so 0/15 becomes 15/30, then
        // 30/45. Load-more parses SIZE, so a refresh must have set it first.
        if (isRefresh) {
            mReqBean.BEGININDEX = "0";
            mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.BEGININDEX) + 15);
        } else {
            mReqBean.BEGININDEX = mReqBean.SIZE;
            mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.SIZE) + 15);
        }
        mRequestCode = AsynHttpRequest.httpPost(context, "http://www.doctor-service.example:8080/ganbos2/bas/ganbos/front/getInfo",
                mReqBean, ActivityPrivateDoctorMainBean.class,
                new JsonHttpRepSuccessListener<ActivityPrivateDoctorMainBean>() {
                    @Override
                    public void onRequsetSuccess(
                            ActivityPrivateDoctorMainBean obj, String descript) {
                        setRefreshing(false);
                        setLoading(false);
                        // On load-more the new page is appended to the list already held. With no
                        // earlier data the response is taken whole, and if either list is null
                        // mData keeps its current list. A refresh replaces everything.
                        if (!isRefresh) {
                            ArrayList<ActivityPrivateDoctorMainBean.ItemBean> temp = null;
                            if (mData != null) {
                                temp = mData.RESULT;
                            } else {
                                mData = obj;
                            }
                            if (temp != null && obj.RESULT != null) {
                                temp.addAll(obj.RESULT);
                                mData.RESULT = temp;
                            }
                        } else {
                            mData = obj;
                        }
                        initViewWhenDataReady();
                        // Cleared after the callback so onStop and the gesture handlers do not try
                        // to kill a request that has already finished.
                        mRequestCode = null;
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // A positive status comes with a server message, which is shown; otherwise
                        // a generic error string is used.
                        if (status > 0) {
                            Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context,
                                    R.string.global_http_rep_error3,
                                    Toast.LENGTH_LONG).show();
                        }
                        // A failed load-more rolls SIZE back to BEGININDEX, so after a failed
                        // 15/30 request the next load-more asks for 15/30 again.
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
                                        byte[] rawData,
                                        Map<String, String> httpHeaders) {
                        Toast.makeText(context,
                                R.string.global_http_rep_error,
                                Toast.LENGTH_LONG).show();
                        if (!isRefresh) {
                            mReqBean.SIZE = mReqBean.BEGININDEX;
                        }
                        setRefreshing(false);
                        setLoading(false);
                        mRequestCode = null;
                    }
                });
    }



    /**
     * Kills any pending request when the activity stops; mRequestCode is non-null only while a
     * request is in flight.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mRequestCode != null)
            AsynHttpRequest.killRequset(context, mRequestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRequestCode = null;
    }

    @Override
    public void onRefresh(boolean isLoadingMore) {
        if (isLoadingMore) {
            if (mRequestCode != null) {
                AsynHttpRequest.killRequset(context, mRequestCode);
            }
            setLoading(false);
        }
        requestPrivateDoctorInfo(true);
    }

    @Override
    public void onLoadingMore(boolean isRefreshing) {
        if (isRefreshing) {
            if (mRequestCode != null) {
                AsynHttpRequest.killRequset(context, mRequestCode);
            }
            setRefreshing(false);
        }
        requestPrivateDoctorInfo(false);
    }

    /**
     * Forwards the loading state to whichever fragment is current; nothing happens if
     * mCurrentFragment matches neither.
     */
    private void setLoading(boolean b) {
        if (mCurrentFragment == mListDoctorFragment)
            mListDoctorFragment.setLoading(b);
        else if (mCurrentFragment == mNoDoctorFragment)
            mNoDoctorFragment.setLoading(b);
    }

    private void setRefreshing(boolean b) {
        if (mCurrentFragment == mListDoctorFragment)
            mListDoctorFragment.setRefreshing(b);
        else if (mCurrentFragment == mNoDoctorFragment)
            mNoDoctorFragment.setRefreshing(b);
    }
}
