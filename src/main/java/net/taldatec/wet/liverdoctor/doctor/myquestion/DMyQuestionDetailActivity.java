package net.taldatec.wet.liverdoctor.doctor.myquestion;

import net.taldatec.wet.liverdoctor.doctor.freequestion.DFreeQuestionDetailActivity;

/**
 * 我的问题详情：与免费问题详情同一页面（同样的INFO_ID、ID、DOCTOR_ID、DOCTORIMAGE、answer参数）
 */
public class DMyQuestionDetailActivity extends DFreeQuestionDetailActivity {
}
