/*
 * Response with a RESULT list of WithdrawalsList records. Each record also carries USERNAME,
 * CARDNO and PAYWAY, which the sample lacks.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class WithdrawalsBean  extends BaseBean{

    /**
     * ID : 17
     * MONEY : 1.00
     * TYPE : 2
     * SXF : 0.00
     * SJMONEY : 1.00
     * STATUS : 0
     * ADDTIME : 1495584570
     * RN : 1
     */

    public List<WithdrawalsList> RESULT;

    /**
     * Amounts such as MONEY "1.00" and SXF "0.00" arrive as text, so parse them before any
     * arithmetic.
     */
    public static class WithdrawalsList extends BaseBean{
        public String ID;
        public String USERNAME;
        public String MONEY;
        public String TYPE;
        public String CARDNO;
        public String SXF;
        public String SJMONEY;
        public String PAYWAY;
        public String STATUS;
        public String ADDTIME;
        public String RN;
    }
}
