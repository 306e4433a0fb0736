package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class RecipeDocBean extends BaseBean {
    /**
     * List of plans; id meaning depends on type (eat or release).
     */
    public List<RecipeDoc> RESULT;

    public static class RecipeDoc extends BaseBean {
        /**
         * 唯一标识是康复计划添加的时候release：release的id 是饮食类型：eat的id。 已经使用的不会再出现。
         */
        public String id = "";
        /**
         * 只有release才有这个标识。 点đ战胜饮食的id 就是这个cfid
         */
        public String cfid = "";
        /**
         * 标题 
         */
        public String title = "";
        /**
         * 计划周期
         */
        public String cycleval = "";
        /**
         * 中文 计划周期
         */
        public String cycle_text = "";
        /**
         * eat：饮食类型：   release：
        戰勝飲食
         */
        public String type = "";
        /**
         * 	上传者。 医生或者手机端录入的	
         */
        public String realname = "";
        /**
         * 创建时间 
         */
        public String create_time = "";
        /**
         * @Field STATUS:使用中（ING）	过期（OVER）	未使用（UN）
         */
        public String STATUS = "";
        /**
         * Both STATUS and status exist as separate keys; keep both.
         */
        public String status = "";
        /**
         * 胎周
         */
        public String hbz = "";
        /**
         * @Description: TODO(判断是配方还是食谱==recipe_detail.jsp)
         * @variable RSTATUS 接口的状态
         * cycle： 这个是控制code  1  是药方表，其它情况为cai表。
         */
        public String cycle = "";
        /**
         * @Field mtype:饮食类别：HIGHSUGAR(高糖)；QUINONEFOODS(嘌呤类食物)；YES_INSULIN(怀孕有胰岛素)；
         * NO_INSULIN(怀孕没有胰岛素)；CATERING（食谱）；TREATMENT（下腔）
         * 从胎周开始 有些stem直接存储了这个 饮食类别，有些stem上传了recipe 然后把饮食类别放到了recipe中。这种情况 eatType印象值也是为 recipe。
         * 手机端的觉得
         *
         *
         */
        public String mtype = "";
        /**
         * @Field path:当是status 为ING 或 OVER 工作室用户上传的数据是空，，不能下载  网络数据是网络数据
         */
        public String path = "";
        /**
         * 实际开始时间 
         */
        public String execute_time = "";
    }
}
