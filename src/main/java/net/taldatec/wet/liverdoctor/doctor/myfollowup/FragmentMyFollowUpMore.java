/*
 * Searches a doctor's follow-up records and shows them in a list that pages as it grows.
 * allowSreach copies the filter views into one request bean, mReqBean, and the search button then
 * sets the refreshing state. onRefresh and onLoadingMore both call requestHistoryInfo, which posts
 * mReqBean and either replaces the shown list or appends to it. Refresh and load-more share
 * mReqBean's paging fields and mRequestCode, so starting one cancels the other's pending request.
 * Until a search has created mReqBean, both pull gestures only show a prompt.
 */
package net.taldatec.wet.liverdoctor.doctor.myfollowup;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.FragmentMyFollowUpMore006;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.MyFollowUpListBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.MyDatePickerDialog;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

/**
 * 我的随访---更多
 */
public class FragmentMyFollowUpMore extends PullFragment implements View.OnClickListener
{
	/**
	 * Root view returned by the base class; every findViewById here goes through it, so it must be
	 * set before initView runs.
	 */
	private View mView;
	
	/** 网络请求码 */
	private String mRequestCode = null;
	
	/** 随访类型 */
	private int mType;
	
	/**
	 * Holds all loaded rows: a refresh replaces it, while a load-more grows its RESULT list.
	 */
	private MyFollowUpListBean mMyFollowUpListBean;
	
	private ListView mListView;
	private AdapterMyFollowUp mAdapter;
	
	
	/** 患者姓名 */
	private TextView mNameTv;
	
	/** 患者年龄从 */
	private TextView mAgeFromTv;
	
	/** 患者年龄至 */
	private TextView mAgeToTv;
	
	/** 记录时间从 */
	private TextView mDateFromTv;
	
	/** 记录时间至 */
	private TextView mDateToTv;
	
	/** 肝病类型 */
	private TextView mLiverTypeTv;
	/**
	 * Index into CommonData.getGanBingList(), or -1 when no type is chosen; allowSreach turns it
	 * into that item's id.
	 */
	private int mLiverType = -1;
	
	/** 请求数据bean */
	private FragmentMyFollowUpMore006 mReqBean;
	
	//日期对话框
	private MyDatePickerDialog mFdateDialog;
	/**
	 * Both date dialogs are built on the first click and reused, so their starting date is the day
	 * they were first opened.
	 */
	private MyDatePickerDialog mTdateDialog;
	
