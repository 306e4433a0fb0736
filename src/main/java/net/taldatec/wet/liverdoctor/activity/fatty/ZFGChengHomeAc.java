/*
 * Runs a body-composition scale screen that drives one of two Bluetooth scale SDKs, picked from
 * the launch bundle's SDK_TYPE value, with OLD_SDK as the default. Every resume reloads the member
 * list (getInfo), applies the stored memberIndex, then fetches that member's latest record
 * (getData) to fill the weight dial, the BMI texts and three tab views. On the OLD_SDK path,
 * BleManager scans for a "VScale" or "BodyMini1" device, connects, writes the member profile,
 * parses the notified frames into an EvaluationResultBean and uploads it with up(), which then
 * refreshes the screen. On the NEW_SDK path, QNBleApi listeners registered in initView handle
 * discovery, connection state and data. Sharing opens a ShareAction panel and reports the chosen
 * channel through share().
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.drasalor.bodysdk.VScaleGattAttributes;
import cn.com.drasalor.scalelib.BleManager;
import cn.com.drasalor.scalelib.bean.EvaluationResultBean;
import cn.com.drasalor.scalelib.bean.UserBean;
import cn.com.drasalor.scalelib.callback.BleGattCallback;
import cn.com.drasalor.scalelib.callback.BleMtuChangedCallback;
import cn.com.drasalor.scalelib.callback.BleNotifyCallback;
import cn.com.drasalor.scalelib.callback.BleScanCallback;
import cn.com.drasalor.scalelib.callback.BleWriteCallback;
import cn.com.drasalor.scalelib.data.BleDevice;
import cn.com.drasalor.scalelib.exception.BleException;
import cn.com.drasalor.scalelib.scale.M1ScalesUtil;
import cn.com.drasalor.scalelib.scale.N1ScalesUtil;
import cn.com.drasalor.scalelib.scale.ScalesUtils;
import cn.com.drasalor.scalelib.utils.HexUtil;
import cn.elbedor.ui.view.ZZCountDownButton;
import cn.elbedor.zzkit.ZZDate;
import cn.elbedor.zzkit.ZZUtil;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleApi;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNConfig;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;
import com.yolanda.health.qnblesdk.out.QNUser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DianzichengBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PeopleBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Dianzicheng1002;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Dianzicheng1009;
import net.taldatec.wet.liverdoctor.activity.fatty.req.UserList1006;
import net.taldatec.wet.liverdoctor.activity.view.AllDataView;
import net.taldatec.wet.liverdoctor.activity.view.FatDataView;
import net.taldatec.wet.liverdoctor.activity.view.MemberManageDialog;
import net.taldatec.wet.liverdoctor.activity.view.ReportDataView;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.Config;
import net.taldatec.wet.liverdoctor.bean.QNUserBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.Share140036;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircleScaleWeightView;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.ObservableScrollView;

/**
 * 秤首页，支持两种秤的连接
 */
