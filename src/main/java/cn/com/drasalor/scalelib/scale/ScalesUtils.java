/*
 * Facade that forwards every call unchanged to the strategy chosen at construction, so callers
 * switch scale models by passing a different strategy.
 */
package cn.com.drasalor.scalelib.scale;

import cn.com.drasalor.scalelib.bean.EvaluationResultBean;
import cn.com.drasalor.scalelib.bean.UserBean;

public class ScalesUtils {

    /**
     * This is never null-checked, so a null strategy throws NullPointerException on the first
     * call.
     */
    private ScalesStrategy strategy;

    public ScalesUtils(ScalesStrategy strategy) {
        this.strategy = strategy;
    }

    public byte[] packageDownData(UserBean bean) {
        return strategy.packageDownData(bean);
    }

    public float parseWeight(byte[] responseBytes) {
        return strategy.parseWeight(responseBytes);
    }

    public EvaluationResultBean getResultData(UserBean userBean, byte[] headBytes, EvaluationResultBean bean){
        return strategy.getResultData(userBean, headBytes, bean);
    }

    public byte[] conversionCodeData(int code){
        return strategy.conversionCodeData(code);
    }
}
