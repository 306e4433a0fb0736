package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppDMyExchangeRecordBean extends BaseBean
{
 /*
     * TOTAL : 总条数 data:[{ ID:序号 DOCTOR_ID, ADDDATE：添加时间 GOLD：音豆 GOLD_MONEY：音米
     * STATUS：状态(0:提交医豆申请，2正在审核中，1审核通过，-1审核失败) BANK_NAME：银行账号收款人
     * BANK_NUMBER：银行账号, BANK_ADDRESS:银行开户行,BANK_ACCOUNT：银行开户行地址,COMMENTS：备注(失败原因
     * ) AUDIT_TIME 审核时间 CREATE_DATE 创建时间}]
     */

    public int TOTAL;
    /**
     * Each element uses RepDMyExchangeRecordBean.
     */
    public List<RepDMyExchangeRecordBean> RESULT;
    /**
     * TOTAL is an int while TOTALSIZE is a String.
     */
    public String TOTALSIZE;
}
