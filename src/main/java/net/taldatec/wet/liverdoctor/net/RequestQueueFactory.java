/*
 * Keeps one Volley RequestQueue for the application and moves request addresses onto a server
 * named at run time. getInstance hands out the shared factory and rebuilds it, with a new queue,
 * when it is called with a different application context. urlRewriter adapts the static rewrite
 * for HurlStack. rewrite reads the liverdoctor.server system property on every call, so a change
 * to the property applies to the next address it rewrites.
 */
package net.taldatec.wet.liverdoctor.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.net.URI;

/**
 * 全局唯一的 Volley 请求队列；由 MultiPartStack 发送，上传请求也带着文件与字段。
 * 设置项 liverdoctor.server（系统属性，如 http://127.0.0.1:8089）给出时，每个请求的 scheme 与主机换成它，
 * 路径与参数不变；未设置时地址保持代码中的原样。
 */
public class RequestQueueFactory {

    private static RequestQueueFactory instance;
    private final RequestQueue requestQueue;
    private final Context app;

    private RequestQueueFactory(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new MultiPartStack());
        app = context.getApplicationContext();
    }

    public static synchronized RequestQueueFactory getInstance(Context context) {
        // Application contexts are compared by identity. A context from any other application
        // replaces the shared factory and its queue.
        if (instance == null || instance.app != context.getApplicationContext()) { // 每个 Application 一个队列
            instance = new RequestQueueFactory(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static HurlStack.UrlRewriter urlRewriter() {
        return new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return rewrite(originalUrl);
            }
        };
    }

    /** 按设置项 liverdoctor.server 改写地址 */
    public static String rewrite(String url) {
        String server = System.getProperty("liverdoctor.server");
        if (server == null || server.isEmpty() || url == null || !url.startsWith("http")) {
            return url;
        }
        // Spaces are escaped first because URI.create throws on them. Only the raw path and query
        // are kept; the original scheme, host, port and any fragment are dropped.
        URI uri = URI.create(url.replace(" ", "%20"));
        String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            rest += "?" + uri.getRawQuery();
        }
        return server.replaceAll("/+$", "") + rest;
    }
}
