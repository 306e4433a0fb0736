/*
 * Runs the login screen, offering password login and SMS-code login on a two-page pager that
 * cannot be swiped. Either path sends a signed request, saves the returned profile and token in
 * spForAll, and then continues to login(phone). If the response carries no chat id, upID creates
 * one first and then calls login(phone). login(phone) signs in to a second backend, saves its own
 * id and token, logs in to the chat server and leaves the screen. setPushMsg reports the push
 * registration ID after each successful first login. Data.LOGIN decides whether leaving just
 * finishes the screen or restarts HomeAc.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.caldenex.sdk.stats.MobileAgent;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Login1007;
import net.taldatec.wet.liverdoctor.activity.home.HomeAc;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.bean.gyh.LoginBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.ReqSetPushMsgBean;
import net.taldatec.wet.liverdoctor.reqserver.gyh.CodeLogin40003;
import net.taldatec.wet.liverdoctor.reqserver.gyh.CreateHx40083;
import net.taldatec.wet.liverdoctor.reqserver.gyh.GetCode40001;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Login40004;
import net.taldatec.wet.liverdoctor.util.RSATools;
import net.taldatec.wet.liverdoctor.util.TextUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.NoMovePager;

public class LoginAc extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so it points at the live screen only while it
	 * exists, and readers must check for null.
	 */
	public static LoginAc ac;
	private TextView btnBack;

	private EditText etPhone,etPwd,etPhone2,etCode;
	private Button btnCode;
	private ImageView iv_close_pwd,iv_close_code;
	private CheckBox cbSee;
	/**
	 * Seconds left on the get-code countdown. It is reset to 60 after each successful code request
	 * and counted down by task.
	 */
	private int count = 60;
	private ImageView ivPwd,ivCode;
	private NoMovePager pager;
	private MyPagerAdapter pagerAdapter;
	private TextView tvPwd,tvCode;

	private View vPwd,vCode;
	/**
	 * True after the login button is pressed on the code page and false after the get-code button.
	 * codeLogin insists on a non-empty code only when it is true.
	 */
	private boolean isLogin=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ac=this;
		setContentView(R.layout.ac_login_new);
		initView();
	}

	@Override
	protected void onResume() {
		MobileAgent.onResume2(this, "登录");
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobileAgent.onPause2("登录");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ac=null;
	}

	public void initView() {

		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_regist).setOnClickListener(this);

		btnBack = (TextView) findViewById(R.id.login_back);
		// Data.LOGIN of 0 means leaving just finishes this screen. Any other value means leaving
		// restarts HomeAc, hence the different label.
		if (Data.LOGIN == 0) {
			btnBack.setText("返回");
		}else{
			btnBack.setText("返回首页");
		}
		btnBack.setOnClickListener(this);

		tvPwd = (TextView) findViewById(R.id.tv_login_pwd);
		tvPwd.setOnClickListener(this);
		tvCode = (TextView) findViewById(R.id.tv_login_code);
		tvCode.setOnClickListener(this);
		ivPwd= (ImageView) findViewById(R.id.iv_login_pwd);
		ivCode = (ImageView) findViewById(R.id.iv_login_code);
		pager= (NoMovePager) findViewById(R.id.vp_login_type);
		pager.setOnPageChangeListener(this);
		// With scrolling off, pages change only through the tv_login_pwd and tv_login_code taps in
		// onClick.
		pager.setNoScroll(true);
		pagerAdapter =new MyPagerAdapter();
		vPwd = LayoutInflater.from(this).inflate(R.layout.layout_login_pwd,null);
		vCode=LayoutInflater.from(this).inflate(R.layout.layout_login_code,null);
		// Adding order fixes the indexes: 0 is the password page and 1 is the code page. btn_login
		// and onPageSelected both depend on this order.
		pagerAdapter.viewList.add(vPwd);
		pagerAdapter.viewList.add(vCode);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);//默认第一个
		vPwd.performClick();

