/*
 * Holds app-wide mutable static state: a chain of int codes, UI and flow flags, and cached user
 * fields, all readable and writable from any class. The userInfo field uses the fatty-package
 * UserInfoBean, a different type from the gyh bean of the same name.
 */
package net.taldatec.wet.liverdoctor.common;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.UserInfoBean;

public class Data {
    public static String odid = "";
    public static boolean CHENG = false;
    public static String url = "";
    public static boolean hasMsg = false;
    /**
     * Codes chain from NICKNAME = 1, each one more than the last, so IMAGE is 6, PWD is 18 and
     * BEIZHU is 21. They are not final, so they cannot serve as switch case labels, and inserting
     * one mid-chain shifts every code after it.
     */
    public static int NICKNAME = 1;
    public static int CITYCHECK = NICKNAME + 1;
    public static int ADDINFO = CITYCHECK + 1;
    public static int ADDBINGLI = ADDINFO + 1;
    public static int ADDZHENLIAO = ADDBINGLI + 1;
    public static int IMAGE = ADDZHENLIAO + 1, IMAGE2 = IMAGE + 1,
            IMAGE3 = IMAGE2 + 1, PHONE = IMAGE3 + 1, NAME = PHONE + 1,
            YIYUAN = NAME + 1, ZHUSHU = YIYUAN + 1, ZHILIAO = ZHUSHU + 1,
            GUOMIN = ZHILIAO + 1, JIWANG = GUOMIN + 1, JIAZU = JIWANG + 1,
            JIHUA = JIAZU + 1, PWD = JIHUA + 1,IDCARD = PWD+1,UPDATE_NICKNAME=IDCARD+1,BEIZHU = UPDATE_NICKNAME+1;
    public static int HomeMenuIndex = 0;
    public static int SHUAXINRIJI = 0;
    public static int USERCENTER = 0;
    public static int LOGIN = 0;
    public static int FUWULIST = 0;
    public static int PUSH = 0;
    public static int PINGJIA = 0;
    public static int JIHUASTATUS = 0;
    public static int MSGSTATUS = 0;
    public static int MsgNum = 0;
    public static String FOODID = "";
    public static int PLANFROM = 0;
    public static int HASMSG = 0;
    public static String name = "";
    public static String sex = "";
    public static String age = "";
    public static String status = "";
    public static String userId = "";
    public static String channelId = "";// 推送渠道id
    public static String issb = "";
    public static UserInfoBean userInfo;
    public static boolean isPay;
    public static boolean HASPLAN;
    public static boolean logout = true;

}
