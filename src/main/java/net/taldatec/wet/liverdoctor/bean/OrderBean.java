/*
 * Holds a RESULT list of orders, each carrying its own productlist of Order line items. Both
 * levels keep a total, and amounts and prices are Strings, so any arithmetic needs parsing first.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class OrderBean extends BaseBean{
	public List<OrderList> RESULT ;
	public static class OrderList extends BaseBean{
		public String total ;
		public String ordercode ;
		/**
		 * 订单类型：CONSUME：线上购买
PHONE   LEN_SERVICE_VAL:1 至少一次  为0一次性购买
PHOTO LEN_SERVICE
		 */
		public String type ;
		public String amount ;
		public String ordertime ;
		/**
		 * 订单状态：N（待支付）  O（待付款）H（待收货）C（取消）S（完成）T（待评价）
		 */
		public String status ;
		public String orderid ;
		public String ototal ;
		/**
		 * 与youdian_final相关联
		 */
		public String ydcode ;
		public List<Order> productlist ;
	}
	/**
	 * This line-item type is also reused by OrderDetailBean for its productlist, so changing its
	 * fields affects both beans.
	 */
	public static class Order extends BaseBean{
		/**
		 * title：订单商品名称
		 */
		public String title ;
		/**
		 * img:缩略图 
		 */
		public String img ;
		/**
		 * mid:商品编号
		 */
		public String mid ;
		/**
		 * fid：订单商品数量
		 */
		public String fid ;
		/**
		 * price：订单商品价格
		 */
		public String price ;
		public String total ;
	}
}
