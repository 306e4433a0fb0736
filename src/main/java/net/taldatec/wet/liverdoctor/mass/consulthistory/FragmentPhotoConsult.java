/*
 * Shows the logged-in patient's photo consultation history as a paged pull-to-refresh list and
 * lets the user open, cancel, end, score or delete each consultation. Every reload goes through
 * getData, which posts a query and then replaces or extends the shared reppMMyQuestionListBean
 * that MyAdapter reads; beginindex tracks how far paging has reached. Long-pressing a row opens a
 * confirm dialog through showDialogOpera, which leads to delete or to a score dialog and score.
 * Push messages from MsgObservable reach update and cause a refresh, so the fragment registers as
 * an observer when its view is created and unregisters in onDestroy.
 */
package net.taldatec.wet.liverdoctor.mass.consulthistory;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.taldatec.net.liverdoctor.bean.reqserver.RepMMyQuestionListBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDDelHistoryBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppMMyQuestionListBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMMyDelHistoryBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMMyQuestionListBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqScoreBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.QuestionPushMsgBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.mass.myquestion.MMyQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.push.MsgObservable;
import net.taldatec.wet.liverdoctor.util.ActivityManager;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;
import net.taldatec.wet.liverdoctor.view.dialog.ScoreDialog;

/**
 * Must be hosted by ActivityConsultHistoryMain, because getData and the row click cast context to
 * it to read PATIENT_ID; any other host throws ClassCastException.
 */
