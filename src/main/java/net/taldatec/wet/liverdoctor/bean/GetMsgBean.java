/*
 * Plain data holder with no logic: a RESULTLIST of items, each with ten public String fields.
 * Numeric-looking values such as HEIGHT, WEIGHT or AGE must be parsed by the caller.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class GetMsgBean extends BaseBean {
    public List<GetMsgBeanItem> RESULTLIST;

    public static class GetMsgBeanItem {
        public String HIPLINE;
        public String USER_ID;
        public String YW;
        public String BZTYPE;
        public String WEIGHT;
        public String JW;
        public String SEX;
        public String AGE;
        public String CREATE_TIME;
        public String HEIGHT;

    }
}
