/*
 * A singleton entry point for a Bluetooth scale SDK that checks an app id against an encrypted
 * configuration file, then starts the scan and connection services and passes their local
 * broadcasts to caller listeners. Initialisation runs initSdk, then loadDataAndCheck, then an
 * asynchronous file read, then decodeFileData. From there it either goes straight to finishCheck,
 * or goes to onlineCheck, which may download a fresh file and re-enter loadDataAndCheck in local
 * mode. The shared field checkStatus holds the latest outcome, and each public call reports it to
 * its callback. Scanning and connecting only proceed after init has succeeded and the matching
 * listener has been set.
 */
package com.yolanda.health.qnblesdk.out;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.kitnew.ble.utils.EncryptUtils;
import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanConfig;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.qnble.utils.ServiceUtils;
import com.dravanex.scale.ble.ScaleBleService;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.yolanda.health.qnblesdk.model.FileData;
import com.yolanda.health.qnblesdk.config.ConfigManager;
import com.yolanda.health.qnblesdk.config.UnitConverter;
import com.yolanda.health.qnblesdk.receiver.ConnectionEventReceiver;
import com.yolanda.health.qnblesdk.receiver.DataEventReceiver;
import com.yolanda.health.qnblesdk.receiver.ScanDeviceReceiver;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.constant.QNUnit;
import com.yolanda.health.qnblesdk.utils.AgeUtils;
import com.yolanda.health.qnblesdk.utils.DeviceInfoRequester;
import com.yolanda.health.qnblesdk.utils.FileDataParser;
import com.yolanda.health.qnblesdk.utils.FileStorage;
import com.yolanda.health.qnblesdk.utils.PrefsHelper;
import com.yolanda.health.qnblesdk.utils.ScaleModelRegistry;
import com.yolanda.health.qnblesdk.utils.WeightFormatter;
import com.yolanda.health.qnblesdk.listener.FileReadListener;
import com.yolanda.health.qnblesdk.listener.FileWriteListener;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 外部可以用到的所有蓝牙接口
 */
public class QNBleApi implements QNUnit {

    private static final String TAG = "QNBleApi";
    /**
     * True only after finishCheck sees an OK result from offlineCheck. Scan, connect and
     * disconnect refuse to run while it is false, and report the stored checkStatus instead.
     */
    private boolean hasInitSuc;
    /**
     * Last outcome of any check, shared by all methods. Until init completes, calls that are gated
     * on hasInitSuc report this initial not-initialised status.
     */
    private CheckStatus checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
    /**
     * Exact package names taken from the file's comma-separated packageNames field. offlineCheck
     * accepts any package when the list is empty.
     */
    private List<String> acceptPackageNameList = new ArrayList<>();
    private Context mContext;
    /**
     * Stores, per app id, the time of the last successful online check. onlineCheck uses it to
     * skip network requests within one hour.
     */
    private PrefsHelper mQNSpUtils;
    /**
     * Set by initSdk before loading, because decodeFileData and offlineCheck compare the file's
     * app id with it.
     */
    private String mAppId;
    /**
     * Device of the current connection attempt. connectDevice sets it, and disconnectDev clears it
     * 200 ms after stopping the service. Receivers created later are handed whatever value it
     * holds at that moment.
     */
    private QNBleDevice mCurDevice;
    private QNUser mCurUser;
    private ConnectionEventReceiver mBleEventReceiver;
    private DataEventReceiver mDataEventReceiver;
    /**
     * The same tag goes to both startScan and stopScan so they refer to the same scan
     * registration.
     */
    public static final String SCAN_ID = "qn-sdk-scan";// 扫描的ID!
    private ScanDeviceReceiver mDeviceReceiver;
    private QNBleDeviceDiscoveryListener mScanStatusListener;
    private boolean isScanning;
    private QNHandler mQNHandler;
    /**
     * Posted with the configured scan duration as its delay. stopScan removes it, so a manual stop
     * also cancels the timed one.
     */
    private Runnable stopAction = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    //获取单例
    public static QNBleApi getInstance(Context context) {
        // Passes the application context so the long-lived singleton never keeps a caller's
        // Activity.
        QNBleApiSingletonHolder.init(context.getApplicationContext());
        return QNBleApiSingletonHolder.instance;
    }

    //单例静态内部类
    private static class QNBleApiSingletonHolder {
        private static QNBleApi instance;

        /**
         * Creates the instance on the first call only. Later calls ignore their context argument.
         */
        private static void init(Context context) {
            if (instance == null)
                instance = new QNBleApi(context);
        }
    }

    /**
     * Used only to post delayed runnables; handleMessage does no work. Its no-argument Handler
     * constructor binds to the calling thread's Looper, so the singleton must first be created on
     * a thread that has one.
     */
    private static class QNHandler extends Handler {
        private final WeakReference<Context> contextWeakReference;

