/*
 * Wraps RESULT, a list of DianzichengOld entries, each holding two Strings, sj and value, with no
 * parsing or ordering.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class DianzichengOldBean extends BaseBean {

    public List<DianzichengOld> RESULT;

    public static class DianzichengOld extends BaseBean {
        public String sj;
        public String value;
    }
}
