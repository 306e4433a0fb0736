/*
 * Generic response wrapper: RESULTCODE and DESCRIPTION report the outcome, while RESULTLIST
 * carries the payload typed by T.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class BaseNetReponseBean<T> extends BaseBean {


    private static final long serialVersionUID = 1L;

    /**
     * 0成功  其他失败
     */
    public String RESULTCODE;
    /**
     * 错误描述
     */
    public String DESCRIPTION;

    /**
     * json返回数据内容
     */
    public T RESULTLIST;

}
