/*
 * Pairs an ID with a PATH, both Strings; this type is separate from GuideBean's nested ImageBean.
 */
package net.taldatec.wet.liverdoctor.bean;

public class ImageBean extends BaseBean
{

	public String ID;
	public String PATH;
}
