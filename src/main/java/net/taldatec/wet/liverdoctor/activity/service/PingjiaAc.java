/*
 * Sets ac_pingjia as the content view when the activity is created. The list, adapter, data list
 * and flag declared below are not touched in this class.
 */
package net.taldatec.wet.liverdoctor.activity.service;

import android.os.Bundle;

import java.util.List;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.PingJiaAd;
import net.taldatec.wet.liverdoctor.bean.GetDocPingJiaListBean;
import net.taldatec.wet.liverdoctor.view.XListView;

public class PingjiaAc extends BaseActivity {
    private XListView listView;
    private PingJiaAd pingJiaAd;
    private List<GetDocPingJiaListBean.PingJia> list;
    private boolean mShow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pingjia);
    }

}
