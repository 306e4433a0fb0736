/*
 * Holds the option lists that ScreenDialog fills its four tag groups from; each option is a name
 * and value pair.
 */
package net.taldatec.wet.liverdoctor.activity.drug.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class DrugScreenBean extends BaseBean {

	public List<DrugScreenList> durglist;// 药品类型
	public List<DrugScreenList> durgtype;// 药品类别
	public List<DrugScreenList> durguse;// 药品用法
	public List<DrugScreenList> durgarea;// 产地
	public List<DrugScreenList> jblist;

	public static class DrugScreenList extends BaseBean {
		public String name = "";
		public String value = "";
		/**
		 * -1 means no option is selected; otherwise it is the option's position in its list.
		 */
		public int index = -1;

	}
}
