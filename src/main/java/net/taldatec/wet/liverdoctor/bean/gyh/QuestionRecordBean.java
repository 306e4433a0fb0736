/*
 * List of QuestionRecord messages, each with sender and receiver ids, text, image or voice fields,
 * and time strings.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class QuestionRecordBean extends BaseBean {

    public List<QuestionRecord> list;

    /**
     * Prints only the list through List.toString, so each entry appears as whatever toString
     * QuestionRecord inherits.
     */
    @Override
    public String toString() {
        return "QuestionRecordBean{" +
                "list=" + list +
                '}';
    }

    public static  class QuestionRecord extends BaseBean{

        public String voice;// ": "",
        public String type;// ": "np",
        public String sendid;// ": "",
        public String voice_len;// ": "",
        public String receiveid;// ": "2353",
        public String sheadimg;
        /**
         * times is "272" as text in the sample, while voice_len is empty there.
         */
        public String times;// ": "272",
        public String image;// ": "",
        public String create_time;// ": "2017-06-23 18:32:05",
        public String content;// ": "没发什么问题插背景",
        public String sname;
    }
}
