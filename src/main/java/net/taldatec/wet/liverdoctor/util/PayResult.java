/*
 * Parses an Alipay result string by splitting on ';' and keeping resultStatus and result. Other
 * segments, such as memo, are dropped, and a field stays null when its segment is absent or the
 * input is empty.
 */
package net.taldatec.wet.liverdoctor.util;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 resultStatus={..};memo={..};result={..}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result={")) {
                result = gatValue(resultParam, "result");
            }
        }
    }

    /**
     * Takes the text between 'key={' and the segment's last '}', so 'resultStatus={9000}' yields
     * '9000'. A segment with no '}' throws.
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(prefix.length(), content.lastIndexOf("}"));
    }

    /**
     * @return 结果码，9000为支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
