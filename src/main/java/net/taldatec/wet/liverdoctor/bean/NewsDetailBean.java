/*
 * Holds one article's text, summary, picture, status, type and video paths.
 */
package net.taldatec.wet.liverdoctor.bean;

public class NewsDetailBean extends BaseBean {

    public String ID;
    public String CONTENT;
    public String CREATETIME;
    public String PICURL;
    public String STATUS;
    public String SUMMARY;
    public String TITLE;
    public String TYPE;
    /** 视频链接 */
    public String VIDEO_PATH;
    /**
     * Unlike the other fields it starts with a fixed value, so it is never null unless reassigned.
     */
    public String VIDEO_PATH2 = "http://player.youku.com/embed/XNjk0NTQ1ODY0";
    public String ANDROID_PATH;

}
