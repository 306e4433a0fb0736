package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class OrderTrackBean extends BaseBean{
	/**
	 * yjdate：预计到达时间
status: 当前状态
expname：快递公司
expcode：运单编码
explist: 当前状态到达时间  轨迹
	 */
	public String yjdate;
	/**
	 * The track list explist is null when there are no events.
	 */
	public String status;
	public String expname;
	public String expcode;
	public List<Track> explist;
	public static class Track extends BaseBean{
		/**
		 * 当前状态到达时间
		 */
		public String accepstation ;
		/**
		 * 时间线
		 */
		public String acceptime ;
	}

}
