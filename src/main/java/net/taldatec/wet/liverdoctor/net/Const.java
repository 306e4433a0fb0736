/*
 * Central table of server endpoints plus two shared lookup lists. Every endpoint string is
 * BASE_URL followed by a module path and a trailing question mark, so callers append query
 * parameters directly, e.g. LOGIN_API_URL + "phone=1". The two static lists are mutable,
 * process-wide state that other classes fill and read.
 */
package net.taldatec.wet.liverdoctor.net;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.bean.gyh.AreaBean;

/**
 * Several pairs of constants resolve to the same endpoint string: ANSWER_LIST_API_URL and
 * WENZHEN_API_URL, GET_QUESTION_DETAILS_API_URL and ANSWER_DETAILS_API_URL, plus the pairs noted
 * below; each is a separate constant, so editing one path leaves its twin unchanged.
 */
public class Const {

	//host
	public static final String BASE_URL = "http://api.health-service.example/api.php";


	//用户登录
	public static final String LOGIN_API_URL = BASE_URL + "/gyh/userLogin/index?";
	public static final String REGIST_API_URL = BASE_URL + "/gyh/userSmsReg/index?";
	/**
	 * FORGET_API_URL builds exactly the same string as UPDATE_PASSWORD_API_URL.
	 */
	public static final String FORGET_API_URL = BASE_URL + "/gyh/userPhonePwd/index?";
	/**
	 * GET_CODE_API_URL and CODE_LOGIN_API_URL build the identical string.
	 */
	public static final String GET_CODE_API_URL = BASE_URL + "/gyh/userSmsPhoneCode/index?";
	public static final String CODE_LOGIN_API_URL = BASE_URL + "/gyh/userSmsPhoneCode/index?";
    //修改手机号
	public static final String ALTER_PHONE = BASE_URL + "/gyh/userSmsBindPhone/index?";
	//判断是否存在手机号
	public static final String HAS_PHONE = BASE_URL + "/user/userExists/index?";
	//修改密码
	public static final String UPDATE_PASSWORD_API_URL = BASE_URL + "/gyh/userPhonePwd/index?";
	//修改用户信息
	public static final String UPDATE_USERINFO_API_URL = BASE_URL + "/user/userInfoEdit/index?";
	//头像上传
	public static final String UPLOAD_HEAD_API_URL = BASE_URL + "/user/userUpload/index?";
	//用户信息
	public static final String USER_INFO_API_URL = BASE_URL + "/user/userInfo/index?";
	//用户签到
	public static final String SIGNIN_API_URL = BASE_URL + "/user/userSignIn/index?";
	//用户积分
	public static final String SCORE_API_URL = BASE_URL + "/user/userGetPoint/index?";
	public static final String GOLD_API_URL = BASE_URL + "/user/userPointLogList/index?";


	//关注相关
	public static final String DO_ATTENTION_API_URL = BASE_URL + "/user/userAttention/index?";
	/**
	 * These are compile-time constants, so Java inlines them into every class that reads them;
	 * after changing BASE_URL or a path, every such class must be recompiled.
	 */
	public static final String CANCEL_ATTENTION_API_URL = BASE_URL + "/user/userAttentionCancel/index?";
	public static final String CHECK_ATTENTION_API_URL = BASE_URL + "/user/userAttentionStatus/index?";
	public static final String GET_ATTEN_DOC_LIST_API_URL = BASE_URL + "/user/userAttentionList/index?";
	//批量获取名医数据
	public static final String GET_ATTEN_DOC_INFO_LIST_API_URL = BASE_URL + "/gyh/getBatchDoctor/index?";
//	获取关注数
	public static final String GET_FANS_NUMBER = BASE_URL + "/user/userAmount/index?";
	//在线问诊
	//提问
	public static final String ASK_API_URL = BASE_URL + "/club/ask/index?";
	//追问文本
	public static final String SUBMIT_TEXT_API_URL = BASE_URL + "/club/zhuiwenNew/index?";
	//追问图片
	public static final String SUBMIT_PIC_API_URL = BASE_URL + "/club/zhuiwenImg/index?";
	//回答列表
	public static final String ANSWER_LIST_API_URL = BASE_URL + "/club/quesReplyNewList/index?";
	//问诊列表
	public static final String WENZHEN_API_URL = BASE_URL + "/club/quesReplyNewList/index?";
	//问答列表
	public static final String SERVICE_API_URL = BASE_URL + "/gyh/myQues/index?";
	//问题详情
	public static final String GET_QUESTION_DETAILS_API_URL = BASE_URL + "/gyh/quesDetail/index?";
	//回答详情
	public static final String ANSWER_DETAILS_API_URL = BASE_URL + "/gyh/quesDetail/index?";
	//回复评价
	public static final String DO_PINGJIA_API_URL = BASE_URL + "/club/docEvaluation/index?";
	//获取评价列表
	public static final String GET_DOC_PINGJIA_LIST_API_URL = BASE_URL + "/club/docEvaluationAll/index?";


	//名医堂
	//获取地区
	public static final String GET_AREA_LIST_API_URL = BASE_URL + "/zhuanjia/zhuanjiaGetArea/index?";
	//获取医院
	public static final String GET_HOSPITAL_LIST_API_URL = BASE_URL + "/zhuanjia/zhuanjiaGetHospital/index?";
	//获取医生列表
	public static final String GET_DOC_LIST_API_URL = BASE_URL + "/zhuanjia/zhuanjiaGetExpertList/index?";
	//获取医生详情
	public static final String GET_DOC_DETAILS_API_URL = BASE_URL + "/zhuanjia/zhuanjiaGetExpertDetail/index?";

	//首页问诊
	public static final String GET_ADCVICE = BASE_URL + "/gyh/getQues/index?";

	/**
	 * Shared, initially empty list of areas; as a non-final public static field any class may
	 * mutate it or replace the reference, and nothing here synchronises access.
	 */
	public static List<AreaBean.Area> areaList = new ArrayList<AreaBean.Area>();
	/**
	 * Hospitals are stored with the same AreaBean.Area type as areas and follow the same shared,
	 * unsynchronised rules as areaList.
	 */
	public static List<AreaBean.Area> hospitalList = new ArrayList<AreaBean.Area>();

}
