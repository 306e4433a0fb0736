/*
 * Shows one free question's conversation between a patient and the doctor, and lets the doctor
 * claim the question, reply with text, a picture, dictated speech or a canned reply, and end the
 * consultation. getData loads the patient header and pages of messages into
 * reppDMyQuestionDetailBean, and MyAdapter renders that bean's REANSWER list. sendMsg and
 * getNewData append to the same list. A picture goes through submit first, which uploads it to get
 * an ID, and then through sendMsg. While the activity is alive it observes MsgObservable, so a
 * push for this record triggers getNewData.
 */
package net.taldatec.wet.liverdoctor.doctor.freequestion;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.taldatec.net.liverdoctor.bean.reqserver.PhotoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyQuestionDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepImageBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDMyQuestionDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppViesQuestionBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyQuestionDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqImageBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqScoreBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqSendMsgBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqViesQuestionBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.QuestionPushMsgBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DPatientDetailActivity;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DRecoveryCommonActivity;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DRecoverySystemActivity;
import net.taldatec.wet.liverdoctor.login.DRegistActivity;
import net.taldatec.wet.liverdoctor.push.MsgObservable;
import net.taldatec.wet.liverdoctor.util.ImageUtils;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;
import net.taldatec.wet.liverdoctor.view.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.view.dialog.PreviewPhotoDialog;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own click listener for the title and reply-bar buttons, and as an Observer of push
 * messages between onResume and onDestroy.
 */
public class DFreeQuestionDetailActivity extends PullActivity implements OnClickListener, Observer {

	/**
	 * The whole loaded conversation and its header data. It is null until the first successful
	 * load or send, and MyAdapter reports zero rows while it is null.
	 */
	private ReppDMyQuestionDetailBean reppDMyQuestionDetailBean;

