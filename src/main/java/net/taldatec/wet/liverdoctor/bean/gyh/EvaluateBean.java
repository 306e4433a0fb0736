/*
 * Evaluation page with total as text (540 in the sample) and a list of EvaluateList entries.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 评价
 */
public class EvaluateBean extends BaseBean {

    /**
     * total : 540
     */

    public String total;
    public List<EvaluateList> list;

    /**
     * total is quoted and list is appended through List.toString, so each entry prints through
     * whatever toString EvaluateList inherits. A null list prints as "null".
     */
    @Override
    public String toString() {
        return "EvaluateBean{" +
                "total='" + total + '\'' +
                ", list=" + list +
                '}';
    }

    public static class EvaluateList extends BaseBean {

        /**
         * id : 452
         * content2 : 2017-06-01
         * content : 本次感染对我们家干扰非常大，至今日常延宕，食欲也受影响，度日无序，几近崩溃。化验也使我迷茫，阳性增多，心脏方面的疾病牵扯低烧，心情无法放松。多亏您，一再鼓励宽慰，实事求是，解答疑问，注意事项，耐心来电建议，联系免疫门诊，我们看到了恢复正常生活的希望。
         * rn : 1
         * create_time : 2017-06-01 16:58:30
         */


        public String id;
        public String content;
        public String nickname;
        public String patient_id;
        public String rn;
        public String headimg;
        /**
         * content2 holds a date-only string in the sample, while create_time also carries a time.
         */
        public String content2;
        public String create_time;

    }
}
