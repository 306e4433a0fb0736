/*
 * Message-centre query whose BEGIN and SIZE Strings mark the page; it is the only class here with
 * a lower-case field, tag.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 消息中心
 */
public class MsgCenter1013 extends BaseZFGNetRequestBean {
    public String tag;
    public String UID;
    public String TYPE;
    //起始位
    public String BEGIN;
    public String SIZE;
    public String SIGN;
    public String TOKEN;
}
