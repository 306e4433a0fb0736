/*
 * Wraps RESULT, a list of FatMsg entries with String fields only. Counts such as syscount and
 * wdtotal, and the times addtime and faddtime, are text, so callers must parse them and handle
 * null.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class FatMsgBean extends BaseBean {

    public List<FatMsg> RESULT;

    public static class FatMsg extends BaseBean {
        public String id;
        public String type;
        public String chat_name;
        public String img;
        public String addtime;
        public String summary;
        public String content;
        public String faddtime;
        public String syscount;
        public String wdtotal;
    }
}