	private MyAdapter adapter;
	private ListView listView;
	/**
	 * Offset of the oldest page loaded by pulling. A first-page load resets it to 0, and each
	 * older page adds 20.
	 */
	private int beginindex = 0;
	/**
	 * Static, so update can compare incoming pushes against it, and onDestroy clears it. Another
	 * instance of this activity would share and overwrite it.
	 */
	public static String INFO_ID;
	public static String DOCTOR_ID;
	/**
	 * Sent as ID when loading and as TAIK_ID when sending. showHeader also parses it as the
	 * PATIENT_ID for the notes screen.
	 */
	private String ID;
	/**
	 * Millisecond timestamp set each time the picture button is pressed. onActivityResult uses it
	 * to find the captured file and to name the compressed copy, so it must be set before a
	 * picture result arrives.
	 */
	private String draftkey;
	private TextView rightTextView;
	/**
	 * Server-relative path of the doctor's avatar. It is appended to the host for right-side rows.
	 */
	private String DOCTORIMAGE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmyquestion_detail);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.dmyquestion_detail_send).setOnClickListener(this);
		findViewById(R.id.dmyquestion_detail_sendimg).setOnClickListener(this);
		findViewById(R.id.dmyquestion_detail_voice).setOnClickListener(this);
		findViewById(R.id.dmyquestion_detail_recovery_common).setOnClickListener(this);
		findViewById(R.id.dmyquestion_detail_recovery_system).setOnClickListener(this);

		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("提问详情");
		rightTextView = ((TextView) findViewById(R.id.titlelayout_right_btn));
		rightTextView.setText("抢答");
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.dmyquestion_detail_lv);

		// The "answer" extra decides whether the reply bar starts visible. A successful claim in
		// viesQuestion shows the bar later.
		boolean answer = getIntent().getBooleanExtra("answer", false);
		if (answer) {
			findViewById(R.id.dmyquestion_detail_send_ll).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.dmyquestion_detail_send_ll).setVisibility(View.GONE);
		}

		// Registers the list for pull-to-refresh. Pulling loads older pages through onRefresh.
		setRefreshView(listView);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		// The list is still empty here, so the real scroll to the bottom happens after getData
		// succeeds.
		listView.setSelection(listView.getCount() - 1);

		INFO_ID = getIntent().getStringExtra("INFO_ID");
		ID = getIntent().getStringExtra("ID");
		DOCTORIMAGE = getIntent().getStringExtra("DOCTORIMAGE");
		DOCTOR_ID = getIntent().getStringExtra("DOCTOR_ID");
		// Falls back to the logged-in doctor's id only when no DOCTOR_ID was passed and the login
		// carries a non-zero DOCTORID.
		if (CommonData.loginUser != null && CommonData.loginUser.DOCTORID != 0 && TextUtils.isEmpty(DOCTOR_ID)) {
			DOCTOR_ID = CommonData.loginUser.DOCTORID + "";
		}
		// Load-more at the bottom is off. Older history comes only by pulling, which getData turns
		// on when more messages remain.
		setLoadMoreEnbled(false);
		showProgress();
		// The first load asks for BEGININDEX 0 and SIZE 20, and the progress shown above is
		// dismissed in every callback.
		getData(true);
	}

	/**
	 * 参数设置
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter("params", null);
		// 设置听写引擎
		mIat.setParameter("engine_type", "cloud");
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");
		// 设置语言
		mIat.setParameter("language", "zh_cn");
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos", "4000");
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter("vad_eos", "1000");
		// 设置标点符号
		mIat.setParameter("asr_ptt", "1");
		// 设置音频保存路径
		mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
		mIat.setParameter("asr_dwa", "0");
	}

	/**
	 * Concatenates the first candidate word "w" of each "cw" array under "ws". For example, ws
	 * [{cw:[{w:"a"}]},{cw:[{w:"b"}]}] gives "ab". On malformed JSON it returns whatever it
	 * collected before the exception, which may be empty.
	 */
	private String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONObject wsItem = words.getJSONObject(i);
				JSONArray items = wsItem.getJSONArray("cw");
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret.toString();
	}

	// 语音识别回调结果。
	private void printResult(RecognizerResult results) {
		// Each dictation callback carries a sequence key "sn". Storing its text under that key
		// means a repeated key overwrites the old text, while the LinkedHashMap keeps arrival
		// order for rebuilding the sentence.
		String text = parseIatResult(results.getResultString());
		String sn = null;
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// optString yields an empty string when "sn" is absent. If parsing throws, sn stays
			// null and the text is stored under a null key.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		EditText editText = (EditText) findViewById(R.id.dmyquestion_detail_msg_et);
		// Replaces the whole input with the rebuilt dictation. Because onClick clears mIatResults
		// before each dialog, only the current dictation session appears.
		editText.setText(resultBuffer.toString());
		editText.setSelection(editText.length());
	}

	/**
	 * Asks the server to assign this question to DOCTOR_ID. The server's description is always
	 * toasted. Only when IS_SUCCESS is "1" does it reveal the reply bar, hide the title button,
	 * and show the closing time if one was returned.
	 */
	private void viesQuestion() {
		showProgress();
		ReqViesQuestionBean reqViesQuestionBean = new ReqViesQuestionBean();
		reqViesQuestionBean.OPERATE_TYPE = "111020";
		reqViesQuestionBean.DOCTOR_ID = DOCTOR_ID;
		reqViesQuestionBean.PHOTO_ID = INFO_ID;
		AsynHttpRequest.httpPost(context, "http://www.liverhealth.example:8080/ganbos2/bas/ganbos/front/getInfo", reqViesQuestionBean, ReppViesQuestionBean.class, new JsonHttpRepSuccessListener<ReppViesQuestionBean>() {
			@Override
			public void onRequsetSuccess(ReppViesQuestionBean obj, String descript) {
				dismissProgress();
				Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
				if ("1".equals(obj.IS_SUCCESS)) {
					findViewById(R.id.dmyquestion_detail_send_ll).setVisibility(View.VISIBLE);
					rightTextView.setVisibility(View.INVISIBLE);
					if (!TextUtils.isEmpty(obj.END_TIME)) {
						((TextView) findViewById(R.id.dmypatient_item_endtime)).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.dmypatient_item_endtime)).setText("问题关闭时间:" + obj.END_TIME);
					}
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

	private void rightClick() {
		// Dispatches on the button's current label. The label changes from the claim label to the
		// end-consultation label only after a successful send in sendMsg, and any other text does
		// nothing.
		String str = rightTextView.getText().toString();
		if ("抢答".equals(str)) {
			// 请求抢答
			viesQuestion();
		} else if ("结束咨询".equals(str)) {
			// 请求结束提问
			DialogUtil.showSimpleDialog(DFreeQuestionDetailActivity.this, "提示", "确定要结束此次咨询吗？", "取消", "确定", null, new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Runs only from the dialog's confirm button. Cancel passes a null listener.
					score();
				}
			});
		}
	}

	/**
	 * Ends the consultation for the record id taken from the launching intent, with IS_SCORE "1"
	 * and USER_TYPE "0". A successful reply changes nothing on screen, and failures only toast.
	 */
	private void score() {
		ReqScoreBean reqScoreBean = new ReqScoreBean();
		reqScoreBean.OPERATE_TYPE = "011013";
		reqScoreBean.RECORD_ID = getIntent().getStringExtra("INFO_ID");
		reqScoreBean.IS_SCORE = "1";
		reqScoreBean.USER_TYPE = "0";
		AsynHttpRequest.httpPost(context, "http://www.liverhealth.example:8080/ganbos2/bas/ganbos/front/getInfo", reqScoreBean, BaseNetReponseBean.class,
				new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
					@Override
					public void onRequsetSuccess(BaseNetReponseBean obj, String descript) {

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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.titlelayout_right_btn:
			rightClick();
			break;
		case R.id.dmyquestion_detail_sendimg:
			PhotoDialog photoDialog = new PhotoDialog(context);
			// A new key per press keeps each picture's files separate. The same key is read back
			// in onActivityResult.
			draftkey = String.valueOf(new Date().getTime());
			photoDialog.setFileName(draftkey);
			photoDialog.show();
			break;
		case R.id.dmyquestion_detail_voice:
			// The recognizer and its dialog are created once per activity, on first use. setParam
			// must follow createRecognizer because it writes to mIat.
			if (mIat == null) {
				mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
				setParam();
			}
			if (mIatDialog == null) {
				mIatDialog = new RecognizerDialog(context, mInitListener);
				mIatDialog.setListener(recognizerDialogListener);
			}
			// Clears results from the previous dictation so they are not prepended to the new
			// text.
			mIatResults.clear();
			mIatDialog.show();
			Toast.makeText(context, "请开始说话…", Toast.LENGTH_SHORT).show();
			break;
		case R.id.dmyquestion_detail_send:
			// Progress is shown before sendMsg, and sendMsg dismisses it on every path, including
			// empty input.
			showProgress();
			sendMsg(null);
			break;
		case R.id.dmyquestion_detail_recovery_common:
			// Both canned-reply screens use request code 3, and their "CONTENT" result fills the
			// input box.
			startActivityForResult(new Intent(this, DRecoveryCommonActivity.class).putExtra("DOCTOR_ID", DOCTOR_ID), 3);
			break;
		case R.id.dmyquestion_detail_recovery_system:
			startActivityForResult(new Intent(this, DRecoverySystemActivity.class).putExtra("DOCTOR_ID", DOCTOR_ID), 3);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 reads the file that PhotoDialog wrote under mFilePath, named by draftkey. Code 2
		// resolves a picked image Uri. Code 3 takes a canned reply. Cancelled results are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				String path = PhotoDialog.mFilePath + draftkey + ".jpg";
				path = ImageUtils.bitmap2File(path, "release_" + draftkey + ".jpg");
				showProgress();
				submit(path);
			} else if (requestCode == 2) {
				if (data != null) {
					try {
						/**
						 * 获取图片路径
						 */
						Uri originalUri = data.getData();

						String path = null;
						try {
							String[] proj = { MediaStore.Images.Media.DATA };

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

						// Rebuilds the path string from its bytes as UTF-8 before reading the
						// file.
						path = EncodingUtils.getString(path.getBytes(), "utf-8");
						// Writes the compressed copy named release_<draftkey>.jpg, and that copy
						// is what gets uploaded.
						path = ImageUtils.bitmap2File(path, "release_" + draftkey + ".jpg");
						showProgress();
						submit(path);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (requestCode == 3) {
				if (data != null) {
					String CONTENT = data.getStringExtra("CONTENT");
					EditText editText = (EditText) findViewById(R.id.dmyquestion_detail_msg_et);
					editText.setText(CONTENT);
					editText.setSelection(editText.length());
				}
			}
		}
	}

	/**
	 * Uploads the image as Base64, with NAME set to the text after the last dot, so
	 * "release_123.jpg" sends "jpg". On success the returned ID goes to sendMsg as a PhotoBean. On
	 * failure progress is dismissed and nothing is sent.
	 */
	private void submit(final String path) {
		ReqImageBean imageBean = new ReqImageBean();
		File file = new File(path);
		String fileName = file.getName();
		imageBean.OPERATE_TYPE = "00";
		imageBean.ISDO = "true";
		imageBean.NAME = fileName.substring(fileName.lastIndexOf(".") + 1);
		imageBean.IMAGE = imageBean.FileToBase64Str(DRegistActivity.getBytes(file));
		AsynHttpRequest.httpPost(context, "http://www.liverhealth.example:8080/ganbos2/bas/ganbos/front/getInfo", imageBean, RepImageBean.class, new JsonHttpRepSuccessListener<RepImageBean>() {
			@Override
			public void onRequsetSuccess(RepImageBean obj, String descript) {
				PhotoBean photoBean = new PhotoBean();
				try {
					// If the server ID is not an integer, ID keeps its initial value. sendMsg only
					// sends an image whose ID is non-zero.
					photoBean.ID = Integer.valueOf(obj.ID);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Stores the local path, not a server path. MyAdapter therefore draws this echoed
				// image from disk through showPhoto.
				photoBean.LESSPATH = path;
				photoBean.PATH = path;
				sendMsg(photoBean);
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
	 * A pull calls getData(false), which fetches the next older page and inserts it at the top.
	 */
	@Override
	protected void onRefresh() {
		getData(false);
	}

	/**
	 * Calls getData(true), which replaces the list with the first page.
	 */
	@Override
	protected void onLoadingMore() {
		getData(true);
	}

	@Override
	public void onResume() {
		// Observable.addObserver ignores an observer that is already registered, so repeated
		// resumes register once. Removal happens only in onDestroy.
		MsgObservable.getInstance().addObserver(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MsgObservable.getInstance().deleteObserver(this);
		// Clears the shared statics so a later screen does not filter pushes with stale ids.
		INFO_ID = null;
		DOCTOR_ID = null;
	}

	/**
	 * Renders each message as a chat bubble. Every row is inflated fresh for ROLE "0" or "1"
	 * instead of reusing convertView.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return reppDMyQuestionDetailBean != null && reppDMyQuestionDetailBean.REANSWER != null ? reppDMyQuestionDetailBean.REANSWER.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The list is read directly. getCount returning zero while the bean or its list is
			// null keeps this call from running then.
			final RepDMyQuestionDetailBean repDMyQuestionDetailBean = reppDMyQuestionDetailBean.REANSWER.get(position);
			View view = convertView;
			if (repDMyQuestionDetailBean != null) {
				// ROLE "0" is drawn on the right with the doctor's avatar. ROLE "1" is drawn on
				// the left with the patient picture from the bean's PATH.
				if ("0".equals(repDMyQuestionDetailBean.ROLE)) {
					view = LayoutInflater.from(context).inflate(R.layout.chat_item_right, null);
					AsynImageRequest.loadImage(context, (ImageView) view.findViewById(R.id.chat_item_head_iv), "http://www.liverhealth.example:8080" + DOCTORIMAGE);
				} else if ("1".equals(repDMyQuestionDetailBean.ROLE)) {
					view = LayoutInflater.from(context).inflate(R.layout.chat_item_left, null);
					AsynImageRequest.loadImage(context, (ImageView) view.findViewById(R.id.chat_item_head_iv), "http://www.liverhealth.example:8080" + reppDMyQuestionDetailBean.PATH);
				}
				// Hides the text bubble for image-only messages. sendMsg stores null CONTENT for
				// those.
				if (TextUtils.isEmpty(repDMyQuestionDetailBean.CONTENT)) {
					view.findViewById(R.id.chat_item_msg_tv).setVisibility(View.GONE);
				} else {
					view.findViewById(R.id.chat_item_msg_tv).setVisibility(View.VISIBLE);
					((TextView) view.findViewById(R.id.chat_item_msg_tv)).setText(repDMyQuestionDetailBean.CONTENT);
				}
				// All four image slots start hidden, and only as many are shown as there are
				// images. A fifth image and beyond get no slot.
				view.findViewById(R.id.chat_item_img).setVisibility(View.GONE);
				view.findViewById(R.id.chat_item_img1).setVisibility(View.GONE);
				view.findViewById(R.id.chat_item_img2).setVisibility(View.GONE);
				view.findViewById(R.id.chat_item_img3).setVisibility(View.GONE);
				if (repDMyQuestionDetailBean.IMAGES != null && !repDMyQuestionDetailBean.IMAGES.isEmpty()) {
					for (int i = 0; i < repDMyQuestionDetailBean.IMAGES.size(); i++) {
						ImageView imageView = null;
						if (i == 0) {
							imageView = (ImageView) view.findViewById(R.id.chat_item_img);
						} else if (i == 1) {
							imageView = (ImageView) view.findViewById(R.id.chat_item_img1);
						} else if (i == 2) {
							imageView = (ImageView) view.findViewById(R.id.chat_item_img2);
						} else if (i == 3) {
							imageView = (ImageView) view.findViewById(R.id.chat_item_img3);
						}
						if (imageView != null) {
							imageView.setVisibility(View.VISIBLE);
							// Prefers the thumbnail path LESSPATH and falls back to PATH when it
							// is empty.
							String path = repDMyQuestionDetailBean.IMAGES.get(i).LESSPATH;
							if (TextUtils.isEmpty(path)) {
								path = repDMyQuestionDetailBean.IMAGES.get(i).PATH;
							}
							final int index = i; // 小图片的序号
							// Paths under the server's images prefix are fetched from the host.
							// Any other path is treated as a local file and decoded by showPhoto.
							if (path != null && path.startsWith("/ganbosfiles/images/")) {
								AsynImageRequest.loadImage(context, imageView, "http://www.liverhealth.example:8080" + path);
							} else {
								showPhoto(path, imageView);
							}
							// A tap previews every image of this message at full PATH, opening at
							// the tapped one's index. Server paths get the same host prefix as
							// above.
							imageView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									List<String> pathList = new ArrayList<String>();
									for (PhotoBean photoBean : repDMyQuestionDetailBean.IMAGES) {
										if (photoBean.PATH != null && photoBean.PATH.startsWith("/ganbosfiles/images/")) {
											pathList.add("http://www.liverhealth.example:8080" + photoBean.PATH);
										} else {
											pathList.add(photoBean.PATH);
										}
									}
									PreviewPhotoDialog previewPhotoDialog = new PreviewPhotoDialog(context, pathList, index);
									previewPhotoDialog.show();
								}
							});
						}
					}
				}
				((TextView) view.findViewById(R.id.chat_item_date_tv)).setText(repDMyQuestionDetailBean.TIME);
			}
			return view;
		}
	}

	private void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// A zero flag hides the keyboard without extra conditions.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Sends one reply. An uploaded image with a non-zero ID takes precedence over typed text, so
	 * when both exist only the image is sent and the text stays in the box. On success the reply
	 * is echoed into the list locally instead of reloading.
	 */
	private void sendMsg(final PhotoBean photoBean) {
		ReqSendMsgBean reqSendMsgBean = new ReqSendMsgBean();
		final String msg = ((TextView) findViewById(R.id.dmyquestion_detail_msg_et)).getText().toString().trim();
		// Sends when there is an image with a non-zero ID or non-blank trimmed text. Otherwise it
		// falls through to the prompt toast.
		if ((photoBean != null && photoBean.ID != 0) || !TextUtils.isEmpty(msg)) {
			hideSoftInput(findViewById(R.id.dmyquestion_detail_msg_et));

			reqSendMsgBean.OPERATE_TYPE = "111000";
			if (photoBean != null && photoBean.ID != 0) {
				reqSendMsgBean.IMAGES = new ArrayList<String>();
				reqSendMsgBean.IMAGES.add(photoBean.ID + "");
			} else {
				reqSendMsgBean.CONTENT = msg;
			}

			reqSendMsgBean.TYPE = "0";
			reqSendMsgBean.RECORD_ID = INFO_ID;
			reqSendMsgBean.TAIK_ID = ID;
			// The sender is DOCTOR_ID, and TAIK_ID carries the ID extra.
			reqSendMsgBean.USER_ID = DOCTOR_ID;

			AsynHttpRequest.httpPost(context, "http://www.liverhealth.example:8080/ganbos2/bas/ganbos/front/getInfo", reqSendMsgBean, BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
				@Override
				public void onRequsetSuccess(BaseNetReponseBean obj, String descript) {
					dismissProgress();
					// Clears the input only after a text send, because an image send never
					// consumed the text.
					if (photoBean == null || photoBean.ID == 0) {
						((TextView) findViewById(R.id.dmyquestion_detail_msg_et)).setText("");
					}
					// Any successful reply switches the title button to ending the consultation,
					// which rightClick then handles.
					rightTextView.setVisibility(View.VISIBLE);
					rightTextView.setText("结束咨询");
					// Creates the bean and list when nothing was loaded yet, so the echo works
					// even if the first load failed.
					if (reppDMyQuestionDetailBean == null) {
						reppDMyQuestionDetailBean = new ReppDMyQuestionDetailBean();
					}
					if (reppDMyQuestionDetailBean.REANSWER == null) {
						reppDMyQuestionDetailBean.REANSWER = new ArrayList<RepDMyQuestionDetailBean>();
					}
					// The echoed row uses ROLE "0" so it draws on the right. Its time comes from
					// the device clock, not from the server.
					RepDMyQuestionDetailBean repDMyQuestionDetailBean = new RepDMyQuestionDetailBean();
					if (photoBean != null) {
						repDMyQuestionDetailBean.IMAGES = new ArrayList<PhotoBean>();
						repDMyQuestionDetailBean.IMAGES.add(photoBean);
					}
					repDMyQuestionDetailBean.CONTENT = (photoBean != null && photoBean.ID != 0) ? null : msg;
					repDMyQuestionDetailBean.ROLE = "0";
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String time = sdf.format(new Date());
					repDMyQuestionDetailBean.TIME = time;
					reppDMyQuestionDetailBean.REANSWER.add(repDMyQuestionDetailBean);
					adapter.notifyDataSetChanged();
					// Jumps to the end so the new reply is visible.
					listView.setSelection(listView.getCount());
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
		} else {
			// Nothing to send. Progress shown by onClick is dismissed here.
			Toast.makeText(context, "请发送回复内容", Toast.LENGTH_SHORT).show();
			dismissProgress();
		}
	}

	/**
	 * isrefresh true asks for BEGININDEX 0 and SIZE 20. False asks for beginindex+20 and
	 * beginindex+40, so with beginindex 0 it sends 20 and 40, and after that succeeds beginindex
	 * is 20 and the next request sends 40 and 60.
	 */
	private void getData(final boolean isrefresh) {
		ReqDMyQuestionDetailBean reqDMyQuestionDetailBean = new ReqDMyQuestionDetailBean();
		reqDMyQuestionDetailBean.OPERATE_TYPE = "002001";
		reqDMyQuestionDetailBean.INFO_ID = INFO_ID + "";
		reqDMyQuestionDetailBean.ID = ID + "";
		if (isrefresh) {
			reqDMyQuestionDetailBean.BEGININDEX = 0 + "";
			reqDMyQuestionDetailBean.SIZE = 20 + "";
		} else {
			reqDMyQuestionDetailBean.BEGININDEX = (beginindex + 20) + "";
			reqDMyQuestionDetailBean.SIZE = (beginindex + 40) + "";
		}
		AsynHttpRequest.httpPost(context, "http://www.liverhealth.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDMyQuestionDetailBean, ReppDMyQuestionDetailBean.class,
				new JsonHttpRepSuccessListener<ReppDMyQuestionDetailBean>() {
					@Override
					public void onRequsetSuccess(ReppDMyQuestionDetailBean obj, String descript) {
						dismissProgress();
						setRefreshing(false);
						setLoading(false);
						// The header is filled once, from the first successful response.
						if (reppDMyQuestionDetailBean == null) {
							reppDMyQuestionDetailBean = obj;
							showHeader();
						}
						if (isrefresh) {
							// A first-page load replaces the whole bean, which also drops rows
							// echoed by sendMsg or appended by getNewData.
							reppDMyQuestionDetailBean = obj;
							beginindex = 0;
						} else {
							beginindex += 20;
							if (reppDMyQuestionDetailBean != null && reppDMyQuestionDetailBean.REANSWER != null && obj != null && obj.REANSWER != null) {
								// An older page goes in front of the current rows, and the total
								// is taken from the latest response.
								reppDMyQuestionDetailBean.REANSWER.addAll(0, obj.REANSWER);
								reppDMyQuestionDetailBean.TOTALSIZE = obj.TOTALSIZE;
							}
						}
						int count = 0;
						try {
							// A TOTALSIZE that is missing or not numeric leaves count at 0, which
							// turns pulling off below.
							count = Integer.valueOf(reppDMyQuestionDetailBean.TOTALSIZE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Pulling stays on while fewer rows are loaded than the total. For
						// example, 20 loaded of 35 keeps it on, and 35 of 35 turns it off.
						if (reppDMyQuestionDetailBean != null && reppDMyQuestionDetailBean.REANSWER != null && reppDMyQuestionDetailBean.REANSWER.size() < count) {
							setPullEnabled(true);
						} else {
							setPullEnabled(false);
						}
						adapter.notifyDataSetChanged();
						if (isrefresh) {
							// After a first-page load the list jumps to the newest message.
							listView.setSelection(listView.getCount());
						} else {
							if (obj != null && obj.REANSWER != null) {
								// After prepending, selecting the page size keeps the previous top
								// row in view. With 20 new rows, position 20 is the row that was
								// first before.
								listView.setSelection(obj.REANSWER.size());
							}
						}
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
						dismissProgress();
						setLoading(false);
						setRefreshing(false);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						dismissProgress();
						setLoading(false);
						setRefreshing(false);
					}
				});
	}

	/**
	 * Fetches unread messages (ISREAD "0", up to 100) after a push and appends them at the end.
	 * Failures are silent, since this is a background update.
	 */
	private void getNewData() {
		ReqDMyQuestionDetailBean reqDMyQuestionDetailBean = new ReqDMyQuestionDetailBean();
		reqDMyQuestionDetailBean.OPERATE_TYPE = "002001";
		reqDMyQuestionDetailBean.INFO_ID = INFO_ID + "";
		reqDMyQuestionDetailBean.ID = ID + "";
		reqDMyQuestionDetailBean.ISREAD = "0";
		reqDMyQuestionDetailBean.SIZE = "100";
		AsynHttpRequest.httpPost(context, "http://www.liverhealth.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDMyQuestionDetailBean, ReppDMyQuestionDetailBean.class,
				new JsonHttpRepSuccessListener<ReppDMyQuestionDetailBean>() {
					@Override
					public void onRequsetSuccess(ReppDMyQuestionDetailBean obj, String descript) {
						if (reppDMyQuestionDetailBean == null) {
							reppDMyQuestionDetailBean = new ReppDMyQuestionDetailBean();
						}
						if (reppDMyQuestionDetailBean.REANSWER == null) {
							reppDMyQuestionDetailBean.REANSWER = new ArrayList<RepDMyQuestionDetailBean>();
						}
						if (obj.REANSWER != null) {
							boolean islast = false;
							// Checks before appending whether the user is within two rows of the
							// bottom. Only then does it scroll, so someone reading older messages
							// is not moved.
							if (listView.getLastVisiblePosition() >= listView.getCount() - 2) {
								islast = true;
							}
							reppDMyQuestionDetailBean.REANSWER.addAll(obj.REANSWER);

							try {
								// Grows TOTALSIZE by the appended count so the pull check in
								// getData still compares like with like. For example, 35 plus 2
								// new gives 37. A non-numeric total is left unchanged.
								int count = Integer.valueOf(reppDMyQuestionDetailBean.TOTALSIZE) + obj.REANSWER.size();
								reppDMyQuestionDetailBean.TOTALSIZE = count + "";
							} catch (Exception e) {
								e.printStackTrace();
							}

							adapter.notifyDataSetChanged();
							if (islast) {
								listView.setSelection(listView.getCount());
							}
						}
					}

					@Override
					public void onRequestFail(int status, String descript) {
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
					}
				});
	}

	/**
	 * Fills the patient name and age, the sex icon, and the title. Any SEX other than the male
	 * value gets the girl icon.
	 */
	private void showHeader() {
		if (reppDMyQuestionDetailBean != null) {
			((TextView) findViewById(R.id.dmypatient_item_title)).setText(reppDMyQuestionDetailBean.PATIENT_NAME + " " + reppDMyQuestionDetailBean.AGE + "岁");
			if ("男".equals(reppDMyQuestionDetailBean.SEX)) {
				((ImageView) findViewById(R.id.dmypatient_item_sex)).setImageResource(R.drawable.boy);
			} else {
				((ImageView) findViewById(R.id.dmypatient_item_sex)).setImageResource(R.drawable.girl);
			}
			((TextView) findViewById(R.id.dmypatient_item_detail)).setText(reppDMyQuestionDetailBean.TITLE);
			// The notes link shows only when ISRECORD is non-empty and not "0" and a user is
			// logged in.
			if (TextUtils.isEmpty(reppDMyQuestionDetailBean.ISRECORD) || "0".equals(reppDMyQuestionDetailBean.ISRECORD) || CommonData.loginUser == null) {
				findViewById(R.id.dmypatient_item_notes).setVisibility(View.GONE);
			} else {
				findViewById(R.id.dmypatient_item_notes).setVisibility(View.VISIBLE);
				findViewById(R.id.dmypatient_item_notes).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// A non-numeric ID throws here and is caught, so the tap then does
							// nothing.
							int PATIENT_ID = Integer.valueOf(ID);
							startActivity(new Intent(context, DPatientDetailActivity.class).putExtra("flag", "PATIENT_RECORDS").putExtra("PATIENT_ID", PATIENT_ID));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	/**
	 * 展示照片 图片压缩处理
	 * 
	 * @param PATH
	 * @param imageView
	 */
	private void showPhoto(String PATH, ImageView imageView) {
		// Decodes in two passes. The first reads only the bounds. The sample size is the smaller
		// of width/450 and height/450, so 1800x1350 gives 4 and 3 and picks 3. BitmapFactory
		// treats values below 1, as in images under 450 pixels, as 1.
		if (PATH != null) {
			int side = 450;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(PATH, options);
			int dWidth = options.outWidth / side;
			int dHeight = options.outHeight / side;

			if (dWidth > dHeight) {
				options.inSampleSize = dHeight;
			} else {
				options.inSampleSize = dWidth;
			}
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(PATH, options);

			side = 150;
			// Rotates by the degree ImageUtils reads for the file, so the crop below works on the
			// upright image.
			int degree = ImageUtils.readPictureDegree(PATH);
			bitmap = ImageUtils.rotaingImageView(degree, bitmap);
			Matrix matrix = new Matrix();
			// Scales the shorter side to 150 and then center-crops a square. For example, 600x450
			// scales by 150/450 to 200x150, and the crop starts at x=(200-150)/2=25 to give
			// 150x150.
			if (bitmap.getWidth() > bitmap.getHeight()) {
				float scale = ((float) side / bitmap.getHeight());
				matrix.postScale(scale, scale);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight());
			} else {
				float scale = ((float) side / bitmap.getWidth());
				matrix.postScale(scale, scale);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				bitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth());
			}

			imageView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Only pushes whose RECORD_ID equals INFO_ID and whose TAIK_ID equals DOCTOR_ID trigger a
		// fetch. Pushes for other questions are ignored.
		if (observable instanceof MsgObservable) {
			QuestionPushMsgBean questionPushMsgBean = (QuestionPushMsgBean) data;
			if (questionPushMsgBean != null && questionPushMsgBean.RECORD_ID != null && questionPushMsgBean.RECORD_ID.equals(INFO_ID) && questionPushMsgBean.TAIK_ID != null
					&& questionPushMsgBean.TAIK_ID.equals(DOCTOR_ID)) {
				getNewData();
			}
		}
	}
	
	/**
	 * Dictation text keyed by each result's "sn" in arrival order. printResult joins the values,
	 * and onClick clears it per session.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	/**
	 * Created lazily on the first voice press and configured once by setParam.
	 */
	private SpeechRecognizer mIat;// 语音识别器
	private RecognizerDialog mIatDialog;// 听写UI

	/**
	 * A non-zero init code is shown to the user as an error, and nothing is retried.
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			if (code != 0) {
				Toast.makeText(context, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Every callback, whether final or partial, rebuilds the full text through printResult, so
	 * isLast is not needed to assemble the sentence.
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		/**
		 * 识别回调错误.
		 */
		@Override
		public void onError(SpeechError error) {
			// Shows the recognizer's own error description. The input box keeps any text already
			// dictated.
			Toast.makeText(context, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
		}

	};
}
