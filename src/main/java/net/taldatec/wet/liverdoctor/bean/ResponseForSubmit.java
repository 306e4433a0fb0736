/*
 * Submit result with an int code and a message. It does not extend BaseBean, and code reads 0
 * until assigned.
 */
package net.taldatec.wet.liverdoctor.bean;

public class ResponseForSubmit {
    public int code;//1成功 0失败
    public String msg;
}
