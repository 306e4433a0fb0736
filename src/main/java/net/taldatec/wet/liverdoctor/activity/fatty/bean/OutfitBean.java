/*
 * Wraps RESULT, a list of Outfit entries. Each has String fields for an id, img and summary; names
 * and codes (sname, scode, shiname, shicode, levelsname, hosname, hospital, org); and a mobile and
 * an address. All are null until set.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class OutfitBean extends BaseBean {

    public List<Outfit>RESULT;

    public static class Outfit extends BaseBean {
        public String id;
        public String img;
        public String summary;
        public String hospital;
        public String scode;
        public String shiname;
        public String shicode;
        public String mobile;
        public String address;
        public String sname;
        public String org;
        public String levelsname;
        public String hosname;
    }
}
