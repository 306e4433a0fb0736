package net.taldatec.wet.liverdoctor.bean;

/**
 * alipay holds the encrypted payment JSON as a single string.
 */
public class PayBean extends BaseBean{
	public String ORDERCODE;
	public String postid;
	/**
	 * alipay/alipay	是	string	加密的支付用的json
成功样例
1{"ORDERCODE":"sdfsdfsd"}
2postid=dssfsd&postid2=sdfsd
	 */
	public String alipay;
}
