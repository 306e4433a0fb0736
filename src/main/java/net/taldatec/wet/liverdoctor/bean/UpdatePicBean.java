/*
 * One cell of a report picture grid, holding a drawable id, a name, an id and a file path.
 */
package net.taldatec.wet.liverdoctor.bean;

/**
 * 报告图片；uodateImg 为 R.mipmap.btn_upload 时表示“添加图片”格
 */
public class UpdatePicBean extends BaseBean {
	public int uodateImg;
	public String name;
	public int id;
	public String path;

	public UpdatePicBean(int uodateImg, String name, int id, String path) {
		this.uodateImg = uodateImg;
		this.name = name;
		this.id = id;
		this.path = path;
	}
}
