/*
 * Wraps a list of RepMShengBean results with an int TOTALSIZE count.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppMShengBean extends BaseBean {
    public List<RepMShengBean> RESULT;
    public int TOTALSIZE;
}
