/*
 * Callback base typed on the raw okhttp Response; its onResponse only calls headers().
 */
package cn.elbedor.zzkit.zzapi;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ZZApiLoginResult extends Callback<Response> {
    @Override
    public void onResponse(Response response, int id) {
        response.headers();
    }
}
