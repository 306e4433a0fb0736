/*
 * Holds one order's ordercode, money, alipay and title as Strings. money is text, so amounts need
 * parsing before arithmetic.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class OrderBean extends BaseBean {

    public String ordercode;
    public String money;
    public String alipay;
    public String title;
}
