/*
 * Holds two text values, END_TIME and IS_SUCCESS, on top of BaseBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppViesQuestionBean extends BaseBean {
    public String END_TIME;
    public String IS_SUCCESS;
}
