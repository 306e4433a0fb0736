package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * //总疾病
 * 100086	AddDisease
 * 我方项目： 肝病
 * 比孚服务地址： disease.ashx
 * 交易码：20003
 * 描述：
 */
public class AddDisease22003 extends BaseNetRequestBean {
    /**
     * 疾病ID
     */
    public String ID;
    /**
     * 用户ID
     */
    public String UID;
    /**
     * 病症类型
     * 多个类型为以逗号隔开如：1,2
     */
    public String BZTYPE;
    /**
     * 病症类型文字
     */
    public String BZTYPE_TEXT;
    /**
     * 药物名称
     */
    public String BQDESC;
    /**
     * 疾病图片
     * 多个图片用？符号隔开
     */
    public String BQIMG;
    /**
     * 1:新增 2:编辑
     * 如为1，不需要填清ID，填2具备但需要填清ID
     *
     */
    public String TYPE;
    /**
     * 诊断时间
     */
    public String ZDDATE;


}