public class ZFGChengHomeAc extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Key of the Bundle extra read in initView; SDK_TYPE is the key inside that bundle, and its
     * value is compared against OLD_SDK and NEW_SDK.
     */
    public static final String CHENG_BUNDLE = "buncle";
    public static final String SDK_TYPE = "sdktype";
    /**
     * Both values are matched with equals against sdktype and are also shown as the text of
     * tvChengType.
     */
    public static final String OLD_SDK = "体脂秤";
    public static final String NEW_SDK = "云康宝";
    private RadioGroup rg_type;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.tv_cheng_type)
    TextView tvChengType;
    private FatDataView fat_data;
    private ReportDataView report_data;
    private AllDataView all_data;
    private TextView tvBmi;
    private TextView tvWeight;
    private RadioGroup rg_bottom_show;
    RadioGroup rgBottomShowTop;
    private TextView tv_weight2;
    private TextView tv_bmi2;
    private TextView tv_bmi_level;
    private CircularImage iv_head_user;
    private FrameLayout fl_all;
    private LinearLayout ll_easy;
    private ObservableScrollView scroll_view;
    private CircleScaleWeightView csv_weight;
    RadioButton rbBaogaoTop;
    RadioButton rbTizhiTop;
    RadioButton tbTubiaoTop;
    String fatlevel;
    /**
     * Records the bottom tab: 0 for the fat view, 1 for the chart view, 2 for the full report;
     * only the rg_bottom_show listener sets it.
     */
    int radioIndex = 0;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Passed as the bean for getResultData to fill in both scale parsers, so the M1 and N1 paths
     * share this one instance.
     */
    private EvaluationResultBean evaluationResultBean = new EvaluationResultBean();
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;
    /**
     * Profile for the BleManager scales, with age, height and sex as ints. Sex keeps the server
     * code and is lowered by one before it reaches a parser.
     */
    private UserBean user;
    /**
     * Members from the last getInfo call. The same list object is handed to MemberManageDialog, so
     * it is refilled in place and never replaced.
     */
    private List<PeopleBean.People> list = new ArrayList<>();
    /**
     * Id of the selected member, sent as CID by getData and up; it stays empty until a member is
     * applied.
     */
    private String cid = "";
    private String shareUrl = "";
    private String share = "";
    /**
     * Server sex code of the selected member ("1" or "2"), sent as GENDER in the upload.
     */
    private String sex = "1";
    private String name = "";
    /**
     * The member's score formatted to one decimal by getData; it appears in the share description.
     */
    private String statusNum = "";
    /**
     * Filled by getData; while it is empty the share button only shows a toast.
     */
    private String gender = "";
    /**
     * Set by the first matching device in a scan, so later results in the same scan are ignored
     * and onScanFinished can tell whether to report failure. Each tv_shebei tap resets it.
     */
    private boolean isScaned = false;
    /**
     * Collects hex body segments across multi-packet N1 frames. It is cleared once the rebuilt
     * frame has been taken from it.
     */
    private StringBuilder strBuilder = new StringBuilder();
    private int status = 0;
    private boolean move = true;
    List<View> layoutssList = new ArrayList<>();
    private String sdktype;//当前的sdk
    //云康宝代码
    private static final String tag = "BleResultsTAG";
    private QNBleApi mQNBleApi;
    private BleDevice mBle;
    private QNConfig mQnConfig;
    private Config mConfig;
    private QNBleDevice mBleDevice;
    /**
     * Set by a successful doConnect and by setBleStatus. onDeviceDiscover reads it to choose
     * between disconnecting and connecting.
     */
    private boolean mIsConnected;
    /**
     * Created only on the NEW_SDK path; doConnect returns early while it is null.
     */
    private QNUserBean mUser;
    /**
     * Toggled by the discovery start and stop callbacks; a tv_shebei tap starts a QN scan only
     * while it is false.
     */
    private boolean isScanning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zfg_home);
        // Binding must come before initView, which writes into tvChengType.
        ButterKnife.bind(this);
        // Data.CHENG stays true while this screen exists; onDestroy and the back key clear it.
        Data.CHENG = true;
        initView();
    }

    @Override
    protected void onDestroy() {
        // Detaches BleManager callbacks and drops its connections before the activity goes away.
        disconnect();
        super.onDestroy();
        Data.CHENG = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the member list and the selected record are fetched again after
        // returning from other screens.
        getInfo();
        appBar.addOnOffsetChangedListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only QN discovery is stopped here, and only on the NEW_SDK path.
        if (sdktype.equals(NEW_SDK)) {
            stopScan();
        }
        // Pairs with the addOnOffsetChangedListener call in onResume.
        appBar.removeOnOffsetChangedListener(this);
    }

    void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        // With no bundle the old scales are used. A bundle that is present must carry SDK_TYPE,
        // because sdktype is dereferenced with equals right after.
        if (intent.getBundleExtra(CHENG_BUNDLE) == null) {
            sdktype = OLD_SDK;
        } else {
            sdktype = intent.getBundleExtra(CHENG_BUNDLE).getString(SDK_TYPE);
        }
        tvChengType.setText(sdktype);
        ZZUtil.log("当前的sdk" + sdktype);
        // QN setup happens only for NEW_SDK. The code after this block (UserBean, adapter check,
        // view setup, initBle) runs for both SDK types.
        if (sdktype.equals(NEW_SDK)) {
            mUser = new QNUserBean();
            serConfig();
            mQNBleApi = QNBleApi.getInstance(this);
            ZZUtil.log("当前为新的sdk" + mQNBleApi.getConfig());
            //搜索设备回调
            mQNBleApi.setBleDeviceDiscoveryListener(new QNBleDeviceDiscoveryListener() {
                @Override
                public void onDeviceDiscover(QNBleDevice bleDevice) {
                    ZZUtil.log("当前发现的设备" + bleDevice.getName());
                    mBleDevice = bleDevice; //保存到Activity
                    if (mIsConnected) {
                        doDisconnect();
                    } else {
                        doConnect(bleDevice);
                    }
                }

                @Override
                public void onStartScan() {
                    Log.e("ScanActivity", "onStartScan");
                    isScanning = true;
                }

                @Override
                public void onStopScan() {
                    Log.e("ScanActivity", "onStopScan");
                    isScanning = false;
                }

                @Override
                public void onScanFail(int i) {
                    Log.e("ScanActivity", "onScanFail:" + i);
                    //扫描失败
                }
            });
            // The connection and data listeners are registered once, before any scan can start.
            initBleConnectStatus();
            initUserData();

        }
        user = new UserBean();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //如果本地蓝牙没有开启，则开启
        if (!bluetoothAdapter.isEnabled()) {
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mIntent, 0);
        }
        rgBottomShowTop = (RadioGroup) findViewById(R.id.rg_bottom_show_top);
        rbBaogaoTop = (RadioButton) findViewById(R.id.rb_baogao_top);
        rbTizhiTop = (RadioButton) findViewById(R.id.rb_tizhi_top);
        tbTubiaoTop = (RadioButton) findViewById(R.id.tb_tubiao_top);
        scroll_view = (ObservableScrollView) findViewById(R.id.scroll_view);
        ll_easy = (LinearLayout) findViewById(R.id.ll_easy);
        fl_all = (FrameLayout) findViewById(R.id.fl_all);
        csv_weight = (CircleScaleWeightView) findViewById(R.id.csv_weight);
        iv_head_user = (CircularImage) findViewById(R.id.iv_head_user);
        iv_head_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member picked in the dialog is applied the same way as in getInfo: the old
                // profile or mUser is filled, then cid, name, sex and the avatar are set and the
                // record is fetched again.
                new MemberManageDialog(ZFGChengHomeAc.this, list, new MemberManageDialog.OnBackListener() {
                    @Override
                    public void back(PeopleBean.People p) {
                        if (sdktype.equals(OLD_SDK)) {
                            // Integer.parseInt throws NumberFormatException if the server age,
                            // height or sex is not a plain integer.
                            user.setAge(Integer.parseInt(p.age));
                            user.setHeight(Integer.parseInt(p.height));
                            user.setSex(Integer.parseInt(p.sex));
                        } else {
//                    1	男	male
//                    2	女	female
                            mUser.setUserId("123456789");
                            mUser.setBirthDay(DateUtil.getDate(Integer.parseInt(ZZDate.getYear("1993-07-08").trim()),
                                    Integer.parseInt(ZZDate.getMonth("1993-07-08").trim()),
                                    Integer.parseInt(ZZDate.getDay("1993-07-08").trim())));
                            mUser.setHeight(Integer.parseInt(p.height));
                            mUser.setGender(p.sex.equals("1") ? "male" : "female");

                        }

                        LoadImage.loadHeadUserZFG(ZFGChengHomeAc.this, p.headimg, iv_head_user);
                        sex = p.sex;
                        cid = p.id;
                        name = p.name;
                        getData();
                    }
                }).show();
            }
        });
        fat_data = (FatDataView) findViewById(R.id.fat_data);
        report_data = (ReportDataView) findViewById(R.id.report_data);
        all_data = (AllDataView) findViewById(R.id.all_data);
        tvWeight = (TextView) findViewById(R.id.tv_weight);
        tvBmi = (TextView) findViewById(R.id.tv_bmi);
        tv_weight2 = (TextView) findViewById(R.id.tv_weight2);
        tv_bmi2 = (TextView) findViewById(R.id.tv_bmi2);
        tv_bmi_level = (TextView) findViewById(R.id.tv_bmi_level);
        rg_bottom_show = (RadioGroup) findViewById(R.id.rg_bottom_show);
        rgBottomShowTop = (RadioGroup) findViewById(R.id.rg_bottom_show_top);
        // Each bottom tab shows exactly one of the three data views, and the report menu is
        // visible only with the chart tab.
        rg_bottom_show.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.rb_tizhi:
                        radioIndex = 0;
                        fat_data.setVisibility(View.VISIBLE);
                        report_data.setVisibility(View.GONE);
                        findViewById(R.id.ll_report_menu).setVisibility(View.GONE);
                        all_data.setVisibility(View.GONE);
                        break;
                    case R.id.tb_tubiao:
                        radioIndex = 1;
                        fat_data.setVisibility(View.GONE);
                        report_data.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_report_menu).setVisibility(View.VISIBLE);
                        all_data.setVisibility(View.GONE);
                        break;
                    case R.id.rb_baogao:
                        radioIndex = 2;
                        fat_data.setVisibility(View.GONE);
                        report_data.setVisibility(View.GONE);
                        findViewById(R.id.ll_report_menu).setVisibility(View.GONE);
                        all_data.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // The top group mirrors the bottom one. Checking the matching bottom button also fires the
        // bottom listener, which updates radioIndex; the visibility lines here repeat what that
        // listener does.
        rgBottomShowTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.rb_tizhi_top:
                        rg_bottom_show.check(R.id.rb_tizhi);
                        fat_data.setVisibility(View.VISIBLE);
                        report_data.setVisibility(View.GONE);
                        findViewById(R.id.ll_report_menu).setVisibility(View.GONE);
                        all_data.setVisibility(View.GONE);
                        break;
                    case R.id.tb_tubiao_top:
                        rg_bottom_show.check(R.id.tb_tubiao);
                        fat_data.setVisibility(View.GONE);
                        report_data.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_report_menu).setVisibility(View.VISIBLE);
                        all_data.setVisibility(View.GONE);
                        break;
                    case R.id.rb_baogao_top:
                        rg_bottom_show.check(R.id.rb_baogao);
                        fat_data.setVisibility(View.GONE);
                        report_data.setVisibility(View.GONE);
                        findViewById(R.id.ll_report_menu).setVisibility(View.GONE);
                        all_data.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        // The four type buttons map in order to report types 1, 2, 3 and 4 of the chart view.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_weght:
                        report_data.setType(1);
                        break;
                    case R.id.rb_zhifang:
                        report_data.setType(2);
                        break;
                    case R.id.rb_shuifen:
                        report_data.setType(3);
                        break;
                    case R.id.rb_jirou:
                        report_data.setType(4);
                        break;
                }
            }
        });

        // Runs last because the permission path may start sacnBle at once, and the scan callbacks
        // look up tv_shebei.
        initBle();
    }

    /**
     * Loads the account's member list (operation 1006, up to 1000 entries from entry 1) and
     * applies the member at the stored memberIndex.
     */
    void getInfo() {
        UserList1006 b = new UserList1006();
        b.OPERATE_TYPE = "1006";
        b.UID = spForAll.getString("id", "");
        b.SIZE = "1000";
        b.BEGIN = "1";
        b.TOKEN = spForAll.getString("token", "");
        // The signature is computed over the request after all other fields are filled.
        b.SIGN = getSign(b);
        AsynHttpRequest.httpPostZFG(true, this, b, PeopleBean.class,
                new JsonHttpRepSuccessListener<PeopleBean>() {
                    @Override
                    public void onRequsetSuccess(PeopleBean res, String tip) {
                        // With no member yet the screen stays as it is for adding one. Deleting a
                        // member resets memberIndex to 0 (PeoPleAd), so it stays below RESULT.size().
                        if (res.RESULT.isEmpty()) {
                            return;
                        }
                        // The same index chooses which profile fills user or mUser, plus cid,
                        // name, sex and the avatar.
                        int index = spForAll.getInt("memberIndex", 0);
                        if (sdktype.equals(OLD_SDK)) {
                            user.setAge(Integer.parseInt(res.RESULT.get(index).age));
                            user.setHeight(Integer.parseInt(res.RESULT.get(index).height));
                            user.setSex(Integer.parseInt(res.RESULT.get(index).sex));
                        } else {
//                    1	男	male
//                    2	女	female
                            mUser.setUserId("123456789");
                            ZZUtil.log("当前时间为1111111" + Integer.valueOf(ZZDate.getYear("1993-07-08").trim()));
                            mUser.setBirthDay(DateUtil.getDate(Integer.parseInt(ZZDate.getYear("1993-07-08").trim()),
                                    Integer.parseInt(ZZDate.getMonth("1993-07-08").trim()),
                                    Integer.parseInt(ZZDate.getDay("1993-07-08").trim())));
                            mUser.setHeight(Integer.parseInt(res.RESULT.get(index).height));
                            mUser.setGender(res.RESULT.get(index).sex.equals("1") ? "male" : "female");
                            ZZUtil.log("当前用户信息444444444" + mUser.getHeight());
                        }
                        ZZUtil.log("请求user性别为" + user.getSex());

                        sex = res.RESULT.get(index).sex;
                        cid = res.RESULT.get(index).id;
                        name = res.RESULT.get(index).name;
                        LoadImage.loadHeadUserZFG(ZFGChengHomeAc.this, res.RESULT.get(index).headimg, iv_head_user);
                        // The dialog's list is refilled with every member only after the selected
                        // one is applied, and getData then loads that member's record.
                        list.clear();
                        list.addAll(res.RESULT);
                        getData();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        ToastUtil.showShortToast(ZFGChengHomeAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean timeout, int statusCode,
                                byte[] responseBody, Map<String, String> headers) {
                ToastUtil.showShortToast(ZFGChengHomeAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Fetches the latest record for cid (operation 1009). On success it fills the dial, the weight
     * and BMI texts and the three tab views, and stores shareUrl, statusNum and gender for
     * sharing.
     */
    void getData() {
        Dianzicheng1009 b = new Dianzicheng1009();
        b.OPERATE_TYPE = "1009";
        b.UID = spForAll.getString("id", "");
        b.TOKEN = spForAll.getString("token", "");
        b.CID = cid;
        b.SIGN = getSign(b);
        AsynHttpRequest.httpPostZFG(true, this, b, DianzichengBean.class,
                new JsonHttpRepSuccessListener<DianzichengBean>() {
                    @Override
                    public void onRequsetSuccess(DianzichengBean res, String tip) {
                        shareUrl = res.shareurl;
                        ZZUtil.log("当前的肥胖等级数据" + res.toString());
                        // The dial takes int-cast values, so a weight of 63.7 draws as 63 while
                        // the texts show "63.7".
                        csv_weight.setValue((int) res.weight, (int) res.sw);
                        csv_weight.postInvalidate();
                        tvWeight.setText(new DecimalFormat("0.0").format(res.weight) + "");
                        tv_weight2.setText(new DecimalFormat("0.0").format(res.weight) + "");
                        statusNum = new DecimalFormat("0.0").format(res.score) + "";
                        gender = res.gender;
                        // Two-line text of BMI and its level, e.g. bmi 24.2 gives "BMI:24.2" then
                        // "正常" from getBmiLevel.
                        tvBmi.setText("BMI:" + new DecimalFormat("0.0").format(res.bmi) + "\n" + getBmiLevel(res.bmi));
                        tv_bmi2.setText("BMI:" + new DecimalFormat("0.0").format(res.bmi));
                        tv_bmi_level.setText(getBmiLevel(res.bmi));
                        fat_data.setData(res);
                        // The chart and report views get the member id (and name) and load their
                        // own data from it.
                        report_data.setID(cid);
                        all_data.setData(cid, name);
                        fatlevel = res.fatlevel2;
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        ToastUtil.showShortToast(ZFGChengHomeAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean timeout, int statusCode,
                                        byte[] responseBody, Map<String, String> headers) {
                        ToastUtil.showShortToast(ZFGChengHomeAc.this, "没有网络，操作失败");
                    }

                });
    }

    /**
     * Uploads one measurement for cid. Every result getter is turned into a string field, with
     * fixed zeros for WHR and all per-limb and moisture fields.
     */
    void up(EvaluationResultBean res) {
        status = 1;
        Dianzicheng1002 b = new Dianzicheng1002();
        b.OPERATE_TYPE = "1003";
        b.UID = spForAll.getString("id", "");
        b.TOKEN = spForAll.getString("token", "");
        b.CID = cid;
        b.DEVICETYPE = "0";
        b.GENDER = sex;
        b.WATERPERCENTAGE = res.getWaterPercentage() + "";
        b.WEIGHT = res.getWeight() + "";
        b.WEIGHTMAX = res.getSwMax() + "";
        b.WEIGHTMIN = res.getSwMin() + "";
        b.HEPATICADIPOSEINFILTRATION = res.getHepaticAdiposeInfiltration() + "";
        b.LBM = res.getLBM() + "";
        // Fat percentages are sent times 100, e.g. 0.215 becomes "21.5". The standard fat
        // percentage is sent with the same value.
        b.FATPERCENTAGE = (res.getFatPercentage() * 100) + "";
        b.STANDARDFATPERCENTAGE = (res.getFatPercentage() * 100) + "";
        b.FATPERCENTAGEMAX = (res.getFatPercentageMax() * 100) + "";
        b.FATPERCENTAGEMIN = (res.getFatPercentageMin() * 100) + "";
        b.FATFREEBODYWEIGHT = res.getFatFreeBodyWeight() + "";
        b.FATFREEBODYWEIGHTMAX = res.getFatFreeBodyWeightMax() + "";
        b.FATFREEBODYWEIGHTMIN = res.getFatFreeBodyWeightMin() + "";
        b.MUSCLEWEIGHT = res.getMuscleWeight() + "";
        b.MUSCLEWEIGHTMAX = res.getMuscleWeightMax() + "";
        b.MUSCLEWEIGHTMIN = res.getMuscleWeightMin() + "";
        b.PROTEINWEIGHT = res.getProteinWeight() + "";
        b.PROTEINWEIGHTMAX = res.getProteinWeightMax() + "";
        b.PROTEINWEIGHTMIN = res.getProteinWeightMin() + "";
        b.BONEWEIGHT = res.getBoneWeight() + "";
        // This maximum is derived from weight instead of the bean, e.g. 60 kg gives about 3.3.
        b.BONEWEIGHTMAX = res.getWeight() * 0.055 + "";
        b.BONEWEIGHTMIN = res.getBoneWeightMin() + "";
        b.WATERWEIGHT = res.getWaterWeight() + "";
        b.WATERWEIGHTMAX = res.getWaterWeightMax() + "";
        b.WATERWEIGHTMIN = res.getWaterWeightMin() + "";
        b.FATWEIGHT = res.getFatWeight() + "";
        b.FATWEIGHTMAX = res.getFatWeightMax() + "";
        b.FATWEIGHTMIN = res.getFatWeightMin() + "";
        b.WHR = "0";
        b.WHRMAX = "0";
        b.WHRMIN = "0";
        b.VISCERALFATPERCENTAGE = res.getVisceralFatPercentage() + "";
        // The visceral fat range is sent as the fixed pair 10 to 14.
        b.VISCERALFATPERCENTAGEMAX = 14 + "";
        b.VISCERALFATPERCENTAGEMIN = 10 + "";
        b.BMI = res.getBMI() + "";
        b.BMIMAX = res.getBmiMax() + "";
        b.BMIMIN = res.getBmiMin() + "";
        b.BMR = res.getBmr() + "";
        b.BODYAGE = res.getBodyAge() + "";
        b.BONEMUSCLEWEIGHT = res.getBoneMuscleWeight() + "";
        b.BONEMUSCLEWEIGHTMAX = res.getBoneMuscleWeightMax() + "";
        b.BONEMUSCLEWEIGHTMIN = res.getBoneMuscleWeightMin() + "";
        b.MUSCLECONTROL = res.getMuscleControl() + "";
        b.FATCONTROL = res.getFatControl() + "";
        b.WEIGHTCONTROL = res.getWeightControl() + "";
        b.SW = res.getSw() + "";
        b.SWMAX = res.getSwMax() + "";
        b.SWMIN = res.getSwMin() + "";
        b.GOALWEIGHT = res.getGoalWeight() + "";
        b.M_SMM = res.getM_smm() + "";
        b.RIGHTUPPEREXTREMITYFAT = 0 + "";
        b.RIGHTUPPEREXTREMITYMUSCLE = 0 + "";
        b.RIGHTUPPEREXTREMITYBONE = 0 + "";
        b.LEFTUPPEREXTREMITYFAT = 0 + "";
        b.LEFTUPPEREXTREMITYMUSCLE = 0 + "";
        b.LEFTUPPEREXTREMITYBONE = 0 + "";
        b.TRUNKLIMBFAT = 0 + "";
        b.TRUNKLIMBMUSCLE = 0 + "";
        b.TRUNKLIMBBONE = 0 + "";
        b.RIGHTLOWEREXTREMITYFAT = 0 + "";
        b.RIGHTLOWEREXTREMITYMUSCLE = 0 + "";
        b.RIGHTLOWEREXTREMITYBONE = 0 + "";
        b.LEFTLOWEREXTREMITYFAT = 0 + "";
        b.LEFTLOWEREXTREMITYMUSCLE = 0 + "";
        b.LEFTLOWEREXTREMITYBONE = 0 + "";
        b.EXTERNALMOISTURE = 0 + "";
        b.INTERNALMOISTURE = 0 + "";
        b.EDEMAFACTOR = 0 + "";
        b.OBESITY = 0 + "";
        b.SCORE = res.getScore() + "";
        b.PHYSIQUE = res.getFatLevel() + "";
        b.FATTYLIVERRISK = 0.0 + "";
        b.SIGN = getSign(b);
        AsynHttpRequest.httpPostZFG(true, this, b, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean res, String tip) {
                        ZZCountDownButton view = (ZZCountDownButton) findViewById(R.id.tv_shebei);
                        view.setTextColor(getResources().getColor(R.color.blue_new_zfg));
                        view.setText("连接设备");
                        ToastUtil.showShortToast(ZFGChengHomeAc.this, "数据上传成功");
                        edForAll.putString("issb", "1").commit();
                        getData();
                        // status returns to 0 only on success; the failure listeners leave it at
                        // 1.
                        status = 0;
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        ZZUtil.log("当前错误信息为" + code + msg);
                        ToastUtil.showShortToast(ZFGChengHomeAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean timeout, int statusCode,
                                        byte[] responseBody, Map<String, String> headers) {
                        ToastUtil.showShortToast(ZFGChengHomeAc.this, "没有网络，操作失败");
                    }

                });
    }


    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                // Both shareUrl and gender come from getData, so sharing needs a loaded record
                // with a share URL.
                if (TextUtils.isEmpty(shareUrl)) {
                    ToastUtil.showShortToast(ZFGChengHomeAc.this, "暂无分享内容，请测量后再分享");
                    return;
                }
                if (TextUtils.isEmpty(gender)) {
                    ToastUtil.showShortToast(ZFGChengHomeAc.this, "暂无分享内容，请测量后再分享");
                } else {
                    UMImage image = new UMImage(ZFGChengHomeAc.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));
                    // The description holds the day count returned by DateUtil.shijianchas for now
                    // and the stored create_time, plus the score in statusNum.
                    String s = "使用脂小五" + DateUtil.shijianchas(DateUtil.getCreateTimes(System.currentTimeMillis() + ""), DateUtil.getCreateTimes(spForAll.getString("create_time", ""))) + "天，我的身体状态指数" + statusNum + "，加入脂小五生活更健康。";
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle("脂小五　您的科学健康管理专家");
                    web.setThumb(image);
                    web.setDescription(s);
                    new ShareAction(ZFGChengHomeAc.this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                            .setCallback(umShareListener).open();
                }
                break;

            case R.id.tv_shebei:
                // Resetting isScaned lets the new scan accept a device. The QN path starts a scan
                // only when none is running.
                isScaned = false;
                if (sdktype.equals(OLD_SDK)) {
                    sacnBle();
                } else {
                    if (!isScanning) {//如果不是在扫描，就开始扫描
                        startScan();
                    }

                }
                break;
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // Maps the channel to the source code that share() reports: WEIXIN "1", WEIXIN_CIRCLE "2",
        // SINA "3", QQ "4", QZONE "5". Any other channel keeps the previous value.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (SHARE_MEDIA.WEIXIN == share_media) {
                share = "1";
            }
            if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                share = "2";
            }
            if (SHARE_MEDIA.QQ == share_media) {
                share = "4";
            }
            if (SHARE_MEDIA.QZONE == share_media) {
                share = "5";
            }
            if (SHARE_MEDIA.SINA == share_media) {
                share = "3";
            }
            share();
            ToastUtil.showShortToast(ZFGChengHomeAc.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showShortToast(ZFGChengHomeAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showShortToast(ZFGChengHomeAc.this, "分享已取消");
        }
    };

    /**
     * Reports a completed share (operation 140036) with the channel code in share and the intent's
     * "id" extra as PID. Success is ignored; only failures show a toast.
     */
    void share() {
        Share140036 b = new Share140036();
        b.OPERATE_TYPE = "140036";
        b.USERID = spForAll.getString("ID", "");
        b.TOKEN = spForAll.getString("TOKEN", "");
        b.PTYPE = "URL";
        b.PID = getIntent().getStringExtra("id");
        b.SOURCE = share;
        AsynHttpRequest.httpPost(false, this,
                "https://www.health.example/bas/front/getInfo.htm", b, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean res, String tip) {

                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        ToastUtil.showShortToast(ZFGChengHomeAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean timeout, int statusCode,
                                        byte[] responseBody, Map<String, String> headers) {
                        ToastUtil.showShortToast(ZFGChengHomeAc.this, "没有网络，操作失败");
                    }

                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first forwarded to UMShareAPI so the share callbacks can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A RESULT_OK for 1001 carries a member in the "data" extra, which is applied the
                // same way as a dialog choice.
                case 1001:
                    PeopleBean.People p = (PeopleBean.People) data.getSerializableExtra("data");
                    if (sdktype.equals(OLD_SDK)) {
                        user.setAge(Integer.parseInt(p.age));
                        user.setHeight(Integer.parseInt(p.height));
                        ZZUtil.log("回调当前性别为" + Integer.parseInt(p.sex));
                        user.setSex(Integer.parseInt(p.sex));
                    } else {
//                    1	男	male
//                    2	女	female
                        mUser.setUserId("123456789");
                        mUser.setBirthDay(DateUtil.getDate(Integer.parseInt(ZZDate.getYear("1993-07-08")), Integer.parseInt(ZZDate.getMonth("1993-07-08")), Integer.parseInt(ZZDate.getDay("1993-07-08"))));
                        mUser.setHeight(Integer.parseInt(p.height));
                        mUser.setGender(p.sex.equals("1") ? "male" : "female");
                    }
                    sex = p.sex;
                    cid = p.id;
                    name = p.name;
                    LoadImage.loadHeadUserZFG(ZFGChengHomeAc.this, p.headimg, iv_head_user);
                    getData();
                    break;
            }
        } else {
            switch (requestCode) {
                // Returning from the location settings screen lands here when resultCode is not
                // RESULT_OK; the old-scale scan starts only if GPS is now on.
                case REQUEST_CODE_OPEN_GPS:
                    if (checkGPSIsOpen()) {
                        sacnBle();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back press clears Data.CHENG, finishes, and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Data.CHENG = false;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //蓝牙相关代码

    private void initBle() {
        // BleManager is set up with logging, at most 4 connections and a 20000 ms operation
        // timeout. Without BLE support only a toast appears and no permission check or scan
        // follows.
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setMaxConnectCount(4)
                .setOperateTimeout(20000);

        if (!BleManager.getInstance().isSupportBle()) {
            Toast.makeText(ZFGChengHomeAc.this, "当前手机不支持该蓝牙4.0", Toast.LENGTH_SHORT).show();
            return;
        }
        checkPermissions();
    }

    private void sacnBle() {
        // One scan per call. onScanStarted greys the device button and starts its countdown.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean scanStarted) {
                // 开始扫描
                Log.e(tag, "开始搜索");
                ZZCountDownButton view = (ZZCountDownButton) findViewById(R.id.tv_shebei);
                view.setTextColor(getResources().getColor(R.color.gray_text));
                view.startCount();
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Log.e(tag, bleDevice.getName() + "     name");
                // Nameless devices are skipped, because the match below compares names.
                if (TextUtils.isEmpty(bleDevice.getName())) {
                    return;
                }
                if (!isScaned) {
                    // The first device named "VScale" or "BodyMini1" wins: the scan is cancelled
                    // and a connection starts. The | operator evaluates both equals calls.
                    if (bleDevice.getName().equals("VScale") | bleDevice.getName().equals("BodyMini1")) {
                        isScaned = true;
                        BleManager.getInstance().cancelScan();
                        connectBle(bleDevice);
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> list) {
                // 扫描结束
                if (list.isEmpty() || !isScaned) {
                    Log.e(tag, "扫描结束" + list.toString());
                    ZZCountDownButton view = (ZZCountDownButton) findViewById(R.id.tv_shebei);
                    view.stopCount();
                    view.setTextColor(getResources().getColor(R.color.gray_text));
                    view.setText("未连接");
                    ToastUtil.showShortToast(ZFGChengHomeAc.this, "设备连接失败请重试");
                }
            }
        });
    }


    private void connectBle(BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                // 开始连接
                Log.e(tag, "开始连接");
            }

            // A failed connection stops the countdown and puts the button back to "未连接".
            @Override
            public void onConnectFail(BleException exception) {
                // 连接失败
                Log.e(tag, "连接失败   " + exception.toString());

                ZZCountDownButton view = (ZZCountDownButton) findViewById(R.id.tv_shebei);
                view.stopCount();
                view.setTextColor(getResources().getColor(R.color.gray_text));
                view.setText("未连接");
                ToastUtil.showShortToast(ZFGChengHomeAc.this, "设备连接失败请重试");
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // 连接成功
                Log.e(tag, "连接成功,bleDeviceName = " + bleDevice.getName());
                // On success the device is kept in mBle, which every later notify, write and
                // disconnect uses, and operateBle picks the protocol.
                ZZCountDownButton view = (ZZCountDownButton) findViewById(R.id.tv_shebei);
                view.stopCount();
                view.setText("已连接");

                BleManager.getInstance().cancelScan();

                mBle = bleDevice;
                operateBle();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // 连接中断
                Log.e(tag, "连接中断");
                // Only a disconnect the app did not start is passed to convertBleDevice.
                if (!isActiveDisConnected) {
                    BleManager.getInstance().convertBleDevice(bleDevice.getDevice());
                }
            }
        });
    }

    /**
     * Picks the protocol by device name: "VScale" subscribes at once with the M1 layout; any other
     * name asks for MTU 512 and then subscribes with the N1 layout whether or not the MTU change
     * succeeds.
     */
    private void operateBle() {
        final BleDevice bleDevice = mBle;
        if (bleDevice == null) {
            Log.d(tag, "mBleDevice == null ");
            measureFailure("蓝牙设备信息为空");
            return;
        }
        String bleName = bleDevice.getName();
        if ("VScale".equals(bleName)) {
            notifyM1();
        } else {
            BleManager.getInstance().setMtu(bleDevice, 512, new BleMtuChangedCallback() {
                @Override
                public void onSetMTUFailure(BleException exception) {
                    notifyN1();
                    Log.e(tag, exception.getDescription());
                }

                @Override
                public void onMtuChanged(int mtu) {
                    Log.e(tag, "onMtuChanged " + mtu);
                    notifyN1();
                }
            });
        }

    }

    /**
     * Subscribes to the scale's result characteristic. Every notification goes to
     * parseOldScaleData, and any exception ends the measurement through measureFailure, which also
     * disconnects.
     */
    private void notifyM1() {
        BleManager.getInstance().notify(mBle, VScaleGattAttributes.BLE_SCALE_SERVICE_UUID,
                VScaleGattAttributes.BLE_SCALE_TEST_RESULT_CHARACTERISTIC_UUID, new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        //监听设备收据
                        Log.d(tag, "onNotifySuccess");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        ZZUtil.log("onNotifyFailure");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        //当前收到的数据
                        ZZUtil.log("大白读特征值获取数据成功" + data.toString());
                        try {
                            parseOldScaleData(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            measureFailure("解析大白数据有误2");
                        }
                    }
                });
    }

    //获取大白数据
    public EvaluationResultBean parseOldScaleData(byte[] srcData) {
        // Handles one M1 notification. A copy of the profile is built with sex lowered by one,
        // e.g. server sex 2 becomes 1. The return value is null for null input, for weight frames
        // and for failed parses.
        EvaluationResultBean resultBean = null;
        int scaleSex = user.getSex() - 1;
        UserBean user1 = new UserBean();
        user1.setAge(user.getAge());
        user1.setHeight(user.getHeight());
        user1.setSex(scaleSex);
        ZZUtil.log(user.getSex() + "开始解析大白数据" + scaleSex + user1.getSex());

        if (srcData != null) {
            ZZUtil.log("数据长度" + srcData.length + Arrays.toString(srcData));
            // Frames longer than 4 bytes with bytes 2 and 3 both zero are live weight frames. A
            // frame of 4 bytes or fewer goes to the result branch.
            if (srcData.length > 4 && 0 == srcData[2] && 0 == srcData[3]) {//字段2和3位均为0代表时时体重
                float weight = new ScalesUtils(new M1ScalesUtil()).parseWeight(srcData);
                if (weight == 0) {
                    ZZUtil.log("weight == 0");
                } else {
                    // Each non-zero live weight frame writes the profile to the scale again, so
                    // the profile can be sent several times in one weigh-in.
                    writeValueToOldScale(user1);
                }
            } else {
                ZZUtil.log(Arrays.toString(srcData));
                // Anything else is parsed as a final result; a non-null bean is uploaded through
                // measureSuccess, and null ends the measurement.
                resultBean = new ScalesUtils(new M1ScalesUtil()).getResultData(user1, srcData, evaluationResultBean);
                ZZUtil.log("解析大白数据user" + user1.getAge() + user1.getHeight() + user1.getSex());
                if (resultBean != null) {
                    measureSuccess(resultBean);
                } else {
                    measureFailure("测试失败");
                }
            }
        }
        return resultBean;
    }

    /**
     * Packs the profile with M1ScalesUtil and writes it to the user-setting characteristic. A
     * failed write is only logged, so the link stays open.
     */
    private void writeValueToOldScale(UserBean user) {
        // 当前输入的信息
        ZZUtil.log("当前输入的userage " + user.getAge() + "height" + user.getHeight() + "sex" + user.getSex());
        byte[] values = new ScalesUtils(new M1ScalesUtil()).packageDownData(user);
        BleManager.getInstance().write(
                mBle,
                VScaleGattAttributes.BLE_SCALE_SERVICE_UUID,
                VScaleGattAttributes.BLE_SCALE_SET_USER_CHARACTERISTIC_UUID,
                values,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        ZZUtil.log("onWriteSuccess  ");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        ZZUtil.log("onWriteFailure  " + exception.getDescription());
                    }
                });
    }

    /**
     * Subscribes to the mini scale's result characteristic and, once subscribed, writes the
     * profile packed by N1ScalesUtil from user as it stands. Failing to subscribe ends the
     * measurement.
     */
    private void notifyN1() {
        BleManager.getInstance().notify(mBle, VScaleGattAttributes.BLE_MINI_SCALE_SERVICE_UUID,
                VScaleGattAttributes.BLE_MINI_SCALE_TEST_RESULT_CHARACTERISTIC_UUID, new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        //监听设备收据
                        Log.d(tag, "onNotifySuccess mUser ");
                        Log.d(tag, "age " + user.getAge() + "height" + user.getHeight() + "sex" + user.getSex());
                        byte[] values = new ScalesUtils(new N1ScalesUtil()).packageDownData(user);
                        writeValueToMini1Scale(values);

                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Log.e(tag, exception.getDescription());
                        measureFailure("小白写入数据失败");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        //当前收到的数据
                        Log.d(tag, "接收mini数据 srcData");
                        parseMINI2Data(data);
                    }
                });
    }

    //mini设备的接受和解析的关系
    public void parseMINI2Data(byte[] srcData) {
        // Handles one N1 packet. Byte 1 is the packet order, byte 2 the info number, and byte 3 a
        // flag byte whose bit 0 marks a failed test and bit 1 says more packets follow.
        Log.d(tag, "接收MINI2数据 srcData长度" + srcData.length);
        if (srcData != null) {
            packageOrder = srcData[1];
            infoNumber = srcData[2];
            message = srcData[3];

            isTestSuccess = message & 0x01;
            nextData = (message & 0x02) >> 1;
            // Bit 0 set ends the measurement at once, and nothing gathered so far is parsed.
            if (isTestSuccess == 1) {//测试失败
                measureFailure("测试失败，请光脚测试");
                Log.d(tag, "测试失败");
                return;
            } else if (nextData == 1) {
                String bytesFromBody = bytesToHexString(srcData);
                String realBody = bytesFromBody.substring(8, bytesFromBody.length() - 8);
                strBuilder.append(realBody);
                byte[] nextPackage = new ScalesUtils(new N1ScalesUtil()).conversionCodeData(0x8f);
                writeValueToMini1Scale(nextPackage);
            } else if (nextData == 0) {
                // A lone packet with info number 0x1d and order 1 is already a full frame and is
                // parsed unchanged.
                if (infoNumber == 0x1d && packageOrder == 0x01) {
                    showDataToUi(srcData);
                } else {
                    // Otherwise the last body is added, then the fixed 4-byte head and tail wrap
                    // all buffered bodies into one frame. The buffer is cleared before parsing so
                    // the next measurement starts empty.
                    byte[] head = new byte[4];
                    byte[] end = new byte[4];
                    head[0] = Integer.valueOf(188).byteValue();
                    head[1] = Integer.valueOf(1).byteValue();
                    head[2] = Integer.valueOf(29).byteValue();
                    head[3] = Integer.valueOf(4).byteValue();

                    end[0] = Integer.valueOf(212).byteValue();
                    end[1] = Integer.valueOf(198).byteValue();
                    end[2] = Integer.valueOf(200).byteValue();
                    end[3] = Integer.valueOf(212).byteValue();
                    String bytesFromBody = bytesToHexString(srcData);
                    String realBody = bytesFromBody.substring(8, bytesFromBody.length() - 8);
                    strBuilder.append(realBody);

                    strBuilder.append(bytesToHexString(end));
                    byte[] finalArray = hexStringToBytes(bytesToHexString(head) + strBuilder.toString());
                    strBuilder.setLength(0);
                    showDataToUi(finalArray);
                }
            }
        }
    }

    /**
     * Parses a whole N1 frame with a profile copy whose sex is lowered by one, as in the M1 path,
     * then either uploads the result or ends the measurement.
     */
    public void showDataToUi(byte[] data) {
        Log.d(tag, "展示小白数据");

        UserBean user1 = new UserBean();
        user1.setAge(user.getAge());
        user1.setHeight(user.getHeight());
        user1.setSex(user.getSex() - 1);
        Log.d(tag, "当前用户" + user1.getAge() + user1.getHeight() + user1.getSex());
        EvaluationResultBean resultBean = new ScalesUtils(new N1ScalesUtil()).getResultData(user1, data, evaluationResultBean);
        Log.d(tag, "showDataToUiFailed1111");
        if (resultBean != null) {
            Log.d(tag, "showDataToUiFailed");
            Log.d(tag, "当前用户111" + user1.getAge() + user1.getHeight() + user1.getSex());
            measureSuccess(resultBean);

        } else {
            Log.d(tag, "showDataToUiFailed");
            measureFailure("小白解析数据有误");
        }
    }

    /**
     * Header values of the latest N1 packet; only parseMINI2Data writes them and only the same
     * call reads them.
     */
    private int packageOrder;
    private int infoNumber;
    private int message;
    private int isTestSuccess;
    private int nextData;

    /**
     * Used both for the profile and for next-packet requests; any failed write ends the
     * measurement.
     */
    private void writeValueToMini1Scale(byte[] values) {
        BleManager.getInstance().write(
                mBle,
                VScaleGattAttributes.BLE_MINI_SCALE_SERVICE_UUID,
                VScaleGattAttributes.BLE_MINI_SCALE_SET_USER_CHARACTERISTIC_UUID,
                values,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.d(tag, "onWriteSuccess");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.d(tag, "onWriteFailure  " + exception.getDescription());
                        measureFailure("写入测试者信息失败");
                    }
                });
    }

    /**
     * Every failure path comes through here: a toast, a log line and a disconnect.
     */
    private void measureFailure(String content) {
        Toast.makeText(ZFGChengHomeAc.this, content, Toast.LENGTH_SHORT).show();
        ZZUtil.log("错误信息" + content);
        disconnect();
    }

    public void measureSuccess(EvaluationResultBean resultBean) {
        // Disconnecting comes before the upload, so the scale link is released whatever the
        // upload's outcome.
        disconnect();
        ZZUtil.log("测量成功数据" + resultBean.toString());
        up(resultBean);
    }

    /**
     * The button text is always reset. BleManager teardown runs only once mBle is set, which first
     * happens on a successful connection, and disconnectAllDevice drops every device BleManager
     * holds.
     */
    private void disconnect() {
        ZZUtil.log("断开蓝牙");
        ((ZZCountDownButton) findViewById(R.id.tv_shebei)).setText("未连接");
        if (mBle != null) {
            BleManager.getInstance().clearCharacterCallback(mBle);
            BleManager.getInstance().disconnectAllDevice();
        }
    }

    //字节数组转换成字符串
    public static String bytesToHexString(byte[] src) {
        // Masks each byte to 0..255 and writes two lowercase hex digits, padding with a leading
        // zero: -1 gives "ff", 10 gives "0a". Null or empty input returns null.
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    //字符串转换成字节数组
    public static byte[] hexStringToBytes(String hexString) {
        // Reads the string in digit pairs after upper-casing, high nibble first, so "0aFF" gives
        // 0x0a and 0xff. An odd last digit is dropped, since length is halved with integer
        // division. Null or empty input returns null.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (HexUtil.charToByte(hexChars[pos]) << 4 | HexUtil.charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    //检查权限
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private static final int PERMISSON_REQUESTCODE = 0;
    private boolean isNeedCheck = true;

    /**
     * Bluetooth must already be on; otherwise a toast appears and nothing further happens. Only
     * fine location is checked: if granted, onPermissionGranted runs, and if not, it is requested
     * with REQUEST_CODE_PERMISSION_LOCATION.
     */
    private void checkPermissions() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Toast.makeText(this, getString(R.string.please_open_blue), Toast.LENGTH_LONG).show();
            return;
        }
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(permission);
            } else {
                onPermissionGranted(permission);
            }
        }
        if (!needRequestPermissionList.isEmpty()) {
            String[] array = needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]);
            ActivityCompat.requestPermissions(this, array, REQUEST_CODE_PERMISSION_LOCATION);
        }
    }

    /**
     * On API 23 and above with GPS off, a dialog that cannot be dismissed offers the location
     * settings or closes the screen. Otherwise the old-scale scan starts straight away, for either
     * SDK type and without a button tap.
     */
    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                if (Build.VERSION.SDK_INT >= 23 && !checkGPSIsOpen()) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.notifyTitle)
                            .setMessage(R.string.gpsNotifyMsg)
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                            .setPositiveButton(R.string.setting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                                        }
                                    })

                            .setCancelable(false)
                            .show();
                } else {
                    sacnBle();

                }
                break;
        }
    }

    /**
     * 检查GPS是否打开
     */
    private boolean checkGPSIsOpen() {
        // Only the GPS provider counts; a missing LocationManager is treated as off.
        boolean isOpen;
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);  //gps定位
        return isOpen;
    }


    /**
     * Returns true only when every result is PERMISSION_GRANTED, and also for an empty array.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Neither button closes the screen: cancel only shows a toast, and the settings button opens
     * this app's details page.
     */
    private void showMissingPermissionDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        // 拒绝时提示
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showShortToast(ZFGChengHomeAc.this, "您拒绝了部分权限设置可能会影响您的使用");
                    }
                });

        builder.setPositiveButton(R.string.setting,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });

        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the settings screen at this app's own entry.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    /**
     * Starts QN discovery. The result callback calls doConnect with mBleDevice, which does nothing
     * while no device has been discovered yet; discovered devices are also connected from
     * onDeviceDiscover.
     */
    private void startScan() {
        ZZUtil.log("轻牛开始扫描");
        mQNBleApi.startBleDeviceDiscovery(new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.e("ZFGChengHomeAc111111", "code:" + code + ";msg:" + msg);
                doConnect(mBleDevice);
            }
        });

    }

    private void stopScan() {
        mQNBleApi.stopBleDeviceDiscovery(new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                ZZUtil.log("停止扫描");
            }
        });
    }

    /**
     * Needs both a device and mUser. A QNUser is built from mUser on each call, and result code 0
     * marks the link as connected.
     */
    private void doConnect(QNBleDevice device) {
        if (device == null || mUser == null) {
            return;
        }
        mQNBleApi.connectDevice(device, creatQNuser(), new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.e("ConnectActivity", "连接设备返回:" + msg);
                if (code == 0) {
                    mIsConnected = true;
                }
            }
        });
    }

    /**
     * Always disconnects mBleDevice, the device most recently discovered.
     */
    private void doDisconnect() {
        mQNBleApi.disconnectDevice(mBleDevice, new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d("ConnectActivity", "断开连接设备返回:" + msg);
            }
        });
    }

    /**
     * QN readings are only logged here: unsteady weights, every item of a final reading, and the
     * first stored record after it is converted to scale data.
     */
    private void initUserData() {
        mQNBleApi.setDataListener(new QNDataListener() {
            @Override
            public void onGetUnsteadyWeight(QNBleDevice qnBleDevice, double si) {
                //不稳定体重回调
                Log.d("ConnectActivity", "体重是:" + si);
            }

            @Override
            public void onGetScaleData(QNBleDevice qnBleDevice, QNScaleData data) {
                //	收到测量数据时回调
                Log.d("ConnectActivity", "收到测量数据");
                for (int i = 0;i<data.getAllItem().size();i++){
                    ZZUtil.log("轻牛的数据为Name"+data.getAllItem().get(i).getName());
                    ZZUtil.log("轻牛的数据为Value"+data.getAllItem().get(i).getValue());
                }
            }

            @Override
            public void onGetStoredScale(QNBleDevice qnBleDevice, List<QNScaleStoreData> storedDataList) {
                //收到存储数据
                Log.d("ConnectActivity", "收到存储数据");
                if (storedDataList != null && storedDataList.size() > 0) {
                    QNScaleStoreData storeData = storedDataList.get(0);
                    QNScaleData data = storeData.generateScaleData();
                    ZZUtil.log("轻牛的数据为" + data.toString() + data.getAllItem());
                }
            }
        });
    }

    /**
     * Connection events feed setBleStatus with the codes connecting 2, connected 1, disconnecting
     * 3, disconnected 0 and error 3. State-change codes from the scale are passed through as they
     * come, so both kinds share one switch.
     */
    private void initBleConnectStatus() {
        mQNBleApi.setBleConnectionChangeListener(new QNBleConnectionChangeListener() {
            @Override
            public void onConnecting(QNBleDevice qnBleDevice) {
                setBleStatus(2);
            }

            @Override
            public void onConnected(QNBleDevice qnBleDevice) {
                setBleStatus(1);
            }

            @Override
            public void onServiceSearchComplete(QNBleDevice qnBleDevice) {

            }

            @Override
            public void onDisconnecting(QNBleDevice qnBleDevice) {
                setBleStatus(3);
            }

            @Override
            public void onDisconnected(QNBleDevice qnBleDevice) {
                setBleStatus(0);
            }

            @Override
            public void onConnectError(QNBleDevice qnBleDevice, int i) {
                setBleStatus(3);

            }

            @Override
            public void onScaleStateChange(QNBleDevice qnBleDevice, int i) {
                //体脂称状态变化
                Log.e("轻牛状态码为", "蓝牙状态是:" + i);
                setBleStatus(i);
            }

        });
    }

    /**
     * Traced cases: 1 or 2 sets connected and keeps the text "断开连接"; -1, 3, 0 and any unlisted
     * code clear the flag and show "连接"; 5 to 9 leave the flag unchanged but still set the text to
     * "断开连接".
     */
    private void setBleStatus(int i) {
        String text = "断开连接";
        switch (i) {
            case -1:
                mIsConnected = false;
                text = "连接";
                break;
            case 1:
                mIsConnected = true;
                break;
            case 2:
                mIsConnected = true;
                break;
            case 3:
                mIsConnected = false;
                text = "连接";
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                break;
            default:
                mIsConnected = false;
                text = "连接";
                break;
        }
        ZZCountDownButton view = (ZZCountDownButton) findViewById(R.id.tv_shebei);
        view.setText(text);
    }

    /**
     * mUser must be non-null, which doConnect checks before calling. The buildUser callback only
     * logs its result.
     */
    private QNUser creatQNuser() {
        ZZUtil.log("当前用户信息222222" + mUser.getHeight());
        return mQNBleApi.buildUser(mUser.getUserId(),
                mUser.getHeight(),
                mUser.getGender(),
                mUser.getBirthDay(),
                new QNResultCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        Log.e("轻牛", "创建用户信息返回:" + msg);
                    }
                });
    }

    private void serConfig() {
        // The second setAllowDuplicates call decides the stored value, so the config ends with
        // duplicates allowed and unit 0.
        mConfig = new Config();
        mConfig.setAllowDuplicates(false);
        mConfig.setAllowDuplicates(true);
        mConfig.setUnit(0);
    }

    /**
     * Maps BMI to a level with half-open ranges: below 18.5, 18.5–25, 25–30, 30–35, 35–40, and 40
     * or more. For example 27.3 gives "超重" and exactly 25 also gives "超重". A NaN matches no range
     * and returns "".
     */
    String getBmiLevel(float bmi) {
        String ss = "";
        if (bmi < 18.5) {
            ss = "偏瘦";
        } else if (bmi >= 18.5 && bmi < 25) {
            ss = "正常";
        } else if (bmi >= 25 && bmi < 30) {
            ss = "超重";
        } else if (bmi >= 30 && bmi < 35) {
            ss = "肥胖一级";
        } else if (bmi >= 35 && bmi < 40) {
            ss = "肥胖二级";
        } else if (bmi >= 40) {
            ss = "肥胖三级";
        }
        return ss;
    }


}
