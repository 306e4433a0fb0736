/*
 * Service-center response made of two lists. queslist holds QuesList items with id and title, and
 * servicelist holds ServiceList items with img, name and value.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class ServiceCenterBean extends BaseBean{
    public List<QuesList> queslist;
    public List<ServiceList> servicelist;

    public static class QuesList extends BaseBean{
        /**
         * id : 10
         * title : 线上专家能治疗肝病吗？
         */
        public String id;
        public String title;
    }
    public static class ServiceList extends BaseBean{
        /**
         * img : /uploads/default/20160509/20160509173836_30079.png
         * name : 咨询专家
         * value : 2000
         */
        public String img;
        public String name;
        /**
         * value is text, 2000 in the sample, so parse it before numeric use. img in the sample is
         * a path, not a full URL.
         */
        public String value;
    }
}
