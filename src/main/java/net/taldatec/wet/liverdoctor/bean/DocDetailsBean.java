/*
 * Describes one doctor: id, photo, real name, goodat, info, hospital, title, reply count and share
 * link.
 */
package net.taldatec.wet.liverdoctor.bean;

public class DocDetailsBean extends BaseBean {
	public String id;
	public String photo;
	public String realname;
	public String goodat;
	public String info;
	public String hospital;
	public String reply_num;// 回复数
	public String title;
	public String share_url;// 分享链接

}
