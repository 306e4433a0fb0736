/*
 * Shows a two-button prompt as an activity, driven by the intent extras "content", "type" and
 * "ID". Type "1" asks for a rating. The left button sends a skip request and closes at once. The
 * right button opens a ScoreDialog whose chosen score is posted, and the activity closes only once
 * the server accepts it. Types "2" and "3" show only the confirm button: "2" just closes, and "3"
 * returns to DMainActivity.
 */
package net.taldatec.wet.liverdoctor.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ReqScoreBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.doctor.main.DMainActivity;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.ScoreDialog;

public class Test extends Activity implements View.OnClickListener {

	/**
	 * Holds the ScoreDialog opened for type 1 so the score request's success callback can dismiss
	 * it. It stays null when no rating dialog was opened.
	 */
	private Dialog dialog;
	/**
	 * Value of the "type" extra. "1", "2" and "3" select what onClick does, and any other value
	 * makes both buttons do nothing.
	 */
	private String type;
	private String ID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView(R.layout.dialog_simple);
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.dialog_simple_title_tv);
		TextView content = (TextView) findViewById(R.id.dialog_simple_msg_tv);
		TextView left = (TextView) findViewById(R.id.dialog_simple_left_btn);
		TextView right = (TextView) findViewById(R.id.dialog_simple_right_btn);
		title.setText("提示");
		content.setText(getIntent().getStringExtra("content"));
		left.setText("取消");
		right.setText("确定");
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		type = getIntent().getStringExtra("type");
		// Types 2 and 3 only need confirming, so the cancel button is hidden. For type 1 it serves
		// as the skip action.
		if("2".equals(type)||"3".equals(type))
		{
			left.setVisibility(View.GONE);
		}
		ID = getIntent().getStringExtra("ID");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_simple_left_btn:
			if("1".equals(type))
			{
				// The activity finishes right after the skip request is queued, without waiting
				// for its response.
				score(ID,this);
				finish();
			}
			break ;
		case R.id.dialog_simple_right_btn:
			if("1".equals(type))
			{
				// The dialog reports the chosen score through onCheck, which posts it. If the
				// request fails, both the dialog and this activity stay open.
				dialog = new ScoreDialog().showDialog(this,
						new ScoreDialog.OnCheckListener() {
							@Override
							public void onCheck(int score) {
								Test.this.score(score,ID,Test.this);
							}
						});
			}else if("2".equals(type))
			{
				finish();
			}else if("3".equals(type))
			{
				Intent intent = new Intent(this, DMainActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing DMainActivity in
				// the task instead of stacking a new one on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
		}
	}

	/**
	 * 评分
	 *
	 * @param score 分数
	 */
	private void score(int score, String ID, final Context context) {
		ReqScoreBean reqScoreBean = new ReqScoreBean();
		reqScoreBean.OPERATE_TYPE = "011013";
		reqScoreBean.RECORD_ID = ID;
		// The score travels as a decimal string, so 4 becomes "4", and IS_SCORE "2" is sent with
		// it. The skip variant below sends IS_SCORE "-1" and USER_TYPE "1" and no SCORE.
		reqScoreBean.SCORE = score + "";
		reqScoreBean.IS_SCORE = "2";
		AsynHttpRequest.httpPost(
				context,
				"http://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqScoreBean, BaseNetReponseBean.class,
				new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
					@Override
					public void onRequsetSuccess(BaseNetReponseBean obj,
												 String descript) {
						Toast.makeText(context, "评分成功", Toast.LENGTH_SHORT).show();
						// The rating dialog is dismissed before finish so that it closes together
						// with the activity.
						if (dialog != null) {
							dialog.dismiss();
						}
						finish();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// A server-side failure only shows its description. The dialog stays up
						// and the activity is not finished.
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
					}

				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
										byte[] rawData,
										Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 跳过评分
	 */
	private void score(String ID, final Context context) {
		ReqScoreBean reqScoreBean = new ReqScoreBean();
		reqScoreBean.OPERATE_TYPE = "011013";
		reqScoreBean.RECORD_ID = ID;
		reqScoreBean.IS_SCORE = "-1";
		reqScoreBean.USER_TYPE = "1";
		// Success and server-side failure are both ignored here, and only a network error shows a
		// toast.
		AsynHttpRequest.httpPost(
				context,
				"http://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqScoreBean, BaseNetReponseBean.class,
				new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
					@Override
					public void onRequsetSuccess(BaseNetReponseBean obj,
												 String descript) {
					}

					@Override
					public void onRequestFail(int status, String descript) {
					}

				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
										byte[] rawData,
										Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
	}

}