public class FragmentPhotoConsult extends PullFragment implements View.OnClickListener,Observer {
	private MyAdapter adapter;
	private ListView listView;
	/**
	 * Single source of rows for MyAdapter; a refresh replaces it with the server response and a
	 * load-more appends to its RESULT list.
	 */
	private ReppMMyQuestionListBean reppMMyQuestionListBean;
	/**
	 * Start offset of the last loaded page, reset to 0 on refresh and raised by 20 after each
	 * successful load-more, for example 0, then 20, then 40.
	 */
	private int beginindex = 0;
	private View emptyView;
	/**
	 * Holds the open score dialog so score can dismiss it once the server accepts the score.
	 */
	private Dialog dialog;
	/**
	 * One request bean reused for every page query; getData overwrites its paging fields before
	 * each post.
	 */
	private ReqMMyQuestionListBean reqMMyQuestionListBean=new ReqMMyQuestionListBean();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.mmyquestionlist, R.id.mmyquestionlist_lv);
		listView = (ListView) view.findViewById(R.id.mmyquestionlist_lv);
		// The empty-state layout is added as a list header rather than set as the ListView empty
		// view, so its visibility is switched by hand in getData.
		View v = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
		emptyView = v.findViewById(R.id.empty_content);
		emptyView.setVisibility(View.GONE);
		// The header is added before setAdapter, which older Android versions require for header
		// views.
		listView.addHeaderView(v);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		// java.util.Observable ignores an observer that is already registered, so recreating the
		// view does not lead to duplicate update calls.
		MsgObservable.getInstance().addObserver(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Puts the pull base class into its refreshing state on every resume.
		setRefreshing(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MsgObservable.getInstance().deleteObserver(this);
	}

	@Override
	protected void onLoadingMore() {
		getData(false,reqMMyQuestionListBean);
	}

	@Override
	protected void onRefresh() {
		getData(true,reqMMyQuestionListBean);
	}

	/**
	 * On success the row is removed from the local list without refetching; on either failure path
	 * the list is left unchanged and only a toast is shown.
	 */
	private void delete(final RepMMyQuestionListBean bean) {
		ReqMMyDelHistoryBean reqMMyDelHistoryBean=new ReqMMyDelHistoryBean();
		reqMMyDelHistoryBean.ID=bean.ID;
		reqMMyDelHistoryBean.USER_TYPE="1";
		reqMMyDelHistoryBean.USER_ID=CommonData.loginUser.PATIENT_ID+"";
		reqMMyDelHistoryBean.TYPE="0";
		reqMMyDelHistoryBean.OPERATE_TYPE="130012";
		AsynHttpRequest.httpPost(context, "https://service.example:8080/app/front/getAppInfo", reqMMyDelHistoryBean, ReppDDelHistoryBean.class, new JsonHttpRepSuccessListener<ReppDDelHistoryBean>() {
					@Override
					public void onRequsetSuccess(ReppDDelHistoryBean obj,
							String descript) {
						// The bean passed in is the same instance held in RESULT, since
						// showDialogOpera receives it straight from the adapter, so remove finds
						// it.
						reppMMyQuestionListBean.RESULT.remove(bean);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, 0).show();
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet,
							int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", 0)
								.show();
					}
				});
	}

	/**
	 * Refresh always asks for the first page; load-more asks for the page after beginindex, so
	 * with beginindex at 20 BEGININDEX becomes "40". beginindex only changes in the success
	 * callback, so a failed load-more repeats the same offset next time.
	 */
	private void getData(final boolean isrefresh,ReqMMyQuestionListBean reqMMyQuestionListBean) {
		if(isrefresh){
			reqMMyQuestionListBean.BEGININDEX="0";
			reqMMyQuestionListBean.SIZE="20";
		}else{
			reqMMyQuestionListBean.BEGININDEX=(beginindex+20)+"";
			reqMMyQuestionListBean.SIZE=(beginindex+40)+"";
		}
		reqMMyQuestionListBean.OPERATE_TYPE = "011010";
		reqMMyQuestionListBean.PATIENT_ID=((ActivityConsultHistoryMain)context).PATIENT_ID+"";
		AsynHttpRequest.httpPost(context, "https://service.example:8080/app/front/getInfo",
				reqMMyQuestionListBean, ReppMMyQuestionListBean.class,
				new JsonHttpRepSuccessListener<ReppMMyQuestionListBean>() {
					@Override
					public void onRequsetSuccess(ReppMMyQuestionListBean obj,
							String descript) {
						setRefreshing(false);
						setLoading(false);
						// A refresh replaces the whole data set, so the empty header is shown when
						// the response, its RESULT, or the list itself is missing or empty.
						if (isrefresh) {
							reppMMyQuestionListBean = obj;
							beginindex = 0;
							if (reppMMyQuestionListBean == null
									|| reppMMyQuestionListBean.RESULT == null
									|| reppMMyQuestionListBean.RESULT.isEmpty()) {
								emptyView.setVisibility(View.VISIBLE);
							} else {
								emptyView.setVisibility(View.GONE);
							}
						} else {
							// The offset advances even when the appended page is null, since the
							// counter update sits outside the null check.
							beginindex += 20;
							if (reppMMyQuestionListBean != null
									&& reppMMyQuestionListBean.RESULT != null
									&& obj != null && obj.RESULT != null) {
								reppMMyQuestionListBean.RESULT
										.addAll(obj.RESULT);
								reppMMyQuestionListBean.TOTALSIZE = obj.TOTALSIZE;
							}
						}
						// If TOTALSIZE is null or not numeric, or the data bean is null, the parse
						// throws, the catch swallows it and count stays 0, so load-more ends up
						// disabled.
						int count = 0;
						try {
							count = Integer
									.valueOf(reppMMyQuestionListBean.TOTALSIZE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Load-more stays on only while fewer rows are held than the server total;
						// with TOTALSIZE "45" it is on at 20 and 40 rows and turns off at 60.
						if (reppMMyQuestionListBean == null
								|| reppMMyQuestionListBean.RESULT == null
								|| reppMMyQuestionListBean.RESULT.size() >= count) {
							setLoadMoreEnbled(false);
						} else {
							setLoadMoreEnbled(true);
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, 0).show();
						// Both failure paths clear the refreshing and loading flags so the pull
						// indicators stop even though no data arrived.
						setRefreshing(false);
						setLoading(false);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", 0).show();
						setRefreshing(false);
						setLoading(false);
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
	}

	/**
	 * index picks both the prompt text and the action, and must be 0, 1 or 2 to stay inside msg.
	 */
	private void showDialogOpera(final int index,
			final RepMMyQuestionListBean bean) {
		String[] msg = new String[] { "是否取消此次咨询", "是否结束此次咨询", "是否删除此次咨询" };
		DialogUtil.showSimpleDialog(context, "提示", msg[index] + "？",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel (0) and delete (2) both send the same delete request; only end
						// (1) goes on to the score dialog.
						if (index == 0 || index == 2) {
							delete(bean);
						} else if (index == 1) {
							dialog = new ScoreDialog().showDialog(context,
									new ScoreDialog.OnCheckListener() {
										@Override
										public void onCheck(int score) {
											score(score, bean.ID);
										}
									});
						}
					}
				});
	}

	/**
	 * Posts the chosen score for one consultation record; RECORD_ID is the row's ID.
	 */
	private void score(int score, String RECORD_ID) {
		ReqScoreBean reqScoreBean = new ReqScoreBean();
		reqScoreBean.OPERATE_TYPE = "011013";
		reqScoreBean.RECORD_ID = RECORD_ID;
		reqScoreBean.SCORE = score + "";
		AsynHttpRequest.httpPost(context, "https://service.example:8080/app/front/getInfo", reqScoreBean,
				BaseNetReponseBean.class,
				new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
					@Override
					public void onRequsetSuccess(BaseNetReponseBean obj,
							String descript) {
						Toast.makeText(context, "评分成功", 0).show();
						if (dialog != null) {
							dialog.dismiss();
						}
						// After a successful score the list is put back into refreshing so the
						// row's new status and stars can be shown.
						setRefreshing(true);
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// On failure the score dialog is left open so the user can try again.
						Toast.makeText(context, descript, 0).show();
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", 0).show();
					}
				});
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports zero rows until the first successful refresh has filled the data bean.
			return reppMMyQuestionListBean == null
					|| reppMMyQuestionListBean.RESULT == null ? 0
					: reppMMyQuestionListBean.RESULT.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Row views are recycled, so every branch below sets each view's visibility and images
			// explicitly rather than relying on defaults.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.mmyquestionlist_item, null);
			}
			if (reppMMyQuestionListBean == null
					|| reppMMyQuestionListBean.RESULT == null) {
				return convertView;
			}
			final RepMMyQuestionListBean repMMyQuestionListBean = reppMMyQuestionListBean.RESULT
					.get(position);
			((TextView) convertView.findViewById(R.id.mmyquestionlist_item_title))
					.setText(repMMyQuestionListBean.DOCTOR_NAME);
			((TextView) convertView
					.findViewById(R.id.mmyquestionlist_item_detail))
					.setText("标题："+repMMyQuestionListBean.TITLE);
			((TextView) convertView.findViewById(R.id.mmyquestionlist_item_time))
					.setText(repMMyQuestionListBean.LASTTIME);
			// The unread badge is hidden for an empty count or "0" and shown with the count
			// otherwise, for example "3".
			if (TextUtils.isEmpty(repMMyQuestionListBean.NOTREADCOUNT)
					|| "0".equals(repMMyQuestionListBean.NOTREADCOUNT)) {
				convertView.findViewById(R.id.mmyquestionlist_item_num)
						.setVisibility(View.GONE);
			} else {
				((TextView) convertView.findViewById(R.id.mmyquestionlist_item_num))
						.setText(repMMyQuestionListBean.NOTREADCOUNT);
				convertView.findViewById(R.id.mmyquestionlist_item_num)
						.setVisibility(View.VISIBLE);
			}
			// Only status "4" shows the star row; every other status hides it after setting its
			// own label and color.
			if ("4".equals(repMMyQuestionListBean.STATUS)) {
				((TextView) convertView
						.findViewById(R.id.mmyquestionlist_item_status))
						.setText("已评分");
				convertView.findViewById(R.id.mmyquestionlist_item_star_ll)
						.setVisibility(View.VISIBLE);
				((TextView) convertView
						.findViewById(R.id.mmyquestionlist_item_status))
						.setBackgroundColor(Color.parseColor("#6ddc40"));
			} else {
				if ("0".equals(repMMyQuestionListBean.STATUS)) {
					// Within status "0", a STATUS_PAY of "-1" overrides the waiting-for-reply
					// label with the payment-failed label in red.
					if("-1".equals(repMMyQuestionListBean.STATUS_PAY)){
						((TextView) convertView
								.findViewById(R.id.mmyquestionlist_item_status))
								.setText("付款失败");
						((TextView) convertView
								.findViewById(R.id.mmyquestionlist_item_status))
								.setBackgroundColor(context.getResources().getColor(R.color.red));
					}else{
						((TextView) convertView
								.findViewById(R.id.mmyquestionlist_item_status))
								.setText("待回复");
						((TextView) convertView
								.findViewById(R.id.mmyquestionlist_item_status))
								.setBackgroundColor(Color.parseColor("#37b8d5"));
					}
				} else if ("1".equals(repMMyQuestionListBean.STATUS)) {
					((TextView) convertView
							.findViewById(R.id.mmyquestionlist_item_status))
							.setText("已回复");
					((TextView) convertView
							.findViewById(R.id.mmyquestionlist_item_status))
							.setBackgroundColor(Color.parseColor("#ec74d6"));
				} else if ("2".equals(repMMyQuestionListBean.STATUS)) {
					((TextView) convertView
							.findViewById(R.id.mmyquestionlist_item_status))
							.setText("已退款");
					((TextView) convertView
							.findViewById(R.id.mmyquestionlist_item_status))
							.setBackgroundColor(Color.parseColor("#ac9ce3"));
				} else if ("3".equals(repMMyQuestionListBean.STATUS)) {
					((TextView) convertView
							.findViewById(R.id.mmyquestionlist_item_status))
							.setText("待评分");
					((TextView) convertView
							.findViewById(R.id.mmyquestionlist_item_status))
							.setBackgroundColor(Color.parseColor("#fea200"));
				}
				convertView.findViewById(R.id.mmyquestionlist_item_star_ll)
						.setVisibility(View.GONE);
			}
			// A SCORE that is missing or not numeric falls back to 0, which leaves the star images
			// as they were.
			int score = 0;
			try {
				score = Integer.valueOf(repMMyQuestionListBean.SCORE);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The score sets that many leading stars to star_on2 and the rest to star2; a score of
			// 3 gives stars 1 to 3 on and 4 and 5 off.
			switch (score) {
			case 0:

				break;
			case 1:
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star1))
						.setImageResource(R.drawable.star_on2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star2))
						.setImageResource(R.drawable.star2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star3))
						.setImageResource(R.drawable.star2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star4))
						.setImageResource(R.drawable.star2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star5))
						.setImageResource(R.drawable.star2);
				break;
			case 2:
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star1))
						.setImageResource(R.drawable.star_on2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star2))
						.setImageResource(R.drawable.star_on2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star3))
						.setImageResource(R.drawable.star2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star4))
						.setImageResource(R.drawable.star2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star5))
						.setImageResource(R.drawable.star2);
				break;
			case 3:
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star1))
						.setImageResource(R.drawable.star_on2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star2))
						.setImageResource(R.drawable.star_on2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star3))
						.setImageResource(R.drawable.star_on2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star4))
						.setImageResource(R.drawable.star2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star5))
						.setImageResource(R.drawable.star2);
				break;
			case 4:
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star1))
						.setImageResource(R.drawable.star_on2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star2))
						.setImageResource(R.drawable.star_on2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star3))
						.setImageResource(R.drawable.star_on2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star4))
						.setImageResource(R.drawable.star_on2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star5))
						.setImageResource(R.drawable.star2);
				break;
			case 5:
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star1))
						.setImageResource(R.drawable.star_on2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star2))
						.setImageResource(R.drawable.star_on2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star3))
						.setImageResource(R.drawable.star_on2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star4))
						.setImageResource(R.drawable.star_on2);
				((ImageView) convertView
						.findViewById(R.id.mmyquestionlist_item_star5))
						.setImageResource(R.drawable.star_on2);
				break;
			}
			// Maps the row's state to a dialog choice: status "0" with no doctor yet (null, empty,
			// "null" or "NULL") offers cancel, status "0" with a doctor or status "1" offers end,
			// and any other status offers delete.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if ("0".equals(repMMyQuestionListBean.STATUS)) {//进行中
						if (repMMyQuestionListBean.DOCTOR_ID == null
								|| ""
										.equals(repMMyQuestionListBean.DOCTOR_ID)
								|| "null"
										.equals(repMMyQuestionListBean.DOCTOR_ID)
								|| "NULL"
										.equals(repMMyQuestionListBean.DOCTOR_ID)) {
							showDialogOpera(0, repMMyQuestionListBean);//取消该次咨询
						} else {
							showDialogOpera(1, repMMyQuestionListBean);//结束该次咨询
						}
					} else if ("1".equals(repMMyQuestionListBean.STATUS)) {//已回复
						showDialogOpera(1, repMMyQuestionListBean);//结束该次咨询
					} else {//已结束
						showDialogOpera(2, repMMyQuestionListBean);//删除该次咨询
					}
					// Returning true consumes the long press, so the normal click does not also
					// open the detail screen.
					return true;
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Any MMyQuestionDetailActivity already tracked is removed first, before a
					// fresh one is started.
					ActivityManager.getInstance().remove(
							MMyQuestionDetailActivity.class);
					// Record, doctor, image and status values are read from RESULT at the row's
					// position, and USER_ID comes from the host activity.
					startActivity(new Intent(
							context,
							MMyQuestionDetailActivity.class)
							.putExtra(
									"RECORD_ID",
									reppMMyQuestionListBean.RESULT
											.get(position).ID)
							.putExtra(
									"USER_ID",
									((ActivityConsultHistoryMain) context).PATIENT_ID
											+ "")
							.putExtra(
									"DOCTOR_ID",
									reppMMyQuestionListBean.RESULT
											.get(position).DOCTOR_ID)
							.putExtra("PATIENTIMAGE",reppMMyQuestionListBean.RESULT
									.get(position).PATIENTIMAGE)
							.putExtra("STATUS",reppMMyQuestionListBean.RESULT
									.get(position).STATUS)
							.putExtra("STATUS_PAY",reppMMyQuestionListBean.RESULT
									.get(position).STATUS_PAY));
				}
			});
			return convertView;
		}
		
	}

	/**
	 * Any non-null push message from MsgObservable starts a refresh; the message's contents are
	 * not inspected.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof MsgObservable) {
			QuestionPushMsgBean questionPushMsgBean = (QuestionPushMsgBean) data;
			if (questionPushMsgBean != null) {
				setRefreshing(true);
			}
		}
	}
}
