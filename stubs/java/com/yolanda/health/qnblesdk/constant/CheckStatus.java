// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: CheckStatus, the result codes the API reports to QNResultCallback.
package com.yolanda.health.qnblesdk.constant;

public enum CheckStatus {
    OK(0, "成功"),
    ERROR_NOT_INIT_SDK(1001, "SDK未初始化"),
    ERROR_INVALIDATE_APP_ID(1002, "appId无效"),
    ERROR_PACKAGE_NAME(1003, "包名与appId不匹配"),
    ERROR_FIRST_DATA_FILE_URI(1004, "初始化文件地址错误"),
    ERROR_INIT_FILE(1005, "初始化文件内容错误"),
    ERROR_ILLEGAL_ARGUMENT(1006, "参数错误"),
    ERROR_BLUETOOTH_UNSUPPORTED(1101, "手机不支持蓝牙BLE"),
    ERROR_BLUETOOTH_CLOSED(1102, "蓝牙未开启"),
    ERROR_LOCATION_PERMISSION(1103, "没有定位权限"),
    ERROR_MISS_DISCOVERY_LISTENER(1104, "没有设置扫描监听"),
    ERROR_MISS_DATA_LISTENER(1105, "没有设置数据监听"),
    ERROR_START_SERVICE_BACKGROUND(1106, "启动服务失败"),
    ERROR_CONNECT_WHEN_CONNECTING(1107, "设备正在连接"),
    ERROR_CONNECT_WHEN_HAS_CONNECTED(1108, "设备已经连接"),
    ERROR_USER_ID_EMPTY(1201, "用户ID为空"),
    ERROR_USER_HEIGHT(1202, "身高超出范围"),
    ERROR_USER_GENDER(1203, "性别设置错误"),
    ERROR_USER_BIRTHDAY(1204, "生日设置错误");

    private final int code;
    private final String msg;

    CheckStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
