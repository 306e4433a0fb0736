/*
 * Builds the form for asking a question, validates it, uploads attached images one at a time, then
 * submits the question and runs payment when the server asks for it. onCreate wires the form and
 * four image slots; picked images come back through onActivityResult, are shrunk for display by
 * showPhoto, and their file paths are kept in parallel arrays indexed by slot. clickImageIndex is
 * shared state: the slot click sets it, and onActivityResult and showPhoto read it later. Saving
 * runs getRequesBean, then the submit chain over every non-null paths entry, then create, and
 * after a successful Alipay payment, uploadStatus.
 */
package net.taldatec.wet.liverdoctor.mass.myquestion;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepGetPayTokenBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepImageBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMGoldRuleBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMGoldRuleBean.MGoldRuleBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqImageBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMCreateQuestionBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMGoldRuleBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqPayStatusBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.login.DRegistActivity;
import net.taldatec.wet.liverdoctor.mass.consulthistory.ActivityConsultHistoryMain;
import net.taldatec.wet.liverdoctor.pay.AlipayPlatform;
import net.taldatec.wet.liverdoctor.pay.AlipayPlatform.OnPayBackListener;
import net.taldatec.wet.liverdoctor.pay.Result;
import net.taldatec.wet.liverdoctor.util.ImageUtils;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.view.dialog.PreviewPhotoDialog;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

import org.apache.http.util.EncodingUtils;

/**
 * 我要提问
 */
public class MCreateQuestionActivity extends BaseActivity implements OnClickListener {

	/**
	 * 图片个数
	 */
	public static int IMG_COUNT = 4;

	/**
	 * 医生id
	 */
	private String DOCTOR_ID;
	/**
	 * 医生名字
	 */
	private String DOCTOR_NAME;

	/**
	 * 图片
	 */
	private Bitmap[] bitmaps = new Bitmap[IMG_COUNT];
	/**
	 * 图片路径
	 */
	private String[] paths = new String[IMG_COUNT];
	/**
	 * 真实图片路径
	 */
	private String[] prepaths = new String[IMG_COUNT];
	/**
	 * 点击的图片
	 */
	private int clickImageIndex;
	/**
	 * 草稿名称
	 */
	private String draftkey;

	/**
	 * 已上传图片ID
	 */
	private String[] ids = new String[IMG_COUNT];
	/**
	 * 当前上传的图片
	 */
	private int upimgIndex = -1;

	/**
	 * Static, so the rule list survives across instances of this screen; once fetched it is reused
	 * and not requested again while the process lives.
	 */
	public static RepMGoldRuleBean repMGoldRuleBean;

