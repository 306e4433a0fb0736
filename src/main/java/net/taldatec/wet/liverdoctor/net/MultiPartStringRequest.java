/*
 * Volley request that collects form fields and files into two maps for MultiPartStack to write,
 * then turns the raw reply into a string for the listener. The maps must be filled through
 * addStringUpload and addFileUpload before the request is queued. Volley runs parseNetworkResponse
 * on its worker thread, and deliverResponse then passes the parsed string to the listener.
 */
package net.taldatec.wet.liverdoctor.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * multipart/form-data 上传请求（由 MultiPartStack 发送），响应按字符串交给监听器
 */
public class MultiPartStringRequest extends Request<String> implements MultiPartRequest {

    private final Response.Listener<String> mListener;
    /**
     * These are HashMaps, so parts are written in hash order rather than insertion order, and
     * adding a key again replaces its earlier value.
     */
    private final Map<String, File> fileUploads = new HashMap<String, File>();
    /**
     * The getters below return these live maps, so a caller can also add to them directly.
     */
    private final Map<String, String> stringUploads = new HashMap<String, String>();

    public MultiPartStringRequest(int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    public void addFileUpload(String key, File file) {
        fileUploads.put(key, file);
    }

    @Override
    public void addStringUpload(String key, String value) {
        stringUploads.put(key, value);
    }

    @Override
    public Map<String, File> getFileUploads() {
        return fileUploads;
    }

    @Override
    public Map<String, String> getStringUploads() {
        return stringUploads;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the response's Content-Type header, or UTF-8 when none is
            // given. An unknown charset name falls back to the platform default in the catch.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // A null success listener means the response is parsed and then dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
