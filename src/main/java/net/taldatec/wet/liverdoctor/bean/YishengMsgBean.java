package net.taldatec.wet.liverdoctor.bean;

/**
 * This type adds no fields and carries only what BaseBean defines.
 */
public class YishengMsgBean  extends BaseBean{
}
