// Stand-in for the Alipay SDK (payment service, not available here): every payment answers "not paid,
// user cancelled" (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String NOT_PAID = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    /**
     * Returns NOT_PAID at once; no payment runs.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        return NOT_PAID;
    }
}
