/*
 * Holds one response of grouped results: five lists of entry types, each entry a flat set of
 * public String fields with no logic. Every nested entry type extends BaseBean, as the outer class
 * does. All five entry types carry rn and msgtype fields, the only two fields they all share.
 * Numeric-looking values such as counts, scores and amounts are kept as strings, so any arithmetic
 * needs parsing first.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ScreenBean extends BaseBean{
	  /**
	   * Each of the five list fields is null until assigned, so a reader must check for null as
	   * well as for an empty list.
	   */
	  public List<DocList> yslist;
	  public List<VideoList> splist;
	  public List<AskList> wdlist;
	  public List<NewsList> zxlist;
	  public List<HospitalList> yylist;
	  /**
	   * Static nested, so entries can be created without a ScreenBean instance. Holds two separate
	   * path fields, video_path and android_path, next to picurl.
	   */
	  public static class VideoList extends BaseBean{
		  public String id;
		  public String rn;
		  public String title;
		  public String content;
		  public String summary;
		  public String pvnum;
		  public String sendtime;
		  public String picurl;
		  public String status;
		  public String createtime;
		  public String tag;
		  public String disease_type;
		  public String sharenum;
		  public String collectnum;
		  public String userid;
		  public String time;
		  public String type;
		  public String username;
		  public String source;
		  public String msgtype;
		  public String video_path;
		  public String android_path;
	  }
	  
	  /**
	   * The payment figures pay_gold, pay_amount, pay_deduction and pay_total are separate
	   * strings, and nothing here keeps them consistent with each other.
	   */
	  public static class AskList extends BaseBean{
		  public String id;
		  public String rn;
		  public String title;
		  public String content;
		  public String order_type;
		  public String msgtype;
		  public String age;
		  public String imagepath;
		  public String username;
		  public String doctor_id;
		  public String doctor_name;
		  public String doctor_headimg;
		  public String doctor_jobtitle;
		  public String is_answer;
		  public String status;
		  public String tag;
		  public String time;
		  public String score_evaluate;
		  public String score;
		  public String pay_gold;
		  public String pay_amount;
		  public String pay_deduction;
		  public String pay_total;
		  public String chatid;
		  public String status_pay;
		  public String grad_time;
		  public String ordernumber;
		  public String create_time;
		  public String sendrecord;
		  public String appraise_time;
		  public String times;
		  public String pay_type;
		  public String patient_id;
		  public String patient_name;
		  public String ques_way;
		  public String photo_type;
		  public String verify;
		  public String sex;
	  }
	  
	  /**
	   * Flags such as isfollow, isprivate, isphone and isphoto are strings, not booleans, so any
	   * test has to compare text.
	   */
	  public static class DocList extends BaseBean{

		  
		  public String firstname;
		  public String rn;
		  public String imagepath;
		  public String doctor_id;
		  public String username;
		  public String hospital_name;
		  public String department;
		  public String jobtitle;
		  public String professional;
		  public String isfollow;
		  public String isprivate;
		  public String isphone;
		  public String isphoto;
		  public String levelsname;
		  public String profile;
		  public String msgtype;
	  }
	  
	  /**
	   * Shares most fields with VideoList but is a separate type. It has no user or video path
	   * fields and adds send_status and info_child_type.
	   */
	  public static class NewsList extends BaseBean{
		  public String id;
		  public String rn;
		  public String title;
		  public String content;
		  public String summary;
		  public String pvnum;
		  public String sendtime;
		  public String picurl;
		  public String status;
		  public String createtime;
		  public String tag;
		  public String disease_type;
		  public String sharenum;
		  public String collectnum;
		  public String time;
		  public String type;
		  public String source;
		  public String msgtype;
		  public String send_status;
		  public String info_child_type;
	  }
	  
	  public static class HospitalList extends BaseBean{
		  public String firstname;
		  public String rn;
		  public String hospimg;
		  public String id;
		  public String hospital_name;
		  public String region_code;
		  public String summary;
		  public String levels;
		  public String msgtype;
		  
	  }
}
