/*
 * Holds a TYPE code and a KEYWORD string on BaseNetRequestBean. TYPE is documented with the values
 * 5, 6 and 7.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class Zhishi031 extends BaseNetRequestBean {

    /**
     * TYPE:5,6,7
     * KEYWORD:肝炎
     * */
    public String TYPE;
    public String KEYWORD;

}
