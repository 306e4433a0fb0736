package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class NewJiedaBean extends BaseBean {

    /**
     * Items carry string ids and flags; status marks whether the question is answered.
     */
    public List<NewJiedaBeanItem> data;
    /*

                data	集合包括	"id":1,
               "title":2,
               "content":3,

               "status":4,/用户状态//0：在线离线/
               "realname":5,/医生姓名//

               "level":6,/ 问题等级//
               "uid":7,/uid//

               "photo":8,/照片//
             */
    public static class NewJiedaBeanItem extends BaseBean {
        public String id; //id
        public String title; //	心电图异常，波形是正常还是异常·
        public String content; //疑虑	说话容易累，喘气，是否有心脏病？连续怀孕三次，生下的两个孩子夭折二个别针掉了，用X光检查掉别针的位置，夭折来做对照，此病。

        public String level;// 问题等级////
        public String intime;
        public String realname; //医生姓名
        public String status; //是否回复	1
        public String uid; //回复人uid 当回复人是stat时，返回为空
        public String photo;// 头像地址//

    }
}
