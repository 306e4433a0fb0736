// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: ModelFile, the scale models of the SDK's configuration file
// (model id, display name, body-fat algorithm, the measured items it supports).
package com.yolanda.health.qnblesdk.data;

import java.util.HashSet;
import java.util.Set;

public class ModelFile {

    public static class FileData {
        private final String modelId;
        private final String name;
        private final int method;
        private final Set<Integer> features = new HashSet<>();

        public FileData(String modelId, String name, int method, int... features) {
            this.modelId = modelId;
            this.name = name;
            this.method = method;
            for (int feature : features) {
                this.features.add(feature);
            }
        }

        public String getModelId() {
            return modelId;
        }

        public String getName() {
            return name;
        }

        public int getMethod() {
            return method;
        }

        public boolean hasFeature(int feature) {
            return features.contains(feature);
        }
    }
}
