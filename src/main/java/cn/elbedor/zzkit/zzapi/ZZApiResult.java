/*
 * Turns OkHttpUtils callbacks into two outcomes. Transport errors become failed with NET_ERROR. A
 * received body is read as bytes and handed to ZZApiResultParser, which chooses succeed or failed
 * from the body's status field. Subclasses implement only failed and succeed.
 */
package cn.elbedor.zzkit.zzapi;

import cn.elbedor.zzkit.ZZUtil;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 接口回调.数据实体为byte[]的回调函数
 */
public abstract class ZZApiResult extends Callback<byte[]> {
    /**
     * 请求失败
     */
    public abstract void failed(int errorCode, String message);

    /**
     * 请求成功
     *
     * @param response response
     * @throws JSONException JSONException
     */
    public abstract void succeed(String message,String response) throws JSONException;
    @Override
    public byte[] parseNetworkResponse(Response response, int id) throws Exception {
        // The whole body is read into memory here.
        return response.body().bytes();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ZZUtil.log("error: " + e.getMessage());
        failed(ZZApi.NET_ERROR, e.toString());
    }
    @Override
    public void onResponse(byte[] response, int id) {
        ZZApiResultParser.doJson(response, this);
    }
}
