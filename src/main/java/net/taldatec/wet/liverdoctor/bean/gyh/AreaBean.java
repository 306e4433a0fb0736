/*
 * A list of Area entries. One type carries both region keys (code, region_code, levels) and
 * hospital fields (hospital_name, summary, hospimg), so a response may fill only some of them.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 地方
 */
public class AreaBean extends BaseBean {
    public List<Area> list;

    public static class Area extends BaseBean {
        public String id;
        public String firstname;
        public String code;
        public String region_code;
        public String name;
        public String rn;
        public String levels;
        public String hospital_name;
        public String summary;
        public String hospimg;
    }
}
