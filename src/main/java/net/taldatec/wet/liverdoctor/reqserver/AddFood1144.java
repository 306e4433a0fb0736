package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * //添加饮食记录
 * 100086	AddFood
 * 我方项目： 肝病
 * 目标服务地址： food.ashx
 * 记录编号
 * <p>
 * 参数字段(请求数据)
 * 是否必填
 * 含义
 * 备注
 * TYPE
 * 是
 * 饮食类型
 * 1、早餐 2、中餐 3、午餐 4、晚餐 5、加餐
 * DAYS
 * 是
 * 添加日期
 * YYYY-MM-DD
 * IMG
 * 是
 * 饮食图片地址
 * NAME
 * 是
 * 饮食名称
 * WEIGHT
 * 是
 * 饮食重量
 * 单位*g*
 * ENERGY
 * 否
 * 热量值
 * 单位*cal*
 */
public class AddFood1144 extends BaseZFGNetRequestBean {
    /**
     * 饮食类型
     * 1、早餐 2、中餐 3、午餐 4、晚餐 5、加餐
     */
    public String TYPE;
    /**
     * 添加日期
     * YYYY - MM - DD
     */
    public String DAYS;
    /**
     * 饮食图片地址
     */
    public String IMG;
    /**
     * 饮食名称
     */
    public String NAME;
    /**
     * 饮食重量
     * 单位g
     */
    public String WEIGHT;
    /**
     * 热量值
     * 单位cal
     */
    public String ENERGY;

    /**
     * TOKEN and SIGN are required by the fatty-liver request base; UID identifies the user.
     */
    public String TOKEN;
    public String SIGN;
    /**
     * Not in the documented parameter table above, so it is set only where the caller needs it.
     */
    public String FID;
    public String UID;
}
