package net.taldatec.wet.liverdoctor.bean;

public class RecipeDetailBean extends BaseBean{
	/**
	 * Every field defaults to "", so missing keys read as empty.
	 */
	public RecipeDetail RESULT;
	public static class RecipeDetail  extends BaseBean{
		/**
		 * 唯一标识 
		 */
		public String  id = "";
		//重点查看 
		public String focus = "";
		//病历号 
		public String name = "";
		//	患者id 
		public String uid = "";
		//日本的方法里面这个是1 是药方。 否则是菜谱
		public String cycle = "";
		//性别
		public String sex = "";
		//体重
		public String weight = "";
		//出生体重 
		public String bweight = "";
		//胎周
		public String tz = "";
		//孕已剖次
		public String yypj = "";
		//孕胃
		public String yw = "";
		/**
		 * tw and xy carry no description; keep them as passed through.
		 */
		public String tw = "";
		public String xy = "";
		/**
		 * 配合的上面的数字，如果 上面的数字是 39，这里就不为空了
		 */
		public String yyyd_sj = "";//	解释是 5 LOOK 
		public String fzyd_sj = "";//	解释是 10 LOOK  
		/**
		 * 配合上面的时间，如果时间为空，这里就不为空。 这里只能选择其中的一个。
		 */
		public String yyyd_xm = "";//	解释是 5 LOOK 
		public String fzyd_xm = "";//	解释是 5 LOOK 
		/**
		 * @variable EAT: 日本的方法中 这里为空
YYYD:日本的方法中，剂量单位

FZYD:日本的方法中，服用的药为空
		 */
		public String yyyd_md = "";
		public String fzyd_md = "";
		public String yyyd_qd = "";
		public String fzyd_qd = "";
		public String yyyd_pl = "";
		public String fzyd_pl = "";
		/**
		 * 胎动
		 */
		public String ytb = "";
		/**
		 * 厚被子
		 */
		public String hbz = "";
		/**
		 * life好颜色 
		 */
		public String kzys = "";
		/***
		 * 心率 live + ygj  脂样浸算
		 */
		public String ysxg = "";
		/**
		 * 贫血
		 * 这个配合实验部分。需要在实验部分显示
		 */
		public String phss = "";
		/**
		 * 运动
		 */
		public String ptff = "";
		/**
		 * 创建者id 
		 */
		public String create_uid = "";
		/**
		 * 创建者ip
		 */
		public String create_ip = "";
		/**
		 * 基本上就是创建时间 
		 */
		public String create_time = "";
		/**
		 * 备注 
		 */
		public String remark = "";
		/**
		 * 是否有效 
		 */
		public String status = "";
		/**
		 * 实际执行时间 
		 */
		public String execute_time = "";
		
		/**
		 * Separate key from execute_time; it is distinct only by its trailing underscore.
		 */
		public String execute_time_ = "";
		/**
		 * 保存的身高
		 */
		public String height = "";

		/**
		 * @Description: TODO(饮食种类)
		 * @variable 
		 */
		public String ydxdt = "";
		
		/**
		 * @Description: TODO(最大摄氧量)
		 * @variable 
		 */
		public String VO2max = "";
		/**
		 * @Description: TODO(最大摄氧量预测百分比)
		 * @variable 
		 */
		public String VO2maxpf = "";
		
		
		/**
		 * @Description: TODO(主要症状：心肺功能)
		 * @variable 
		 */
		public String zysx = "";
		
		/**
		 * Paired fzyd/yyyd fields follow the same prefix scheme as the ones above.
		 */
		public String fzyd_ap = "";
		public String yyyd_ap = "";

	}
}
