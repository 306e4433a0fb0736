/*
 * Holds one plan record as strings, a second set of fields with the suffix 2, and four lists:
 * weeks, movement entries, food entries and cflist. The movement and food lists share the Recipe
 * type. The cflist entries repeat many top-level fields such as status, title and cycle. Only
 * serve_id has accessor methods, although every field is public, and toString prints every
 * top-level field and list.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class CurrentRecipeBean extends BaseBean {
    public String status_text;
    public String id;
    public String serve_id;//当前方案的id

    /**
     * cfid2, id2, cycle2, title2 and cycle_text2 sit beside cfid, id, cycle, title and cycle_text
     * as a second set of the same kinds of values; nothing in this class links the two sets.
     */
    public String cfid;
    public String cfid2;
    public String id2;
    public String cycle2;
    public String title2;
    public String cycle_text2;
    public String cycle;
    public String title;
    public String status;
    public String img;
    public String cycle_text;
    public String loseweight;
    public String stype;

    public List<Week> weeklist;
    /**
     * movementlist and foodlist both use Recipe, so any change to Recipe affects both lists.
     */
    public List<Recipe> movementlist;
    public List<Recipe> foodlist;
    public List<Recipes> cflist;

    //当前方案的id
    public String getServe_id() {
        return serve_id;
    }
    //当前方案的id
    public void setServe_id(String serve_id) {
        this.serve_id = serve_id;
    }

    /**
     * Recipes entries carry doctorname, headimg and role as strings, in addition to the plan-style
     * fields.
     */
    public static class Recipes extends BaseBean {
        public String id;
        public String cfid;
        public String role;
        public String headimg;
        public String doctorname;
        public String status;
        public String status_text;
        public String loseweight;
        public String title;
        public String cycle;
        public String cycle_text;
        public String img;
        public String stype;
    }

    public static class Recipe extends BaseBean {
        public String id;
        public String rid;
        public String type;
        public String fid;
        public String name;
        public String weight;
        public String calorie;
        public String days;
        public String create_time;
        public String imgpath;
    }

    public static class Week extends BaseBean {
        public String weeks;
        public String mark;
        public String weeks_status;
    }

    /**
     * Lists are concatenated directly, so each element shows through its own toString, which this
     * class does not define for Recipe, Recipes or Week.
     */
    @Override
    public String toString() {
        return "CurrentRecipeBean{" +
                "status_text='" + status_text + '\'' +
                ", id='" + id + '\'' +
                ", serve_id='" + serve_id + '\'' +
                ", cfid='" + cfid + '\'' +
                ", cfid2='" + cfid2 + '\'' +
                ", id2='" + id2 + '\'' +
                ", cycle2='" + cycle2 + '\'' +
                ", title2='" + title2 + '\'' +
                ", cycle_text2='" + cycle_text2 + '\'' +
                ", cycle='" + cycle + '\'' +
                ", title='" + title + '\'' +
                ", status='" + status + '\'' +
                ", img='" + img + '\'' +
                ", cycle_text='" + cycle_text + '\'' +
                ", loseweight='" + loseweight + '\'' +
                ", stype='" + stype + '\'' +
                ", weeklist=" + weeklist +
                ", movementlist=" + movementlist +
                ", foodlist=" + foodlist +
                ", cflist=" + cflist +
                '}';
    }

}
