/*
 * Holds a list of bank code and value pairs with a text count.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

public class BankListBean extends BaseBean {

    public ArrayList<BankNameBean> RESULT;
    public String TOTALSIZE;

    public static class BankNameBean extends BaseBean {
        public String CODE;
        public String VALUE;
    }
}
