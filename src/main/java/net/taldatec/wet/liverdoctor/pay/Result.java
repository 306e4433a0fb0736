/*
 * Extracts the code between "resultStatus={" and the next "}" in a payment result string.
 * sResultStatus maps the known codes to display messages.
 */
package net.taldatec.wet.liverdoctor.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝返回结果：resultStatus={9000};memo={...};result={...}
 */
public class Result {
	/**
	 * Codes missing from this map return null from get, so callers need their own fallback text.
	 */
	public static Map<String, String> sResultStatus = new HashMap<String, String>();

	static {
		sResultStatus.put("9000", "支付成功");
		sResultStatus.put("8000", "正在处理中");
		sResultStatus.put("4000", "支付失败");
		sResultStatus.put("6001", "已取消支付");
		sResultStatus.put("6002", "网络连接出错");
	}

	private String resultCode;

	public Result(String rawResult) {
		String key = "resultStatus={";
		// Example: "resultStatus={6001};memo={}" gives "6001". A null input, or one without the
		// marker, leaves the code null.
		if (rawResult != null && rawResult.contains(key)) {
			int start = rawResult.indexOf(key) + key.length();
			resultCode = rawResult.substring(start, rawResult.indexOf("}", start));
		}
	}

	public String getResultCode() {
		return resultCode;
	}
}
