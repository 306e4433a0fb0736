package net.taldatec.wet.liverdoctor.util.net;

import java.util.Map;

/**
 * 回调接口，用于处理HTTP请求的异常
 */
public interface JsonHttpRepFailListener {
    /**
     * @param httpStatusCode HTTP状态,当isNoNet为true的时候，statusCode为-1
     * @param rawData 服务器返回的数据
     */
    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,Map<String,String> httpHeaders);
}
