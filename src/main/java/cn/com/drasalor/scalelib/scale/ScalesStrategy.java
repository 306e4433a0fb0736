/*
 * Per-scale protocol contract: encode a user profile for the scale, decode weight from a response,
 * compute results, and encode replies to scale codes.
 */
package cn.com.drasalor.scalelib.scale;

import cn.com.drasalor.scalelib.bean.EvaluationResultBean;
import cn.com.drasalor.scalelib.bean.UserBean;

public interface ScalesStrategy {

    float parseWeight(byte[] responseBytes);

    byte[] packageDownData(UserBean bean);

    EvaluationResultBean getResultData(UserBean userBean, byte[] headBytes, EvaluationResultBean bean);

    byte[] conversionCodeData(int code);
}
