package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

/**
 * mtype 为3  问诊意图  3
 * "OPERATION_TYPE" : "3"
 */
public class  QuestionPushMsgBean extends  BaseBean{

    /**
     * RECORD_ID : 4028808763a463b00163a8bca8be0092
     * SEND_ROLE : STAT 发送人的角色 1 STAT 用户 ，2主任，3秘书，4专家，5实习医生  8 康复管理师
     * SEND_ID : 5634898885
     * PHOTO : []
     * TAIK_ID : 9
     * CONTENT : 你好：1959012700000000  推荐服务专家，邀请进行详细病情沟通：
     * TYPE : DOCTORREPLY
     * DOCTORNAME : MZ 医生姓名
     * IS_SCORE : 1
     * TITLE : 问诊回复
     */

    public String RECORD_ID;
    /**
     * SEND_ROLE codes such as STAT and the numeric roles are kept as raw strings.
     */
    public String SEND_ROLE;
    public String SEND_ID;
    public String TAIK_ID;
    public String CONTENT;
    public String TYPE;
    public String DOCTORNAME;
    public String IS_SCORE;
    public String TITLE;
    /**
     * PHOTO may arrive as an empty array.
     */
    public List<String> PHOTO;
}
