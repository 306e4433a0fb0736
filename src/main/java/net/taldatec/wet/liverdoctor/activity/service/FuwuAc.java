/*
 * Shows the user's service screen as three swipeable pages: current questions, answered (history)
 * questions and followed doctors. Each page has its own pull-to-refresh list, backing list,
 * adapter and empty-hint text, all set up in initView before the first requests go out. Each list
 * comes from a signed POST whose success callback stops the spinners, toggles load-more, fills the
 * list and refreshes the adapter. The pager and the radio group keep each other in step, and both
 * set index, which decides which list a refresh or load-more gesture reloads. A shared static
 * flag, checked in onResume, asks for the two question lists to be reloaded.
 */
package net.taldatec.wet.liverdoctor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldenex.sdk.stats.MobileAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.MFreeQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.adapter.FwDangqianAd;
import net.taldatec.wet.liverdoctor.adapter.FwYishengAd;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.bean.gyh.AttentionBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.MyAttention40014;
import net.taldatec.wet.liverdoctor.reqserver.gyh.MyQuestion40006;
import net.taldatec.wet.liverdoctor.transformer.DepthPageTransformer;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.NoMovePager;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 我的服务划面的逻辑代码
 */
public class FuwuAc extends BaseActivity implements XListView.IXListViewListener,
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener {

	private NoMovePager pager;
	private MyPagerAdapter pagerAdapter;
	private boolean mShow = true;
	/**
	 * The three pages are inflated from the same layout, so each holds its own tv_bg hint and
	 * lv_fw list, looked up in the init methods.
	 */
	private View vDangqian, vLishi, vYisheng;

	/**
	 * Page counters start at 1 and go back to 1 on refresh; the show methods treat page 1 as
	 * "replace the list" and any later page as "append".
	 */
	private int pageDangQian = 1, pageLishi = 1, pageYiSheng = 1;
	/** 默认展示页码 */
	private int index = 1;
	/**
	 * 初始展示的页面：0当前，1历史，其它关注医生
	 */
	private int from = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_fuwu);
		initView();
	}

	@Override
	protected void onResume() {
		// Reports page start to the stats agent under the same page name that onPause uses to
		// close it.
		MobileAgent.onResume2(this, "我的服务");
		super.onResume();
		// Data.FUWULIST is shared static state: when it is 1, the first pages of the current and
		// history lists are reloaded, then it is set to 0 so the reload runs once per request.
		if (Data.FUWULIST == 1) {
			pageDangQian = 1;
			pageLishi = 1;
			getQuestion();
			getQuestion2();
			Data.FUWULIST = 0;
		}
	}

	@Override
	protected void onPause() {
		MobileAgent.onPause2("我的服务");
		super.onPause();
	}

	void initView() {
		// Defaults to 0, so a caller that sends no "from" extra opens on the current-questions
		// page.
		from = getIntent().getIntExtra("from", 0);

		setTitle("我的服务");
		backs();
		mShow = true;
		pager = (NoMovePager) this.findViewById(R.id.vp_fuwu);

		pager.setOnPageChangeListener(this);
		pager.setNoScroll(false);
		pager.setPageTransformer(true, new DepthPageTransformer());

		RadioGroup rg = (RadioGroup) findViewById(R.id.rg_fuwu);
		rg.setOnCheckedChangeListener(this);
		pagerAdapter = new MyPagerAdapter();
		vDangqian = LayoutInflater.from(this).inflate(R.layout.l_fw_dangqian,
				null);
		vLishi = LayoutInflater.from(this).inflate(R.layout.l_fw_dangqian, null);
		vYisheng = LayoutInflater.from(this).inflate(R.layout.l_fw_dangqian,
				null);
		// The order of these adds fixes the page positions used everywhere else: 0 current, 1
		// history, 2 followed doctors.
		pagerAdapter.viewList.add(vDangqian);
		pagerAdapter.viewList.add(vLishi);
		pagerAdapter.viewList.add(vYisheng);
		pager.setAdapter(pagerAdapter);
		// Maps "from" to the first page shown: 0 gives page 0, 1 gives page 1, and any other
		// value, such as 5, gives page 2.
		if (from == 0) {
			pager.setCurrentItem(0);
			vDangqian.performClick();
		} else if (from == 1) {
			pager.setCurrentItem(1);
			vLishi.performClick();
		} else {
			pager.setCurrentItem(2);
			vYisheng.performClick();
		}

		// The lists and adapters must exist before the requests below, because their callbacks
		// write straight into them.
		initDangqian();
		initLishi();
		initYisheng();

		getQuestion();
		getQuestion2();
		getAttenDoc2();

	}

	private XListView lvDangqian, lvLishi, lvYisheng;
	private TextView tvDangqian, tvLishi, tvYisheng;

	void initDangqian() {

		tvDangqian = (TextView) vDangqian.findViewById(R.id.tv_bg);
		lvDangqian = (XListView) vDangqian.findViewById(R.id.lv_fw);
		// All three lists send refresh and load-more to this activity, and onRefresh and
		// onLoadMore pick the list by index, not by which view fired.
		lvDangqian.setXListViewListener(this);
		lvDangqian.setPullRefreshEnable(true);
		// Load-more stays off until a full page of 10 arrives.
		lvDangqian.setPullLoadEnable(false);
		lvDangqian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows hold Question objects, and the detail screen is opened with that question's
				// qid.
				QuestionBean.Question list = (QuestionBean.Question) parent
						.getItemAtPosition(position);
				startActivity(new Intent(FuwuAc.this,
								MFreeQuestionDetailActivity.class).putExtra(
								"qid", list.qid));
			}
		});
		listDang = new ArrayList<QuestionBean.Question>();
		adDangqian = new FwDangqianAd(this, listDang);
		lvDangqian.setAdapter(adDangqian);
	}

	void initLishi() {
		tvLishi = (TextView) vLishi.findViewById(R.id.tv_bg);
		lvLishi = (XListView) vLishi.findViewById(R.id.lv_fw);
		lvLishi.setXListViewListener(this);
		lvLishi.setPullRefreshEnable(true);
		lvLishi.setPullLoadEnable(false);
		lvLishi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				QuestionBean.Question list = (QuestionBean.Question) parent
						.getItemAtPosition(position);
				startActivity(new Intent(FuwuAc.this,
								MFreeQuestionDetailActivity.class).putExtra(
								"qid", list.qid));
			}
		});

		listLiShi = new ArrayList<QuestionBean.Question>();
		adLiShi = new FwDangqianAd(this, listLiShi);
		lvLishi.setAdapter(adLiShi);
	}

	void initYisheng() {
		tvYisheng = (TextView) vYisheng.findViewById(R.id.tv_bg);
		lvYisheng = (XListView) vYisheng.findViewById(R.id.lv_fw);
		lvYisheng.setXListViewListener(this);
		lvYisheng.setPullLoadEnable(false);
		lvYisheng.setPullRefreshEnable(true);
		lvYisheng
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Rows here hold Attention objects, and a tap opens the doctor screen with
						// doctor_id passed as "expert_id".
						AttentionBean.Attention list = (AttentionBean.Attention) parent
								.getItemAtPosition(position);

						startActivity(new Intent(FuwuAc.this,
								DocInfoAc.class).putExtra(
								"expert_id", list.doctor_id));

					}
				});
		listDocInfo = new ArrayList<AttentionBean.Attention>();
		adYisheng = new FwYishengAd(this, listDocInfo);
		lvYisheng.setAdapter(adYisheng);
	}

	/** 我关注的医生列表 */
	void getAttenDoc2() {
		// Asks for up to 1000 followed doctors in one call, starting at 1, using the "ID" and
		// "TOKEN" saved in spForAll.
		MyAttention40014 reqData = new MyAttention40014();
		reqData.OPERATE_TYPE = "40014";
		reqData.UID = spForAll.getString("ID", "");
		reqData.TOKEN = spForAll.getString("TOKEN", "");
		reqData.BEGIN = "1";
		reqData.SIZE = "1000";
		reqData.ROLE = "1";
		// The signature is computed last, after every other field is set, so that it covers them.
		reqData.SIGN = getSigns(reqData);

		JsonHttpRepSuccessListener<AttentionBean> sucessListener = new JsonHttpRepSuccessListener<AttentionBean>() {
			@Override
			public void onRequsetSuccess(final AttentionBean bean, String message) {
				// A null bean is dropped; otherwise the display is posted through a Handler
				// instead of run inline.
				if (bean != null) {
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							showAttenDocIdsData(bean);
						}
					});
				}
			}

			@Override
			public void onRequestFail(int errId, String msg) {
			}
		};
		JsonHttpRepFailListener failListener = new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean fromCache, int reqType, byte[] errorMsg,
					Map<String, String> headers) {
			}
		};
		AsynHttpRequest.httpPostGYH(true, this, reqData,
				AttentionBean.class, sucessListener, failListener);
	}

	/** 获取我的问题列表 */
	void getQuestion() {
		MyQuestion40006 reqData = new MyQuestion40006();
		// Asks for one page of 10 questions at pageDangQian; unlike getQuestion2 it sets no
		// STATUS.
		reqData.OPERATE_TYPE = "40006";
		reqData.UID = spForAll.getString("ID", "");
		reqData.TOKEN = spForAll.getString("TOKEN", "");
		reqData.ROLE = "1";
		reqData.BEGIN = pageDangQian + "";
		reqData.SIZE = "10";
		reqData.POSITION = "0";
		reqData.SIGN = getSigns(reqData);

		JsonHttpRepSuccessListener<QuestionBean> sucessListener = new JsonHttpRepSuccessListener<QuestionBean>() {
			@Override
			public void onRequsetSuccess(QuestionBean bean, String message) {
				showMyDangQianListData(bean);
			}

			@Override
			public void onRequestFail(int errId, String msg) {
				// Stops the pull header and footer on failure so they do not keep spinning.
				lvDangqian.stopRefresh();
				lvDangqian.stopLoadMore();
			}
		};
		JsonHttpRepFailListener failListener = new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean fromCache, int reqType, byte[] errorMsg,
					Map<String, String> headers) {
				lvDangqian.stopRefresh();
				lvDangqian.stopLoadMore();
			}
		};

		AsynHttpRequest.httpPostGYH(true, this, reqData,
				QuestionBean.class, sucessListener, failListener);
	}

	/** 获取我的问题列表数据 */
	private void showMyDangQianListData(QuestionBean result) {
		// The whole update sits in the try, so an exception such as a null result.list is printed
		// and the list keeps its old rows.
		try {
			{
				lvDangqian.stopRefresh();
				lvDangqian.stopLoadMore();

				// A page shorter than 10 is taken as the last page: 7 rows turn load-more off, and
				// 10 rows leave it on.
				if (result.list.size() < 10) {
					lvDangqian.setPullLoadEnable(false);
				} else {
					lvDangqian.setPullLoadEnable(true);
				}
				// On page 1 the old rows are cleared; on page 2 and later the new rows are added
				// after them.
				if (pageDangQian == 1) {
					listDang.clear();
				}
				listDang.addAll(result.list);
				// The empty hint shows only when page 1 comes back with no rows, so an empty later
				// page keeps the rows already shown.
				if (pageDangQian == 1 && listDang.size() == 0) {
					tvDangqian.setVisibility(View.VISIBLE);
				} else {
					tvDangqian.setVisibility(View.GONE);
				}
				adDangqian.notifyDataSetChanged();

			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/** 获取我的历史列表 */
	void getQuestion2() {
		MyQuestion40006 reqData = new MyQuestion40006();
		reqData.OPERATE_TYPE = "40006";
		reqData.UID = spForAll.getString("ID", "");
		reqData.TOKEN = spForAll.getString("TOKEN", "");
		reqData.ROLE = "1";
		reqData.BEGIN = pageLishi + "";
		// STATUS "1" is the only field that differs from getQuestion, and it gives this request
		// its own result set for the history page.
		reqData.STATUS = 1 + "";
		reqData.SIZE = "10";
		reqData.POSITION = "0";
		reqData.SIGN = getSigns(reqData);

		JsonHttpRepSuccessListener<QuestionBean> sucessListener = new JsonHttpRepSuccessListener<QuestionBean>() {
			@Override
			public void onRequsetSuccess(QuestionBean bean, String message) {
				showMyLiShiListData(bean);
			}

			@Override
			public void onRequestFail(int errId, String msg) {
				lvLishi.stopRefresh();
				lvLishi.stopLoadMore();
				// Only the history request shows the server's message as a toast when it fails.
				ToastUtil.showShortToast(FuwuAc.this, msg);
			}
		};
		JsonHttpRepFailListener failListener = new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean fromCache, int reqType, byte[] errorMsg,
					Map<String, String> headers) {
				lvLishi.stopRefresh();
				lvLishi.stopLoadMore();
			}
		};

		AsynHttpRequest.httpPostGYH(true, this, reqData,
				QuestionBean.class, sucessListener, failListener);
	}

	/** 获取我的问题列表,已被解答数据 */
	private void showMyLiShiListData(QuestionBean result) {
		// Here the spinners stop and the page-size check runs before the try, so only the list
		// update is guarded.
		lvLishi.stopRefresh();
		lvLishi.stopLoadMore();
		if (result.list.size() < 10) {
			lvLishi.setPullLoadEnable(false);
		} else {
			lvLishi.setPullLoadEnable(true);
		}
		try {
			if (pageLishi == 1) {
				listLiShi.clear();
			}
			listLiShi.addAll(result.list);
			if (pageLishi == 1 && listLiShi.size() == 0) {
				tvLishi.setVisibility(View.VISIBLE);
			} else {
				tvLishi.setVisibility(View.GONE);
			}
			adLiShi.notifyDataSetChanged();

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	private List<AttentionBean.Attention> listDocInfo;
	private FwDangqianAd adLiShi;
	private List<QuestionBean.Question> listDang, listLiShi;
	private FwDangqianAd adDangqian;
	private FwYishengAd adYisheng;

	/** 我关注的医生列表数据 */
	private void showAttenDocIdsData(AttentionBean result) {
		lvYisheng.stopRefresh();
		lvYisheng.stopLoadMore();
		// The threshold of 1000 matches the SIZE sent in getAttenDoc2, so load-more turns on only
		// when a full batch comes back.
		if (result.list.size() < 1000) {
			lvYisheng.setPullLoadEnable(false);
		} else {
			lvYisheng.setPullLoadEnable(true);
		}
		try {
			if (pageYiSheng == 1) {
				listDocInfo.clear();
			}
			listDocInfo.addAll(result.list);
			if (pageYiSheng == 1 && listDocInfo.size() == 0) {
				tvYisheng.setVisibility(View.VISIBLE);
			} else {
				tvYisheng.setVisibility(View.GONE);
			}
			adYisheng.notifyDataSetChanged();

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onRefresh() {
		mShow = false;

		// index comes from onCheckedChanged and onPageSelected: 1 current, 2 history, 3 doctors.
		// Setting the page back to 1 makes the show method clear the list.
		if (index == 1) {
			pageDangQian = 1;
			// 获取我的问题列表
			getQuestion();
		} else if (index == 2) {
			pageLishi = 1;
			// 获取我的历史列表
			getQuestion2();
		} else if (index == 3) {
			pageYiSheng = 1;
			// 我关注的医生列表
			getAttenDoc2();
		}
	}

	@Override
	public void onLoadMore() {
		mShow = false;
		if (index == 1) {
			// The counter goes up before the request, so BEGIN carries the next page, and the show
			// method appends because the page is now above 1.
			pageDangQian++;
			// 获取我的问题列表
			getQuestion();
		} else if (index == 2) {
			pageLishi++;
			// 获取我的历史列表
			getQuestion2();
		} else if (index == 3) {
			pageYiSheng++;
			// 我关注的医生列表
			getAttenDoc2();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tapping a radio button moves the pager to its page and sets index, so later gestures
		// reach that page's list.
		switch (checkedId) {
		case R.id.rbtn_lishi:
			pager.setCurrentItem(1);
			vLishi.performClick();
			index = 2;
			break;
		case R.id.rbtn_dangqian:
			pager.setCurrentItem(0);
			vDangqian.performClick();
			index = 1;
			break;
		case R.id.rbtn_yisheng:
			pager.setCurrentItem(2);
			vYisheng.performClick();
			index = 3;
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// A swipe checks the matching radio button, which fires onCheckedChanged for the same
		// page; both handlers set the same index.
		switch (position) {
		case 0:
			((RadioButton) findViewById(R.id.rbtn_dangqian)).setChecked(true);
			int cu = pager.getCurrentItem();
			vDangqian.performClick();
			index = 1;
			break;

		case 1:
			((RadioButton) findViewById(R.id.rbtn_lishi)).setChecked(true);
			cu = pager.getCurrentItem();
			vLishi.performClick();
			index = 2;
			break;
		case 2:
			((RadioButton) findViewById(R.id.rbtn_yisheng)).setChecked(true);
			cu = pager.getCurrentItem();
			vYisheng.performClick();
			index = 3;
			break;

		}
	}

}
