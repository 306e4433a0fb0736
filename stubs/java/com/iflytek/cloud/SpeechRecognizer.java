// Stand-in for the iFlytek MSC speech SDK (speech service, not available here): accepts the parameters;
// recognition itself goes through RecognizerDialog, which reports the missing engine.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

    /**
     * Never calls onInit, which iFlytek's SDK does.
     */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }
}
