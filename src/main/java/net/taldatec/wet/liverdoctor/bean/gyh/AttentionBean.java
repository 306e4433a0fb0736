/*
 * Paged list. total is a string count, 6 in the sample, while list holds only the Attention
 * entries of this response.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class AttentionBean extends BaseBean {


    /**
     * total : 6
     */
    public String total;
    public List<Attention> list;

    /**
     * Unlike most nested types here, Attention does not extend BaseBean. imagepath is empty in the
     * sample.
     */
    public static class Attention {
        /**
         * username : 测试医生
         * doctor_id : 58
         * hospital : 学苑路社区卫生服务中心
         * rn : 1
         * department : 默认科室
         * jobtitle : 初级
         * imagepath :
         * hospital_name : 学苑路社区卫生服务中心
         * createtime : 2017-05-26 11:51:05
         */

        public String username;
        public String doctor_id;
        public String hospital;
        public String rn;
        public String department;
        public String jobtitle;
        public String imagepath;
        public String hospital_name;
        public String createtime;


    }
}
