package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

/**
 * Detail view of a single order; it reuses OrderBean.Order for its line items.
 */
public class OrderDetailBean extends BaseBean{
	/**
	 * addtime：下单时间
RESIVE_NAME：收货人
ORDER_CODE：订单编号
RESIVE_ADDRESS：收货地址
RESIVE_TEL：收货人电话
PAYTYPE:付款方式
CZR：操作人
STATUS: N（待支付）  O（待付款）H（待收货）C（取消）S（完成）T（待收货） 
ORDER_TYPE:类别：A（优典医生）B（商品）
	 */
	public String addtime;
	public String shraddr ;
	public String shrname ;
	public String ydcode ;
	public String ordercode ;
	public String shrmobile;
	public String cys ;
	/**
	 * 订单总金额
	 */
	public String amount ;
	/**
	 *实付
	 */
	public String sfmoney ;
	/**
	 * 邮费
	 */
	public String ysmoney ;
	/**
	 * 付款类型：DGH 到货付款：YOP 余额支付：ALI 阿里支付：WXPAY 微信支付：DGHB 到货付款 并红包抵用：ALIB 阿里支付 并红包抵用: WXPAYB 微信支付 并红包抵用：SVP 礼卡支付：OTHER 其他',
	 *  
	 */
	public String payway;
	/**
	 * Status codes match OrderBean's N/O/H/C/S/T set.
	 */
	public String status ;
	/**
	 * 预计到达时间
	 */
	public String yjdate;
	/**
	 * 类型：CONSUME：线上购买
PHONE   LEN_SERVICE_VAL:1 至少一次  为0一次性购买
PHOTO LEN_SERVICE
	 */
	public String type ;
	
	public String ordertype ;
	

	
	/**
	 * 明细
	 */
	public List<OrderBean.Order> productlist ;
}
