// Stand-in for the iFlytek MSC speech SDK (speech service, not available here): show() has no speech
// engine to listen with, so it reports that error to the listener.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {

    private RecognizerDialogListener listener;

    /**
     * initListener is ignored here, while iFlytek's dialog reports its init result there.
     */
    public RecognizerDialog(Context context, InitListener initListener) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onError(new SpeechError(ErrorCode.ERROR_COMPONENT_NOT_INSTALLED, "没有可用的语音组件"));
        }
    }
}
