/*
 * Holds a list of bank account entries and their count as text.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

/**
 * 获取银行账号的bean
 * 
 */
public class GetBankListBean extends BaseBean {

    public ArrayList<BankBean> RESULT;
    public String TOTALSIZE;

    /**
     * All fields are Strings, ID included, so compare them with equals.
     */
    public static class BankBean extends BaseBean {
        public String ID;
        public String BANK_NAME;
        public String BANK_ACCOUNT;
        public String BANK_ACCOUNT_NAME;
        public String BANK_NUMBER;
        public String PHONE;
        public String ADDDATE;
        public String LOGIN_NAME;
        public String BANK_ADDRESS;
    }
}
