/*
 * Holds a single String RESULT, not a list. It is null until set, and callers interpret its text.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class IsFriendBean extends BaseBean {

    public String RESULT;

}
