/*
 * Food list request with SIGN, a NAME filter and BEGIN/SIZE paging, but no UID or TOKEN.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class FoodList1023 extends BaseZFGNetRequestBean {
    public String SIGN;
    public String NAME;
    public String BEGIN;
    public String SIZE;
}
