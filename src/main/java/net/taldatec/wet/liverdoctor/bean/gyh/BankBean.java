package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 银行相关
 */
public class BankBean extends BaseBean {
    /**
     * name : 工商银行
     * img : /static/img/icbc.png 4A
     * value : 工商银行
     */
    public List<BankList> list;

    /**
     * img is a path starting with "/". The sample value has trailing text after ".png".
     */
    public static class BankList extends BaseBean {
        public String name;
        public String img;
        public String value;
    }
}
