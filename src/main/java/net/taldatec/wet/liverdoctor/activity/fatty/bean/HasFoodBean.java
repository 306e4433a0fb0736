/*
 * Holds two Strings, RESULT and STATUS, both null until assigned and neither parsed here.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class HasFoodBean extends BaseBean{

    public String RESULT;
    public String STATUS;
}
