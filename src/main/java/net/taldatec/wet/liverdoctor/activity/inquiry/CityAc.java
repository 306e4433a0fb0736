/*
 * Lets the user choose a city and returns its code and name to the caller as "city" and "name"
 * extras with RESULT_OK, also storing them through the inherited edForAll editor. getCity fetches
 * the full and hot city lists once. The full list feeds both the indexed list, whose header holds
 * the current-city label and a hot-city grid, and a second, filterable list shown while the search
 * box has text. Tapping the current city either returns the stored value or, when the label holds
 * nothing or the placeholder, starts a one-shot AMap location after checking location permissions.
 * A successful fix only updates the label and preferences, so a second tap is what returns it.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.City2Adapter;
import net.taldatec.wet.liverdoctor.adapter.CityAdapter;
import net.taldatec.wet.liverdoctor.adapter.HotCityAd;
import net.taldatec.wet.liverdoctor.bean.CityBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.City40089;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.Sidebar;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

public class CityAc extends BaseActivity {
    private TextView tv_current_city, tv_data_none, tv_cancel;// 城市选择界面
    private EditText et_search;// 搜索框
    private ImageView iv_clean;// 取消按钮
    private LinearLayout ll_city2;//搜索城市结果页面
    private WrapGridView gv_city;// Hot城市
    private ListView lv_city, lv_city2;
    private Sidebar sb_zm;// 右侧边栏
    private CityAdapter adCity;
    private City2Adapter adCity2;
    private HotCityAd adHotCity;
    /**
     * lHot backs the hot-city grid and list backs both city lists; both are filled only in
     * getCity's success callback.
     */
    private List lHot = new ArrayList();
    private List list = new ArrayList();
    /**
     * Last selected city code, or the current-city label text while onClick handles that label.
     */
    private String value = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_city);
        setTitle("选择城市");
        backs();
        initView();
        getCity();
    }

    //start 声明 AMapLocationClient 类对象
    private AMapLocationClient locationClient = null;
    //初始化 AMapLocationClientOption 对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Builds the client from getDefaultOption and attaches locationListener; it must run before
     * startLocation, which uses locationClient directly.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     * 生成 AMapLocationClientOption 对象
     * <p>
     * <p> AMapLocationClientOption 对象 提供给定位所需配置信息保存的地方。
     * <p>
     * 注意：只有在高精度模式下的单次定位有效，其他方式无效
     *
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setGpsFirst(false);
        //可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setHttpTimeOut(30000);
        //可选，设置定位间隔。默认为2秒
        mOption.setInterval(2000);
        //可选，设置是否返回逆地理地址信息。默认是true
        mOption.setNeedAddress(true);
        //可选，设置是否单次定位。默认是false
        mOption.setOnceLocation(true);
        //可选，设置是否等待wifi刷新，默认为true
        //如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocationLatest(true);
        // A static call on the class rather than on mOption, so it is not tied to this option
        // object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //可选，设置是否使用传感器。默认是false
        mOption.setSensorEnable(false);
        //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);

        return mOption;
    }

    /**
     * 开始定位
     *
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     *
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     *
     */
    private void destroyLocation() {
        // The null check lets this run when no location was ever started; nulling both fields
        // means initLocation must run again before startLocation.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Runs for each fix; error code 0 means success, and only then are city, lat and lng stored
     * and the label updated. The label is not stored under "name" here, so onClick's else branch
     * stores it on the next tap.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                //解析定位结果
                if (location.getErrorCode() == 0) {
                    edForAll.putString("city", location.getCity()).commit();
                    // Coordinates are stored as strings by concatenation, so a latitude of 31.2 is
                    // saved as "31.2".
                    edForAll.putString("lat", "" + location.getLatitude()).commit();
                    edForAll.putString("lng", "" + location.getLongitude()).commit();
                    tv_current_city.setText(location.getCity());
                    Log.v("定位成功", "当前所在城市：" + location.getCity());
                } else {
                    // On failure, the output of Utils.sHA1 for this context is logged with the
                    // error code and info, and nothing is shown to the user.
                    Log.e("sha1", Utils.sHA1(CityAc.this));
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };
    //end 声明 AMapLocationClient 类对象

    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Must run before getCity's callback, which sets adapters on lv_city and lv_city2 and reads
     * et_search.
     */
    void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(watcher);
        // The header carries the current-city label and the hot-city grid, and is added to lv_city
        // below, so it scrolls with the full list.
        View head = LayoutInflater.from(this).inflate(R.layout.layout_city, null);
        tv_current_city = (TextView) head.findViewById(R.id.tv_current_city);
        gv_city = (WrapGridView) head.findViewById(R.id.gv_city);
        adHotCity = new HotCityAd(this, lHot);
        gv_city.setAdapter(adHotCity);
        gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // All three item listeners do the same thing: take code and name from the tapped
                // City, store both, and return them with RESULT_OK.
                CityBean.City city = (CityBean.City) parent.getItemAtPosition(position);
                value = city.code;
                String name = city.name;
                Intent intent = new Intent();
                intent.putExtra("city", value);
                intent.putExtra("name", name);
                edForAll.putString("name", name);
                edForAll.putString("city", value);
                edForAll.commit();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        lv_city = (ListView) findViewById(R.id.lv_city);
        lv_city2 = (ListView) findViewById(R.id.lv_city2);
        sb_zm = (Sidebar) findViewById(R.id.sb_zm);

        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // lv_city has a header, so its positions are shifted by one; getItemAtPosition
                // goes through the list's header-aware adapter and returns the entry for the
                // tapped row.
                CityBean.City city = (CityBean.City) parent.getItemAtPosition(position);
                value = city.code;
                String name = city.name;
                Intent intent = new Intent();
                intent.putExtra("city", value);
                intent.putExtra("name", name);
                edForAll.putString("name", name);
                edForAll.putString("city", value);
                edForAll.commit();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        lv_city2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CityBean.City city = (CityBean.City) parent.getItemAtPosition(position);
                value = city.code;
                String name = city.name;
                Intent intent = new Intent();
                intent.putExtra("city", value);
                intent.putExtra("name", name);
                edForAll.putString("name", name);
                edForAll.putString("city", value);
                edForAll.commit();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Added before any adapter is set; the adapter set later in getCity is wrapped by ListView
        // to account for the header.
        lv_city.addHeaderView(head);
        sb_zm.setListView(lv_city);
        ll_city2 = (LinearLayout) findViewById(R.id.ll_city2);
        tv_data_none = (TextView) findViewById(R.id.tv_data_none);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        // tv_cancel, iv_clean and tv_current_city are all routed to this activity's onClick below.
        tv_cancel.setOnClickListener(this);
        iv_clean = (ImageView) findViewById(R.id.iv_clean);
        iv_clean.setOnClickListener(this);
        findViewById(R.id.iv_clean).setOnClickListener(this);
        // The placeholder default here is the same text onClick checks to decide whether to start
        // locating.
        tv_current_city.setText(spForAll.getString("name", "未知"));
        tv_current_city.setOnClickListener(this);
    }


    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // adCity2 is created only once the city list arrives; text typed before then is
            // filtered when it arrives.
            if (adCity2 != null) {
                adCity2.getFilter().filter(s);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The panels are only shown here; they are hidden only in the tv_cancel branch of
            // onClick, so emptying the box by hand leaves them visible.
            if (s.length() > 0) {
                iv_clean.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                ll_city2.setVisibility(View.VISIBLE);
            }
        }
    };

    void getCity() {
        City40089 req = new City40089();
        req.OPERATE_TYPE = "40089";
        req.UID = spForAll.getString("ID", "");
        req.TOKEN = spForAll.getString("TOKEN", "");

        // SIGN is computed from req after UID and TOKEN are filled in.
        req.SIGN = getSigns(req);
        AsynHttpRequest.httpPostGYH(true, this, req, CityBean.class,
                new JsonHttpRepSuccessListener<CityBean>() {

                    @Override
                    public void onRequsetSuccess(CityBean cityBean, String s) {
                        // adCity and adCity2 are built on the same list object, and both are only
                        // created here.
                        list.addAll(cityBean.allcity);
                        adCity = new CityAdapter(CityAc.this, list);
                        adCity2 = new City2Adapter(CityAc.this, list, tv_data_none);
                        lv_city.setAdapter(adCity);
                        adCity.notifyDataSetChanged();

                        lv_city2.setAdapter(adCity2);
                        adCity2.notifyDataSetChanged();
                        adCity2.getFilter().filter(et_search.getText());

                        // lHot was handed to adHotCity in initView, so filling it and notifying is
                        // enough to show the hot cities.
                        lHot.addAll(cityBean.hotcity);
                        adHotCity.notifyDataSetChanged();
                    }

                    // Both failure callbacks are empty, so on an error the lists stay empty and no
                    // message appears.
                    @Override
                    public void onRequestFail(int i, String s) {

                    }
                }
                , new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own handling runs first, then the ids below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clean:// 取消按钮
                // The watcher is detached while clearing, so neither the filter nor
                // afterTextChanged sees the empty text; the result panel, its last filter and the
                // cancel button stay as they were.
                et_search.removeTextChangedListener(watcher);
                et_search.setText("");
                et_search.addTextChangedListener(watcher);
                break;
            case R.id.tv_cancel:// 取消按钮
                // Here the watcher stays attached, so clearing refilters adCity2 with empty text;
                // afterTextChanged ignores empty text, which is why the views are hidden
                // explicitly below.
                et_search.setText("");
                iv_clean.setVisibility(View.GONE);
                ll_city2.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                break;

            case R.id.tv_current_city:// 当前城市
                // Empty or placeholder text means no city is known yet, so a location fix is
                // requested instead of returning a result.
                value = tv_current_city.getText().toString().trim();
                if (value.equals("") || value.equals("未知")) {
                    if (XXPermissions.isHasPermission(this, permissions)) {
                        initLocation();
                        startLocation();
                    } else {
                        XXPermissions.with(this)
                                .permission(permissions)
                                .request(new OnPermission() {

                                    // Runs on any grant, even a partial one where isAll is false.
                                    @Override
                                    public void hasPermission(List<String> granted, boolean isAll) {

                                        initLocation();
                                        startLocation();
                                    }

                                    @Override
                                    public void noPermission(List<String> denied, boolean quick) {
                                        // On denial the settings screen opens along with the
                                        // toast, and no location is attempted.
                                        XXPermissions.gotoPermissionSettings(CityAc.this);
                                        ToastUtil.showShortToast(CityAc.this, "有权限被禁止，可能无法正常使用健乐通app");
                                    }
                                });
                    }

                } else {
                    Intent intent = new Intent();
                    // The code comes from the stored "city" preference and the name from the
                    // label, which the location listener or an earlier pick filled.
                    intent.putExtra("city", spForAll.getString("city", ""));
                    edForAll.putString("name", value).commit();
                    intent.putExtra("name", value);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            default:
                break;
        }
    }

}
