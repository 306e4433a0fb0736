/*
 * Holds one message detail with an int ID and String fields; the sample shows PICURL can be null,
 * so check it before loading.
 */
package net.taldatec.wet.liverdoctor.bean;

public class PlatformCaringDetailBean extends BaseBean {

    /**
     * ID : 4715
     * PICURL : null
     * CREATETIME : 2017-09-04 10:18:30.648
     * TYPE : KFZXMESSAGE
     */

    public int ID;
    public String TITLE;
    public String CONTENT;
    public String PICURL;
    public String CREATETIME;
    public String TYPE;
}
