/*
 * RESULT is a single RecipeList object, not a list; it in turn holds two lists, allcf and tjcf,
 * both of the Recipe type declared beside it.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RecipeListBean extends BaseBean {
	public RecipeList RESULT;
	
	public static class RecipeList extends BaseBean{
		public List<Recipe> allcf;
		public List<Recipe> tjcf;
	}
	public static class Recipe extends BaseBean{
		public String id;
		public String path;
		public String title;
		public String cycle;
		public String fat;
		public String partake;
		public String stype;
	}
}