//		初始化控件
		etPwd=(EditText) vPwd.findViewById(R.id.et_pwd);
		cbSee=(CheckBox) vPwd.findViewById(R.id.cb_see);
		iv_close_pwd = (ImageView) vPwd.findViewById(R.id.iv_close_pwd);
		cbSee.setOnClickListener(this);
		iv_close_pwd.setOnClickListener(this);

		etPhone2=(EditText) vCode.findViewById(R.id.et_phone2);
		etCode = (EditText) vCode.findViewById(R.id.et_code);
		btnCode =(Button) vCode.findViewById(R.id.btn_get_code);
		iv_close_code=(ImageView) vCode.findViewById(R.id.iv_close_code);
		btnCode.setOnClickListener(this);
		iv_close_code.setOnClickListener(this);

		vPwd.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
		etPhone = (EditText) vPwd.findViewById(R.id.et_phone);
		etPhone.setText(spForAll.getString("PHONE", ""));
		etPhone2.setText(spForAll.getString("PHONE", ""));
		// The watchers are attached only below, so prefilling the fields does not trigger them.
		// The clear icons are therefore shown here by hand when a saved phone exists.
		if(!TextUtils.isEmpty(spForAll.getString("PHONE", ""))){
			etPhone.setSelection(spForAll.getString("PHONE","").length());
			etPhone2.setSelection(spForAll.getString("PHONE","").length());
			iv_close_pwd.setVisibility(View.VISIBLE);
			iv_close_code.setVisibility(View.VISIBLE);
		}
