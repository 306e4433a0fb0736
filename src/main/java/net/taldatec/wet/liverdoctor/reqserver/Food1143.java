package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 说明： 类名      功能         　备注
 * MedicineType  错误信息 　 datatype =[class net.sxwzy.wet.bean.MedicineType]
 * <p>
 * 参数字段(请求数据)			是否必填			含义		备注
 * TOKEN				是				TOKEN
 * SIGN					是				防刷机制标识
 * TYPE					是				饮食类型		1、早餐2、中餐3、午餐4、晚餐5、加餐
 * UID					是				用户ID
 * DAYS					是				日期			阳历日期不填就是当日
 * <p>
 * 参数字段(返回数据)				否				含义		备注
 * 某天早餐				否						早餐拍过照片的
 * TITLE				否						名称
 * IMG					否						运动图片
 * WEIGHT				否						饮食重量
 * ENERGY				否						摄入热量
 */
public class Food1143 extends BaseZFGNetRequestBean {

    /**
     * TYPE codes meals 1 to 5, from breakfast to extra meal; an empty DAYS means today.
     */
    public String UID;
    public String SIGN;
    public String TOKEN;
    public String DAYS;
    public String TYPE;
}
