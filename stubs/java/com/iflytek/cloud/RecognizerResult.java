// Stand-in for the iFlytek MSC speech SDK (speech service, not available here): a recognition result.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
