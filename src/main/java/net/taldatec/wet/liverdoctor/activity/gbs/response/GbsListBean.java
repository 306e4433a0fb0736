/*
 * Holds a flat list of GbsBean.GbsList issue entries, without year grouping.
 */
package net.taldatec.wet.liverdoctor.activity.gbs.response;

import java.util.List;

public class GbsListBean {
    public List<net.taldatec.wet.liverdoctor.activity.gbs.response.GbsBean.GbsList> list;
}
