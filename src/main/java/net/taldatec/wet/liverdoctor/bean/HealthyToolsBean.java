/*
 * Holds a RESULT list of tool entries. Every entry field, including id, addtime and status, is a
 * String with no default, so unset fields stay null.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class HealthyToolsBean extends BaseBean{
    public List<HealthyTools> RESULT ;
    public static class HealthyTools extends BaseBean{
         public String des ;
         public String addtime ;
          public String status ;
        public String shareurl ;
         public String id ;
        public String name ;
           public String  url;

        public String type_id;

    }

}
