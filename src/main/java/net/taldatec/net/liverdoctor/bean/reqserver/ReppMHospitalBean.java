/*
 * Wraps a list of RepMHospitalBean results with an int TOTALSIZE count.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppMHospitalBean extends BaseBean {
    public List<RepMHospitalBean> RESULT;
    public int TOTALSIZE;
}
