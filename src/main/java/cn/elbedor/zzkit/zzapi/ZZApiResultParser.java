/*
 * Decodes a reply body as a JSON object and routes it by its integer "status". Status 0 or 200
 * calls succeed with "msg" and the full JSON text. Every other status calls failed with "msg" and
 * one of the ZZApi codes.
 */
package cn.elbedor.zzkit.zzapi;

import cn.elbedor.zzkit.ZZUtil;

import org.json.JSONObject;

/**
 * 返回结果解析
 */

public class ZZApiResultParser {
    public static void doJson(byte[] response, ZZApiResult callback) {
        // new String(byte[]) decodes with the platform default charset.
        String bodyString = new String(response);
        ZZUtil.log("返回的json数据" + bodyString);
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            int status = jsonObject.getInt("status");
            // Example: status 202 gives failed(NEED_LOGIN, msg), and status 10 maps to NET_ERROR,
            // the same code used for a missing connection.
            switch (status) {
                case 0:
                case 200:
                    callback.succeed(jsonObject.getString("msg"), jsonObject.toString());
                    break;
                case 1:
                case 201:
                    callback.failed(ZZApi.NET_FAIL, jsonObject.getString("msg"));
                    break;
                case 10:
                    callback.failed(ZZApi.NET_ERROR, jsonObject.getString("msg"));
                    break;
                case 20:
                    callback.failed(ZZApi.NOT_MONEY, jsonObject.getString("msg"));
                    break;
                case 403:
                case 400:
                    callback.failed(ZZApi.NET_FAIL, jsonObject.getString("msg"));
                    break;
                case -1:
                case 2:
                case 202:
                case 401:
                    callback.failed(ZZApi.NEED_LOGIN, jsonObject.getString("msg"));
                    break;
                default:
                    callback.failed(ZZApi.NET_FAIL, jsonObject.getString("msg"));
                    break;
            }
        } catch (Exception e) {
            // A non-JSON body, a missing status or msg, or an exception thrown inside succeed all
            // land here, so failed can follow a succeed call that had already started.
            e.printStackTrace();
            ZZUtil.log("数据解析错误" + bodyString);
            callback.failed(ZZApi.NET_FAIL, "数据解析错误");
        }
    }
}
