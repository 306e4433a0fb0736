package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * //删除疾病记录
 * 100086	DeleteDisease
 * 我方项目： 肝病
 * 目标服务地址： disease.ashx
 * 交易码：20005
 * 描述：
 */
public class DeleteDisease22005 extends BaseNetRequestBean {
    /**
     * The disease record ID to delete.
     */
    public String ID;
}
