// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: FileDataParser, the configuration file's JSON
// ({"appId","packageNames","version","flag","models":[{"modelId","name","method","features":[..]}]}).
package com.yolanda.health.qnblesdk.utils;

import com.yolanda.health.qnblesdk.data.ModelFile;
import com.yolanda.health.qnblesdk.model.FileData;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileDataParser {

    /** 解析失败返回 null */
    public static FileData parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            FileData data = new FileData();
            data.setAppId(object.getString("appId"));
            data.setPackageNames(object.optString("packageNames", ""));
            data.setVersion(object.optInt("version"));
            data.setFlag(object.optInt("flag"));
            JSONArray models = object.optJSONArray("models");
            for (int i = 0; models != null && i < models.length(); i++) {
                JSONObject model = models.getJSONObject(i);
                JSONArray list = model.optJSONArray("features");
                int[] features = new int[list == null ? 0 : list.length()];
                for (int j = 0; j < features.length; j++) {
                    features[j] = list.getInt(j);
                }
                data.getModels().add(new ModelFile.FileData(model.getString("modelId"),
                        model.optString("name", "Scale"), model.optInt("method", 4), features));
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
