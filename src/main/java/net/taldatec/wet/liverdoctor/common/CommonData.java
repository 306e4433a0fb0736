/*
 * Gathers app-wide constants and shared state: endpoint strings built from two host bases, key and
 * message strings, two static login holders, and factory methods for fixed option lists. Each list
 * method builds a fresh ArrayList of SimpleBean entries from a code string and a label, so callers
 * may edit the result without affecting later calls. The endpoint strings are static final
 * concatenations of constants, which makes them compile-time constants copied into calling
 * classes, so a host change needs those classes recompiled.
 */
package net.taldatec.wet.liverdoctor.common;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.net.liverdoctor.bean.reqserver.RepLoginBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMUserInfoBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;

public class CommonData {

    /**
     * Because this is a compile-time constant, any if (DEBUG) branch elsewhere is kept or dropped
     * when the calling class is compiled.
     */
    public static final boolean DEBUG = true;

    /**
     * Private base for the main endpoints; other classes reach it only through the derived
     * constants below, and IMG_URL equals it exactly.
     */
    private static final String SEVER_HOST = "https://www.health-service.example";

    public static final String ZFG_SEVER_HOST = "https://aux.health-service.example";
    /**
     * Endpoints are split across two hosts: the ones under SEVER_HOST end in .htm, and the ones
     * under ZFG_SEVER_HOST do not.
     */
    public static final String SEVER_URL2 = SEVER_HOST + "/gyh_ganbos/bas/ganbos/front/getGyh.htm";
    public static final String SEVER_URL = SEVER_HOST + "/gyh_ganbos/bas/ganbos/front/getInfo.htm";
    public static final String ZFG_URL = ZFG_SEVER_HOST + "/gyh_zfg/bas/zfg/front/getInfo";
    public static final String CODE_LOGIN = SEVER_HOST + "/gyh_ganbos/bas/ganbos/front/getXywy.htm";
    public static final String UP_IMG = ZFG_SEVER_HOST + "/gyh_zfg/bas/zfg/front/uploadImg";
    public static final String UP_FILE = ZFG_SEVER_HOST + "/gyh_zfg/bas/zfg/front/uploadFile";
    public static final String UP_GYH_FILE = SEVER_HOST + "/gyh_ganbos/bas/ganbos/front/uploadFile.htm";
    /**
     * Not derived from either host constant, so changing SEVER_HOST leaves this value as it is.
     */
    public static final String WEB_HOST = "http://www.health-service.example:70";
    public static final String IMG_URL = SEVER_HOST;
    public static final String ZFG_IMG_URL = ZFG_SEVER_HOST;

    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
    public static final String NEW_KEY = "YOUR_NEW_KEY";
    public static final String GYH_KEY = "YOUR_GYH_KEY";
    public static final String ERRORNET = "没有网络，操作失败";

    /** 旧版登录用户（医生、助理或患者） */
    public static RepLoginBean loginUser;
    /** 旧版患者资料 */
    public static RepMUserInfoBean repMUserInfoBean;

    /**
     * Code 0 comes last, so a list position never equals its code; for example, index 5 holds code
     * "0" and index 0 holds "1".
     */
    public static List<SimpleBean> getHospitalLevelList() {
        List<SimpleBean> list = new ArrayList<>();
        list.add(new SimpleBean("1", "三级甲等"));
        list.add(new SimpleBean("2", "三级乙等"));
        list.add(new SimpleBean("3", "二级甲等"));
        list.add(new SimpleBean("4", "二级乙等"));
        list.add(new SimpleBean("5", "一级"));
        list.add(new SimpleBean("0", "其它"));
        return list;
    }

    public static List<SimpleBean> getDoctorSuggestList() {
        List<SimpleBean> list = new ArrayList<>();
        list.add(new SimpleBean("1", "功能建议"));
        list.add(new SimpleBean("2", "问题反馈"));
        list.add(new SimpleBean("3", "其它"));
        return list;
    }

    /**
     * Returns a new list with the same three entries as the doctor list, so both stay in step
     * whenever that list changes.
     */
    public static List<SimpleBean> getPatientSuggestList() {
        return getDoctorSuggestList();
    }

