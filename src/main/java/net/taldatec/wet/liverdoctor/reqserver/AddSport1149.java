package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 添加运动接口
 * 100086	AddSport
 * 我方项目： 肝病
 * 目标服务地址： ysport.ashx
 * 记录编号
 * 描述：
 * <p>
 * 参数字段(请求数据)
 * 是否必填
 * 含义
 * 备注
 * TOKEN
 * 是
 * TOKEN
 * SIGN
 * 是
 * 防刷机制标识
 * UID
 * 是
 * 用户ID
 * MID
 * 运动ID
 * 选择运动必填
 * TITLE
 * 输入框运动
 * 运动名称后台自动计算消耗卡路里
 * TIME
 * 是
 * 运动时间
 * 分钟
 * DAY
 * 是
 * 添加日期
 * yyyy-MM-dd
 * IMG
 * 是
 * 运动图片
 * ENERGY
 * 输入框运动消耗热量
 * 选择运动不需要填此项
 * 参数字段(返回数据)
 * 否
 * 含义
 * 备注
 */
public class AddSport1149 extends BaseZFGNetRequestBean {
    /**
     * Fill MID when a listed sport is chosen, or TITLE plus ENERGY for a typed-in sport.
     */
    public String UID;

    public String MID;
    public String TITLE;
    /**
     * TIME is in minutes and DAY uses yyyy-MM-dd.
     */
    public String TIME;
    public String DAY;
    public String IMG;
    public String ENERGY;
    public String TOKEN;
    public String SIGN;
}
