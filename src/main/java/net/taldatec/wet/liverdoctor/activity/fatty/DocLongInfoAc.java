/*
 * Shows one doctor's profile, loaded by the "id" extra, and lets the user link to that doctor,
 * open a chat, go to a report screen or type selection, or share the profile. Each onResume calls
 * getInfo(), which fills the views and caches role, share link, name, summary and qid in fields.
 * The button, menu and share handlers read those fields, so they hold their empty defaults until
 * the first successful load. The from field decides what the main button does, and a successful
 * link switches it from 0 to 1. A completed share calls share() to report the chosen platform.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DocInfoBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.DocInfo1092;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Guanlian1044;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.dialog.DocMenuPop;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.reqserver.Share140036;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class DocLongInfoAc extends BaseActivity {
	private CircularImage ivHead;
	private TextView tvDesc, tvName, tvRole, tvJigou;
	private Button btn;
	private ImageView menu;
	/**
	 * Id of the doctor shown: USERID in the info request, DID in the link request, PID in the
	 * share report, and stored in Data.odid after a link.
	 */
	private String pid = "";
	/**
	 * 0 means the button links; any other value means it opens the chat. Read from the "from"
	 * extra with default 0, and also passed to DocMenuPop.
	 */
	private int from = 0;
	private String role = "";
	private String qid = "";
	private String shareUrl = "";
	/**
	 * Platform code sent as SOURCE by share(); onResult sets it just before calling share().
	 */
	private String share = "";
	private String name = "";
	private String desc = "";
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			// A platform outside these five leaves share at its previous value, which starts as an
			// empty string.
			if (SHARE_MEDIA.WEIXIN.equals(platform)) {// 微信好友
				share = "1";
			}
			if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform)) {// 微信朋友圈
				share = "2";
			}
			if (SHARE_MEDIA.QQ.equals(platform)) {// QQ
				share = "4";
			}
			if (SHARE_MEDIA.QZONE.equals(platform)) {// QQ空间
				share = "5";
			}
			if (SHARE_MEDIA.SINA.equals(platform)) {// 新浪微博
				share = "3";
			}
			share();
			ToastUtil.showShortToast(DocLongInfoAc.this, "分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			ToastUtil.showShortToast(DocLongInfoAc.this, "分享失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

			ToastUtil.showShortToast(DocLongInfoAc.this, "分享已取消");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_doc_long_info);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the profile is fetched again after another
		// screen opened from here closes.
		getInfo();
	}

	void initView() {
		// pid must be set here, in onCreate, because onResume then calls getInfo(), which sends
		// it.
		pid = getIntent().getStringExtra("id");
		from = getIntent().getIntExtra("from", 0);
		ivHead = (CircularImage) findViewById(R.id.iv_dpc_long_info_head);
		tvName = (TextView) findViewById(R.id.tv_dpc_long_info_name);
		tvRole = (TextView) findViewById(R.id.tv_dpc_long_info_rz);
		tvJigou = (TextView) findViewById(R.id.tv_dpc_long_info_company);
		tvDesc = (TextView) findViewById(R.id.tv_dpc_long_info);
		btn = (Button) findViewById(R.id.btn_ok);
		menu = (ImageView) findViewById(R.id.iv_menu);
		// Keeps the label in step with what Oncliks does for the current from value.
		if (from == 0) {
			btn.setText("关联");
		} else {
			btn.setText("开始聊天");
		}

	}

	void getInfo() {
		DocInfo1092 req = new DocInfo1092();
		req.OPERATE_TYPE = "1092";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.USERID = pid;
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(true, this, req, DocInfoBean.class,
				new JsonHttpRepSuccessListener<DocInfoBean>() {

					@Override
					public void onRequestFail(int failReCode, String msg) {
						ToastUtil.showShortToast(DocLongInfoAc.this, msg);
					}

					@Override
					public void onRequsetSuccess(DocInfoBean bean, String msg) {
						LoadImage.loadHeadDocZFG(DocLongInfoAc.this, bean.headimg, ivHead);
						tvName.setText(bean.realname);
						// Roles "1", "2" and "3" get the certified nutritionist, exercise coach
						// and physician labels; any other value leaves tvRole unchanged.
						if ("1".equals(bean.role)) {
							tvRole.setText("认证营养师");
						} else if ("2".equals(bean.role)) {
							tvRole.setText("认证运动师");
						} else if ("3".equals(bean.role)) {
							tvRole.setText("认证医师");
						}
						tvJigou.setText(bean.org);
						tvDesc.setText(bean.summary);
						role = bean.role;
						shareUrl = bean.shareurl;
						name = bean.realname;
						desc = bean.summary;
						qid = bean.qid;
					}
				}, new JsonHttpRepFailListener() {

					// Transport failures get a generic no-network toast, while onRequestFail shows
					// the server's own message.
					@Override
					public void onError(boolean isLogin, int status, byte[] errResponse, Map<String, String> otherErrResponse) {
						ToastUtil.showShortToast(DocLongInfoAc.this, "没有网络，操作失败");
					}
				});
	}

	void guanlian() {
		Guanlian1044 req = new Guanlian1044();
		req.OPERATE_TYPE = "1044";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.DID = pid;
		// ODID carries the currently stored linked doctor id; with Data.odid empty, UP is "0",
		// otherwise "1".
		req.ODID = Data.odid;
		if (TextUtils.isEmpty(Data.odid)) {
			req.UP = "0";
		} else {
			req.UP = "1";
		}
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {

					@Override
					public void onRequestFail(int failReCode, String msg) {
						ToastUtil.showShortToast(DocLongInfoAc.this, msg);
					}

					@Override
					public void onRequsetSuccess(BaseBean bean, String msg) {
						// Besides refreshing, success records this doctor in Data.odid and flips
						// from to 1, so the next tap opens the chat instead of linking again.
						getInfo();
						// RESULT_OK lets the caller tell that a link was made.
						setResult(RESULT_OK);
						ToastUtil.showShortToast(DocLongInfoAc.this, "关联成功");
						Data.odid = pid;
						from = 1;
						btn.setText("开始聊天");
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isLogin, int status, byte[] errResponse, Map<String, String> otherErrResponse) {
						ToastUtil.showShortToast(DocLongInfoAc.this, "没有网络，操作失败");
					}
				});
	}

	/**
	 * Dispatches by view id for the back icon, main button and menu icon; other ids do nothing.
	 */
	public void Oncliks(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_ok:
				if (from == 0) {
					guanlian();
				} else {
					// qid comes from the last successful getInfo(); before any load it is still
					// the empty string.
					startActivity(new Intent(this, TiwenDetail.class).putExtra("id", qid));
				}
				break;
			case R.id.iv_menu:
				new DocMenuPop(this, menu, from, new DocMenuPop.BackListener() {

					@Override
					public void back(int i) {
						// 1 opens SelectTypeAc with the cached role and closes this screen, 2
						// opens TipOffSelectAc for this doctor, and any other value opens the
						// share panel.
						if (i == 1) {
							startActivity(new Intent(DocLongInfoAc.this, SelectTypeAc.class).putExtra("role", role));
							finish();
						} else if (i == 2) {
							startActivity(new Intent(DocLongInfoAc.this, TipOffSelectAc.class).putExtra("id", pid));
						} else {
							// The thumbnail is the app logo; title, link and description come from
							// the cached profile, with "暂无介绍" (no introduction) replacing an empty
							// summary.
							UMImage image = new UMImage(DocLongInfoAc.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));
							UMWeb web = new UMWeb(shareUrl);
							web.setTitle(name);//标题
							web.setThumb(image);  //缩略图
							web.setDescription(TextUtils.isEmpty(desc) ? "暂无介绍" : desc);//描述
							// Offers the same five platforms that onResult maps to codes.
							new ShareAction(DocLongInfoAc.this)
									.withMedia(web)
									.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
									.setCallback(umShareListener)
									.open();
						}
					}
				});
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the share SDK so it can complete shares that return through another
		// app.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	void share() {
		// No report is sent when no "ID" value is stored.
		if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
			return;
		}
		Share140036 req = new Share140036();
		req.OPERATE_TYPE = "140036";
		req.USERID = spForAll.getString("ID", "");
		req.TOKEN = spForAll.getString("TOKEN", "");
		req.PTYPE = "DOCTOR";
		req.PID = pid;
		req.SOURCE = share;
		// All three callbacks are empty, so a failed report is neither shown nor retried.
		AsynHttpRequest.httpPost(false, this, "https://www.health-service.example/bas/front/getInfo.htm", req,
				BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {

					@Override
					public void onRequestFail(int failReCode, String msg) {

					}

					@Override
					public void onRequsetSuccess(BaseNetReponseBean bean, String msg) {

					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isLogin, int status, byte[] errResponse, Map<String, String> otherErrResponse) {

					}
				});
	}

}
