/*
 * Comment page with total as text and a list of Comment entries, a nested type that does not
 * extend BaseBean.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class CommentBean extends BaseBean {
    /**
     * total : 2
     */

    public String total;
    public List<Comment> list;

    public static class Comment {
        /**
         * patient_id : 1
         * rn : 1
         * title : 很耐心，很实际，认真倾听病人的诉说，很想了解病情，尽自己最大努力帮助病人。很喜欢这样的医生。谢谢，正好在您这里，少跑医院。心态一下好多了，放心了许多。人不伤心，吃的香，睡的着。治病和心态是成正比的，如果能再给我一个治病的思路就更好了，再略带一下生活注意就更完美了。可不可以。再次谢谢医生。
         * g_date : 2017-05-26 00:00:00
         * g_stat : 5
         * g_cons : 很耐心，很实际，认真倾听病人的诉说，很想了解病情，尽自己最大努力帮助病人。很喜欢这样的医生。谢谢，正好在您这里，少跑医院。心态一下好多了，放心了许多。人不伤心，
         */

        public String patient_id;
        public String rn;
        /**
         * In the sample, g_cons is a shorter prefix of title's text, so choose the field by the
         * length you need. g_stat is "5" as text.
         */
        public String title;
        public String g_date;
        public String g_stat;
        /**
         * nickname and photo do not appear in the sample above, so expect them to be missing.
         */
        public String nickname;
        public String g_cons;
        public String photo;


    }
}
