package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 获取医生列表
 请求方式：GET
 */
public class GetDocListRequest  extends BaseBJNetRequestBean{

    /**
     * Append % to the name, province or hospital value for a fuzzy match.
     */
    public String hospital_name;//  //    否    医院名称  如果要模化查询则 医院名称+ %（例如：華山醫院%）

    public String province_id;//":"",  //    否    所在省  如果要模化查询则省+市+ %（例如：上海%）

    public String hospital_id;//":"",  //    否    医院  ID 省  ID+ church
    /**
     * Page size defaults to 20 when left empty.
     */
    public String pagesize;//":"",  //    否    一页几个人默认 20
    public String page;//":"",  //    否   第几页
    public String name;//":""  //    否  如果要模化查询则 名称+ %
}
