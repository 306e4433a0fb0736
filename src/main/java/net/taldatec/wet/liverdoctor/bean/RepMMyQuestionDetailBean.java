/*
 * One record of a question-detail response. It holds the keys from the sample above as strings,
 * plus TYPE, USER_NAME and USERIMAGE, and a list of attached PhotoBean images.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class RepMMyQuestionDetailBean extends BaseBean {
    /**
     * ID : 4
     * USER_ID : 10
     * CONTENT : search 财不是
     * CREATE_TIME : 2017-06-27 16:54:42
     * ISREAD : 1
     */

    public String ID;
    public String USER_ID;
    public String TYPE;
    public String USER_NAME;
    public String CONTENT;
    public String CREATE_TIME;
    public String ISREAD;
    public String USERIMAGE;

    public List<PhotoBean> IMAGES;

}