	/**
	 * Sets up the screen in this order: click listeners, intent extras, title and paid/free
	 * layout, the image slots, and finally the gold rules (consultations with a doctor only).
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mcreatequestion);

		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

		findViewById(R.id.mcreatequestion_save).setOnClickListener(this);
		findViewById(R.id.mcreatequestion_sex).setOnClickListener(this);
		findViewById(R.id.mcreatequestion_pay).setOnClickListener(this);
		findViewById(R.id.mcreatequestion_code_layout).setOnClickListener(this);
		findViewById(R.id.mcreatequestion_sendrecords).setOnClickListener(this);

		Intent intent = getIntent();
		DOCTOR_ID = intent.getStringExtra("DOCTOR_ID");
		DOCTOR_NAME = intent.getStringExtra("DOCTOR_NAME");

		// A missing price extra defaults to 0, which takes the free path below and later in
		// getRequesBean.
		price = intent.getFloatExtra("price", 0);

		if (TextUtils.isEmpty(DOCTOR_ID)) {
			// 免费问诊
			((TextView) findViewById(R.id.titlelayout_title_tv)).setText("免费咨询");
		} else {
			((TextView) findViewById(R.id.titlelayout_title_tv)).setText("图文咨询");
		}

		((TextView) findViewById(R.id.mcreatequestion_gold)).setText(CommonData.loginUser.GOLD);
		((TextView) findViewById(R.id.mcreatequestion_money)).setText(CommonData.loginUser.GOLD_MONEY);

		// With no price there is nothing to pay, so the gold area, gold toggle and payment picker
		// are hidden, and the button only confirms.
		if (price <= 0) {
			// 免费
			findViewById(R.id.mcreatequestion_layout).setVisibility(View.GONE);
			findViewById(R.id.mcreatequestion_code_layout).setVisibility(View.GONE);
			findViewById(R.id.mcreatequestion_pay).setVisibility(View.GONE);
			((TextView) findViewById(R.id.mcreatequestion_save)).setText("确定");
		} else {
			((TextView) findViewById(R.id.mcreatequestion_save)).setText("立即支付");
		}

		// Each slot i is found by resource name ("mcreatequestion_img" + i); a slot whose id is
		// missing from R.id gets -1 and is skipped, with no listener.
		for (int i = 0; i < IMG_COUNT; i++) {
			final int index = i;
			int imgid = getIdByName("mcreatequestion_img" + i);
			if (imgid != -1) {
				final ImageView imageView = (ImageView) findViewById(imgid);
				// Square cells: the height is set to the computed cell width from getImgWidth.
				imageView.getLayoutParams().height = getImgWidth(context);

				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						clickImageIndex = index;

						// A slot that already holds an image opens the preview; an empty slot
						// opens the picker.
						if (prepaths[index] != null) {
							// 显示图片
							List<String> list = new ArrayList<String>();
							// The preview list holds only non-null paths, so the start index is
							// moved back by one for each empty slot at or before the clicked one.
							// Example: prepaths = [a, null, c, d], click index 2 → j=1 is empty
							// and 1 ≤ 2, so select = 1, and list [a, c, d] opens at c.
							int select = index;
							for (int j = 0; j < prepaths.length; j++) {
								if (prepaths[j] != null) {
									list.add(prepaths[j]);
								} else {
									if (j <= index) {
										select--;
									}
								}
							}

							new PreviewPhotoDialog(context, list, select).show();
						} else {
							// 添加图片
							draftkey = String.valueOf(new Date().getTime());
							// draftkey must be set before the dialog opens, because
							// onActivityResult rebuilds the expected file name as draftkey + "_" +
							// clickImageIndex + ".jpg".
							PhotoDialog photoDialog = new PhotoDialog(context);
							photoDialog.setFileName(draftkey + "_" + index);
							photoDialog.show();
						}
					}
				});

				int ri = getIdByName("mcreatequestion_delete" + i);
				if (ri != -1) {
					final ImageView iv = (ImageView) findViewById(ri);
					iv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Removing an image restores the placeholder, hides this delete button
							// and clears both path arrays and the bitmap for the slot; ids[index]
							// is not touched here.
							imageView.setImageResource(R.drawable.upheadimg_selector);
							v.setVisibility(View.GONE);

							paths[index] = null;
							prepaths[index] = null;

							if (bitmaps[index] != null) {
								bitmaps[index].recycle();
								bitmaps[index] = null;
							}
						}
					});
				}
			}
		}

		// Free consultations (no DOCTOR_ID) never show the gold rules; otherwise a cached rule
		// list is shown directly and only a null cache triggers a request.
		if (!TextUtils.isEmpty(DOCTOR_ID)) {
			if (repMGoldRuleBean == null) {
				getRule();
			} else {
				showRule();
			}
		}
	}

	/**
	 * 获取规则
	 */
	private void getRule() {
		// Asks the server for the rule list; on success the result is cached in the static field
		// and rendered, and any failure only shows a toast, leaving the rule views hidden.
		ReqMGoldRuleBean reqMGoldRuleBean = new ReqMGoldRuleBean();
		reqMGoldRuleBean.OPERATE_TYPE = "111005";
		reqMGoldRuleBean.TYPE = "3";

		AsynHttpRequest.httpPost(context, "http://api.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqMGoldRuleBean, RepMGoldRuleBean.class,
				new JsonHttpRepSuccessListener<RepMGoldRuleBean>() {
					@Override
					public void onRequsetSuccess(RepMGoldRuleBean obj, String descript) {
						repMGoldRuleBean = obj;
						showRule();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 显示规则
	 */
	private void showRule() {
		// The rule views stay hidden until a non-null KEY list arrives. Each known CODE fills one
		// fixed text line with its VALUE; unknown codes are ignored, and a code that repeats
		// overwrites its line.
		if (repMGoldRuleBean != null && repMGoldRuleBean.KEY != null) {
			findViewById(R.id.mcreatequestion_rule).setVisibility(View.VISIBLE);
			findViewById(R.id.mcreatequestion_rule_ll).setVisibility(View.VISIBLE);
			for (MGoldRuleBean mGoldRuleBean : repMGoldRuleBean.KEY) {
				if ("007".equals(mGoldRuleBean.CODE)) {
					((TextView) findViewById(R.id.mcreatequestion_rule_1_tv)).setText("铜牌会员 每次图文咨询可获得 " + mGoldRuleBean.VALUE
							+ "个金币。");
				} else if ("008".equals(mGoldRuleBean.CODE)) {
					((TextView) findViewById(R.id.mcreatequestion_rule_2_tv)).setText("银牌会员 每次图文咨询可获得 " + mGoldRuleBean.VALUE
							+ "个金币。");
				} else if ("009".equals(mGoldRuleBean.CODE)) {
					((TextView) findViewById(R.id.mcreatequestion_rule_3_tv)).setText("金牌会员 每次图文咨询可获得 " + mGoldRuleBean.VALUE
							+ "个金币。");
				} else if ("010".equals(mGoldRuleBean.CODE)) {
					((TextView) findViewById(R.id.mcreatequestion_rule_4_tv)).setText("钻石会员 每次图文咨询可获得 " + mGoldRuleBean.VALUE
							+ "个金币。");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the native memory of every preview bitmap before the activity goes away.
		for (int i = 0; i < bitmaps.length; i++) {
			if (bitmaps[i] != null) {
				bitmaps[i].recycle();
				bitmaps[i] = null;
			}
		}
		super.onDestroy();
	}

	/**
	 * 组装数据
	 */
	private ReqMCreateQuestionBean getRequesBean() {
		// Reads and checks the form in a fixed order (age, sex, title, detail, payment). The first
		// failing check shows a toast and returns null, so the caller sends nothing.
		ReqMCreateQuestionBean reqMCreateQuestionBean = new ReqMCreateQuestionBean();

		if (((RadioButton) findViewById(R.id.mcreatequestion_sendrecords_yes)).isChecked()) {
			reqMCreateQuestionBean.ISSEND = "1";
		} else {
			reqMCreateQuestionBean.ISSEND = "0";
		}

		// Age is only checked for being empty; its content is sent as typed.
		reqMCreateQuestionBean.AGE = ((TextView) findViewById(R.id.mcreatequestion_age)).getText().toString();
		if (TextUtils.isEmpty(reqMCreateQuestionBean.AGE)) {
			Toast.makeText(context, "请输入年龄", Toast.LENGTH_SHORT).show();
			return null;
		}

		int check = ((RadioGroup) findViewById(R.id.mcreatequestion_sex)).getCheckedRadioButtonId();
		if (check == -1) {
			Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
			return null;
		} else {
			if (check == R.id.mcreatequestion_sex_boy) {
				reqMCreateQuestionBean.SEX = "男";
			} else {
				reqMCreateQuestionBean.SEX = "女";
			}
		}

		// The title is trimmed before the checks, so "  abc  " counts as 3 characters and is
		// rejected by the 5-character minimum.
		reqMCreateQuestionBean.TITLE = ((TextView) findViewById(R.id.mcreatequestion_title)).getText().toString().trim();
		if (TextUtils.isEmpty(reqMCreateQuestionBean.TITLE)) {
			Toast.makeText(context, "请输入标题", Toast.LENGTH_SHORT).show();
			return null;
		}else if(reqMCreateQuestionBean.TITLE.length()<5){
			Toast.makeText(context, "标题不得少于5个字", Toast.LENGTH_SHORT).show();
			return null;
		}

		reqMCreateQuestionBean.DETAIL = ((TextView) findViewById(R.id.mcreatequestion_detail)).getText().toString();
		if (TextUtils.isEmpty(reqMCreateQuestionBean.DETAIL)) {
			Toast.makeText(context, "请输入详情", Toast.LENGTH_SHORT).show();
			return null;
		}

		boolean isGoldPay = false;
		CheckBox checkBox = (CheckBox) findViewById(R.id.mcreatequestion_code_cb);

		try {
			// Gold pays only if the box is checked and the user's gold money covers the price; an
			// unparsable GOLD_MONEY lands in the catch and means no gold. Example: GOLD_MONEY
			// "12.5", price 10 → PAYTYPE "3"; GOLD_MONEY "8" → a chosen pay type is needed.
			isGoldPay = checkBox.isChecked() && (Float.valueOf(CommonData.loginUser.GOLD_MONEY) >= price);
		} catch (Exception e) {
			e.printStackTrace();
			isGoldPay = false;
		}

		if (isGoldPay) {
			// 金币支付
			reqMCreateQuestionBean.PAYTYPE = "3";
		} else {
			// 非金币支付

			// 不需要支付
			if (price <= 0) {
				reqMCreateQuestionBean.PAYTYPE = "0";
			} else {
				// 医生问诊需要支付
				// 需要选择支付方式

				if (payTypeSimpleBean == null) {
					Toast.makeText(context, "请选择支付类型", Toast.LENGTH_SHORT).show();
					return null;
				}
				reqMCreateQuestionBean.PAYTYPE = payTypeSimpleBean.id;
			}
		}

		// IS_GOLD follows the checkbox alone, even when gold could not cover the price and another
		// PAYTYPE was chosen.
		reqMCreateQuestionBean.IS_GOLD = checkBox.isChecked() ? "1" : "0";

		reqMCreateQuestionBean.OPERATE_TYPE = "009003";
		reqMCreateQuestionBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID + "";
		reqMCreateQuestionBean.NICKNAME = CommonData.loginUser.NICKNAME;
		reqMCreateQuestionBean.DOCTOR_ID = DOCTOR_ID;
		reqMCreateQuestionBean.DOCTOR_NAME = DOCTOR_NAME;

		return reqMCreateQuestionBean;

	}

	/**
	 * Sends the finished question (with IMAGE already filled by the upload chain if there were
	 * images); the reply's PAYTYPE decides whether the question is done or must first go through
	 * Alipay.
	 */
	private void create(ReqMCreateQuestionBean reqMCreateQuestionBean) {
		AsynHttpRequest.httpPost(context, "http://api.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqMCreateQuestionBean, RepGetPayTokenBean.class,
				new JsonHttpRepSuccessListener<RepGetPayTokenBean>() {
					@Override
					public void onRequsetSuccess(RepGetPayTokenBean obj, String descript) {
						dismissProgress();
						repGetPayTokenBean = obj;
						// PAYTYPE "0" or "2" means no client-side payment is left: go to the
						// consult history and close. "1" starts Alipay with the server's
						// QUERY_STR. Any other value, and a null reply with it, is also treated as
						// sent.
						if (obj != null && ("0".equals(obj.PAYTYPE) || "2".equals(obj.PAYTYPE))) {
							Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
							// 不需要支付
							startActivity(new Intent(context, ActivityConsultHistoryMain.class));
							finish();
						} else if (obj != null && "1".equals(obj.PAYTYPE)) {
							// 支付宝
							AlipayPlatform alipayPlatform = new AlipayPlatform(context, new OnPayBackListener() {

								@Override
								public void onPayBack(Result result) {
									// Only result code "9000" counts as paid; paySuccess is set
									// first so that a failed uploadStatus can be retried from the
									// save button without paying or creating again.
									if ("9000".equals(result.getResultCode())) {
										paySuccess = true;
										// 成功调用接口提交支付成功
										uploadStatus();
									} else {
										Toast.makeText(context, Result.sResultStatus.get(result.getResultCode()), Toast.LENGTH_SHORT)
												.show();
									}
								}
							});
							alipayPlatform.setOrderInfo(obj.QUERY_STR);
							alipayPlatform.pay();
						} else {
							Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
							// 不需要支付
							startActivity(new Intent(context, ActivityConsultHistoryMain.class));
							finish();
						}
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
						dismissProgress();
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						dismissProgress();
					}
				});
	}

	/**
	 * 支付成功 上传状态
	 */
	private void uploadStatus() {
		// Reports the paid trade number (OUT_TRADE_NO from the create reply). With no reply stored
		// there is nothing to report, so it only closes the progress dialog.
		if (repGetPayTokenBean == null) {
			dismissProgress();
		} else {
			ReqPayStatusBean reqPayStatusBean = new ReqPayStatusBean();
			reqPayStatusBean.OPERATE_TYPE = "034";
			reqPayStatusBean.ASK_TYPE = "1";
			reqPayStatusBean.OUT_TRADE_NO = repGetPayTokenBean.OUT_TRADE_NO;
			reqPayStatusBean.PAY_STATUS = "1";

			showProgress();
			AsynHttpRequest.httpPost(context, "http://api.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqPayStatusBean, BaseBean.class,
					new JsonHttpRepSuccessListener<BaseBean>() {
						@Override
						public void onRequsetSuccess(BaseBean obj, String descript) {
							dismissProgress();
							Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
							startActivity(new Intent(context, ActivityConsultHistoryMain.class));
							finish();
						}

						@Override
						public void onRequestFail(int status, String descript) {
							Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
							dismissProgress();
						}
					}, new JsonHttpRepFailListener() {

						@Override
						public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
							Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
							dismissProgress();
						}
					});
		}
	}

	/**
	 * 调用接口提交图片
	 */
	private void submit(File mFile, final ReqMCreateQuestionBean reqMCreateQuestionBean) {
		// Uploads one image file, base64 encoded. On success it continues with the next pending
		// slot or, after the last one, calls create; the progress dialog opened by onClick stays
		// up for the whole chain.
		ReqImageBean imageBean = new ReqImageBean();
		String imageName = mFile.getName();
		imageBean.OPERATE_TYPE = "00";
		imageBean.ISDO = "true";
		// NAME gets only the file extension: "release_1_0.jpg" → "jpg". A name with no dot gives
		// lastIndexOf -1, so the whole name is used.
		imageBean.NAME = imageName.substring(imageName.lastIndexOf(".") + 1);
		imageBean.IMAGE = imageBean.FileToBase64Str(DRegistActivity.getBytes(mFile));

		AsynHttpRequest.httpPost(context, "http://api.server.example:8080/ganbos2/bas/ganbos/front/getInfo", imageBean, RepImageBean.class,
				new JsonHttpRepSuccessListener<RepImageBean>() {
					@Override
					public void onRequsetSuccess(RepImageBean obj, String descript) {
						// Stores the server ID for the uploaded slot and clears its path, so a
						// save after a failure uploads only the slots still pending; prepaths
						// keeps the path for preview.
						int old = upimgIndex;
						ids[upimgIndex] = obj.ID;
						paths[upimgIndex] = null;

						// Looks only after the current slot; if none is found, upimgIndex still
						// equals old and the chain ends.
						for (int i = upimgIndex + 1; i < paths.length; i++) {
							if (paths[i] != null) {
								upimgIndex = i;
								break;
							}
						}

						// 找不到了
						if (upimgIndex == old) {
							// 全部上传完成
							reqMCreateQuestionBean.IMAGE = new ArrayList<String>();
							// IMAGE is built from every non-empty entry of ids in slot order,
							// including IDs kept from earlier saves.
							for (String id : ids) {
								if (!TextUtils.isEmpty(id)) {
									reqMCreateQuestionBean.IMAGE.add(id);
								}
							}

							create(reqMCreateQuestionBean);
						} else {
							// 上传下一张图片
							File file = new File(paths[upimgIndex]);
							submit(file, reqMCreateQuestionBean);
						}
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// A failed upload stops the chain with a toast; nothing after this slot is
						// uploaded or created.
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
						dismissProgress();
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						dismissProgress();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored. Code 1 reads the file PhotoDialog was told
		// to write; code 2 reads a Uri from the returned Intent.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				if (bitmaps[clickImageIndex] != null) {
					bitmaps[clickImageIndex].recycle();
					bitmaps[clickImageIndex] = null;
				}

				// The same name that was passed to setFileName in the slot click, so draftkey and
				// clickImageIndex must still hold the values from that click.
				String path = PhotoDialog.mFilePath + draftkey + "_" + clickImageIndex + ".jpg";
				String newp = "release_" + String.valueOf(new Date().getTime()) + "_" + clickImageIndex + ".jpg";
				path = ImageUtils.bitmap2File(path, newp);

				showPhoto(path);

				// Reveals the next slot's container so the user can add one more image; the last
				// slot (index 3) has no next one.
				if (clickImageIndex < IMG_COUNT - 1) {
					int currid = getIdByName("mcreatequestion_img_rl" + (clickImageIndex + 1));
					if (currid != -1) {
						findViewById(currid).setVisibility(View.VISIBLE);
					}
				}

				// Set after showPhoto, so these hold the stored path whether or not decoding
				// succeeded.
				paths[clickImageIndex] = path;
				prepaths[clickImageIndex] = path;
			} else if (requestCode == 2 && data != null) {
				if (bitmaps[clickImageIndex] != null) {
					bitmaps[clickImageIndex].recycle();
					bitmaps[clickImageIndex] = null;
				}

				try {
					Uri originalUri = data.getData();
					String path;
					try {
						String[] proj = { MediaStore.Images.Media.DATA };

						// Resolves the Uri to a file path through MediaStore's DATA column; any
						// failure (including a null cursor) falls to the catch.
						Cursor cursor = managedQuery(originalUri, proj, null, null, null);
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						path = cursor.getString(column_index);
					} catch (Exception e) {
						e.printStackTrace();
						path = originalUri.toString();
						path = path.replace("file://", "");
						path = path.replace("content:/", "");
					}

					// Re-decodes the path's bytes as UTF-8 before it is copied to a new release_
					// file.
					path = EncodingUtils.getString(path.getBytes(), "utf-8");
					
					String newp = "release_" + String.valueOf(new Date().getTime()) + "_" + clickImageIndex + ".jpg";
					path = ImageUtils.bitmap2File(path, newp);

					showPhoto(path);

					if (clickImageIndex < IMG_COUNT - 1) {
						int currid = getIdByName("mcreatequestion_img_rl" + (clickImageIndex + 1));
						if (currid != -1) {
							findViewById(currid).setVisibility(View.VISIBLE);
						}
					}

					paths[clickImageIndex] = path;
					prepaths[clickImageIndex] = path;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 页面显示图片
	 */
	private void showPhoto(String path) {
		// Draws the image for slot clickImageIndex. Server paths starting with
		// "/ganbosfiles/images/" are loaded over the network; anything else is decoded from local
		// storage, rotated, scaled and cropped to a square.
		if (path != null) {
			// The server path is appended to the server's base address, and the delete button is
			// shown at once, without waiting for the load.
			if (path.startsWith("/ganbosfiles/images/")) {
				int imgid = getIdByName("mcreatequestion_img" + clickImageIndex);
				if (imgid != -1) {
					ImageView imageView = (ImageView) findViewById(imgid);
					AsynImageRequest.loadImage(context, imageView, "http://api.server.example:8080" + path);

					int ri = getIdByName("mcreatequestion_delete" + clickImageIndex);
					if (ri != -1) {
						findViewById(ri).setVisibility(View.VISIBLE);
					}
				}
			} else {
				int max = 450;
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// 只解码边，不申请bitmap空间
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, opts);

				// A bounds-only decode gives the size, and the smaller of the two ratios to 450
				// becomes the sample size. Example: 3000×2000 → rw 6, rt 4 → inSampleSize 4,
				// giving 750×500. Images below 450 on a side give 0, which BitmapFactory treats as
				// 1.
				int rw = opts.outWidth / max;
				int rt = opts.outHeight / max;

				if (rw > rt) {
					opts.inSampleSize = rt;
				} else {
					opts.inSampleSize = rw;
				}

				// 解码bitmap到内存
				opts.inJustDecodeBounds = false;
				bitmaps[clickImageIndex] = BitmapFactory.decodeFile(path, opts);
				if (bitmaps[clickImageIndex] != null) {
					// After decoding, the target becomes a 150-pixel thumbnail, and the shorter
					// side is scaled to exactly that.
					max = 150;

					int degree = ImageUtils.readPictureDegree(path);
					bitmaps[clickImageIndex] = ImageUtils.rotaingImageView(degree, bitmaps[clickImageIndex]);

					Matrix matrix = new Matrix();
					// Landscape example: 750×500 → scale 150/500 = 0.3 → 225×150, then crop x =
					// (225−150)/2 = 37, giving 150×150. Portrait does the same along the height.
					if (bitmaps[clickImageIndex].getWidth() > bitmaps[clickImageIndex].getHeight()) {
						float scale = (float) max / bitmaps[clickImageIndex].getHeight();
						matrix.postScale(scale, scale);
						bitmaps[clickImageIndex] = Bitmap.createBitmap(bitmaps[clickImageIndex], 0, 0, bitmaps[clickImageIndex]
								.getWidth(), bitmaps[clickImageIndex].getHeight(), matrix, true);
						// 装剪方形，保持居中
						bitmaps[clickImageIndex] = Bitmap.createBitmap(bitmaps[clickImageIndex], (bitmaps[clickImageIndex].getWidth()
								- bitmaps[clickImageIndex].getHeight()) / 2, 0, bitmaps[clickImageIndex].getHeight(),
								bitmaps[clickImageIndex].getHeight());
					} else {
						float scale = (float) max / bitmaps[clickImageIndex].getWidth();
						matrix.postScale(scale, scale);
						bitmaps[clickImageIndex] = Bitmap.createBitmap(bitmaps[clickImageIndex], 0, 0, bitmaps[clickImageIndex]
								.getWidth(), bitmaps[clickImageIndex].getHeight(), matrix, true);
						// 装剪方形，保持居中
						bitmaps[clickImageIndex] = Bitmap.createBitmap(bitmaps[clickImageIndex], 0, (bitmaps[clickImageIndex].getHeight()
								- bitmaps[clickImageIndex].getWidth()) / 2, bitmaps[clickImageIndex].getWidth(),
								bitmaps[clickImageIndex].getWidth());
					}

					int imgid = getIdByName("mcreatequestion_img" + clickImageIndex);
					if (imgid != -1) {
						ImageView imageView = (ImageView) findViewById(imgid);
						imageView.setImageBitmap(bitmaps[clickImageIndex]);

						int ri = getIdByName("mcreatequestion_delete" + clickImageIndex);
						if (ri != -1) {
							findViewById(ri).setVisibility(View.VISIBLE);

							// Only reached when the slot's views exist, so a missing delete view
							// leaves paths as set by onActivityResult afterward.
							paths[clickImageIndex] = path;
						}
					}
				}
			}
		}
	}

	/**
	 * Looks up a view id by its field name in R.id through reflection; an unknown name returns -1
	 * instead of throwing, which callers check.
	 */
	public static int getIdByName(String name) {
		int id = -1;
		try {
			Field f = R.id.class.getField(name);
			id = f.getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 获取图片宽度，控制高度
	 */
	private int getImgWidth(Activity activity) {
		// Splits the screen width into IMG_COUNT equal cells after taking away IMG_COUNT − 1 + 4
		// paddings (gaps between cells plus the outer margins).
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		int padding = activity.getResources().getDimensionPixelSize(R.dimen.layout_padding);
		// Example: width 1080, padding 20 → (1080 − 7×20) / 4 = 940 / 4 = 235 pixels per cell.
		return (width - (IMG_COUNT - 1 + 4) * padding) / IMG_COUNT;
	}

	/**
	 * payTypeSimpleBean stays null until the user picks a method; for a paid question
	 * getRequesBean rejects the save until then.
	 */
	private SimpleBean payTypeSimpleBean;
	private RepGetPayTokenBean repGetPayTokenBean;
	private float price;
	/**
	 * True only after Alipay reports success; from then on the save button only resends the
	 * payment status.
	 */
	private boolean paySuccess;

	@Override
	public void onClick(View v) {
		// One handler for the back button, payment picker, gold toggle and save; the other
		// clickable views registered in onCreate match no case and do nothing.
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.mcreatequestion_pay: {
			final List<SimpleBean> l = new ArrayList<SimpleBean>();
			l.add(new SimpleBean("1", "支付宝支付"));
			l.add(new SimpleBean("2", "平台余额支付"));

			new SingleChoiceDialog<SimpleBean>(context, "选择支付方式", l, "name", new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					payTypeSimpleBean = l.get(position);
					((TextView) findViewById(R.id.mcreatequestion_pay_tv)).setText(payTypeSimpleBean.name);
				}

			}).show();

		}
			break;
		case R.id.mcreatequestion_code_layout: {
			CheckBox checkBox = (CheckBox) findViewById(R.id.mcreatequestion_code_cb);
			checkBox.setChecked(!checkBox.isChecked());
		}
			break;
		case R.id.mcreatequestion_save:

			// After payment only the status report is left, so the question is neither validated
			// nor sent again.
			if (paySuccess) {
				uploadStatus();
			} else {
				ReqMCreateQuestionBean reqMCreateQuestionBean = getRequesBean();
				if (reqMCreateQuestionBean != null) {
					// Starts the upload chain at the first pending slot; -1 means no image is
					// pending, so the question is created right away.
					upimgIndex = -1;
					for (int i = 0; i < paths.length; i++) {
						if (paths[i] != null) {
							upimgIndex = i;
							break;
						}
					}

					showProgress();
					// The progress dialog is opened once here and closed by whichever callback
					// ends the chain.
					if (upimgIndex != -1) {
						File file = new File(paths[upimgIndex]);
						submit(file, reqMCreateQuestionBean);
					} else {
						create(reqMCreateQuestionBean);
					}
				}
			}

			break;
		}
	}

}
