/*
 * Carries a single count string, which is "0" in the sample.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class QuestionNumBean extends BaseBean {


    /**
     * count : 0
     */

    public String count;// "：此处为有效的聊天记录",0：此处为无意义的聊天记录，这个不用推送

    }
