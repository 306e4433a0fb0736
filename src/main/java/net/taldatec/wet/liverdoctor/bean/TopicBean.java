/*
 * A list of choice items, each holding value, name and issec strings; TopicTwoBean reuses this
 * item type.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class TopicBean extends BaseBean {
    public List<ToppicList> list;

    public static class ToppicList extends BaseBean {
        public String value;// ": "1",
        public String name;// ": "身体震颤或手抖；"
        public String issec;
    }
}
