/*
 * Declares no members beyond those of BaseBean, giving a distinct type with no added fields.
 */
package net.taldatec.wet.liverdoctor.bean;

public class JihuaInOutBean extends BaseBean{
}
