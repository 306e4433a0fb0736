package net.taldatec.wet.liverdoctor.bean;

/**
 * 二维码相关返回结果
 * 
 */
public class QRcodeBean extends BaseBean {
    /** 被扫描用户需要看到的信息url */
    public String URL;
    /** 二维码存放路径 */
    public String PATH;

}
