/*
 * Holds one question's detail, with patient and doctor fields, and its replies as a list of
 * RepDMyQuestionDetailBean entries.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppDMyQuestionDetailBean extends BaseBean {
    public String AGE;
    public String DOCTOR_PATH;
    public String END_TIME;
    /**
     * ID is an int, so it reads 0 when never assigned, while the String fields read null.
     */
    public int ID;
    public String ISRECORD;
    public String LAST_RECORD;
    public String PATH;
    public String PATIENT_NAME;
    public String PATIENT_PATH;
    public List<RepDMyQuestionDetailBean> REANSWER;
    public String SEX;
    public String TITLE;
    public String TOTALSIZE;
    public String TYPE;

}
