/*
 * Holds an upper-case ID and PATH pair as Strings, both null until set.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ImageBean extends BaseBean{

    public String ID;
    public String PATH;
}
