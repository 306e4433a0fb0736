// Replacement for okhttputils 2.6 (com.zhy, not served by Maven Central): runs one built request on the
// shared OkHttpClient.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

public class RequestCall {

    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Only the asynchronous form exists here. okhttputils' RequestCall also has a blocking
     * execute().
     */
    public void execute(Callback callback) {
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        OkHttpUtils.getInstance().execute(call, callback);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
