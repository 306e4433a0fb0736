package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 专家关联
 */

public class Guanlian1044 extends BaseZFGNetRequestBean {
    /**
     * ROLE is documented as "doctor" or "expert". ODID has no documentation.
     */
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 在那个医院
     */
    public String DID;
    /**
     * 角色 doctor/expert  ROLE
     */
    public String ROLE;
    /**
     * 申请关联　UP　申请注册地区  or　关联注册地区　
     */
    public String UP;
    /**
     * ODID
     */
    public String ODID;
}
