/*
 * Carries a RESULT list of RecipeFood entries whose fields all start as empty strings, so an
 * unassigned field reads "" rather than null.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RecipeFoodBean extends BaseBean {
	public List<RecipeFood> RESULT;
	
	public static class RecipeFood extends BaseBean{
		public String id = "";
		public String rid = "";
		public String fid = "";
		public String name = "";
		public String weight = "";
		public String calorie = "";
		public String create_time= "";
		public String type= "";
		public String days= "";
		public String imgpath= "";
	}
}
