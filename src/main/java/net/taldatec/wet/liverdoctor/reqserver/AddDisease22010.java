package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * //新增初复诊诊断病历
 * 100086	AddDisease
 * 我方项目： 肝病
 * 目标服务地址： disease.ashx
 * 记录编号
 * 描述：
 */
public class AddDisease22010  extends BaseNetRequestBean {
    /**
     * 操作类型
     * 0:修改 1：新增
     */
    public String ID;
    /**
     * 病历记录id
     */
    public String CID;
    /**
     * 复诊日期
     * 格式YYYY-MM-DD
     */
    public String RDATE;
    /**
     * 复诊类型
     */
    public String RTYPE;
    /**
     * 复诊描述
     */
    public String RDESC;
    /**
     * 复诊图片
     */
    public String RIMG;
}
