/*
 * Extends BaseBean, unlike the request classes around it, and holds thirteen public String fields
 * with uppercase names.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 获得问诊详细
 */

public class RepGetQuestionBean extends BaseBean{

    public String ID;
    public String IMAGEPATH;
    public String DOCIMG;
    public String TITLE;
    public String DOCTOR_NAME;
    public String PATIENT_ID;
    public String HOSPITAL_NAME;
    public String PHOTO_ALL;
    public String PATIENT_NAME;
    public String DOCTOR_ID;
    /**
     * CREATE_TIME is a String, so any parsing into a date is left to the code that reads it.
     */
    public String CREATE_TIME;
    public String JOBTITLE;
    public String CONTENT;
}
