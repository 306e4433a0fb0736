/*
 * Holds one recipe's full record: scalar String fields at the top level, two pairs of FoodDesc and
 * Food list (yddetails with ydlist, yydetails with yylist), a doclist of MyDocList entries and one
 * ServiceMsg in kfmap. The nested types add no behaviour; they only group fields.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RecipeDetailBean extends BaseBean {

	public FoodDesc yddetails;
	public List<Food> ydlist;
	public String cycle;
	public String fat;
	public String id;
	public String path;
	public String cid;
	public List<Food> yylist;
	public FoodDesc yydetails;
	public String title;
	public String status;
	public String subject;
	public String cycle_text;
	public String type;
	public String stype;
	public String partake;
	public String money;
	public String status2;
	public String countDay;
	public String start_time;
	
	/**
	 * doclist and kfmap stay null until assigned, so check them before iterating or reading
	 * chatid.
	 */
	public List<MyDocList> doclist;
	public ServiceMsg kfmap;

	public static class ServiceMsg extends BaseBean{
		public String chatid;
		public String kfid;
	}
	
	/**
	 * Each doclist entry carries its own chatid, separate from the chatid held in kfmap.
	 */
	public static class MyDocList extends BaseBean{
		public String realname;
		public String role;
		public String headimg;
		public String id;
		public String chatid;
	}
	
	/**
	 * Every field starts as an empty string rather than null, so string calls on a field that was
	 * never assigned do not throw NullPointerException.
	 */
	public static class FoodDesc extends BaseBean{
		public String id = "";
		public String focus = "";
		public String name = "";
		public String uid = "";
		public String cycle = "";
		public String cycle_text = "";
		public String sex = "";
		public String weight = "";
		public String bweight = "";
		public String tz = "";
		public String yypj = "";
		public String yw = "";
		public String tw = "";
		public String xy = "";
		public String ytb = "";
		public String hbz = "";
		public String kzys = "";
		public String ysxg = "";
		public String phss = "";
		public String ptff = "";
		public String create_uid = "";
		public String create_ip = "";
		public String create_time = "";
		public String remark = "";
		public String status = "";
		public String execute_time = "";
		public String execute_time_ = "";
		public String height = "";
		public String ydxdt = "";
		public String VO2max = "";
		public String VO2maxpf = "";
		public String yyyd_md = "";
		public String fzyd_md = "";
		public String yyyd_qd = "";
		public String fzyd_qd = "";
		public String yyyd_pl = "";
		public String fzyd_pl = "";
		public String yyyd_sj = "";
		public String fzyd_sj = "";
		public String yyyd_ap = "";
		public String fzyd_ap = "";
		public String zysx = "";
		public String fzyd_xm = "";
		public String yyyd_xm = "";
	}
	
	/**
	 * Unlike FoodDesc, these fields have no initial value, so any field never assigned is null.
	 */
	public static class Food extends BaseBean {
		public String fid;
		public String calorie;
		public String days;
		public String weight;
		public String type;
		public String name;
		public String path;
	}
}
