/*
 * Wraps a list of RepMDoctorBean results with an int TOTALSIZE count.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppMDoctorBean extends BaseBean {
    public List<RepMDoctorBean> RESULT;
    public int TOTALSIZE;
}
