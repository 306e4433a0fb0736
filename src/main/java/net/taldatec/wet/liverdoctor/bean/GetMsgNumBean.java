/*
 * Holds three unread counts as Strings, so callers must parse them and handle null.
 */
package net.taldatec.wet.liverdoctor.bean;

public class GetMsgNumBean extends BaseBean {
    public String NOREADNUM;   //未读消息数量
    public String TOTALNOREADNUM;  //总的未读消息数量
    public String PHOTO_NOREAD_NUM;  //语音条未读数
}
