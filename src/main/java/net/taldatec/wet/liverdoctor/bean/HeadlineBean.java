/*
 * Response holder for one page of headline items. Each entry carries type flags, author details,
 * and tags and image paths joined with commas.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

/**
 * 头条列表（文章、问答、视频、直播）
 */
public class HeadlineBean extends BaseBean {
    /**
     * Kept as a string like every numeric field here, so callers parse it themselves.
     */
    public String total;
    public List<ListBean> list;

    public static class ListBean extends BaseBean {
        public String id;
        /** 1 问答，2 视频，3 文章 */
        public String msgtype;
        /** 视频是否为直播：1 是 */
        public String iszb;
        public String title;
        public String senddate;
        public String start_date;
        public String pvnum;
        /** 逗号分隔的标签 */
        public String tagtext;
        /** 逗号分隔的图片路径 */
        public String picurl;
        public String patient_id;
        public String doctorname;
        public String jobtitle;
        public String hospital_name;
        public String headimg;
        /** 文章正文（详情接口返回） */
        public String content;
        /** 详情接口返回：本人是否已赞（1 是）、点赞数 */
        public String isdz, dznum;
    }
}
