/*
 * Hosts a doctor list and a hospital list as two pager pages, switched by a radio group, and keeps
 * the chosen area and tracking events in step with them. onCreate keeps the static ac reference,
 * reads three filter strings from the Intent, builds the pager, then issues two dictionary
 * requests that fill lJob and lDepartment in the background. Switching tabs, by button or by page,
 * updates index, checks the matching button, and clicks and refreshes that list. startCity opens
 * CityAc, and onActivityResult stores the picked name in areaID and refreshes the visible list.
 * Back, search and tab clicks each send a tracking event through setKSZX.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.elbedor.zzkit.ZZUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.view.DocListView;
import net.taldatec.wet.liverdoctor.activity.view.HospitalListView;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.bean.TongjiBean;
import net.taldatec.wet.liverdoctor.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Zidian21015;
import net.taldatec.wet.liverdoctor.view.NoMovePager;

import org.json.JSONArray;
import org.json.JSONException;

public class HospitalAndDocAc extends BaseActivity {

    private NoMovePager view_pager;
    private MyPagerAdapter pagerAdapter;
    private DocListView layout_doc;
    private HospitalListView layout_hospital;
    /**
     * Public and written only in onActivityResult, so it stays empty until an area is picked.
     */
    public String areaID = "";
    /**
     * Untyped lists of ZidianBean.ZidianList filled by getJob and getDepartment. They only ever
     * grow by appending and are never cleared in this class, so they are empty until each response
     * arrives.
     */
    public List lJob = new ArrayList();
    public List lDepartment = new ArrayList();
    /**
     * Static handle to the live instance; set in onCreate and cleared in onDestroy.
     */
    public static HospitalAndDocAc ac;
    /**
     * Index of the selected page: 0 for doctors, 1 for hospitals. It chooses which list
     * onActivityResult updates and is sent as the search "type".
     */
    private int index = 0;
    /**
     * Filter strings from the Intent; getStringExtra returns null for an absent extra, which
     * replaces these "" defaults.
     */
    public String isfy = "";
    public String isphone ="";
    public String isprivate ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_hospital_and_doc);
        ac = this;
        if (getIntent() != null) {
            isfy = getIntent().getStringExtra("isfy");
            isphone = getIntent().getStringExtra("isphone");
            isprivate = getIntent().getStringExtra("isprivate");
        }
        initView();
        // The job and department requests run independently after the views exist, and their
        // responses may arrive in either order.
        getJob();
        getDepartment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    void initView() {
        view_pager = (NoMovePager) findViewById(com.elbedor.app.aphone.cn.directseller.R.id.view_pager);
        view_pager.setNoScroll(false);
        pagerAdapter = new MyPagerAdapter();
        layout_doc = new DocListView(this);
        layout_hospital = new HospitalListView(this);

        // Adding order fixes the page meaning, doctors at 0 and hospitals at 1, which the
        // onPageSelected cases and the search type rely on.
        pagerAdapter.viewList.add(layout_doc);
        pagerAdapter.viewList.add(layout_hospital);
        view_pager.setAdapter(pagerAdapter);
        view_pager.setCurrentItem(0);
        layout_doc.performClick();

        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // index is updated before the switch, so later calls see the new page.
                index = i;
                switch (i) {
                    case 0:
                        ((RadioButton) findViewById(R.id.rb_doc)).setChecked(true);
                        view_pager.getCurrentItem();
                        layout_doc.performClick();
                        // The label is reset from the "name" preference, falling back to "地区", not
                        // from areaID.
                        DocListView.instance.tv_address.setText(spForAll.getString("name", "地区"));
                        break;
                    case 1:
                        ((RadioButton) findViewById(R.id.rb_hospital)).setChecked(true);
                        view_pager.getCurrentItem();
                        layout_hospital.performClick();
                        HospitalListView.instance.tv_address.setText(spForAll.getString("name", "地区"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        final RadioGroup rg_type = (RadioGroup) findViewById(R.id.rg_type);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Checking a button from onPageSelected that was not already checked also fires
                // this listener. So a swipe sends the tab tracking event and refreshes the list as
                // well, while setCurrentItem to the already-selected page does not select it
                // again.
                switch (checkedId) {
                    case R.id.rb_doc:
                        setKSZX("记录点击找医生.找医生次数", "S_04_LFH", "", "S_04_LFH_click_Number");
                        view_pager.setCurrentItem(0);
                        layout_doc.performClick();
                        layout_doc.refresh();
                        break;
                    case R.id.rb_hospital:
                        setKSZX("记录点击找医生.找医院次数", "S_04_D", "", "S_04_D_click_Number");
                        view_pager.setCurrentItem(1);
                        layout_hospital.performClick();
                        layout_hospital.refresh();
                        break;
                }
            }
        });

        // Both views go to this activity's onClick.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
    }

    /**
     * Posts operation 21015 with TYPE GBS_JOBTITLE. Each array element is parsed with Gson into a
     * ZidianList and appended to lJob. An element that is not a JSON object throws JSONException,
     * which ends the loop and keeps the earlier items.
     */
    void getJob() {  //获取职称列表
        Zidian21015 zidian21015 = new Zidian21015();
        zidian21015.OPERATE_TYPE = "21015";
        zidian21015.TYPE = "GBS_JOBTITLE";
        AsynHttpRequest.httpPost2(true, this, "https://api.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", zidian21015, JSONArray.class,
                new JsonHttpRepSuccessListener<JSONArray>() {
                    @Override
                    public void onRequsetSuccess(JSONArray jsonObject, String json) {
                        try {
                            JSONArray arr = jsonObject;
                            for (int i = 0; i < arr.length(); i++) {
                                ZidianBean.ZidianList zidianList = new Gson().fromJson(
                                        arr.getJSONObject(i).toString(), ZidianBean.ZidianList.class);
                                lJob.add(zidianList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestFail(int i, String s) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {

                    }
                });
    }

    /**
     * Same flow as getJob, but with TYPE GBS_DEPA into lDepartment; calling it again appends
     * duplicates, since the list is never cleared.
     */
    void getDepartment() { //获取科室列表
        Zidian21015 zidian21015 = new Zidian21015();
        zidian21015.OPERATE_TYPE = "21015";
        zidian21015.TYPE = "GBS_DEPA";
        AsynHttpRequest.httpPost2(true, this, "https://api.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", zidian21015, JSONArray.class,
                new JsonHttpRepSuccessListener<JSONArray>() {
                    @Override
                    public void onRequsetSuccess(JSONArray jsonObject, String json) {
                        try {
                            JSONArray arr = jsonObject;
                            for (int i = 0; i < arr.length(); i++) {
                                ZidianBean.ZidianList zidianList = new Gson().fromJson(
                                        arr.getJSONObject(i).toString(), ZidianBean.ZidianList.class);
                                lDepartment.add(zidianList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestFail(int i, String s) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {

                    }
                });
    }

    public void startCity() { //选择地区点击
        // Request code 1001 is the one onActivityResult checks for.
        startActivityForResult(new Intent(this, CityAc.class), 1001);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                // The toolbar back sends two events, departure time and back count, before
                // finishing; the hardware back key in onKeyDown sends only the departure time.
                setKSZX("记录用户离开找医生找医院." + "的时间", "S_04_RT", "", "S_04_RT_Departure_Time");
                setKSZX("记录点击找医生." + "返回次数", "S_04_R", "", "S_04_R_click_Number");
                finish();
                break;
            case R.id.iv_search:
                setKSZX("记录点击找医生." + "搜索次数", "S_04_LFD", "", "S_04_LFD_click_Number");
                // Search receives the selected page index as "type", 0 or 1.
                startActivity(new Intent(this, SearchHospitalAndDocAc.class).putExtra("type", index));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with code 1001 is handled, so cancelling the city screen leaves areaID
        // and both labels unchanged. The picked name updates only the visible list's label and
        // refreshes only that list; the other label takes the "name" preference the next time its
        // page is selected.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                areaID = data.getStringExtra("name");
                ZZUtil.log("选择城市页面回调"+areaID);
                if (index == 0) {
                    DocListView.instance.tv_address.setText(data.getStringExtra("name"));
                } else {
                    HospitalListView.instance.tv_address.setText(data.getStringExtra("name"));
                }
                if (index == 0) {
                    layout_doc.refresh();
                } else {
                    layout_hospital.refresh();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back-key down the departure event is sent and the activity finishes, but the key is
        // still passed to super, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            setKSZX("记录用户离开找医生找医院." + "的时间", "S_04_RT", "", "S_04_RT_Departure_Time");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds an untyped map with operation 40227 and the four given fields, and posts it with
     * httpPostGYH. Every outcome callback is empty, so the parsed TongjiBean is discarded and
     * failures are silent. All shown callers pass "" as DATAVALUE.
     */
    private void setKSZX(String DATANAME, String TYPENAME, String DATAVALUE, String EVENTKEY) {
        Map map1 = new HashMap();
        map1.put("OPERATE_TYPE", "40227");
        map1.put("DATANAME", DATANAME);
        map1.put("TYPENAME", TYPENAME);
        map1.put("DATAVALUE", DATAVALUE);
        map1.put("EVENTKEY", EVENTKEY);

        AsynHttpRequest.httpPostGYH(false, this, map1, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {
            @Override
            public void onRequsetSuccess(TongjiBean bean, String json) {
            }

            @Override
            public void onRequestFail(int code, String msg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int code, byte[] data, Map<String, String> headsMap) {
            }
        });

    }
}
