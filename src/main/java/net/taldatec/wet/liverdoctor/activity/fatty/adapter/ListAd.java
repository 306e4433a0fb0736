/*
 * Base adapter that adds two helpers for actions taken inside rows. sp reads the signed-in user's
 * id or token from the hosting activity. post sends a request that the caller has already signed
 * and turns its three possible outcomes into either the done callback or a toast.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 一行显示 list 中一项的适配器：保存 context、inflater 与 list，行数与各行都按 list；
 * 行中的操作用 post 发请求
 */
public abstract class ListAd<T> extends net.taldatec.wet.liverdoctor.adapter.ListAd<T> {

    protected ListAd(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * 当前用户的 spForAll 项（"id"、"token"）
     */
    String sp(String key) {
        // context must be a BaseActivity; a missing key yields an empty string.
        return ((BaseActivity) context).spForAll.getString(key, "");
    }

    /**
     * 发出已签名的 req：成功后执行 done，失败时提示服务器的消息，无网络时提示操作失败
     */
    void post(boolean showProgress, BaseZFGNetRequestBean req, final Runnable done) {
        // The reply is parsed as BaseBean only to tell success from failure; its content is not
        // read.
        AsynHttpRequest.httpPostZFG(showProgress, context, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean bean, String msg) {
                // done runs only on success. Neither failure path calls it, so callers' lists stay
                // as they were.
                done.run();
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(context, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isUserCodeError, int resultCode,
                                byte[] rawJsonResponse, Map<String, String> headers) {
                // The same text is shown for every transport error, whatever resultCode holds.
                ToastUtil.showShortToast(context, "没有网络，操作失败");
            }
        });
    }
}
