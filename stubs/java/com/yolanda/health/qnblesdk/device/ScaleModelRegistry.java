// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: looks a scanned model id up in the loaded configuration file; an
// unknown model counts as a plain dual-frequency body-fat scale with every item.
package com.yolanda.health.qnblesdk.device;

import com.dravanex.scale.ble.ScaleBleService;
import com.yolanda.health.qnblesdk.data.ModelFile;
import com.yolanda.health.qnblesdk.model.FileData;

public class ScaleModelRegistry {

    public static ModelFile.FileData find(String modelId) {
        FileData fileData = com.yolanda.health.qnblesdk.utils.ScaleModelRegistry.getFileData();
        if (fileData != null) {
            for (ModelFile.FileData model : fileData.getModels()) {
                if (model.getModelId().equalsIgnoreCase(modelId)) {
                    return model;
                }
            }
        }
        return new ModelFile.FileData(modelId, "Scale", ScaleBleService.DOUBLE_FREQUENCY_V2,
                3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
    }
}
