/*
 * Holds one profile as public String fields only: identity and contact details, work and hospital
 * data, counters, body figures, and yes/no flags. Pairs such as shape and shape_name, or
 * occupation and occupation_name, are independent Strings, and nothing keeps them in step. Nothing
 * is typed or validated, so every unset field is null.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * Counts such as servicecount and dzcount, and figures such as height, age or bmi, are Strings
 * here. A caller must parse them and handle null or non-numeric text; for example,
 * Integer.parseInt on a null servicecount throws NumberFormatException.
 */
public class DocInfoBean extends BaseBean {

    /**
     * 姓名
     */
    public String realname;

    /**
     * 手机号
     */
    public String username;

    /**
     * 头像
     */
    public String headimg;

    /**
     * 出生日期
     */
    public String birthday;

    /**
     * 性别
     */
    public String sex;

    /**
     * 学历
     */
    public String education;

    /**
     * 民族
     */
    public String org;

    /**
     * 医院
     */
    public String hospital;

    /**
     * 身份证
     */
    public String idcard;

    /**
     * 身份证
     */
    public String idnumber;

    /**
     * 地区
     */
    public String region;

    /**
     * 所属科室
     */
    public String department;

    /**
     * 所属科室
     */
    public String professional;

    /**
     * 个人简介
     */
    public String summary;

    /**
     * 三方登录
     */
    public String threetype;

    /**
     * 三方登录id
     */
    public String threeid;

    /**
     * id is a String like the rest, so comparing two ids needs equals rather than ==.
     */
    public String id;

    /**
     * 等级
     */
    public String status;

    /**
     * 服务数
     */
    public String servicecount;

    /**
     * 点赞数
     */
    public String dzcount;

    /**
     * 角色
     */
    public String role;

    /**
     * 创建时间
     */
    public String create_time;

    /**
     * 推荐人
     */
    public String sponsor;

    /**
     * 分享连接
     */
    public String shareurl;

    /**
     * 二维码分享
     */
    public String rqcodeshareurl;

    /**
     * 身高
     */
    public String height;

    /**
     * 年龄
     */
    public String age;

    /**
     * bmi
     */
    public String bmi;

    /**
     * bee
     */
    public String bee;

    /**
     * 体型
     */
    public String shape;

    /**
     * 体型
     */
    public String shape_name;

    /**
     * 职业
     */
    public String occupation;

    /**
     * 职业
     */
    public String occupation_name;

    /**
     * 运动
     */
    public String motion;

    /**
     * 运动
     */
    public String motion_name;

    /**
     * 生活方式
     */
    public String rest;

    /**
     * 生活方式
     */
    public String rest_name;

    /**
     * 服务二维码
     */
    public String rcode;

    /**
     * 虚拟账号
     */
    public String qid;

    /**
     * 是否绑定过设备
     */
    public String isbd;

    /**
     * 是否导入了电子成
     */
    public String isdz;

    /**
     * 是否购买了仪器
     */
    public String equipment;

    /**
     * img, type and uid are separate from headimg and id above, and nothing here ties img to
     * headimg or uid to id.
     */
    public String img;
    public String type;
    public String uid;
}
