package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class JiedaDetailsBean extends BaseBean {

    /**
     * Question header for a detail page; answerdata holds the replies in the order received.
     */
    public Question question;

    public List<Answerdata> answerdata;

    /**
     * Empty class with no fields.
     */
    public static class Picutres {
    }

    public static class Question {
        public String title;     //'标题',
        public String detail;  //'内容ID',
        public String createtime;   //创建时间
        public String qgrade;   //	提问者积分
        public String pphoto;  //	患者头像
        public String pid;  //	患者id
        public String status;  //	回复的数量
        public String age;  //	提问者年龄
        public String sex;  //	患者性别
        public List<String> picarr;  //	图片的路径
        public String grade_stat;  //	统计
        public String grade_cons;  //问答消耗积分
    }

    /**
     * job doubles as a validity flag per the inline note, so check it before showing it as a
     * title.
     */
    public static class Answerdata {
        public String nickname;  //昵称
        public String detail;  //'文章内容',
        public String rid;  //	回复的id
        public String createtime;   //评论时间
        public String photo;    //头像
        public String job;   //	职称  ROT 医生是否有效// 0有效  1无效 医生回答的时候职称-1  用户 回复的时候有效
        public String hospital;   //	医院
        public String hnum;   //	被感谢数
        public String ruid;   //	回复人的UID
        public String uid;   //	回复人的UID
        /**
         *患者追问问题，如果为追问{标记为detail 1},
         如果有追加积分，标识为{detail2}，
         如果是医生回复{标记为 detail3}，
         如果是医生被点赞：标记为{被感谢数}
         */
        public String type;
        public String pic_path;   //	是否有图片
        /**
         * Field name is spelled picutres and must stay that way to match the response key.
         */
        public List<String> picutres;   //	图片1路径
    }

}
