/*
 * Holds a response whose RESULT list carries area entries, each made of a code, a name and related
 * string fields.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class AreaBean extends BaseBean {
    public List<Area> RESULT;

    public static class Area extends BaseBean {
        public String code;
        public String name;
        public String seftid;
        public String fullname;
    }
}
