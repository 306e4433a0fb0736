// Stand-in for the 2013-era Alipay SDK (payment service, not available here): every payment answers
// "not paid, user cancelled" (resultStatus 6001).
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

    public AliPay(Activity activity, Handler handler) {
    }

    /**
     * Fixed result here; no payment runs.
     */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
