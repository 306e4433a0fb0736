/*
 * Holds a RESULTLIST of evaluations, each with ids, type, remark, score, creation time, nickname
 * and XYWY_IMAGE.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class EvaluateBean extends BaseBean {
	public List<EvaluateList> RESULTLIST;

	public static class EvaluateList extends BaseBean {
		public String ID;
		public String RN;
		public String PID;
		public String DID;
		public String TYPE;
		public String REMARK;
		public String SCORE;
		public String CREATETIME;
		public String NICKNAME;
		public String XYWY_IMAGE;
	}
}
