package net.taldatec.wet.liverdoctor.bean;

/**
 * Counts come as strings keyed by the response names shown in the sample above.
 */
public class OrderNumBean extends BaseBean {
//	"total":2,"cartcount":3,"dfhcount":3,"dshcount":4,"wfkcount":5,"shcount":6}
	
	/**
	 * 查运单 订单的总数
	 */
	public String total   ;
	/**
	 * 代付款	  进入订单界面看到的待付款 
	 */
	public String cartcount  ;
	/**
	 * 外卖订单待发货
	 */
	public String dfhcount   ;
	/**
	 * 外卖订单待收货
	 */
	public String dshcount ;
	/**
	 * 外卖订单代付款
	 */
	public String wfkcount  ;
	/**
	 * 外卖订单代收货
	 */
	public String shcount  ;
	
	
}
