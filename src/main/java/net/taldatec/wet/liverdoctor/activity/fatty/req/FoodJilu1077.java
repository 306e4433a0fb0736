/*
 * Request that holds TYPE and DAYS as uncommented strings, beside the common UID, TOKEN and SIGN.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class FoodJilu1077 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 　TYPE
     */
    public String TYPE;
    /**
     * 　DAYS
     */
    public String DAYS;

}
