/*
 * Wraps RESULT, a list of Myshanshi entries with the same fields in the same order as
 * FoodDetailBean.FoodDetail, including the int star.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class MyShanshiBean extends BaseBean{

    public List<Myshanshi> RESULT;

    /**
     * Myshanshi is a separate type from Food and FoodDetail. An entry must be copied field by
     * field to pass it to code written for those types.
     */
    public static class Myshanshi extends BaseBean {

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
         * star is the only int: it is 0 when unassigned and never null, while every other field
         * here is a String that can be null.
         */
        public int star;
    }
}
