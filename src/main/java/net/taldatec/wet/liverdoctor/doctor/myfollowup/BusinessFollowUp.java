/*
 * Builds request beans for two follow-up operations and posts them through
 * AsynHttpRequest.httpPost to one shared endpoint, returning whatever string that call returns.
 * The server tells the operations apart by OPERATE_TYPE, and results arrive through the caller's
 * success and failure listeners.
 */
package net.taldatec.wet.liverdoctor.doctor.myfollowup;

import android.content.Context;

import net.taldatec.net.liverdoctor.bean.reqserver.BusinessFollowUp006002;
import net.taldatec.net.liverdoctor.bean.reqserver.BusinessFollowUp112;
import net.taldatec.wet.liverdoctor.bean.CallCenterPhoneBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class BusinessFollowUp {
	
	//查询客服电话
	public static String takePhone(Context ctx,int patientId,JsonHttpRepSuccessListener jsonSuccess,JsonHttpRepFailListener jsonFail) {
		BusinessFollowUp112 reqBean = new BusinessFollowUp112();
		// Operation code 112 selects the phone lookup; the reply is parsed as CallCenterPhoneBean.
		reqBean.OPERATE_TYPE = "112";
		reqBean.PATIENT_ID = patientId;
		return AsynHttpRequest.httpPost(ctx, "https://www.followup-server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, CallCenterPhoneBean.class, jsonSuccess, jsonFail);
	}

	//发送短信
	public static String sendMessage(Context ctx,int patientId,String message,JsonHttpRepSuccessListener jsonSuccess,JsonHttpRepFailListener jsonFail) {
		BusinessFollowUp006002 reqBean = new BusinessFollowUp006002();
		// The request class is 006002, but the operation code sent is 038.
		reqBean.OPERATE_TYPE = "038";
		reqBean.PATIENT_ID = patientId;
		// Reads the logged-in doctor from CommonData, so loginUser must be set before calling.
		reqBean.DOCTOR_ID = CommonData.loginUser.DOCTORID;
		reqBean.CONTENT = message;
		// A null response class means no typed bean is requested for the reply.
		return AsynHttpRequest.httpPost(ctx, "https://www.followup-server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, null, jsonSuccess, jsonFail);
	}
}