//        输入账号与验证码效果
		etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.length()>0){
					iv_close_pwd.setVisibility(View.VISIBLE);
				}else{
					iv_close_pwd.setVisibility(View.GONE);
				}
			}
		});

		etPhone2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.length()>0){
					iv_close_code.setVisibility(View.VISIBLE);
				}else{
					iv_close_code.setVisibility(View.GONE);
				}
			}
		});


	}


	/**
	 * Password login. The phone must be non-empty. The trimmed password must be 6 to 15 characters
	 * and pass TextUtil.hasSpecialCharacter; for example, "abc12" (5 characters) gets the same
	 * generic error toast as a bad character. The password is then RSA-encrypted and posted as
	 * request 40004.
	 */
	void login2(){
		String phone = etPhone.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.showShortToast(this,"请输入您的账号");
			return;
		}
		String pwd = etPwd.getText().toString().trim();
		if(TextUtils.isEmpty(pwd)){
			ToastUtil.showShortToast(this,"请输入您的密码");
			return;
		}
		if (pwd.length() < 6|| pwd.toString().trim().length() > 15) {// 密码
			ToastUtil.showShortToast(this, "抱歉，您输入的账号或密码有误，请重新输入");
			return;
		}

		if(TextUtil.hasSpecialCharacter(pwd)){
			ToastUtil.showShortToast(this, "抱歉，您输入的账号或密码有误，请重新输入");
			return;
		}
		// Only the encrypted value is sent. The success handler reads etPwd again, so what it
		// saves is the trimmed field text, not this value.
		pwd = RSATools.strRSA2(pwd);
		Login40004 login=new Login40004();
		login.OPERATE_TYPE="40004";
		login.PHONE=phone;
		login.PWD=pwd;
		login.DEVICETYPE="3";
		login.VERSION=getResources().getString(R.string.version);
		login.ROLE="1";
		login.UID=null;
		login.TOKEN=null;
		// SIGN is set last, so getSigns receives the request with every other field already filled
		// in.
		login.SIGN=getSigns(login);
		AsynHttpRequest.httpPostGYH(true,this,login, LoginBean.class, new JsonHttpRepSuccessListener<LoginBean>() {
			@Override
			public void onRequsetSuccess(LoginBean bean, String message) {
				MobileAgent.getUserInfo(bean.list.userid, "0", LoginAc.this);
				// The phone is read from the field again when the response arrives, so an edit
				// made during the request is what gets saved.
				String phone =etPhone.getText().toString().trim();
				// commit() writes each key at once. This matters because upID, login and
				// setPushMsg read "ID" and "TOKEN" back from spForAll just after this.
				edForAll.putString("ID", bean.list.userid).commit();
				edForAll.putString("PHONE", phone).commit();
				edForAll.putString("PASSWORD", etPwd.getText().toString().trim()).commit();
				edForAll.putString("LOGINNAME", bean.list.loginname).commit();
				edForAll.putString("NICKNAME", bean.list.nickname).commit();
				edForAll.putString("TOKEN", bean.list.token).commit();
				// A photo containing "http" is kept as is. Any other value is appended to the
				// fixed host prefix; for example, "/a.png" becomes the host followed by "/a.png".
				if(bean.list.photo!=null&&bean.list.photo.contains("http")){
					edForAll.putString("PHOTO", bean.list.photo).commit();
				}else{
					edForAll.putString("PHOTO", "https://www.app-host.example" + bean.list.photo).commit();
				}
				edForAll.putString("istag", bean.list.istag).commit();
				// With no chat id, upID creates one and only then calls login(phone). Otherwise
				// login(phone) runs directly, so both branches reach the same second login.
				if(TextUtils.isEmpty(bean.list.huanxinid)){
					upID(phone);
				}else{
					login(phone);
				}
				// Runs straight away, alongside the async chain above, using the ID just
				// committed.
				setPushMsg();
			}

			@Override
			public void onRequestFail(int code, String message) {
				ToastUtil.showShortToast(LoginAc.this, message);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isConnected, int type, byte[] data, Map<String, String> headers) {


			}
		});

	}

	/**
	 * Requests an SMS code for etPhone2. The number must be exactly 11 characters and pass
	 * TextUtil.isMobile. On success the button countdown starts.
	 */
	void getCode2(){
		String phone = etPhone2.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.showShortToast(this,"请输入手机号码");
			return;
		}
		if (phone.length() != 11){
			ToastUtil.showShortToast(this,"请输入您的11位手机号码");
			return;
		}
		if (!TextUtil.isMobile(phone)) {
			ToastUtil.showShortToast(this, "请输入正确的手机号码");
			return;
		}
		GetCode40001 code=new GetCode40001();
		code.OPERATE_TYPE="40001";
		code.PHONE=phone;
		code.BUSS_TYPE="8";
		code.SIGN=getSigns(code);
		AsynHttpRequest.httpPostGYH(true,this,code, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
			@Override
			public void onRequsetSuccess(BaseBean bean, String message) {
				// Reset before posting so the first run of task shows 59 and disables the button.
				// A second code request made after the countdown ends starts again from 60.
				count=60;
				handler.post(task);
			}

			@Override
			public void onRequestFail(int code, String message) {

			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isConnected, int type, byte[] data, Map<String, String> headers) {

			}
		});
	}

	/**
	 * Code login. It follows the same save-and-continue chain as login2, but no password is
	 * stored, because none was entered.
	 */
	void codeLogin(){
		String phone = etPhone2.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.showShortToast(this,"请输入手机号码");
			return;
		}
		String code = etCode.getText().toString().trim();
		if(TextUtils.isEmpty(code)){
			// When isLogin is false, an empty code is allowed through and sent as an empty V_CODE.
			if(isLogin){//验证码登录才提示
				ToastUtil.showShortToast(this,"请输入验证码");
				return;
			}

		}
		CodeLogin40003 log=new CodeLogin40003();
		log.OPERATE_TYPE="40003";
		log.PHONE=phone;
		log.V_CODE=code;
		log.DEVICETYPE="3";
		log.ROLE="1";
		log.SIGN=getSigns(log);
		AsynHttpRequest.httpPostGYH(true,this,log, LoginBean.class, new JsonHttpRepSuccessListener<LoginBean>() {
			@Override
			public void onRequsetSuccess(LoginBean bean, String message) {
				MobileAgent.getUserInfo(bean.list.userid, "0", LoginAc.this);
				String phone =etPhone2.getText().toString().trim();
				edForAll.putString("ID", bean.list.userid).commit();
				edForAll.putString("PHONE", phone).commit();
				edForAll.putString("LOGINNAME", bean.list.loginname).commit();
				edForAll.putString("NICKNAME", bean.list.nickname).commit();
				edForAll.putString("TOKEN", bean.list.token).commit();
				if(bean.list.photo!=null&&bean.list.photo.contains("http")){
					edForAll.putString("PHOTO", bean.list.photo).commit();
				}else{
					edForAll.putString("PHOTO", "https://www.app-host.example" + bean.list.photo).commit();
				}
				edForAll.putString("istag", bean.list.istag).commit();
				if(TextUtils.isEmpty(bean.list.huanxinid)){
					upID(phone);
				}else{
					login(phone);
				}
				setPushMsg();
			}

			@Override
			public void onRequestFail(int code, String message) {
				ToastUtil.showShortToast(LoginAc.this, message);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isConnected, int type, byte[] data, Map<String, String> headers) {

			}
		});
	}

	/**
	 * Second login, against the httpPostZFG backend. THREEID is the "ID" committed by the first
	 * login, so this must run only after that commit. PWD is sent empty.
	 */
	void login(final String phone) {
		String pwd = "";

		Login1007 login = new Login1007();

		login.THREEID = spForAll.getString("ID", "");
		login.TYPE = "0";
		login.OPERATE_TYPE = "1007";
		login.USERNAME = phone;
		login.PWD = pwd;
		login.ROLE = "0";
		login.SIGN = getSign(login);



		AsynHttpRequest.httpPostZFG(false, this, login, net.taldatec.wet.liverdoctor.activity.fatty.bean.LoginBean.class,

				new JsonHttpRepSuccessListener<net.taldatec.wet.liverdoctor.activity.fatty.bean.LoginBean>() {

					@Override

					public void onRequsetSuccess(net.taldatec.wet.liverdoctor.activity.fatty.bean.LoginBean request, String arg1) {

						// Lower-case keys, kept apart from the upper-case "ID" and "TOKEN" of the
						// first backend. emLogin reads "id", so this commit must come before it.
						edForAll.putString("id", request.id).commit();

						edForAll.putString("token", request.token).commit();

						edForAll.putString("status", request.status).commit();
						edForAll.putString("create_time", request.create_time).commit();
						edForAll.putString("issb", request.issb).commit();

						etPhone.getText().toString().trim();
						// The chat login runs asynchronously. The screen closes below without
						// waiting for its result.
						emLogin();
						// Same exit rule as the back label, onClick and onKeyDown. For a non-zero
						// Data.LOGIN, any existing HomeAc is finished and a fresh one is started.
						if (Data.LOGIN == 0) {
							finish();
						} else {
							if(HomeAc.instance!=null){
								HomeAc.instance.finish();
							}
							startActivity(new Intent(LoginAc.this, HomeAc.class));
							finish();
							// Cleared so that later exits from a login screen only finish it.
							Data.LOGIN = 0;
						}



					}

					@Override
					public void onRequestFail(int code, String message) {
						ToastUtil.showShortToast(LoginAc.this, message);
					}

				}, new JsonHttpRepFailListener() {



			@Override

			public void onError(boolean isNetConnected, int type,

								byte[] contents, Map<String, String> headers) {

				ToastUtil.showShortToast(LoginAc.this, "没有网络，操作失败");

			}



		});



	}


	/**上报推送注册ID*/
	public void setPushMsg(){
		// Reports the push registration ID only when it and the saved "ID" are both non-empty.
		// USER_ID is fixed at "0" while LOGIN_ID carries the real id. The result is only logged on
		// success and ignored on failure.
		final String pushRegId = JPushInterface.getRegistrationID(LoginAc.this);
		if(!TextUtils.isEmpty(pushRegId) && !TextUtils.isEmpty(spForAll.getString("ID", ""))
				&& !spForAll.getString("ID", "").equals("")){
			ReqSetPushMsgBean setPushMsgBean = new ReqSetPushMsgBean();
			setPushMsgBean.OPERATE_TYPE = "111";
			setPushMsgBean.DEVICE_TYPE = "3";
			setPushMsgBean.MESSAGE_TYPE = "0";
			setPushMsgBean.USER_ID = "0";
			setPushMsgBean.VERSION = "1";
			setPushMsgBean.CHANNEL_ID = pushRegId;
			setPushMsgBean.ROLE = "1";
			setPushMsgBean.LOGIN_ID = spForAll.getString("ID", "");
			setPushMsgBean.TOKEN = spForAll.getString("TOKEN", "");

			AsynHttpRequest.httpPost(false, LoginAc.this, "https://www.app-host.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", setPushMsgBean, BaseNetRequestBean.class,
					new JsonHttpRepSuccessListener<BaseNetRequestBean>() {
						@Override
						public void onRequsetSuccess(BaseNetRequestBean bean,String message) {
							Log.v("pushRegId", "success");
						}

						@Override
						public void onRequestFail(int code, String message) {

						}
					}, new JsonHttpRepFailListener() {
						@Override
						public void onError(boolean isConnected, int type, byte[] data, Map<String, String> headers) {

						}
					});
		}
	}


	/**登录环信聊天服务器*/
	public void emLogin(){
		// The chat account name is "zfg_patient_" plus the saved lower-case "id", so login(phone)
		// must have stored it first. On success, groups and conversations are loaded into memory.
		// A failure is only logged.
		EMClient.getInstance().login("zfg_patient_"+spForAll.getString("id", ""),"EM_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
			@Override
			public void onSuccess() {
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				Log.d("EMClient", "登录聊天服务器成功");
			}

			@Override
			public void onProgress(int progress, String status) {
			 //login到聊天服务器的回调

			}

			@Override
			public void onError(int code, String message) {
				Log.d("EMClient", "登录聊天服务器失败");
			}
		});
	}

	/**
	 * Asks the first backend (request 40083) to create the chat account, using the saved ID and
	 * TOKEN. Success continues to login(phone). A failure shows a toast and stops the chain, with
	 * the profile already saved.
	 */
	void upID(final String phone) {


		CreateHx40083 hx=new CreateHx40083();
		hx.OPERATE_TYPE="40083";
		hx.UID=spForAll.getString("ID", "");
		hx.TOKEN=spForAll.getString("TOKEN", "");
		hx.SIGN=getSigns(hx);
		AsynHttpRequest.httpPostGYH(true,this,hx, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
			@Override
			public void onRequsetSuccess(BaseBean bean, String message) {
				login(phone);
			}

			@Override
			public void onRequestFail(int code, String message) {
				ToastUtil.showShortToast(LoginAc.this, message);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isConnected, int type, byte[] data, Map<String, String> headers) {
				ToastUtil.showShortToast(LoginAc.this, "没有网络，操作失败");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child screen that returns RESULT_OK passes RESULT_OK on to this screen's caller and
		// closes the login screen.
		if (resultCode == Activity.RESULT_OK) {// 登录
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	/**
	 * Created when the activity is constructed on the main thread, so task runs on the UI thread
	 * and may touch btnCode.
	 */
	Handler handler=new Handler();
	Runnable task=new Runnable() {
		@Override
		public void run() {
			// Trace: count 60 becomes 59, the label shows 59, and the task re-posts after 1
			// second. At count 2 it shows 1. The next run sees count 1 and re-enables the button,
			// so the wait lasts about 59 seconds.
			if(count>1){
				count--;
				btnCode.setEnabled(false);
				btnCode.setText("等待("+count+"秒)");
				handler.postDelayed(this, 1000);
			}else{
				btnCode.setEnabled(true);
				btnCode.setText("获取验证码");
			}

		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close_pwd:
				etPhone.setText("");
				iv_close_pwd.setVisibility(View.GONE);
				break;
			case R.id.iv_close_code:
				etPhone2.setText("");
				iv_close_code.setVisibility(View.GONE);
				break;
			case R.id.cb_see:
				if(cbSee.isChecked()){
					//文本可见
					etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

				}else{
					//文本变成小黑点黑点
					etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}

				break;
			case R.id.login_back:
				if (Data.LOGIN == 0) {
					finish();
				} else {
					if(HomeAc.instance!=null){
						HomeAc.instance.finish();
					}
					startActivity(new Intent(LoginAc.this, HomeAc.class));
					finish();
					Data.LOGIN = 0;
				}
				break;

			case R.id.btn_login:
				// The current page index picks the login path: 0 is password login, anything else
				// is code login.
				if(pager.getCurrentItem()==0){//密码登录
					login2();
				}else {
					isLogin=true;
					codeLogin();
				}

				break;
			case R.id.tv_login_pwd:
				pager.setCurrentItem(0);
				vPwd.performClick();//更改tab
				break;
			case R.id.tv_login_code:
				pager.setCurrentItem(1);
				vCode.performClick();//更改tab
				break;
			case R.id.tv_forget_pwd:
				startActivity(new Intent(LoginAc.this,ForgetPwdAc.class));
				break;
			case R.id.btn_get_code:
				// Cleared so that a codeLogin that follows is again checked for an empty code only
				// through btn_login.
				isLogin=false;
				getCode2();
				break;
			case R.id.tv_regist:
				startActivity(new Intent(LoginAc.this,RegistAc.class));
				break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and follows the same exit rule as the back label, including
		// resetting Data.LOGIN.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (Data.LOGIN == 0) {
				finish();
			} else {
				if(HomeAc.instance!=null){
					HomeAc.instance.finish();
				}
				startActivity(new Intent(LoginAc.this, HomeAc.class));
				finish();
				Data.LOGIN = 0;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Highlights the selected tab with 16 text size and a visible indicator, and sets the
		// other tab to 14 with a hidden indicator.
		switch (position) {
			case 0:
				pager.getCurrentItem();
				vPwd.performClick();
				tvPwd.setTextSize(16);
				tvCode.setTextSize(14);
				ivPwd.setVisibility(View.VISIBLE);
				ivCode.setVisibility(View.INVISIBLE);
				break;
			case 1:
				pager.getCurrentItem();
				vCode.performClick();
				tvPwd.setTextSize(14);
				tvCode.setTextSize(16);
				ivPwd.setVisibility(View.INVISIBLE);
				ivCode.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
