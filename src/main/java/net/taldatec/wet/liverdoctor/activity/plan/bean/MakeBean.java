/*
 * Groups four sections under BaseBean. basemap holds weight and bmi as strings, ydmap holds one
 * MakeData record, imglist holds ImageFood entries and list holds Food entries. None of these
 * classes holds any logic, so numeric-looking string fields must be parsed by their readers.
 */
package net.taldatec.wet.liverdoctor.activity.plan.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class MakeBean extends BaseBean {
    public BaseData basemap;
    public MakeData ydmap;
    public List<ImageFood> imglist;
    public List<Food> list;

    public static class BaseData extends BaseBean {
        public String weight;
        public String bmi;
    }

    public static class MakeData extends BaseBean {
        public String id;
        public String rid;
        public String xltj;
        public String remark;
        public int cycle;
        public String addtime;
        public String sports;
        public int istop;
        public String yy_name;
        public int status;
    }

    public static class ImageFood extends BaseBean{
        public String id;
        public String uid;
        public String addtime;
        /**
         * An int here, while UpImgBean.type is a String, so moving values between the two needs a
         * conversion.
         */
        public int type;
        public String img;
        public String date_time;
    }

    public static class Food extends BaseBean{
        public String id;
        public String image;
        public String weight;
        public String create_time;
        public String name;
        public String remark;
        public int days;
        public int cycle;
        public String cycle_id;
        public int type;
        /**
         * Food has both type and type2 as ints, next to cycle and days.
         */
        public int type2;
    }
}
