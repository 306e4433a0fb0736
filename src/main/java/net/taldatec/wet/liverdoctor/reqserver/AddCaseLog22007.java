package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * //新增病历信息
 * 100086	AddCaseLog
 * 我方项目： 肝病
 * 目标服务地址： caseLog.ashx
 * 记录编号
 * 描述：
 * </p>
 * <p>
 * 请求数据：
 * 参数字段(请求数据)
 * 是否必填
 * 含义
 * 备注
 * ID
 * 否
 * 病历记录id
 * 不填则添加新病历，填了更新老数据
 * UID
 * 是
 * 用户ID
 * SZDATE
 * 是
 * 首诊日期
 * BZTYPE
 * 是
 * 病症类型
 * 以逗号拼接如：1,2
 * BZTYPE_TEXT
 * 是
 * 病症类型文字
 * BQDESC
 * 是
 * 病情描述
 * 多个图片请用？拼接
 * BQIMG
 * 否
 * 病情图片
 * 多个图片请用？拼接
 * ZDCONTENT
 * 是
 * 诊断内容
 * <p>
 * <p>
 * <p>
 * 返回数据：
 * 无
 */
public class AddCaseLog22007 extends BaseNetRequestBean {
    /**
     * Left empty, a new case record is added; filled in, the existing record is updated.
     */
    public String ID;
    public String UID;
    public String SZDATE;
    /**
     * Several types are joined with commas, as in 1,2, and BZTYPE_TEXT carries the matching text.
     */
    public String BZTYPE;
    public String BZTYPE_TEXT;
    public String BQDESC;
    /**
     * Optional; several images are joined with ?.
     */
    public String BQIMG;
    public String ZDCONTENT;
}
