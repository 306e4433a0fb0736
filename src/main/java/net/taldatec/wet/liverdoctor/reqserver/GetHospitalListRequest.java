/*
 * Hospital-list request filtered by province id, with page number and page size as strings.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 获取医院列表
 请求方式：GET
 */
public class GetHospitalListRequest extends BaseBJNetRequestBean{

    public String provinceid;// 省级id
    public String pageNum;// 当前页数
    public String pageCount;// 每页大小
}