	//单选对话框
	private SingleChoiceDialog<SimpleBean> classDialog;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.fragment_my_follow_up_more, R.id.common_lv);
		
		setPullEnabled(true);
		setLoadMoreEnbled(true);
		
		initData();
		initView();
		
		// The list can only be found after setContentView has inflated the layout.
		mListView = (ListView) mView.findViewById(R.id.common_lv);
		// Starts with no data; initViewWhenDataReady supplies the bean once a response arrives.
		mAdapter = new AdapterMyFollowUp(getActivity(), this, null);
		mListView.setAdapter(mAdapter);
		
		return mView;
	}
	
	private void initData()
	{
	}
	
	private void initView()
	{
		mNameTv = (TextView) mView.findViewById(R.id.dmypatient_name_et);
		mAgeFromTv = (TextView) mView.findViewById(R.id.dmypatient_agef_et);
		mAgeToTv = (TextView) mView.findViewById(R.id.dmypatient_aget_et);
		mDateFromTv = (TextView) mView.findViewById(R.id.dmypatient_timef_et);
		mDateFromTv.setOnClickListener(this);
		mDateToTv = (TextView) mView.findViewById(R.id.dmypatient_timet_et);
		mDateToTv.setOnClickListener(this);
		mLiverTypeTv = (TextView) mView.findViewById(R.id.dmypatient_class_tv);
		mLiverTypeTv.setOnClickListener(this);
		
		mView.findViewById(R.id.dmypatient_search_btn).setOnClickListener(this);
		mView.findViewById(R.id.dmypatient_clear_btn).setOnClickListener(this);
	}
	
	private void initViewWhenDataReady()
	{
		mAdapter.setData(mMyFollowUpListBean);
		mAdapter.notifyDataSetChanged();
	}
	
	
	//请求随访列表，刷新时从头加载，否则追加下一页
	private void requestHistoryInfo(final boolean isRefresh)
	{
		// Same fixed fields as in allowSreach; both places must stay in step.
		if(mReqBean == null)
		{
			mReqBean = new FragmentMyFollowUpMore006();
		mReqBean.OPERATE_TYPE = "006";
		mReqBean.INTERVAL_FLAG = String.valueOf(mType);
			mReqBean.ID = CommonData.loginUser.DOCTORID;
		}
		
		// Snapshot of the paging window so that a failed load-more can roll it back.
		final String prevBeginIndex = mReqBean.BEGININDEX;
		final String prevSize = mReqBean.SIZE;
		
		if(isRefresh)
		{
			mReqBean.BEGININDEX = "0";
			// A refresh always asks for the first page: BEGININDEX "0" and SIZE 0 + 15 = "15".
			mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.BEGININDEX) + 15);
		}
		else
		{
			// SIZE works as the end index, so the window slides from 0/15 to 15/30 to 30/45.
			mReqBean.BEGININDEX = mReqBean.SIZE;
			mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.SIZE) + 15);
		}
		
		// The returned code is kept so that this request can be cancelled later.
		mRequestCode =
		AsynHttpRequest.httpPost(context,
				"http://followup.example:8080/ganbos2/bas/ganbos/front/getInfo",
				mReqBean,
				MyFollowUpListBean.class,
		new JsonHttpRepSuccessListener<MyFollowUpListBean>()
		{
			@Override
			public void onRequsetSuccess(MyFollowUpListBean obj, String descript)
			{
				setRefreshing(false);
				setLoading(false);
				
				if(!isRefresh)
				{
					// On append, the old RESULT list is extended with the new page and moved onto
					// the new bean, so every other field comes from the latest response.
					ArrayList<MyFollowUpListBean.MyFollowUpBean> temp = null;
					if(mMyFollowUpListBean != null)
					{
						temp = mMyFollowUpListBean.RESULT;
					}
					mMyFollowUpListBean = obj;
					
					if(temp != null)
					{
						temp.addAll(obj.RESULT);
						mMyFollowUpListBean.RESULT = temp;
					}
				}
				else
				{
					mMyFollowUpListBean = obj;
				}
				
				initViewWhenDataReady();
				
				mRequestCode = null;
			}
			
			@Override
			public void onRequestFail(int status, String descript)
			{
				// A positive status shows the description sent with the response; any other status
				// shows a generic message.
				if(status > 0)
				{
					Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
				}
				
				// Only a load-more rolls back, so the next load-more asks for the same page again;
				// a refresh stays at 0/15.
				if(!isRefresh)
				{
					mReqBean.BEGININDEX = prevBeginIndex;
					mReqBean.SIZE = prevSize;
				}
				
				setRefreshing(false);
				setLoading(false);
				
				mRequestCode = null;
			}
		},
		new JsonHttpRepFailListener()
		{
			
			@Override
			public void onError(boolean isNoNet,
					int httpStatusCode,
					byte[] rawData,
					Map<String, String> httpHeaders)
			{
				// Transport-level failure, handled with the same rollback and state reset as a
				// failed response.
				Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
				
				if(!isRefresh)
				{
					mReqBean.BEGININDEX = prevBeginIndex;
					mReqBean.SIZE = prevSize;
				}
				
				setRefreshing(false);
				setLoading(false);
				
				mRequestCode = null;
			}
		});
	}
	
	
	@Override
	protected void onRefresh()
	{
		if(mReqBean == null)
		{
			Toast.makeText(getActivity(), "请输入搜索条件", Toast.LENGTH_SHORT).show();
			setRefreshing(false);
		}
		else
		{
			// Cancels a pending load-more so that its page is not appended to the refreshed list.
			if(isLoadingMore())
			{
				if(mRequestCode != null)
				{
					AsynHttpRequest.killRequset(context, mRequestCode);
				}
				setLoading(false);
			}
			
			requestHistoryInfo(true);
		}
		
	}
	
	@Override
	protected void onLoadingMore()
	{
		if(mReqBean == null)
		{
			Toast.makeText(getActivity(), "请输入搜索条件", Toast.LENGTH_SHORT).show();
			setLoading(false);
		}
		else
		{
			// Cancels a pending refresh so that its result cannot replace the list while a page is
			// being appended.
			if(isRefreshing())
			{
				if(mRequestCode != null)
				{
					AsynHttpRequest.killRequset(context, mRequestCode);
				}
				setRefreshing(false);
			}
			
			requestHistoryInfo(false);
		}
	}
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Stops any request still pending once the fragment is destroyed.
		if(mRequestCode != null)
		{
			AsynHttpRequest.killRequset(context, mRequestCode);
		}
		
		mRequestCode = null;
	}
	
	//检查是否可以发起搜索
	private boolean allowSreach()
	{
		// Builds the bean on the first search; a pull gesture before this only shows a prompt.
		if(mReqBean == null)
		{
			mReqBean = new FragmentMyFollowUpMore006();
			mReqBean.OPERATE_TYPE = "006";
			mReqBean.INTERVAL_FLAG = String.valueOf(mType);
			mReqBean.ID = CommonData.loginUser.DOCTORID;
		}
		
		// Every new search restarts at the first page of 15 rows.
		mReqBean.BEGININDEX = "0";
		mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.BEGININDEX) + 15);
		mReqBean.NAME = mNameTv.getText().toString();
		// Empty fields are sent as null instead of as empty strings.
		if("".equals(mReqBean.NAME))
		{
			mReqBean.NAME = null;
		}
		mReqBean.MINAGE = mAgeFromTv.getText().toString();
		if("".equals(mReqBean.MINAGE))
		{
			mReqBean.MINAGE = null;
		}
		mReqBean.MAXAGE = mAgeToTv.getText().toString();
		if("".equals(mReqBean.MAXAGE))
		{
			mReqBean.MAXAGE = null;
		}
		mReqBean.BEGINTIME = mDateFromTv.getText().toString();
		if("".equals(mReqBean.BEGINTIME))
		{
			mReqBean.BEGINTIME = null;
		}
		mReqBean.LASTTIME = mDateToTv.getText().toString();
		if("".equals(mReqBean.LASTTIME))
		{
			mReqBean.LASTTIME = null;
		}
		
		// mLiverType is a position in this list, so its order must match the list shown in the
		// type dialog.
		List<SimpleBean> classList = CommonData.getGanBingList();
		if(mLiverType != -1)
		{
			mReqBean.TYPE = classList.get(mLiverType).id;
		}
		else
		{
			mReqBean.TYPE = null;
		}
		
		// Always returns true, so a search always goes ahead.
		return true;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.dmypatient_timef_et:				//选择记录时间从
				if(mFdateDialog == null)
				{
					mFdateDialog = new MyDatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
					{
						@Override
						public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
						{
							// DatePicker months start at 0, hence the +1; nothing is zero-padded,
							// so month 0, day 5 is shown as year-1-5.
							mDateFromTv.setText(year+"-"+(month+1)+"-"+dayOfMonth);
						}
					}, Calendar.getInstance().get(Calendar.YEAR),
					Calendar.getInstance().get(Calendar.MONTH),
					Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
					
					mFdateDialog.setTitle("选择开始日期");
					mFdateDialog.setCancelable(true);
				}
				mFdateDialog.show();
				break;
				
			case R.id.dmypatient_timet_et:				//选择记录时间至
				if(mTdateDialog == null)
				{
					mTdateDialog = new MyDatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
					{
						@Override
						public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
						{
							mDateToTv.setText(year+"-"+(month+1)+"-"+dayOfMonth);
						}
					}, Calendar.getInstance().get(Calendar.YEAR),
					Calendar.getInstance().get(Calendar.MONTH),
					Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
					
					mTdateDialog.setTitle("选择结束日期");
					mTdateDialog.setCancelable(true);
				}
				mTdateDialog.show();
				
				break;
				
			case R.id.dmypatient_class_tv:				//选择肝病类型
				if(classDialog == null)
				{
					final List<SimpleBean> classList = CommonData.getGanBingList();
					
					classDialog = new SingleChoiceDialog<SimpleBean>(context, "选择类型", classList, "name",new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
						{
							// Null entries in the list are ignored and leave the current selection
							// as it is.
							if(classList.get(position) != null)
							{
								mLiverType = position;
								mLiverTypeTv.setText(classList.get(position).name);
							}
						}
					});
				}
				classDialog.show();
				
				break;

			case R.id.dmypatient_search_btn:			//搜索
				if(allowSreach())
				{
					// Runs only after allowSreach has filled mReqBean with the current filters and
					// reset paging.
					setRefreshing(true);
				}
				break;
				
			case R.id.dmypatient_clear_btn:				//清空
				mNameTv.setText("");
				mAgeFromTv.setText("");
				mAgeToTv.setText("");
				mDateFromTv.setText("");
				mDateToTv.setText("");
				mLiverTypeTv.setText("");
				
				mLiverType = -1;
				
				// Clears the filters in the bean but not its paging, so a later pull refresh asks
				// for rows without filters.
				if(mReqBean != null)
				{
				mReqBean.NAME = null;
				mReqBean.MINAGE = null;
				mReqBean.MAXAGE = null;
				mReqBean.TYPE = null;
				mReqBean.BEGINTIME = null;
				mReqBean.LASTTIME = null;
				}
				
				break;

			default:
				
				break;
		}
	}
	
	//字符转日期，带格式
		private Date strToDate(String value,String format)
		{
			// Returns null when the text does not match the format.
			Date date = null;
			try
			{
				SimpleDateFormat formatter = new SimpleDateFormat(format);
				date = formatter. parse(value);
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
			return date;
		}
}
