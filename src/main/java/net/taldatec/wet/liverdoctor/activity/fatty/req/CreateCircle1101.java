/*
 * Group-creation request in which name, type, summary and role all travel as strings. The role
 * comment marks it as required for doctors, but nothing in the class enforces that.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 创建群
 */

public class CreateCircle1101 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 群名字
     */
    public String CHARNAME;
    /**
     * 群类型 顺序与用户召唤 随访，旅途联习响应
     */
    public String TYPE;
    /**
     * 群信息　 SUMMARY
     */
    public String SUMMARY;
    /**
     *  医生（专家?）必填
     */
    public String ROLE;
}
