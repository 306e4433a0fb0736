/*
 * Plan request whose TYPE string takes one of the Y-prefixed codes its comment lists; nothing here
 * validates it.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class GetPlan1134 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * （父母：Y０，子女：Y1，伴侣：Y2，其他：Y3）TYPE
     */
    public String TYPE;
}
