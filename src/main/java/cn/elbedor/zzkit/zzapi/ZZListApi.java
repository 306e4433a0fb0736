/*
 * Adds page-by-page loading to ZZApi: every request carries the current page number and page size
 * under configurable parameter names, "page" and "rows" by default. refresh resets page to 1 while
 * loadMore keeps it. Both wrap the caller's callback through updateProcess, which increments page
 * only after a successful reply that the subclass's isListOk accepts. A failed or rejected load
 * therefore requests the same page again. update records whether the latest call was a refresh.
 */
package cn.elbedor.zzkit.zzapi;

import android.content.Context;
import android.os.Handler;

import cn.elbedor.zzkit.ZZUtil;

import java.util.Map;

import org.json.JSONException;

/**
 * 列表相关,使用方法
 * 1.继承此类
 * 2.在第一次请求前调用refresh对page进行重置
 * 3.实现isListOk,返回的列表正常时page自增
 * page from 1 begin
 */
public abstract class ZZListApi extends ZZApi {

    /**
     * Page number sent with the next request; starts at 1.
     */
    protected int page = 1;
    boolean update = true;
    private int pageSize = 10;
    private String keyNo = "page";
    private String keySize = "rows";
    private Handler handler;
    /**
     * Holds the wrapper created by the most recent updateProcess call.
     */
    ZZApiResult process;

    public boolean isUpdate() {
        return update;
    }

    /**
     * 刷新简单调用这个
     *
     * @param context
     * @param params
     * @param callback
     */
    public void refresh(Context context, Map<String, String> params, ZZApiResult callback) {
        page = 1;
        update = true;
        request(context, params, updateProcess(callback));
    }

    /**
     * 加载更多
     *
     * @param context
     * @param params
     * @param call
     */
    public void loadMore(Context context, Map<String, String> params, ZZApiResult call) {
        update = false;
        request(context, params, updateProcess(call));
    }

    /**
     * Any direct request call also carries the page fields but, not passing through updateProcess,
     * never advances page.
     */
    @Override
    public void request(Context context, Map<String, String> params, ZZApiResult call) {
        // params must be mutable: page and size are written into the caller's map, overwriting
        // same-named entries. Example: after an accepted refresh and an accepted loadMore, the
        // next call sends page=3 and rows=10.
        params.put(keyNo, String.valueOf(page));
        params.put(keySize, String.valueOf(pageSize));
        ZZUtil.log(keyNo + " = " + page);
        super.request(context, params, call);
    }

    /**
     * 是否成功
     *
     * @param json json
     * @return
     */
    protected abstract boolean isListOk(String json);

    /**
     * 处理加载更多和刷新
     *
     * @param callback
     * @return
     */
    public ZZApiResult updateProcess(final ZZApiResult callback) {
        process = new ZZApiResult() {
            @Override
            public void failed(int errorCode, String message) {
                if (callback != null) {
                    callback.failed(errorCode, message);
                }
            }

            @Override
            public void succeed(String message,String response) throws JSONException {
                if (isListOk(response)) {
                    // Incremented before the caller's succeed runs, so the caller already sees the
                    // next page number.
                    page++;
                }
                if (callback != null) {
                    callback.succeed(message,response);
                }
            }
        };
        return process;
    }

    public void setPageKeyNo(String keyNo) {
        this.keyNo = keyNo;
    }

    public void setPageKeySize(String keySize) {
        this.keySize = keySize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


}
