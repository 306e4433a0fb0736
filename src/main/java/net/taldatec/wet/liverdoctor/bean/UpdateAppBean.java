/*
 * Holds the latest and forced version strings plus URL_ADDR. Compare versions numerically, because
 * as text "10.0" sorts before "2.0".
 */
package net.taldatec.wet.liverdoctor.bean;

public class UpdateAppBean extends BaseBean {


    /**
     * LAST_VERSION : 2.0
     * LAST_FORCE_VERSION : 1.8
     */

    public String LAST_VERSION;
    public String LAST_FORCE_VERSION;
    public String URL_ADDR;
}
