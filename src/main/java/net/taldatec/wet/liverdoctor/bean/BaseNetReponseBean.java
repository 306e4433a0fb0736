/*
 * Wraps a reply in a generic envelope holding a result code, a description and a payload typed by
 * T.
 */
package net.taldatec.wet.liverdoctor.bean;

/**
 * 后台返回数据的外层
 * 
 * @param <T> 各种数据的差异
 */
public class BaseNetReponseBean<T> extends BaseBean {

    private static final long serialVersionUID = 1L;
    
    /**
     * 后台返回的描述
     */
    public String DESCRIPTION;
    
    /**
     * 后台返回的代码
     */
    public String RESULTCODE;

    
    /**
     * 后台返回的数据
     */
    public T RESULTLIST;

}
