package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * .1按照日期返回用户指定的具体管理内容
 * 说明： 类名      功能         　备注
 * MedicineType  错误信息 　 datatype =[class net.sxwzy.wet.bean.MedicineType]
 * <p>
 * 参数字段(请求数据)			是否必填			含义		备注
 * TOKEN				是				token
 * SIGN					是				防刷机制标识
 * UID					是				用户ID		填空时为当前用户
 * SERVE_ID				是				管理标识id
 * FINDDATE				是				服务日期 格式YYYY-MM-DD
 * <p>
 * 参数字段(返回数据)				否				含义		备注
 * RDESC				否						随访问题
 * RIMG					否						随访图片  *图片以“？”隔开 “10000？1000001”
 * RXJH					否						详细数据信息
 */

public class GetMake40067 extends BaseZFGNetRequestBean {


    /**
     * UID	是	用户ID	填空时为当前用户
     * SIGN	是	防刷机制标识
     * TOKEN	是	token
     */

    public String UID;
    /**
     * SIGN and TOKEN are both required for the request.
     */
    public String SIGN;
    public String TOKEN;

    /**
     * FINDDATE	是	服务日期	格式YYYY-MM-DD
     * SERVE_ID	是	管理标识id
     */

    public String SERVE_ID;
    public String FINDDATE;
}
