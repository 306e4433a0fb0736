/*
 * Base adapter for the archive lists. Subclasses bind rows and may reuse views through inflate.
 * They call delete to post a removal request, and the row is dropped once the server accepts it.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;

/**
 * 档案各列表的共同部分：一行对应 list 中的一项，子类只写 getView
 */
public abstract class ListAd<T> extends net.taldatec.wet.liverdoctor.adapter.ListAd<T> {

    ListAd(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * 复用 convertView，没有时用 layout 新建
     */
    View inflate(View convertView, int layout) {
        // The layout is inflated with a null parent, so the parent's layout params are not
        // applied. A recycled view comes back as it is and still carries the previous row's
        // listeners until the caller replaces them.
        return convertView == null ? inflater.inflate(layout, null) : convertView;
    }

    /**
     * 提交删除请求 req，成功后从列表中去掉 data 并刷新
     */
    void delete(String url, BaseNetRequestBean req, final T data) {
        AsynHttpRequest.httpPost(true, context, url, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean response, String msg) {
                // The item is removed by equality rather than by position, so the right item goes
                // even if the list shifted while the request was pending. On a failure or an error
                // nothing is removed and the list stays as it was.
                list.remove(data);
                notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int code, String msg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNetWorkError, int httpCode, byte[] body, Map<String, String> headers) {
            }
        });
    }
}
