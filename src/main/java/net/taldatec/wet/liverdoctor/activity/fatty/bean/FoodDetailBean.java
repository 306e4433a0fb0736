/*
 * Wraps a single FoodDetail in RESULT rather than a list. FoodDetail repeats FoodBean.Food's
 * String fields and adds star, its only int.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class FoodDetailBean extends BaseBean {

    public FoodDetail RESULT;

    public static class FoodDetail extends BaseBean {

        public String id;
        public String weight;
        public String water;
        public String energy;
        public String protein;
        public String fat;
        public String carbohydrate;
        public String cholesterol;
        public String dietaryfiber;
        public String vitamin_a;
        public String sodium;
        public String iron;
        public String ca;
        public String vitamin_c;
        public String vitamin_b1;
        public String vitamin_b2;
        public String vitamin_e;
        public String nicotinicacid;
        public String ediblepart;
        public String img;
        public String name;
        public String type;
        public String isdelete;
        public String create_time;
        /**
         * star defaults to 0 when not assigned, so an unset value can't be told from an explicit
         * 0. Unlike the String fields, it is never null.
         */
        public int star;
    }
}
