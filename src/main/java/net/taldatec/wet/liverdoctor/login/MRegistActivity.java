/*
 * Collects a new account's details from the registration form, checks them field by field and
 * posts them to the server; on success it returns the login name and password to the calling
 * screen and closes. The verification-code button first posts the phone number in one request, and
 * only when that succeeds does it request a code and start the countdown in task, which reposts
 * itself through handler once per second. The region chosen in the area dialog is stored in area,
 * and getRequesBean will not build a request until it is set.
 */
package net.taldatec.wet.liverdoctor.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.FragmentLoginNameModify111006;
import net.taldatec.net.liverdoctor.bean.reqserver.FragmentLoginNameModify111008;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqLoginBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMRegistBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.AreaBean;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.util.RegularUtil;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.AreaDialog;

public class MRegistActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Null until the user picks an entry in the area dialog; submitting while it is null only
	 * shows a prompt to choose a region.
	 */
	private AreaBean area;
	
	/**
	 * Seconds left on the code button, reset to 60 just before each countdown starts. From 60 the
	 * first run shows 59, and when count reaches 1 the button is enabled again, so it stays
	 * disabled for about 59 seconds.
	 */
	private int count=60;
	// Counts down once per second on the verification code button until it can be pressed again
	Runnable task=new Runnable()
	{
		
		@Override
		public void run()
		{
			// The decrement happens before the label is drawn, so the label never shows 60 and the
			// last number shown is 1.
			if(count>1)
			{
				count--;
				findViewById(R.id.mregist_v_code_btn).setEnabled(false);
				((TextView)findViewById(R.id.mregist_v_code_btn)).setText("获取验证码("+count+"秒)");
				// The runnable reposts itself, so only the count check ends the loop; posting task
				// again while one loop is running would give two decrements per second.
				handler.postDelayed(this, 1000);
			}else{
				findViewById(R.id.mregist_v_code_btn).setEnabled(true);
				((TextView)findViewById(R.id.mregist_v_code_btn)).setText("获取验证码");
			}
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mregist);
		
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("注册");
		
		findViewById(R.id.titlelayout_left_btn)
		        .setOnClickListener(this);
		findViewById(R.id.mregist_submit_btn)
				.setOnClickListener(this);
		findViewById(R.id.mregist_area).setOnClickListener(
		        this);
		
		// The code button gets no setOnClickListener; its clicks reach the mregist_v_code_btn case
		// of onClick only through this BlueHollowOnClick, which is given this activity.
		findViewById(R.id.mregist_v_code_btn).setOnTouchListener(
		        new BlueHollowOnClick(context, this));
		
	}
	
	/**
	 * Checks the fields in a fixed order: phone, code, password, password length, confirmation,
	 * region, email. It stops at the first failure with a toast and returns null, so the caller
	 * sends nothing. The nickname is copied without any check and may be empty.
	 */
	private ReqMRegistBean getRequesBean()
	{
		ReqMRegistBean mRegistBean = new ReqMRegistBean();
		mRegistBean.OPERATE_TYPE = "00000";
		mRegistBean.LOGIN_NAME = ((TextView) findViewById(R.id.mregist_loginname_et)).getText().toString().trim();
		if(!RegularUtil.isPhoneNumber(mRegistBean.LOGIN_NAME))
		{
			Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			mRegistBean = null;
		}else{
		mRegistBean.V_CODE = ((TextView) findViewById(R.id.mregist_v_code_et)).getText().toString().trim();
		if(TextUtils.isEmpty(mRegistBean.V_CODE))
		{
			Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
			mRegistBean = null;
		}else{
		
		mRegistBean.PASSWORD = ((TextView) findViewById(R.id.mregist_password_et)).getText().toString().trim();
		if(TextUtils.isEmpty(mRegistBean.PASSWORD))
		{
			Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
			mRegistBean = null;
		}else if(mRegistBean.PASSWORD.length() > 15 || mRegistBean.PASSWORD.length() < 6)
		{
			Toast.makeText(context, "请输入6~15长度密码", Toast.LENGTH_SHORT).show();
			mRegistBean = null;

		}else{
		// The confirmation is compared with the already trimmed password, so two entries that
		// differ only in leading or trailing spaces match.
		String pwd2 = ((TextView) findViewById(R.id.mregist_password2_et)).getText().toString().trim();
		if(TextUtils.isEmpty(pwd2))
		{
			Toast.makeText(context, "请再次输入密码", Toast.LENGTH_SHORT).show();
			mRegistBean = null;
		}else if(!pwd2.equals(mRegistBean.PASSWORD))
		{
			Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
			mRegistBean = null;
		}else{

		mRegistBean.NICKNAME = ((TextView) findViewById(R.id.mregist_name_et)).getText().toString().trim();
		
		if(area == null )
		{
			Toast.makeText(context, "请选择地区医院", Toast.LENGTH_SHORT).show();
			mRegistBean = null;
		}else{
		mRegistBean.REGION_CODE =  area.code;
		mRegistBean.EMAIL = ((TextView) findViewById(R.id.mregist_email_et)).getText().toString().trim();
		
		// The email is optional: an empty field passes and only non-empty text must satisfy
		// RegularUtil.isEmail.
		if(!TextUtils.isEmpty(mRegistBean.EMAIL) && !RegularUtil.isEmail(mRegistBean.EMAIL))
		{
			Toast.makeText(context, "请输入正确的邮箱地址", Toast.LENGTH_SHORT)
			        .show();
			mRegistBean = null;
		}else{
		String  codeStr =  ((EditText)findViewById(R.id.mregist_sponsor_et)).getText().toString().trim();
		// When the sponsor field is left empty, the text of the bundled code.txt asset is sent
		// instead.
		if(TextUtils.isEmpty(codeStr)){
			codeStr = getCodeTxt();
		}
		mRegistBean.SPONSOR = codeStr;
		mRegistBean.DEVICEID = getDeviceId_2();
		}
		}
		}
		}}

		}
			
		return  mRegistBean;
	}


    /**
     * Starts from "000000" and keeps it only if getDeviceId throws, as it does with
     * SecurityException when the phone-state permission is missing.
     */
    private String  getDeviceId_2() {
        TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        String id = "000000";
        try {
            id = TelephonyMgr.getDeviceId();
        } catch (Exception e) {
        }
        return  id;
    }


	// Default sponsor code bundled in the app's assets
	private String  getCodeTxt(){
        
        try 
        {
            // The buffer is sized from available() and filled by one read call. Any IOException is
            // rethrown as RuntimeException, which leaves getRequesBean and the submit click
            // unhandled.
            InputStream  is=getAssets().open("code.txt");
        	int size = is.available(); 
        	byte[]  buffer =new byte[size]; 
        	is.read(buffer); 
        	is.close();
        	return  new String(buffer,"utf-8");
        } 
        catch (IOException e) 
        { 
            throw new RuntimeException(e); 
        } 
	
	}
	
    /**
     * Posts the phone number with LOGIN_TYPE and BUSS_TYPE both 1 and no response class. A
     * server-side failure shows the server's own description, and a transport error shows the
     * shared global_http_rep_error string.
     */
    private void requestCode()
    {
      FragmentLoginNameModify111006  reqBean =  new  FragmentLoginNameModify111006();
      String mVerfiyCode = ((TextView) findViewById(R.id.mregist_loginname_et)).getText().toString().trim();
	  // Repeats the phone check because checkUser's own test (11 digits starting with 1) is
	  // separate from RegularUtil.isPhoneNumber.
	  if(RegularUtil.isPhoneNumber(mVerfiyCode))
	  {
		  reqBean.LOGIN_TYPE  =  1;
		  reqBean.BUSS_TYPE   =  1;
		  reqBean.LOGIN_CODE  = mVerfiyCode;
		  reqBean.OPERATE_TYPE = "111006";
		  AsynHttpRequest.httpPost(context,"http://www.sample-clinic.example:8080/app/front/getInfo", reqBean, null,
	                new JsonHttpRepSuccessListener<BaseNetReponseBean>()
	                {
	                    @Override
	                    public void onRequsetSuccess(
	                            BaseNetReponseBean obj,
	                            String descript)
	                    {
	                    	Toast.makeText(context, "发送成功，请及时查收", Toast.LENGTH_SHORT)
	    					.show();
	                    }

	                    @Override
	                    public void onRequestFail(int status,
	                            String descript)
	                    {
	    					Toast.makeText(context, descript, Toast.LENGTH_SHORT)
	    					.show();
	                    }
	                }, new JsonHttpRepFailListener()
	                {
	                    @Override
	                    public void onError(boolean isNoNet,
	                            int httpStatusCode,
	                            byte[] rawData,
	                            Map<String, String> headers)
	                    {
	                     	Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_SHORT)
	    					.show();
	                    }
	                });
	 }else{
		 
		Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
	 }
    }
    
    /**
     * onClick has already passed RegularUtil.isPhoneNumber, and this adds its own rule: exactly 11
     * characters with a leading "1". "13800000000" passes, while a 10-character entry gets the
     * phone-number toast and sends nothing.
     */
    private void checkUser()
    {
    	String mVerfiyCode = ((TextView) findViewById(R.id.mregist_loginname_et)).getText().toString().trim();
    	if(TextUtils.isEmpty(mVerfiyCode))
    	{
    		Toast.makeText(context, "请输入登录名", Toast.LENGTH_SHORT).show();
    	}else{
    		if(mVerfiyCode.length() == 11 && mVerfiyCode.startsWith("1"))
    		{
		      FragmentLoginNameModify111008  reqBean =  new  FragmentLoginNameModify111008();
		      reqBean.PHONE = mVerfiyCode;
			  reqBean.OPERATE_TYPE =  "130017";
			  AsynHttpRequest.httpPost(context,"http://www.sample-clinic.example:8080/app/front/getAppInfo", reqBean, null,
		                new JsonHttpRepSuccessListener<BaseNetReponseBean>()
		                {
		                    @Override
		                    public void onRequsetSuccess(
		                            BaseNetReponseBean obj,
		                            String descript)
		                    { 
		                    	// requestCode only queues its request, so the countdown starts as
		                    	// soon as the first request succeeds, before the code request has
		                    	// returned.
		                    	requestCode();
		        				// Resetting count before posting restarts the countdown at 59 even
		        				// if it was cut short earlier.
		        				count=60;
		        				handler.post(task);
		                    }

		                    @Override
		                    public void onRequestFail(int status,
		                            String descript)
		                    {
		    					Toast.makeText(context, descript, Toast.LENGTH_SHORT)
		    					.show();
		                    }
		                }, new JsonHttpRepFailListener()
		                {
		                    @Override
		                    public void onError(boolean isNoNet,
		                            int httpStatusCode,
		                            byte[] rawData,
		                            Map<String, String> headers)
		                    {
		                     	Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_SHORT)
		    					.show();
		                    }
		                });
    		}else{
    			Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();

    		}
	     }
    }
	
	/**
	 * Copies the file into memory in 1000-byte chunks until read returns -1. It returns null when
	 * the file cannot be opened or read, after printing the stack trace.
	 */
	public static byte[] getBytes(File mFile)
	{
		byte[] buffer = null;
		try
		{
			FileInputStream fis = new FileInputStream(mFile);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			while ((n = fis.read(b)) != -1)
			{
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			buffer = bos.toByteArray();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return buffer;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.titlelayout_left_btn:
				finish();
				break;
			// The phone is checked here before checkUser, so an invalid number shows a toast and
			// no request is sent.
			case R.id.mregist_v_code_btn:
				String mVerfiyCode = ((TextView)findViewById(R.id.mregist_loginname_et)).getText().toString().trim();
				if(RegularUtil.isPhoneNumber(mVerfiyCode))
				{
					checkUser();
				}else{
					Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT)
	    					.show();
				}
				break;
			case R.id.mregist_submit_btn:
				// getRequesBean returns null after showing its own toast, so nothing more is
				// needed here on failure.
				ReqMRegistBean mRegistBean = getRequesBean();
				if(mRegistBean!= null)
					regist(mRegistBean);
				
				break;
			case R.id.mregist_area:
				AreaDialog.showCityDialog(context, new AreaDialog.OnCheckListener<AreaBean>()
				{
					
					@Override
					public void onCheck(AreaBean t,
							Dialog dialog)
					{
						// Stores the picked region for getRequesBean, which reads area.code, and
						// shows area.fullname in the label.
						area = t;
						((TextView) findViewById(R.id.mregist_area_tv)).setText(area.fullname);
					}
				});
				break;
			default:
				break;
		}
	}
	
	
	/**
	 * The progress indicator opened here is dismissed in each of the three callbacks: success,
	 * server failure and transport error.
	 */
	private void regist(final ReqMRegistBean mRegistBean)
	{
		
		showProgress();
		        
        // The response is parsed as BaseNetReponseBean, but the success path uses only the
        // submitted bean, not the returned object.
        AsynHttpRequest.httpPost(context,
                "https://www.sample-clinic.example:8080/app/front/getInfo",
                mRegistBean,
                BaseNetReponseBean.class,
                new JsonHttpRepSuccessListener<BaseNetReponseBean>()
                {
                    @Override
                    public void onRequsetSuccess(
                            BaseNetReponseBean obj,
                            String descript)
                    {
                    	dismissProgress();
                        Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT)
                                .show();
                        // The stored login JSON holds only OPERATE_TYPE and LOGIN_NAME, because it
                        // is serialized before PASSWORD is set. Moving the password assignment
                        // above the putValue call would also save the password in shared
                        // preferences.
                        ReqLoginBean reqLoginBean = new ReqLoginBean();
                        reqLoginBean.OPERATE_TYPE = "0000";
                        reqLoginBean.LOGIN_NAME= mRegistBean.LOGIN_NAME;
                        new SharedPreferencesHelper(context).putValue("loginjson", new Gson().toJson(reqLoginBean));
                        reqLoginBean.PASSWORD = mRegistBean.PASSWORD;
                		// The result goes back on the intent that started this activity, under the
                		// "reqLoginBean" extra with RESULT_OK. It carries both the login name and
                		// the password so the caller can log in.
                		Intent intent = getIntent().putExtra("reqLoginBean", reqLoginBean);
                		setResult(RESULT_OK,intent);
                        Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT)
                        .show();
                        finish();
                    }

                    @Override
                    public void onRequestFail(int status,
                            String descript)
                    {
    					// The server's description is shown as it is, and the form stays open so
    					// the user can correct it and submit again.
    					Toast.makeText(context, descript, Toast.LENGTH_SHORT)
    					.show();
    					dismissProgress();
                    }
                }, new JsonHttpRepFailListener()
                {
                    @Override
                    public void onError(boolean isNoNet,
                            int httpStatusCode,
                            byte[] rawData,
                            Map<String, String> headers)
                    {
                     	Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT)
    					.show();
                     	dismissProgress();
                    }
                });
	}
   
	
}
