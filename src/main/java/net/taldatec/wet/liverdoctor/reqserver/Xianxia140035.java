/*
 * Declares no fields of its own and carries only what BaseNetRequestBean defines.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class Xianxia140035 extends BaseNetRequestBean {
}
