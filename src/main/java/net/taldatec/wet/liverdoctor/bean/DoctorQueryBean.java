/*
 * Holds a patient id and one doctor's id, name, title, hospital, specialty and phone, plus a path
 * and two text flags.
 */
package net.taldatec.wet.liverdoctor.bean;

public class DoctorQueryBean extends BaseBean{

  
    public int PATIENT_ID;
    public String PATH;
    public int DOCTOR_ID;
    public String JOBTITLE;//职称
    public String DOCTOR_NAME;
    public String PHONE;
    public String HOSPITAL_NAME;//医院
    public String PROFESSIONAL;//专长
    public String CANMODIFY;//是否可以修改专属医生
    public String OPERATE;// 1 成功，0失败
}
