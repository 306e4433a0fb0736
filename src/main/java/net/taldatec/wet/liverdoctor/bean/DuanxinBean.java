/*
 * Declares no fields; it only inherits being Serializable from BaseBean.
 */
package net.taldatec.wet.liverdoctor.bean;

public class DuanxinBean extends BaseBean {

}
