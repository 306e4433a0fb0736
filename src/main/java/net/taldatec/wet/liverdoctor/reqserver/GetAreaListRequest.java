package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 获取某省级下的城市地区列表
 * 说明： 类名      功能         　备注
 * RootAreaBean  返回跟地区 datatype =class net.sxwzy.wet.bean.RootAreaBean
 * 参数字段(请求数据)			是否必填			含义		备注
 * province_id			不填时返回跟目录地区列表
 * <p>
 * 参数字段(返回数据)				否				含义		备注
 * area_id				否						地区id
 * area_name			否						地区名称
 */
public class GetAreaListRequest extends BaseBJNetRequestBean {
    /**
     * Leave empty to get the root-level area list.
     */
    public String province_id;// 省级地区编号
}
