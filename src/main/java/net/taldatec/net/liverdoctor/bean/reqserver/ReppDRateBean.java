/*
 * Holds MONEY and GOLD as doubles and keeps RATIO as text.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppDRateBean extends BaseBean {
    public double MONEY;
    public String RATIO;
    public double GOLD;
}
