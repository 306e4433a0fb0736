/*
 * Two-level choices: each TopicTwoList has its own value, name and choose strings plus nested
 * TopicBean.ToppicList items.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class TopicTwoBean extends BaseBean {
    public List<TopicTwoList> list;

    public static class TopicTwoList extends BaseBean {
        public String value;
        public String name;
        public List<TopicBean.ToppicList> list;
        public String choose;// ": "0",
    }
}
