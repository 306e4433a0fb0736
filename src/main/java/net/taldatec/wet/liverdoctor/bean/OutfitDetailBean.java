package net.taldatec.wet.liverdoctor.bean;

/**
 * Field declared as levelsname, while the comment above says levelsnam; the parser matches the
 * declared name.
 */
public class OutfitDetailBean extends BaseBean{
        /**
         * scode:证书代码,
    hospital:医院名称
    sname:
    summary：收藏时间,
    img：头像
    hosname：医院这个名字 和hospital一样
    shiname：市名称
    shicode：市代码
    mobile：手机号
    id：收藏ID
    address：地址
    levelsnam：医院等级
         */
       public String scode;
       public String hospital;
        
        public String summary;
        public String img;
        public String shicode;
        public String org;
       public String hosname;
 public String shiname;
public String mobile;
        public String sname;
      public String id;
       public String address; 
      public String levelsname ;

}
