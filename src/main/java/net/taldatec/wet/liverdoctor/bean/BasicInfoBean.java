/*
 * Holds a user's basic profile as strings: id, mobile, name, sex, birth, height, weight and area,
 * plus habit, job, shape and sports, several with _VAL or _TEXT variants. It also has a head
 * image, smoke, drink and med flags, and an add time.
 */
package net.taldatec.wet.liverdoctor.bean;

public class BasicInfoBean extends BaseBean {
	public String ID;
	public String MOBILE;
	public String JOB;
	public String SHAPE;
	
	public String USERNAME;
	public String SEX;
	public String BIRTH;
	public String HEIGHT;
	
	public String WEIGHT;
	public String HABIT;
	public String SPORTS;
	public String AREA;
	
	public String PID;
	public String HABIT_VAL;
	public String JOB_VAL;
	public String JOB_TYPE;
	
	public String SHAPE_VAL;
	public String SPORTS_VAL;
	public String SPORTS_TEXT;
	public String ADDTIME;
	
	public String HEADIMG;
	public String ISSMOKE;
	public String ISDRINK;
	public String ISMED;

}
