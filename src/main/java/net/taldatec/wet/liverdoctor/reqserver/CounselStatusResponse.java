package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 获取最近状态会话
 * 说明： 获取最近状态会话  类名  功能         　备注
 * CounseBaseInfo   datatype= datatype=[class net.sxwzy.wet.bean.CounseBaseInfo]
 */
public class CounselStatusResponse extends BaseBean {

    /**
     * status : 0
     * ordertype : 3
     */

    public String status;
    /**
     * Response bean for the latest session state; both values arrive as strings, for example
     * status 0 and ordertype 3.
     */
    public String ordertype;
}