    /**
     * Codes run from 1001 upward in list order, so index i maps to code 1001 + i for this list
     * only.
     */
    public static List<SimpleBean> getPositionalList() {
        List<SimpleBean> list = new ArrayList<>();
        list.add(new SimpleBean("1001", "主任医师"));
        list.add(new SimpleBean("1002", "副主任医师"));
        list.add(new SimpleBean("1003", "主治医师"));
        list.add(new SimpleBean("1004", "住院医师"));
        return list;
    }

    /**
     * Entries are not in code order: index 0 holds 1008, index 2 holds 1001, and 1002 is absent,
     * so lookups must match by code, not by position.
     */
    public static List<SimpleBean> getClassList() {
        List<SimpleBean> list = new ArrayList<>();
        list.add(new SimpleBean("1008", "感染科"));
        list.add(new SimpleBean("1005", "消化内科"));
        list.add(new SimpleBean("1001", "肝病科"));
        list.add(new SimpleBean("1003", "肝胆外科"));
        list.add(new SimpleBean("1004", "内科"));
        list.add(new SimpleBean("1006", "肿瘤科"));
        list.add(new SimpleBean("1007", "普外科"));
        list.add(new SimpleBean("1099", "其它"));
        return list;
    }


    /**
     * Codes skip 1008 between 1007 and 1009 and end with 1099 for the catch-all entry, making 20
     * entries in all.
     */
    public static List<SimpleBean> getGanBingList() {
        List<SimpleBean> list = new ArrayList<>();
        list.add(new SimpleBean("1001", "乙肝"));
        list.add(new SimpleBean("1002", "脂肪肝"));
        list.add(new SimpleBean("1003", "酒精肝"));
        list.add(new SimpleBean("1004", "丙肝"));
        list.add(new SimpleBean("1005", "甲肝"));
        list.add(new SimpleBean("1006", "肝纤维化"));
        list.add(new SimpleBean("1007", "肝癌"));
        list.add(new SimpleBean("1009", "门脉高压症"));
        list.add(new SimpleBean("1010", "药物性肝损害"));
        list.add(new SimpleBean("1011", "胆汁淤积"));
        list.add(new SimpleBean("1012", "丁肝"));
        list.add(new SimpleBean("1013", "戊肝"));
        list.add(new SimpleBean("1014", "庚肝"));
        list.add(new SimpleBean("1015", "自身免疫性肝炎"));
        list.add(new SimpleBean("1016", "单纯性脂肪肝"));
        list.add(new SimpleBean("1017", "酒精性脂肪肝"));
        list.add(new SimpleBean("1018", "肝吸虫病"));
        list.add(new SimpleBean("1019", "肝囊肿"));
        list.add(new SimpleBean("1020", "肝豆状核变性"));
        list.add(new SimpleBean("1099", "其它"));
        return list;
    }

    public static List<SimpleBean> getHunShiList() {
        List<SimpleBean> list = new ArrayList<>();
        list.add(new SimpleBean("1", "未婚"));
        list.add(new SimpleBean("2", "已婚"));
        list.add(new SimpleBean("0", "未知"));
        return list;
    }

    /**
     * Code 0 is female and 1 is male; there is no entry for other or unknown.
     */
    public static List<SimpleBean> getSexList() {
        List<SimpleBean> list = new ArrayList<>();
        list.add(new SimpleBean("0", "女"));
        list.add(new SimpleBean("1", "男"));
        return list;
    }

    public static List<SimpleBean> getTizhiList() {
        List<SimpleBean> list = new ArrayList<>();
        list.add(new SimpleBean("1", "脂肪肝合并高脂血症"));
        list.add(new SimpleBean("2", "脂肪肝合并痛风"));
        list.add(new SimpleBean("3", "脂肪肝合并糖尿病"));
        list.add(new SimpleBean("4", "脂肪肝合并酒精肝"));
        list.add(new SimpleBean("5", "营养不良性脂肪肝"));
        list.add(new SimpleBean("6", "肝炎后脂肪肝"));
        return list;
    }

    public static List<SimpleBean> getTixingList() {
        List<SimpleBean> list = new ArrayList<>();
        list.add(new SimpleBean("1", "偏瘦"));
        list.add(new SimpleBean("2", "标准"));
        list.add(new SimpleBean("3", "偏胖"));
        list.add(new SimpleBean("4", "肥胖"));
        return list;
    }
}
