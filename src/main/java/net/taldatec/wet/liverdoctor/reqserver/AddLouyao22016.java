package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * //疾病漏药添加
 * 100086	AddLouyao
 * 我方项目： 肝病
 * 目标服务地址： louyao.ashx
 * 记录编号
 * 描述：
 */
public class AddLouyao22016 extends BaseNetRequestBean {
    /**
     * 疾病记录ID
     * 用此ID接口才会返回具体的数据
     */
    public String ID;
    /**
     * 用户ID
     */
    public String UID;
    /**
     * 1添加，2编辑 * 不填在默认为1
     * 当填2的时候需要填写漏药ID
     */
    public String MED_DATE;
    /**
     * 用药名称
     */
    public String MED_NAME;
    /**
     * 用药图片 * 多个图片请用？拼接
     */
    public String MED_IMG;
    /**
     * 用药时段 * 多个用？拼接
     */
    public String MED_TIME;
    /**
     * 药物剂量
     */
    public String DOSAGE;
    /**
     * 单位
     */
    public String UNIT;
}
