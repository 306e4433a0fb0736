/*
 * Carries the single string qid from its response.
 */
package net.taldatec.wet.liverdoctor.bean;

public class TiwenBean extends BaseBean{

    /**
     * qid : 问题编号
     */

    public String qid;
}
