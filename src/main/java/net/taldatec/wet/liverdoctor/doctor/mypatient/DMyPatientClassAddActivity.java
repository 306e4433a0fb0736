/*
 * Builds a screen that lists a doctor's patient categories and lets the doctor add or delete them
 * through asynchronous posts. The categories arrive as a serialized RepDMyPatientTabBean in the
 * launching Intent. onCreate renders each category as a row followed by a one-pixel divider,
 * onClick checks the typed name before calling add, and each row's delete button calls delete.
 * Both success callbacks edit the same LinearLayout in place and call setResult(RESULT_OK) so the
 * caller can tell the list changed. The layout keeps the pattern row, divider, row, divider, and
 * after every change its final child, the trailing divider, is hidden.
 */
package net.taldatec.wet.liverdoctor.doctor.mypatient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyPatientTabBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyPatientTabBean.DTabBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientClassAddBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientClassDeleteBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class DMyPatientClassAddActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Holds the category list from the Intent; delete removes entries from it after the server
	 * confirms, and it stays null when no extra was passed.
	 */
	private RepDMyPatientTabBean repDMyPatientTabBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmypatient_classadd);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.dmypatient_classadd_btn).setOnClickListener(this);
		// 设置标题
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("分类");

		// 接受传递过来的数据
		repDMyPatientTabBean = (RepDMyPatientTabBean) getIntent()
				.getSerializableExtra("repDMyPatientTabBean");
		// With no data the screen keeps its title and both buttons wired but shows no rows.
		if (repDMyPatientTabBean == null
				|| repDMyPatientTabBean.RESULT == null) {
			return;
		}
		final LinearLayout layout = (LinearLayout) findViewById(R.id.dmypatient_classadd_class_ll);
		for (int i = 0; i < repDMyPatientTabBean.RESULT.size(); i++) {
			// 设置分类
			final DTabBean dTabBean = repDMyPatientTabBean.RESULT.get(i);
			// Each iteration captures its own final dTabBean, view and divider, so a delete click
			// removes exactly that row and the divider beneath it.
			final View view = LayoutInflater.from(context).inflate(
					R.layout.dmypatient_classadd_item, null);
			((TextView) view.findViewById(R.id.dmypatient_classadd_item_name))
					.setText(dTabBean.TYPE_NAME);
			// INVISIBLE rather than GONE keeps the space of the delete button, so these rows line
			// up with deletable rows.
			if ("-1".equals(dTabBean.TYPE_ID)) {
				// 如果是系统的标签 -1 让关闭按钮隐藏状态
				view.findViewById(R.id.dmypatient_notesadd_medicine_item_delete)
						.setVisibility(View.INVISIBLE);
			}

			// 添加移除控件
			layout.addView(view);
			// 下面的横线
			final View v = new View(context);
			v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			v.setBackgroundColor(getResources().getColor(R.color.border));
			layout.addView(v);

			view.findViewById(R.id.dmypatient_notesadd_medicine_item_delete)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							delete(dTabBean, layout, view, v);
						}
					});
		}
		// 获取到的最后一个数据应该是不显示的
		if (layout.getChildCount() != 0) {
			// With three categories there are six children; index 5, the divider under the last
			// row, is hidden so no line trails the list.
			layout.getChildAt(layout.getChildCount() - 1).setVisibility(
					View.GONE);
		}

	}

	// 删除分类
	private void delete(final DTabBean dTabBean, final LinearLayout layout, final View view, final View v) {
		// DOCTOR_ID is built as a string from CommonData.loginUser, which is read without a null
		// check, so a logged-in user must exist before this runs.
		ReqDMyPatientClassDeleteBean reqDMyPatientClassDeleteBean = new ReqDMyPatientClassDeleteBean();
		reqDMyPatientClassDeleteBean.DOCTOR_ID = "" + CommonData.loginUser.DOCTORID;
		reqDMyPatientClassDeleteBean.TYPE_ID= dTabBean.TYPE_ID;
		reqDMyPatientClassDeleteBean.OPERATE_TYPE = "111013";

		// Every callback path below calls dismissProgress, so the progress indicator is closed
		// whether the request succeeds, is refused or fails on the network.
		context.showProgress();
		AsynHttpRequest.httpPost(
				context,
				"http://www.clinic-api.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqDMyPatientClassDeleteBean,
				BaseNetReponseBean.class,
				new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
					
					@Override
					public void onRequsetSuccess(
							BaseNetReponseBean obj,
							String descript) {
						context.dismissProgress();
						setResult(RESULT_OK);
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
						// The row and its divider are removed together, then the last remaining
						// child is hidden again, because removing the final row would otherwise
						// leave the previous row's divider showing at the bottom.
						layout.removeView(view);
						layout.removeView(v);
						// 获取到的最后一个数据应该是不显示的
						if (layout.getChildCount() != 0) {
							layout.getChildAt(layout.getChildCount() - 1).setVisibility(View.GONE);
						}
						if (repDMyPatientTabBean != null
								&& repDMyPatientTabBean.RESULT != null) {
							repDMyPatientTabBean.RESULT.remove(dTabBean);
						}
					}

					@Override
					public void onRequestFail(int status,
							String descript) {
						// Failures reported by the server show the server's own description, while
						// transport errors in onError show a fixed network message instead.
						Toast.makeText(context, descript, Toast.LENGTH_SHORT)
								.show();
						context.dismissProgress();
					}

				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet,
							int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						context.dismissProgress();

					}
				});
	}
	// 增加分类
	private void add(final String name) {
		ReqDMyPatientClassAddBean reqDMyPatientClassAddBean = new ReqDMyPatientClassAddBean();
		reqDMyPatientClassAddBean.DOCTOR_ID = "" + CommonData.loginUser.DOCTORID;
		reqDMyPatientClassAddBean.TYPE_NAME = name;
		reqDMyPatientClassAddBean.OPERATE_TYPE = "111012";

		context.showProgress();
		AsynHttpRequest.httpPost(
				context,
				"http://www.clinic-api.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqDMyPatientClassAddBean,
				DTabBean.class,
				new JsonHttpRepSuccessListener<RepDMyPatientTabBean.DTabBean>() {
					
					@Override
					public void onRequsetSuccess(
							final RepDMyPatientTabBean.DTabBean obj,
							String descript) {
						context.dismissProgress();
						Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
						
						setResult(RESULT_OK);
						// 清空
						((TextView) findViewById(R.id.dmypatient_classadd_name_et)).setText("");
						// The new row and divider go in at indexes 2 and 3, directly after the
						// first row. With one existing row, [row0, div0 hidden] becomes [row0,
						// div0, new, newDiv]; child 1 is then made visible and the last child,
						// newDiv, is hidden.
						final LinearLayout layout = (LinearLayout) findViewById(R.id.dmypatient_classadd_class_ll);

						final View view = LayoutInflater.from(context).inflate(
								R.layout.dmypatient_classadd_item, null);
						// The typed name is written onto the returned bean so the row shows what
						// was entered, while its TYPE_ID comes from the response and is what a
						// later delete sends.
						obj.TYPE_NAME = name;
						((TextView) view
								.findViewById(R.id.dmypatient_classadd_item_name))
								.setText(obj.TYPE_NAME);
						// 添加删除控件
						layout.addView(view, 2);
						// 下面的横线
						final View v = new View(context);
						v.setLayoutParams(new LayoutParams(
								LayoutParams.MATCH_PARENT, 1));
						v.setBackgroundColor(getResources().getColor(
								R.color.border));
						layout.addView(v, 3);
						
						layout.getChildAt(1).setVisibility(View.VISIBLE);
						// 获取到的最后一个数据应该是不显示的
						if (layout.getChildCount() != 0) {
							layout.getChildAt(layout.getChildCount() - 1).setVisibility(View.GONE);
						}
						view
								.findViewById(
										R.id.dmypatient_notesadd_medicine_item_delete)
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										delete(obj, layout, view, v);
									}
								});

					}

					@Override
					public void onRequestFail(int status,
							String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT)
								.show();
						context.dismissProgress();
					}

				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet,
							int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						context.dismissProgress();

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();

			break;
		// 添加分类
		case R.id.dmypatient_classadd_btn:
			final String name = ((TextView) findViewById(R.id.dmypatient_classadd_name_et))
					.getText().toString().trim();
			// The name is trimmed first, so input made only of spaces is rejected here and no
			// request is sent.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(context, "请输入分类名称", Toast.LENGTH_SHORT).show();
				return;
			}
			add(name);
			break;
		}
	}
}
