/*
 * Login response whose list field holds a single Login object with identity, token and account
 * strings.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class LoginBean extends BaseBean {


    public Login list;

    public static class Login extends BaseBean{


        public String userid;
        public String nickname;
        public String photo;
        public String loginname;
        public String istag;
        public String token;
        public String time;
        public String times;
        public String huanxinid;
        public String status;
        public String login_times;
        public String version;
        /**
         * gold, times and login_times are carried as text, so parse them before comparing or
         * counting.
         */
        public String gold;
        public String role;
        public String xywy_image;
    }
}
