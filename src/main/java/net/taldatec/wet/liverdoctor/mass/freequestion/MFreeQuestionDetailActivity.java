package net.taldatec.wet.liverdoctor.mass.freequestion;

import net.taldatec.wet.liverdoctor.mass.myquestion.MMyQuestionDetailActivity;

/**
 * 最新提问--提问详情：只看对话，不带STATUS，所以不显示发送栏
 */
public class MFreeQuestionDetailActivity extends MMyQuestionDetailActivity {
}
