package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RecordDetailBean extends BaseBean {
    /**
     * "id": 申请的支付的id",
     "type": 1,
     "name": "张三",
     "cardno": "23123131312",
     "sjmoney": 100,
     "bankname": "xxxx银行",
     "status": 状态，
     "statusList": [
     {
     "cid": 操作记录id,
     "createtime": 申请时间,
     "operator": "操作人",
     "status": 操作项状态。,
     "remarks": 备注
     }
     ]

     id
     cid

     sjmoney
     bankname

     */
    // cardno银行卡号
//2银行卡
//1支付宝

    public String id;
    public String type;
    public String name;
    public String cardno;
    /**
     * sjmoney is the amount as a string.
     */
    public String sjmoney;
    public String bankname;
    public String status;

    /**
     * The processing steps for this withdrawal. It is null when the key is missing.
     */
    public List<RecordStatusList> statusList;


    /**
     * One step. status moves from pending review to reviewed to transferred, or to failed.
     */
    public static class RecordStatusList extends BaseBean{
        public String cid;
        public String createtime;
        public String operator;
        public String status;
        public String remarks;
    }
    /**
     * "cid": 操作记录id,
     "createtime": 申请时间,
     "operator": "操作人",
     "status": 操作项状态。,
     "remarks": "备注"
     操作记录状态。
     待审核
     已审核
     已转账
     操作记录状态的意识
     待审核
     申请取现秒速 ，人工审核中。

     已审核
     已审核，转账中。

     已转账
     钱已转账成功，请在自己的账户中查看。

     转账不成功。
     转账失败（预留
     */
}
