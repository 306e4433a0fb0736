// Stand-in for the QN scale SDK internals (renamed com.dravanex): ScanConfig, the scan service's settings.
package com.dravanex.qnble.scanner;

public class ScanConfig {

    private final long reportDelay;

    private ScanConfig(Builder builder) {
        reportDelay = builder.reportDelay;
    }

    public long getReportDelay() {
        return reportDelay;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private long reportDelay;

        public Builder setReportDelay(long reportDelay) {
            this.reportDelay = reportDelay;
            return this;
        }

        public ScanConfig build() {
            return new ScanConfig(this);
        }
    }
}
