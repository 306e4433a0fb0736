/*
 * Base for server calls. A subclass supplies the path and service name, and the request methods
 * post form parameters through OkHttpUtils to an address built from them, handing the reply to a
 * ZZApiResult. Every request first passes checkParameters, which logs the parameters and tests
 * connectivity. When offline, the callback's failed runs with NET_ERROR and nothing is sent.
 * Requests carry the stored user sign as an LG-SIGN header when one exists, or in loginRequest a
 * caller-given cookie. They go out under a tag that cancelRequest or cancelByTag can cancel. The
 * status constants are the codes passed to failed.
 */
package cn.elbedor.zzkit.zzapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import cn.elbedor.zzkit.ZZUtil;
import cn.elbedor.zzkit.ZZValidator;
import cn.elbedor.zzuser.ZZUserHelper;

import com.blankj.utilcode.utils.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 接口调用类
 */
public abstract class ZZApi {
    /**
     * Initialised during construction by calling the subclass's abstract getters, which run before
     * the subclass's own field initializers, so their return values must not depend on subclass
     * fields.
     */
    private String url = getUrl();
    private String service = getService();
    /**
     * Every request is sent under this tag: this api itself, or the activity given to setTag.
     */
    private Object tag = this;
    /**
     * 返回结果不正确
     */
    public static final int NET_FAIL = 201;
    /**
     * 返回结果正确
     */
    public static final int DATA_OK = 200;
    /**
     * 参数错误
     */
    public static final int PARAMS_ERROR = -99;
    /**
     * 无网络
     */
    public static final int NET_ERROR = -100;
    /**
     * 请先登录
     */
    public static final int NEED_LOGIN = 401;

    /**
     * 先退出在登录,一般为账号在别处登录
     */
    public static final int NEED_RE_LOGIN = 202;


    /**
     * 账户没有足够的钱
     */
    public static final int NOT_MONEY = 209;

    /**
     * 返回请求的地址
     *
     * @return
     */
    protected abstract String getUrl();

    /**
     * 返回请求的服务名
     *
     * @return
     */
    protected abstract String getService();

    /**
     * 判断网络状况
     *
     * @param params 参数
     * @return 是否连接
     */
    public boolean checkParameters(Map<String, String> params, ZZApiResult callback) {
        // params must not be null, since toString is called on it before the connectivity test.
        ZZUtil.log("map = " + params.toString());

        boolean isConnected = NetworkUtils.isConnected();
        if (!isConnected) {
            return false;
        }
        return true;
    }

    /**
     * 请求
     *
     * @param context 上下文,参数
     * @param params  参数,初始化接口
     */
    public void request(Context context, Map<String, String> params, ZZApiResult callback) {
        if (checkParameters(params, callback)) {
            // Address example: service "abc" and url "user/login" give
            // "abc.service.example/user/login".
            String requestUrl = service + ".service.example/" + url;
            ZZUtil.log(requestUrl);
            // With no stored sign the request is sent without any LG-SIGN header.
            if (ZZValidator.isEmpty(ZZUserHelper.getSign(context))) {
                OkHttpUtils.post().url(requestUrl)
                        .params(params)
                        .tag(tag)
                        .build()
                        .execute(callback);
            } else {
                OkHttpUtils.post()
                        .addHeader("LG-SIGN", ZZUserHelper.getSign(context))
                        .url(requestUrl)
                        .params(params)
                        .tag(tag)
                        .build()
                        .execute(callback);
            }

        } else {
            // Offline: failed runs at once on the calling thread and no request is built.
            callback.failed(NET_ERROR, "网络未连接");
        }
    }


    /**
     * 登陆请求
     *
     * @param params  参数,初始化接口
     */
    public void loginRequest(Map<String, String> params, String cookie, ZZApiResult callback) {
        // Same flow as request but needs no Context: the header is the given cookie string instead
        // of the stored sign, and an empty cookie sends no header.
        if (checkParameters(params, callback)) {
            String requestUrl = service + ".service.example/" + url;
            ZZUtil.log(requestUrl);
            if (ZZValidator.isEmpty(cookie)) {
                OkHttpUtils.post().url(requestUrl)
                        .params(params)
                        .tag(tag)
                        .build()
                        .execute(callback);
            } else {
                OkHttpUtils.post()
                        .addHeader("cookie", cookie)
                        .url(requestUrl)
                        .params(params)
                        .tag(tag)
                        .build()
                        .execute(callback);
            }

        } else {
            callback.failed(NET_ERROR, "网络未连接");
        }
    }


    /**
     * 请求
     *
     * @param context  上下文
     * @param params   参数
     * @param fileName 文件名
     * @param file     文件
     * @param callback 回调
     */
    public void request(Context context, Map<String, String> params, String key, String fileName,
                        File file, ZZApiResult callback) {

        // Adds the file as a multipart part named key with the given fileName; the address is
        // built as in request but is not logged.
        if (checkParameters(params, callback)) {
            if (ZZValidator.isEmpty(ZZUserHelper.getSign(context))) {
                OkHttpUtils.post()
                        .url(service + ".service.example/" + url)
                        .params(params)
                        .tag(tag)
                        .addFile(key, fileName, file)
                        .build()
                        .execute(callback);
            } else {
                OkHttpUtils.post()
                        .url(service + ".service.example/" + url)
                        .params(params)
                        .tag(tag)
                        .addHeader("LG-SIGN", ZZUserHelper.getSign(context))
                        .addFile(key, fileName, file)
                        .build()
                        .execute(callback);
            }

        } else {
            callback.failed(NET_ERROR, "网络未连接");
        }
    }

    /**
     * 请求
     *
     * @param context  上下文
     * @param params   参数
     * @param fileName 文件名
     * @param bitmap   位图
     */
    public void request(Context context, Map<String, String> params, String key, String fileName,
                        Bitmap bitmap, ZZApiResult callback) {
        if (checkParameters(params, callback)) {
            // The bitmap is first written to the app cache directory under fileName, replacing any
            // earlier file of that name, and that file is what gets uploaded.
            File cacheFile = new File(context.getCacheDir(), fileName);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(cacheFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                // The stream is flushed and closed before the upload so the file holds the
                // complete JPEG.
                bos.close();
                if (ZZValidator.isEmpty(ZZUserHelper.getSign(context))) {
                    OkHttpUtils.post()
                            .url(service + ".service.example/" + url)
                            .params(params)
                            .tag(tag)
                            .addFile(key, fileName, cacheFile)
                            .build()
                            .execute(callback);
                } else {
                    OkHttpUtils.post()
                            .url(service + ".service.example/" + url)
                            .params(params)
                            .tag(tag)
                            .addHeader("LG-SIGN", ZZUserHelper.getSign(context))
                            .addFile(key, fileName, cacheFile)
                            .build()
                            .execute(callback);
                }
            } catch (FileNotFoundException e) {
                // If writing the file fails, the error is only printed: no request is sent and the
                // callback is not called.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            callback.failed(NET_ERROR, "网络未连接");
        }
    }

    /**
     * Cancels requests sent with this activity as tag, that is those from apis on which
     * setTag(activity) was called first.
     */
    public static void cancelByTag(Activity activity) {
        OkHttpUtils.getInstance().cancelTag(activity);
    }

    public void cancelRequest() {
        // Cancels the requests already sent under this api's tag.
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    public void setTag(Activity activity) {
        // Later requests go out under the activity, so cancelByTag(activity) reaches them.
        tag = activity;
    }
}
