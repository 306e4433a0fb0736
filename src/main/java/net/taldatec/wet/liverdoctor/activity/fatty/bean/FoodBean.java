/*
 * Wraps RESULT, a list of Food entries. Each holds one food's nutrient figures (water, energy,
 * protein, fat, vitamins, minerals and more) plus name, type, image, create_time and isdelete, all
 * as Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class FoodBean extends BaseBean {

    public List<Food> RESULT;

    /**
     * Food has the same fields in the same order as FoodDetailBean.FoodDetail, minus star. Because
     * nutrient figures are text, summing energy over the list means parsing each value and
     * skipping nulls.
     */
    public static class Food extends BaseBean {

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
    }
}