        public QNHandler(Context context) {
            this.contextWeakReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextWeakReference.get();
            if (contextWeakReference == null || context == null) {
                return;
            }

        }
    }

    /**
     * Installs a default QNConfig so that getConfig and connectDevice find a configuration even if
     * the caller never sets one.
     */
    private QNBleApi(@NonNull Context context) {
        mContext = context.getApplicationContext();

        mQNHandler = new QNHandler(context.getApplicationContext());
        mQNSpUtils = PrefsHelper.getInstance(context.getApplicationContext());
        //默认初始化一个配置
        QNConfig config = new QNConfig();
        ConfigManager.getInstance().setConfig(config);
    }

    /**
     * 初始化蓝牙SDK
     *
     * @param appId          APP ID
     * @param firstDataPath  首次数据存储的路径
     * @param qnResultCallback 执行结果回调
     */
    public void initSdk(@NonNull String appId, @NonNull String firstDataPath, @NonNull final QNResultCallback qnResultCallback) {
        // With no callback there is nowhere to report a result, so this case is only logged and
        // the call returns. The remaining checks set checkStatus before reporting.
        if (qnResultCallback == null) {
            QNLogUtils.logAndWrite(TAG, "initSdk--callback\u4e3anull");
            return;
        }
        if (appId == null) {
            QNLogUtils.error(TAG, "initSdk--appId\u4e3anull");
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (firstDataPath == null) {
            QNLogUtils.error(TAG, "initSdk--firstDataFile\u4e3anull");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        // Stored before loading, because decodeFileData compares the decrypted file's app id with
        // this value.
        mAppId = appId;
        // isLocal false marks this as the caller-supplied file, which is the only kind of load
        // that can trigger the online check.
        loadDataAndCheck(firstDataPath, false, qnResultCallback);
    }

    /**
     * 初始化蓝牙SDK
     *
     * @param appId            APP ID
     * @param uri              文件数据的URI标准路径
     * @param qnResultCallback    执行结果回调
     */
    public void initSdk(@NonNull String appId, @NonNull URI uri, @NonNull final QNResultCallback qnResultCallback) {
        if (qnResultCallback == null) {
            QNLogUtils.logAndWrite(TAG, "initSdk--callback\u4e3anull");
            return;
        }
        if (appId == null) {
            QNLogUtils.error(TAG, "initSdk--appId\u4e3anull");
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (uri == null) {
            QNLogUtils.error(TAG, "initSdk--uri\u4e3anull");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        mAppId = appId;

        try {
            // File(URI) accepts only an absolute file: URI and throws IllegalArgumentException
            // otherwise. The catch below reports that case as an illegal argument.
            File file = new File(uri);
            String firstDataPath = file.getAbsolutePath();
            loadDataAndCheck(firstDataPath, false, qnResultCallback);
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite(TAG, "uri\u5f02\u5e38\uff1a" + e.toString());
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
    }


    /**
     * 获取配置
     *
     * @return 如果有设置过，就会返回设置的配置数据，否则返回一个默认配置。
     */
    public QNConfig getConfig() {
        // Falls back to a fresh default config, which is not stored, when the manager holds none.
        QNConfig config = ConfigManager.getInstance().getConfig();
        return config == null ? new QNConfig() : config;
    }

    /**
     * 根据设置的配置数据，转化对应的体重字符串表示
     *
     * @param weightOfKg 单位KG的原始体重值
     * @param qnUnit    QNUnit中的单位
     * @return 返回对应单位的体重字符串
     */
    public String convertWeightWithTargetUnit(double weightOfKg, int qnUnit) {
        // Maps the public QNUnit code to the scale library's unit, then formats the kilogram value
        // in that unit.
        int scaleUnit = UnitConverter.toScaleUnit(qnUnit);
        return WeightFormatter.format(weightOfKg, scaleUnit);
    }


    /**
     * 构建用户
     * 身高定的范围是40-240cm
     *
     * @param userId            用户ID
     * @param height         身高 cm,height的范围为[40,240]
     * @param gender         性别 男 male，  女 female
     * @param birthday       出生时间
     * @param qnResultCallback 检测结果的回调
     * @return 构建的用户信息
     */
    public QNUser buildUser(@NonNull final String userId, int height, @NonNull final String gender, @NonNull Date birthday, @NonNull final QNResultCallback qnResultCallback) {
        if (qnResultCallback == null) {
            QNLogUtils.logAndWrite(TAG, "buildUser--callback==null");
            return null;
        }
        // Before init succeeds, the stored status is reported here and the argument checks below
        // still run.
        if (!hasInitSuc) {
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
        if (userId == null) {
            QNLogUtils.error(TAG, "buildUser--userId==null");
            checkStatus = CheckStatus.ERROR_USER_ID_EMPTY;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // The bounds are inclusive: 40 and 240 are accepted, while 39 and 241 are rejected with
        // ERROR_USER_HEIGHT.
        if (height < 40 || height > 240) {
            checkStatus = CheckStatus.ERROR_USER_HEIGHT;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // Only the exact lowercase strings "male" and "female" pass; "Male" is rejected.
        if (gender == null || !(gender.equals("male") || gender.equals("female"))) {
            QNLogUtils.error(TAG, "buildUser--\u8bbe\u7f6egender\u5f02\u5e38;gender:" + gender);
            checkStatus = CheckStatus.ERROR_USER_GENDER;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // A negative age is rejected. Ages 0 to 2 are clamped by replacing the birthday with one
        // AgeUtils computes for age 3, and ages over 80 are clamped to 80. For example, age 1
        // builds the user as age 3, and age 95 builds it as age 80. Ages 3 to 80 keep the given
        // date.
        int age = AgeUtils.getAge(birthday);
        if (age < 0) {
            QNLogUtils.error(TAG, "buildUser--\u8bbe\u7f6ebirthDay\u5f02\u5e38;birthDay:" + AgeUtils.formatDate(birthday));
            checkStatus = CheckStatus.ERROR_USER_BIRTHDAY;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        } else if (age < 3) {
            QNLogUtils.error(TAG, "buildUser--age<3;birthDay:" + AgeUtils.formatDate(birthday));
            birthday = AgeUtils.getBirthDayByAge(3);
        } else if (age > 80) {
            QNLogUtils.error(TAG, "buildUser--age>80;birthDay:" + AgeUtils.formatDate(birthday));
            birthday = AgeUtils.getBirthDayByAge(80);
        }

        return new QNUser().buildUser(userId, height, gender, birthday);
    }

    /**
     * 连接设备
     *
     * @param device           待连接的设备
     * @param user             用户
     * @param qnResultCallback 检测结果的回调
     */
    public void connectDevice(@NonNull QNBleDevice device, @NonNull QNUser user, @NonNull final QNResultCallback qnResultCallback) {
        if (qnResultCallback == null) {
            QNLogUtils.logAndWrite(TAG, "connectDevice--callback==null");
            return;
        }
        if (!hasInitSuc) {
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (device == null || device.getMac() == null || device.getMac().isEmpty()) {
            QNLogUtils.error(TAG, "connectDevice--device==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (user == null) {
            QNLogUtils.error(TAG, "connectDevice--qnUser==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // A data listener is required first, because measurements reach the caller only through
        // mDataEventReceiver.
        if (mDataEventReceiver == null) {
            QNLogUtils.error(TAG, "connectDevice--mDataEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        // 判断现在的状态（2 正在连接，1 已连接）
        if (mBleEventReceiver != null) {
            int state = mBleEventReceiver.getState();
            if (state == BleProfileService.STATE_CONNECTING) {
                QNLogUtils.error(TAG, "connectDevice--STATE_CONNECTING");
                checkStatus = CheckStatus.ERROR_CONNECT_WHEN_CONNECTING;
                qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            } else if (state == BleProfileService.STATE_CONNECTED) {
                QNLogUtils.error(TAG, "connectDevice--STATE_CONNECTED");
                checkStatus = CheckStatus.ERROR_CONNECT_WHEN_HAS_CONNECTED;
                qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            } else {
                mCurDevice = null;
            }
        }

        // 检测
        if (!checkBle(qnResultCallback)) {
            return;
        }
        // A null BleUser is treated as a gender problem and reported with ERROR_USER_GENDER.
        BleUser bleUser = user.getBleUser(user);
        if (bleUser == null) {
            QNLogUtils.error("QNUser", "connectDevice--qnUser\u4e2d\u7684\u6027\u522b\u8bbe\u7f6e\u5f02\u5e38");
            checkStatus = CheckStatus.ERROR_USER_GENDER;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // Receivers registered before any device existed are given the current device and user
        // here, before the service starts sending broadcasts.
        mCurDevice = device;
        mCurUser = user;
        if (mBleEventReceiver != null) {
            mBleEventReceiver.setDevice(device);
        }
        if (mDataEventReceiver != null) {
            mDataEventReceiver.setDevice(device);
            mDataEventReceiver.setUser(user);
        }
        // 启动蓝牙连接的服务
        Intent intent = new Intent(mContext, ScaleBleService.class);
        intent.putExtra(BleProfileService.EXTRA_DEVICE_ADDRESS, device.getMac());
        intent.putExtra(ScaleBleService.EXTRA_USER, bleUser);
        intent.putExtra(ScaleBleService.EXTRA_ALGORITHM, device.getMethod());

        // The unit comes from the current config; with no config, 0 is passed to the converter.
        // The resulting scale config is stored in ScaleConfigManager before the service starts.
        QNConfig config = ConfigManager.getInstance().getConfig();
        int qnUnit = config == null ? 0 : config.getUnit();
        int scaleUnit = UnitConverter.toScaleUnit(qnUnit);
        BleScaleConfig scaleConfig = new BleScaleConfig();
        scaleConfig.setScaleUnit(scaleUnit);
        ScaleConfigManager.getInstance().setScaleConfig(scaleConfig);
        boolean success = false;
        try {
            // startService returns null when the service cannot be found, and can throw, for
            // example an IllegalStateException when background starts are not allowed. Both cases
            // end as ERROR_START_SERVICE_BACKGROUND.
            success = mContext.startService(intent) != null;
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite(TAG, "connectDevice--\u542f\u52a8\u670d\u52a1\u5931\u8d25\uff1a" + e.getLocalizedMessage());
        }
        // OK here only means the service was started. The actual connection state arrives later
        // through the connection listener's broadcasts.
        checkStatus = success ? CheckStatus.OK : CheckStatus.ERROR_START_SERVICE_BACKGROUND;
        qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    /**
     * 断开设备连接
     *
     * @param device           指定断开的设备
     * @param qnResultCallback 接口执行结果的回调
     */
    public void disconnectDevice(@NonNull QNBleDevice device, @NonNull QNResultCallback qnResultCallback) {
        if (qnResultCallback == null) {
            QNLogUtils.logAndWrite(TAG, "disconnectDevice--callback==null");
            return;
        }
        if (!hasInitSuc) {
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // Only a null device is rejected here; its MAC is checked against the current device
        // inside disconnectDev.
        if (device == null) {
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "\u8bbe\u7f6e\u65ad\u5f00\u7684\u8bbe\u5907\u4e3aNull");
            return;
        }
        String mac = device.getMac();
        disconnectDev(mac, qnResultCallback);
    }

    /**
     * 断开设备
     *
     * @param mac              需要断开连接的设备
     * @param qnResultCallback 结果回调
     */
    public void disconnectDevice(@NonNull String mac, @NonNull QNResultCallback qnResultCallback) {
        if (qnResultCallback == null) {
            QNLogUtils.logAndWrite(TAG, "disconnectDevice--callback==null");
            return;
        }
        if (!hasInitSuc) {
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(mac)) {
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "\u8bbe\u7f6e\u65ad\u5f00\u7684\u8bbe\u5907mac\u4e3aNull");
            return;
        }
        disconnectDev(mac, qnResultCallback);
    }

    /**
     * 注册连接状态监听器
     *
     * @param connectionChangeListener 连接状态监听器
     */
    public void setBleConnectionChangeListener(QNBleConnectionChangeListener connectionChangeListener) {
        // A null listener unregisters and drops the receiver, so connectDevice then skips its
        // connecting/connected guard.
        if (connectionChangeListener == null) {
            QNLogUtils.log(TAG, "setBleConnectionChangeListener--listener==null");
            if (mBleEventReceiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBleEventReceiver);
                mBleEventReceiver = null;
            }
        } else {
            if (mCurDevice == null) {
                QNLogUtils.log(TAG, "\u8fd8\u6ca1\u6709\u8bbe\u7f6e\u8fde\u63a5\u8bbe\u5907,\u5c31\u5148\u8bbe\u7f6e\u4e86\u8fde\u63a5\u8bbe\u5907\u7684\u72b6\u6001\u76d1\u542c");
            }
            // The old receiver is unregistered before it is replaced, so one broadcast never
            // reaches two receivers. The new receiver is created with mCurDevice as it is now;
            // connectDevice updates it later through setDevice.
            if (mBleEventReceiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBleEventReceiver);
            }
            mBleEventReceiver = new ConnectionEventReceiver(connectionChangeListener, mCurDevice);
            registerBleReceiver();
        }
    }

    /**
     * 注册获取数据的监听，秤的数据（包括 实时体重 和 锁定后的数据）是通过这个监听返回过来的
     *
     * @param dataListener 数据的监听器
     */
    public void setDataListener(QNDataListener dataListener) {
        // A null listener drops the data receiver, after which connectDevice fails with
        // ERROR_MISS_DATA_LISTENER.
        if (dataListener == null) {
            QNLogUtils.log(TAG, "setDataListener--listener==null");
            if (mDataEventReceiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mDataEventReceiver);
                mDataEventReceiver = null;
            }
        } else {
            if (mCurDevice == null) {
                QNLogUtils.log(TAG, "\u8fd8\u6ca1\u6709\u8bbe\u7f6e\u8fde\u63a5\u8bbe\u5907,\u5c31\u5148\u8bbe\u7f6e\u4e86\u8c03\u7528\u6570\u636e\u76d1\u542c");
            }
            // Replaces any earlier receiver after unregistering it. The device and user passed in
            // may still be null and are refreshed by connectDevice.
            if (mDataEventReceiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mDataEventReceiver);
            }
            mDataEventReceiver = new DataEventReceiver(mCurDevice, mCurUser, dataListener);
            registerDataReceiver();
        }
    }

    /**
     * 设置设备发现的监听
     *
     * @param listener 设备发现的监听
     */
    public void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener listener) {
        // stopScan runs before the receiver is cleared, because it needs mDeviceReceiver to
        // identify the scan being stopped.
        if (listener == null) {
            stopScan();
            mDeviceReceiver = null;
        } else {
            mScanStatusListener = listener;
            // The receiver is given the config object that ConfigManager holds at the time of this
            // call.
            mDeviceReceiver = new ScanDeviceReceiver(listener, ConfigManager.getInstance().getConfig());
        }
    }

    /**
     * 开始设备发现
     *
     * @param qnResultCallback 扫描结果的回调
     */
    public void startBleDeviceDiscovery(@NonNull final QNResultCallback qnResultCallback) {
        if (qnResultCallback == null) {
            QNLogUtils.logAndWrite(TAG, "startBleDeviceDiscovery--callback\u4e3anull");
            return;
        }
        if (!hasInitSuc) {
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        // Both the listener and its receiver must exist. Clearing the listener with null removes
        // the receiver, which blocks discovery even though mScanStatusListener keeps its old
        // value.
        if (mScanStatusListener == null || mDeviceReceiver == null) {
            checkStatus = CheckStatus.ERROR_MISS_DISCOVERY_LISTENER;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "startBleDeviceDiscovery--\u4f46\u662f\u6ca1\u6709\u8bbe\u7f6e\u626b\u63cf\u76d1\u542c");
            return;
        }

        // 检测
        if (!checkBle(qnResultCallback)) {
            return;
        }

        QNConfig qnConfig = ConfigManager.getInstance().getConfig();
        qnConfig = qnConfig == null ? new QNConfig() : qnConfig;
        // A duration of 0 means the scan never stops on its own. Any other value below 3000 is
        // raised to 3000. For example, 1500 and -1 both become 3000, while 5000 stays at 5000.
        int duration = qnConfig.getDuration();
        if (duration != 0 && duration < 3000) {
            // 不能小于3秒
            duration = 3000;
        }
        if (duration != 0) {
            mQNHandler.postDelayed(stopAction, duration);
        }
        boolean suc = true;
        // The scan service is started only if it is not already running. Otherwise suc keeps its
        // value of true.
        if (!ServiceUtils.isServiceRunning(mContext, BleScanService.class.getName())) {
            try {
                suc = BleScanService.startService(mContext, ScanConfig.builder().build());
            } catch (Exception e) {
                e.printStackTrace();
                QNLogUtils.logAndWrite(TAG, "startBleDeviceDiscovery--\u542f\u52a8\u670d\u52a1\u5931\u8d25\uff1a" + e.getLocalizedMessage());
                suc = false;
            }
        }
        if (!suc) {
            checkStatus = CheckStatus.ERROR_START_SERVICE_BACKGROUND;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        // After a 200 ms delay the scan starts, the listener is told, and OK is reported. Success
        // therefore reaches the callback only after this method has returned.
        mQNHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 扫描需要在服务开启之后再开启
                BleScanService.startScan(mContext, mDeviceReceiver, SCAN_ID);
                if (mScanStatusListener != null) {
                    mScanStatusListener.onStartScan();
                }
                checkStatus = CheckStatus.OK;
                qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
        }, 200);
    }

    /**
     * 结束设备发现
     *
     * @param qnResultCallback 结束设备发现的结果回调
     */
    public void stopBleDeviceDiscovery(QNResultCallback qnResultCallback) {
        // Stops the scan even before init. The callback receives the current checkStatus
        // unchanged, not a new OK.
        stopScan();
        if (qnResultCallback == null) {
            QNLogUtils.log(TAG, "stopBleDeviceDiscovery--callback==null");
        } else {
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
    }


    /**
     * Runs three checks in a fixed order: BLE support, adapter enabled, location permission. The
     * first failure sets checkStatus, reports it and returns false, so callers must return without
     * reporting again.
     */
    private boolean checkBle(@NonNull final QNResultCallback qnResultCallback) {
        // 1. 检测是否支持BLE
        if (!BleUtils.isSupportBLE(mContext)) {
            checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "\u4e0d\u652f\u6301\u84dd\u7259BLE");
            return false;
        }
        // 2. 检测蓝牙是否打开
        if (!BleUtils.isEnable(mContext)) {
            checkStatus = CheckStatus.ERROR_BLUETOOTH_CLOSED;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "\u6ca1\u6709\u5f00\u542f\u84dd\u7259");
            return false;
        }

        if (!BleUtils.hasLocationPermission(mContext)) {
            checkStatus = CheckStatus.ERROR_LOCATION_PERMISSION;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "\u6ca1\u6709\u5b9a\u4f4d\u6743\u9650");
            return false;
        }
        return true;
    }

    /**
     * With no current device, disconnecting is reported as OK and no service is stopped. A MAC
     * that differs from the current device's fails the call; the comparison uses String.equals, so
     * it is case-sensitive.
     */
    private void disconnectDev(String mac, final QNResultCallback qnResultCallback) {
        if (mCurDevice == null) {
            QNLogUtils.error(TAG, "\u8fd8\u6ca1\u6709\u8bbe\u7f6e\u8fde\u63a5\u8bbe\u5907\u5c31\u8c03\u7528\u65ad\u5f00\u8fde\u63a5");
            checkStatus = CheckStatus.OK;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (!mac.equals(mCurDevice.getMac())) {
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "\u8bbe\u7f6e\u65ad\u5f00\u7684\u8bbe\u5907\u4e0d\u662f\u5f53\u524d\u8fde\u63a5\u7684\u8bbe\u5907");
            return;
        }


        Intent intent = new Intent(mContext, ScaleBleService.class);
        // The scale service is stopped. After 200 ms the current device is cleared and OK is
        // reported.
        mContext.stopService(intent);
        mQNHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCurDevice = null;
                checkStatus = CheckStatus.OK;
                qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
        }, 200);
    }

    // 初始化检测（最终结果处理）
    private void finishCheck(QNResultCallback qnResultCallback) {
        // offlineCheck first resets hasInitSuc and sets checkStatus. Init counts as successful
        // when that result is OK, and hasInitSuc stays true even if BLE support is missing; in
        // that case the unsupported status is reported and the method returns early.
        offlineCheck(mAppId);
        if (checkStatus.equals(CheckStatus.OK)) {
            hasInitSuc = true;
            if (!BleUtils.isSupportBLE(mContext)) {
                checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
                qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                QNLogUtils.error(TAG, "finishCheck--\u4e0d\u652f\u6301\u84dd\u7259BLE");
                return;
            }

            // The scan service is started eagerly here. A failure is only logged, and the OK
            // status is still reported.
            boolean startServiceSuc = false;
            try {
                startServiceSuc = BleScanService.startService(mContext, ScanConfig.builder().build());
            } catch (Exception e) {
                e.printStackTrace();
                QNLogUtils.logAndWrite(TAG, "\u542f\u52a8\u626b\u63cf\u670d\u52a1\u5931\u8d25\uff1a" + e.getLocalizedMessage());
            }
            if (!startServiceSuc) {
                QNLogUtils.logAndWrite(TAG, "\u521d\u59cb\u5316\u4e4b\u540e,\u542f\u52a8\u626b\u63cf\u670d\u52a1\u5931\u8d25");
            }
        } else {
            hasInitSuc = false;
        }
        if (qnResultCallback != null) {
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
    }

    // 加载数据并且检测（配置解析处理）
    private void loadDataAndCheck(@NonNull final String firstDataFile, final boolean isLocal, final QNResultCallback qnResultCallback) {
        // The read is asynchronous, so the result reaches the callback from readSuc. Both a null
        // and an empty result count as a bad file path. onlineCheck calls this method again with
        // isLocal true to re-read the downloaded file.
        if (!FileStorage.isValidFileUri(mContext, firstDataFile)) {
            QNLogUtils.error(TAG, "initSdk--\u521d\u59cb\u5316\u6587\u4ef6\u5730\u5740\u9519\u8bef,firstDataFilePath:" + firstDataFile);
            checkStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        FileStorage.readFile(mContext, firstDataFile, new FileReadListener() {
            @Override
            public void readSuc(String result) {
                QNLogUtils.log(TAG, "initSdk--\u521d\u59cb\u5316\u6587\u4ef6\u8bfb\u53d6\u6570\u636e:" + result + "\uff1bisLocal\uff1a" + isLocal);
                if (result == null) {
                    QNLogUtils.error(TAG, "initSdk--\u521d\u59cb\u5316\u6587\u4ef6\u5730\u5740\u9519\u8bef");
                    checkStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
                    qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                    return;
                }
                if (result.isEmpty()) {
                    QNLogUtils.error(TAG, "initSdk--\u521d\u59cb\u5316\u6587\u4ef6\u8bfb\u53d6\u6570\u636e\u5f02\u5e38,\u6570\u636e\u4e3a\u7a7a");
                    checkStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
                    qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                    return;
                }

                decodeFileData(result, isLocal, qnResultCallback);
            }
        });
    }

    private void decodeFileData(String data, boolean isLocal, QNResultCallback qnResultCallback) {
        // The file content is decrypted before parsing. A null parse result is reported as
        // ERROR_INIT_FILE.
        String json = EncryptUtils.decrypt(data);
        QNLogUtils.companyLog(TAG, "decodeFileData\uff1a" + json);
        // 解析数据！
        FileData fileData = FileDataParser.parse(json);
        if (fileData == null) {
            QNLogUtils.logAndWrite(TAG, "\u89e3\u6790\u51fa\u6765\u7684\u6570\u636e\u5f02\u5e38\uff1a" + json);
            checkStatus = CheckStatus.ERROR_INIT_FILE;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        QNLogUtils.companyLog(TAG, "fileData\uff1a" + fileData);

        boolean onlineCheck = false;
        // A local file is checked against the registry before use. For example, if minVersion is 3
        // and the file's version is 2, the file is ignored and finishCheck decides using the
        // registry and package list already loaded.
        if (isLocal) {
            // 检测文件内的配置是否合法
            if (ScaleModelRegistry.minVersion > fileData.getVersion() || !ScaleModelRegistry.sdkAppId.equals(fileData.getAppId())) {
                // 本地文件无效时直接用已有的配置做最终校验，不再走在线请求。
                finishCheck(qnResultCallback);
                return;
            }
        }

        // This comparison ignores case. offlineCheck later compares mAppId with the registry's
        // sdkAppId exactly.
        if (!mAppId.equalsIgnoreCase(fileData.getAppId())) {
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // Here packageNames is searched as one string with contains, so any substring match
        // passes. offlineCheck then requires an exact entry match. An empty field puts no limit on
        // the package.
        if (!TextUtils.isEmpty(fileData.getPackageNames()) && !fileData.getPackageNames().contains(mContext.getPackageName())) {
            checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // The registry takes this file's data only after the app id and package checks have
        // passed.
        ScaleModelRegistry.setFileData(fileData);

        // Loads with isLocal true never set this flag, which stops the online check from
        // recursing.
        if (fileData.getFlag() == 0 && !isLocal) {
            // 只有非本地加载且flag为0时才走在线检测
            onlineCheck = true;
        }

        // The list is cleared first so a reload does not keep packages from an earlier file. split
        // does not trim, so "a, b" yields "a" and " b".
        acceptPackageNameList.clear();
        if (!TextUtils.isEmpty(fileData.getPackageNames())) {
            acceptPackageNameList.addAll(Arrays.asList(fileData.getPackageNames().split(",")));
        }
        if (onlineCheck) {
            onlineCheck(mAppId, qnResultCallback);
        } else {
            finishCheck(qnResultCallback);
        }
    }

    // 离线检测
    private void offlineCheck(String appId) {
        // Resets the init flag and writes a status that finishCheck acts on. The app id must equal
        // the registry's sdkAppId exactly, and the app's package must exactly match one list entry
        // unless the list is empty.
        hasInitSuc = false;
        String sdkAppId = ScaleModelRegistry.sdkAppId;
        if (appId == null || !appId.equals(sdkAppId)) {
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            return;
        }
        if (!acceptPackageNameList.isEmpty()) {
            String packageName = mContext.getPackageName();
            boolean findPackageName = false;
            for (String name : acceptPackageNameList) {
                if (name.equals(packageName)) {
                    findPackageName = true;
                    break;
                }
            }
            if (!findPackageName) {
                checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
                return;
            }
        }

        checkStatus = CheckStatus.OK;
    }

    // 在线检测
    private static final long ONE_HOUR_MILLS = 60 * 60 * 1000L;

    private void onlineCheck(final String appId, final QNResultCallback qnResultCallback) {
        long now = System.currentTimeMillis();
        // The stored time defaults to 0 when absent, so the first run always goes online because
        // now − 0 far exceeds one hour.
        long recordTime = mQNSpUtils.getLong(appId, 0L);
        // 同一个appId距离上次联网一小时之内就不再重复联网检测了。
        if ((now - recordTime) < ONE_HOUR_MILLS) {
            String localFilePath = FileStorage.getLocalFilePath(mContext);
            loadDataAndCheck(localFilePath, true, qnResultCallback);
            return;
        }

        DeviceInfoRequester.request(appId, new DeviceInfoRequester.RequestCallback() {
            @Override
            public void onFailure(Throwable e) {
                QNLogUtils.logAndWrite(TAG, "initSdk--" + e.getLocalizedMessage());
                // After a failed request the saved local file is used if one exists. Otherwise
                // finishCheck decides using whatever state is already loaded.
                if (FileStorage.hasLocalData(mContext)) {
                    String localFilePath = FileStorage.getLocalFilePath(mContext);
                    loadDataAndCheck(localFilePath, true, qnResultCallback);
                } else {
                    QNLogUtils.log(TAG, "\u5728\u7ebf\u6a21\u5f0f\uff0c\u8bf7\u6c42\u8bbe\u5907\u4fe1\u606f\u6ca1\u6709\u6210\u529f\u8fc7\uff1binitSdk--" + e.toString());
                    finishCheck(qnResultCallback);
                }
            }

            @Override
            public void onSuccess(String result) {
                String decryptResult = EncryptUtils.decrypt(result);
                QNLogUtils.companyLog(TAG, "\u8bf7\u6c42\u7ed3\u679c:", decryptResult);
                try {
                    // The response's "code" field selects the path. "50000" fails init with an
                    // invalid app id, "20001" is handled like a network failure, and any other
                    // value continues to save the response.
                    String code = new JSONObject(decryptResult).getString("code");
                    if (code.equalsIgnoreCase("50000")) {
                        checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                        qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                        return;
                    } else if (code.equalsIgnoreCase("20001")) {
                        QNLogUtils.logAndWrite(TAG, "\u8bf7\u6c42\u670d\u52a1\u5668\u6570\u636e\u65f6\uff0c\u670d\u52a1\u5668\u63d0\u793a\u9891\u7e41");
                        onFailure(new Throwable("\u8bf7\u6c42\u670d\u52a1\u5668\u6570\u636e\u65f6\uff0c\u670d\u52a1\u5668\u63d0\u793a\u9891\u7e41"));
                        return;
                    }

                    // The timestamp is written before the file, so an init within the next hour
                    // reads the local copy instead of sending a request.
                    mQNSpUtils.putLong(appId, System.currentTimeMillis());
                    // The raw, still-encrypted response is saved, because decodeFileData decrypts
                    // it again when loadDataAndCheck re-reads it in local mode. A failed write is
                    // passed to onFailure.
                    FileStorage.writeFile(mContext,  result, new FileWriteListener() {
                        @Override
                        public void writeSuc(boolean result) {
                            if (result) {
                                String localFilePath = FileStorage.getLocalFilePath(mContext);
                                loadDataAndCheck(localFilePath, true, qnResultCallback);
                            } else {
                                QNLogUtils.logAndWrite(TAG, "\u5199\u6587\u4ef6\u5230\u672c\u5730\u65f6\u51fa\u9519");
                                onFailure(new Throwable("\u5199\u6587\u4ef6\u5230\u672c\u5730\u65f6\u51fa\u9519"));
                            }
                        }
                    });
                } catch (Exception e) {
                    // A JSON parse error or any other exception also goes to onFailure, which
                    // means local data is used when present.
                    e.printStackTrace();
                    QNLogUtils.logAndWrite(TAG, "\u8bf7\u6c42\u5f02\u5e38" + e.getLocalizedMessage() + ";\u8bf7\u6c42\u7ed3\u679c:", decryptResult);
                    onFailure(new Throwable("\u89e3\u6790\u7f51\u7edc\u6570\u636e\u5f02\u5e38"));
                }
            }
        });
    }

    // 注册广播
    private void registerBleReceiver() {
        // Subscribes the connection receiver to adapter-state, connection-state, error,
        // services-discovered and device-ready actions through LocalBroadcastManager. That manager
        // delivers only intents sent through it within this app.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BleProfileService.BROADCAST_CONNECTION_STATE);
        intentFilter.addAction(BleProfileService.BROADCAST_ERROR);
        intentFilter.addAction(BleProfileService.BROADCAST_SERVICES_DISCOVERED);
        intentFilter.addAction(BleProfileService.BROADCAST_DEVICE_READY);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBleEventReceiver, intentFilter);
    }

    /**
     * Subscribes the data receiver to real-time weight, real-time data and stored-data broadcasts
     * from the scale service.
     */
    private void registerDataReceiver() {
        IntentFilter inf = new IntentFilter();
        inf.addAction(ScaleBleService.BROADCAST_GET_REAL_TIME_WEIGHT);
        inf.addAction(ScaleBleService.BROADCAST_GET_REAL_TIME_DATA);
        inf.addAction(ScaleBleService.BROADCAST_GET_STORE_DATA);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mDataEventReceiver, inf);
    }

    /**
     * Stops the scan registered under SCAN_ID, tells the listener, and cancels any pending timed
     * stop. It runs from the timer, a manual stop and listener removal, and onStopScan fires even
     * if no scan was running.
     */
    private void stopScan() {
        BleScanService.stopScan(mContext, mDeviceReceiver, SCAN_ID);
        if (mScanStatusListener != null) {
            mScanStatusListener.onStopScan();
        }
        mQNHandler.removeCallbacks(stopAction);
    }

}
