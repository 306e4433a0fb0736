package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 发消息
 */

public class Chart1107 extends BaseZFGNetRequestBean {

/**
 * All message payload fields are optional Strings, so whichever of VOICE, IMAGE, VIDEO or CONTENT
 * is filled is presumably chosen by TYPE.
 */
public String UID;
public String TOKEN;
public String SIGN;
/**
 * 群ID CID
 */
public String CID;
/**
 * TYPE
 */
public String TYPE;
/**
 * 语音长度　VOICE_LEN
 */
public String VOICE_LEN;
/**
 * 语音 VOICE
 */
public String VOICE;
/**
 * 图片　IMAGE　随机生成名称
 */
public String IMAGE;
/**
 * 视频　VIDEO
 */
public String VIDEO;
/**
 * 视频预览图　VIDEO_THUMB
 */
public String VIDEO_THUMB;
/**
 * 内容　CONTENT　如果是换头像标识，则是随机生成名称
 */
public String CONTENT;

/**
 * RID has no documentation, and nothing here constrains it.
 */
public String RID;
}
