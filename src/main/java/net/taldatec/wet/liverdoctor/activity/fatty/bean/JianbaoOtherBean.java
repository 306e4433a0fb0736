/*
 * Wraps RESULT, a list of JianbaoOther points, each an sj and value String pair.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class JianbaoOtherBean extends BaseBean{

    public List<JianbaoOther>RESULT;

    public static class JianbaoOther extends BaseBean {

        public String sj;
        public String value;
    }
}
