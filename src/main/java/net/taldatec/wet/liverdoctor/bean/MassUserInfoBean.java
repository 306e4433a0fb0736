package net.taldatec.wet.liverdoctor.bean;

/** 群发消息模块 用户bean */

public class MassUserInfoBean extends BaseBean {

    /**
     * An int ID; 0 when absent.
     */
    public int ID;
    /** 病人头像路径 */
    public String IMAGEPATH;
    public String NICKNAME;
    /** 等级 */
    public String TOTALLEVEL;
    /** 余额 */
    public String BALANCE;
    /** 消费 */
    public String GOLD;
    /** 年消费 */
    public String TOTALCOST;

}
