package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 1取随访详细信息
 * 说明： 类名      功能         　备注
 * MedicineType  错误信息 　 datatype =[class net.sxwzy.wet.bean.MedicineType]
 * <p>
 * 参数字段(请求数据)			是否必填			含义		备注
 * TOKEN				是				token
 * SIGN					是				防刷机制标识
 * UID					是				记录ID
 * SERVE_ID				是				管理标识id
 * FINDDATE				是				服务日期 格式YYYY-MM-DD
 * <p>
 * 参数字段(返回数据)				否				含义		备注
 * FINDDATE				否						记录日期  YYYY-MM-DD
 * RDESC				否						随访问题
 * RIMG					否						随访图片    *图片以“？”隔开 “10000？1000001”
 * RXJH					否						提醒类型    *如下解析
 */

public class GetMake40068 extends BaseZFGNetRequestBean {

    /**
     * Here UID holds the record ID, not a user ID.
     */
    public String UID;
    public String SIGN;
    public String TOKEN;

    public String SERVE_ID;
    /**
     * FINDDATE uses yyyy-MM-dd; the RIMG images in the reply are separated by ?.
     */
    public String FINDDATE;
}
