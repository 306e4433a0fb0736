package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 疾病病历列表
 * 说明： 类名      功能         　备注
 * OkString  返回   datatype=net.sxwzy.wet.bean.OkString
 * 参数字段(请求数据)		是否必填		含义		备注
 * ID			是			信息类型		固定参数：health_info
 */
public class CaseLog22009 extends BaseNetRequestBean {
    /**
     * 用户id
     */
    public String  UID;
    /**
     * 0初始化返回当前  一次读15条 然后往后的读取一次读15条 id为最小的一条
     */
    public String BEGIN;
    /**
     * 关键字： 按日期，按图片 搜索功能
     * 输入YYYY-MM-DD返回当前日期的病历内容
     * 输入关键字=1 无论怎么输入只返回有图片的病历
     */
    public String KEYWORD;


}
