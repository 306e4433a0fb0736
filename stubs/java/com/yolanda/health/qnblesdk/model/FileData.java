// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: FileData, the SDK's configuration file (appId, accepted package names,
// version, online-check flag and the scale models).
package com.yolanda.health.qnblesdk.model;

import com.yolanda.health.qnblesdk.data.ModelFile;

import java.util.ArrayList;
import java.util.List;

public class FileData {

    private String appId;
    private String packageNames;
    private int version;
    private int flag;
    private List<ModelFile.FileData> models = new ArrayList<>();

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageNames() {
        return packageNames;
    }

    public void setPackageNames(String packageNames) {
        this.packageNames = packageNames;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /** 0 时初始化后还要联网检测 */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<ModelFile.FileData> getModels() {
        return models;
    }

    @Override
    public String toString() {
        return "FileData{appId=" + appId + ", packageNames=" + packageNames + ", version=" + version
                + ", flag=" + flag + ", models=" + models.size() + "}";
    }
}
