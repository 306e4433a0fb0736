/*
 * Its list field holds one SaomaDocList with qrcodeurl, doctorid, a type string ("doctor" in the
 * sample) and doctorinfo, which reuses SearchDocBean.SearchDodList.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 扫吗，医生
 */
public class SaomaDocBean extends BaseBean {


    public SaomaDocList list;

    public static class SaomaDocList {
        /**
         * doctorid : 33625
         * type : doctor
         * doctorinfo : {}
         */

        public String qrcodeurl;
        public String doctorid;
        public String type;
        public SearchDocBean.SearchDodList doctorinfo;
    }
}
