/*
 * Paged list holder in which total and pagenum are ints. Each list entry mixes String fields with
 * the int fields status and issee, and those two read 0 when unset rather than null.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class GetMyJieDa799Bean extends BaseBean{

    public int total;
    public int pagenum;

    public List<MyJieDa799> list;


    public static class MyJieDa799 extends BaseBean{


        public String replycon;

        public String replytime;
        public String title;
        public int status;
        //医生姓名
        public String realname;
        //申请时间
        public String createtime;
        // 头像地址
        public String photo;
        // 问题ID
        public String qid;
        //医生的职称
        public String job;
        public int issee;


    }



}
