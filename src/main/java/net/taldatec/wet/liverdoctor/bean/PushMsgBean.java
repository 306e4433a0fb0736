/*
 * Pairs a TYPE string with a DESCRIPTION whose type T is chosen by whoever declares the bean.
 */
package net.taldatec.wet.liverdoctor.bean;

/**
 * 推送消息类型
 */
public class PushMsgBean<T> extends BaseBean {

    public String TYPE;
    public T DESCRIPTION;
}
