/*
 * A full-width, bottom-anchored date picker dialog that reports the chosen day as a yyyy-MM-dd
 * string. The constructor seeds the picker with today and registers the dialog as its change
 * listener, and every change rebuilds choosedate and DateString from the picker's current fields.
 * The ok button compares choosedate with the date taken at construction and refuses any later day;
 * otherwise it hands DateString to the listener and closes. The cancel button only closes the
 * dialog.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 自定义选择日期的dialog
 *
 */
public class DatePickerView2 extends BaseDialog implements
		DatePicker.OnDateChangedListener {
	private DatePicker datePicker;
	/** 获得当前activity的上下文 */
	private Activity context;
	/**
	 * Today's fields, read once from mycalendar; they only seed the picker and are never updated
	 * afterwards.
	 */
	private int year, month, day;
	private MyDialogListener listener;
	/** 选择日期后，返回的字符串。格式为yyyy-MM-dd */
	private String DateString;
	private Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
	/**
	 * Construction time, used as the upper bound for selection; it is not refreshed, so a dialog
	 * kept open past midnight still compares against the day it was built.
	 */
	private Date mydate = new Date();
	/**
	 * Starts as now, so pressing ok without touching the picker passes the check.
	 */
	private Date choosedate = new Date();
	/** 意为通过/取消的控件，具体内容在程序中进行了设定，由用户自定义 */
	private TextView pass, ok, titletext;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private LayoutInflater inflater;

	public DatePickerView2(Activity context, MyDialogListener listener) {
		super(context, R.layout.date_picker_view);
		Display d = context.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		// Stretches the dialog to the full display width before the bottom animation is applied.
		p.width = d.getWidth(); // 设置宽度
		getWindow().setAttributes(p);     //设置生效
		setWindowAnimBottom();
		this.context = context;
		this.listener = listener;
		pass = (TextView) findViewById(R.id.date_picker_view_pass);
		ok = (TextView) findViewById(R.id.date_picker_view_ok);
		titletext = (TextView) findViewById(R.id.date_picker_view_title);
		datePicker = (DatePicker) findViewById(R.id.date_picker_view_datepicker);
		setTitle("请选择日期:");
		setButton();
		mycalendar.setTime(mydate);
		year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
		month = mycalendar.get(Calendar.MONTH);// 获取Calendar对象中的月
		day = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取这个月的第几天
		datePicker.init(year, month, day, this);
		// Pre-filled so that ok returns today even if onDateChanged never fires.
		DateString=sdf.format(mydate);
	}

	private void setTitle(String message) {
		titletext.setText(message);
	}

	/**
	 * 确定和取消按钮的相应事件
	 */
	private void setButton() {
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 只比较日期部分，当天可以选择
				if(sdf.format(choosedate).compareTo(sdf.format(mydate))>0){
					ToastUtil.showShortToast(context, "时间不能超过当天");
				}else {
					listener.back(DateString);
					dismiss();
					// Resyncs choosedate and DateString from the picker; the arguments are
					// ignored, so null and zeros do no harm.
					onDateChanged(null, 0, 0, 0);
				}
			}
		});
		pass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 暴露给外部操作的接口，通过操作接口实现事件的响应
	 */
	public interface MyDialogListener {
		/**
		 * 点击确定后的事件响应
		 * 
		 * @param resultString
		 */
		public void back(String resultString);
	}

	/**
	 * 获得日期。该事件会在选择日期的时候执行多次，只有结果才是需要的
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Reads the picker itself rather than the callback arguments, which is why the call from
		// the ok handler can pass placeholders; the time of day comes from the current time.
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth());
		choosedate = calendar.getTime();
		DateString=sdf.format(choosedate);
	}

}
