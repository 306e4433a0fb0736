package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * //根据疾病ID获得当前疾病用药
 * 100086	Drug
 * 我方项目： 肝病
 * 目标服务地址： drug.ashx
 * 交易码：20017
 * 描述：
 */
public class Drug22017  extends BaseNetRequestBean {
    /**
     * 传1表示获取当前未失效的药品
     * 传空或者其他数字获取失效的药品也返回 失效时间返回空字符串
     */
    public String LFDATE;
    /**
     * 疾病记录ID
     */
    public String ID;
}
