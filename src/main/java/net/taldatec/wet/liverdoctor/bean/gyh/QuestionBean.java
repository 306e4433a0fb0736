/*
 * Question page with total as text and a list of Question entries. Each entry carries both the
 * patient and the doctor side of one question, with every field a String. Question overrides
 * toString so that logging prints a full entry.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class QuestionBean extends BaseBean {


    /**
     * total : 207
     */

    public String total;
    public List<Question> list;

    public static class Question extends BaseBean{


        public String uid;
        /**
         * This entry-level total is "1" in its sample and is separate from the page-level total
         * above.
         */
        public String total;// ": "1",
        public String status;// ": "1",
        public String status2;// ": "1",
        public String createtime;// ": "2017-06-19 15:07:32",
        public String grad_time;// ": "2017-06-19 15:07:32",
        public String type;// ": "1",
        public String title;// ": "就有键句话的事",
        public String sex;// ": "1",
        public String qid;// ": "2588",
        public String photo;
        public String job;// ": "",
        /**
         * ordernumber, doctor_name, doctor_id, photo, realname, patient_name and uid have no
         * sample value.
         */
        public String ordernumber;
        public String doctor_name;
        public String doctor_id;
        /**
         * intime is a plain digit string in its sample, while createtime and grad_time are
         * formatted text, so they cannot be compared against each other as strings.
         */
        public String intime;// ": "1497834452",
        public String lasttime;// ": "",
        public String patient_id;// ": "2588",
        public String realname;
        public String tags;// ": "",
        public String patient_name;
        public String is_answer;// ": "",
        public String rn;// ": "1",
        /**
         * replytime, replycon, lasttime, is_answer, tags and job are empty in the samples, so
         * expect empty strings as well as null.
         */
        public String replytime;// ": "",
        public String replycon;// ": "",
        public String order_type;// ": "综合类",
        public String content;// ": "123 找到哈",
        public String id;// ": "1",
        public String score;// ": "0",
        public String age;// ": "111"

        /**
         * Lists all 31 fields as name='value' in its own order, not in declaration order, and
         * includes issee even though it is declared below. Concatenation turns a null field into
         * the text null; for example, a null uid gives uid='null'.
         */
        @Override
        public String toString() {
            return "Question{" +
                    "uid='" + uid + '\'' +
                    ", doctor_name='" + doctor_name + '\'' +
                    ", order_type='" + order_type + '\'' +
                    ", sex='" + sex + '\'' +
                    ", rn='" + rn + '\'' +
                    ", status='" + status + '\'' +
                    ", status2='" + status2 + '\'' +
                    ", doctor_id='" + doctor_id + '\'' +
                    ", score='" + score + '\'' +
                    ", photo='" + photo + '\'' +
                    ", content='" + content + '\'' +
                    ", qid='" + qid + '\'' +
                    ", id='" + id + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", grad_time='" + grad_time + '\'' +
                    ", title='" + title + '\'' +
                    ", lasttime='" + lasttime + '\'' +
                    ", is_answer='" + is_answer + '\'' +
                    ", realname='" + realname + '\'' +
                    ", intime='" + intime + '\'' +
                    ", patient_name='" + patient_name + '\'' +
                    ", issee='" + issee + '\'' +
                    ", job='" + job + '\'' +
                    ", ordernumber='" + ordernumber + '\'' +
                    ", age='" + age + '\'' +
                    ", replytime='" + replytime + '\'' +
                    ", patient_id='" + patient_id + '\'' +
                    ", replycon='" + replycon + '\'' +
                    ", type='" + type + '\'' +
                    ", tags='" + tags + '\'' +
                    ", total='" + total + '\'' +
                    '}';
        }

        /**
         * 0未评价1已评价
         */

        public String issee;// ": "",
    }
}
