/*
 * One row of an exchange record list; ReppDMyExchangeRecordBean holds a list of these in RESULT.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RepDMyExchangeRecordBean extends BaseBean {

    public long ID;
    /**
     * ADDDATE, AUDIT_TIME and CREATE_DATE are longs, so missing ones read as 0, not null.
     */
    public long ADDDATE;
    public long GOLD;
    public long GOLD_MONEY;
    public int STATUS;
    public String BANK_NAME;
    public String BANK_NUMBER;
    public String BANK_ADDRESS;
    public String BANK_ACCOUNT;
    public String COMMENTS;
    public long AUDIT_TIME;
    public long CREATE_DATE;
}
