/*
 * Lets the logged-in doctor edit consultation prices for picture-text, phone and outpatient
 * services, their discount prices, four private-doctor package prices with discounts, whether
 * consultations are shown, and a locally stored mass-push switch. onCreate runs initData, which
 * copies values from the shared CommonData.loginUser into string fields, and then initView, which
 * binds the widgets, wires the checkbox cascades and fills the form. The save button calls
 * allowSave, which reads the edit texts back into the same fields, and then save, which posts
 * those fields and on success writes them back into loginUser. Throughout, the string "-1" marks a
 * service or discount as switched off.
 */
package net.taldatec.wet.liverdoctor.doctor.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivitySetting010;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.appointment.ActivityEditAppointmentWeek;
import net.taldatec.wet.liverdoctor.doctor.myphone.ActivityDateTimeSelector;
import net.taldatec.wet.liverdoctor.util.IMMManageUtil;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * One activity owns the whole form. The string fields are the hand-off between the widgets, the
 * request bean and CommonData.loginUser, so any method that reads them depends on an earlier
 * method having filled them.
 */
public class ActivitySetting extends BaseActivity implements OnClickListener{
	/**
	 * Base price, discount price and private package price inputs. Each discount input has a
	 * checkbox that enables it or clears it.
	 */
	private EditText mPicPriceEt, mPhonePriceEt, mOutpatientPriceEt,
	mPicDisPriceEt, mPhoneDisPriceEt, mOutpatientDisPriceEt, mOnePriceEt, mThreePriceEt, mSixPriceEt, mYearPriceEt,
	mOneDisPriceEt, mThreeDisPriceEt, mSixDisPriceEt, mYearDisPriceEt;
	private CheckBox mMassCb;
	/**
	 * Enable switches. Each base-price box also gates its discount box, and the private-doctor box
	 * gates all four package prices and their discount boxes.
	 */
	private CheckBox mPicPriceCb, mPhonePriceCb, mOutpatientPriceCb,
			mPicDisPriceCb, mPhoneDisPriceCb, mOutpatientDisPriceCb, mPublshConsultCb, mPrivateDoctorCb, mOneDisPriceCb,
			mThreeDisPriceCb, mSixDisPriceCb, mYearDisPriceCb;
	/**
	 * The base prices start at "-1", meaning the service is off, and the other fields start empty.
	 * initData overwrites them before any widget reads them.
	 */
	private String mPicPrice = "-1", mPhonePrice = "-1", mOutpatientPrice = "-1",
			mPicDisPrice = "", mPhoneDisPrice = "", mOutpatientDisPrice = "",
			mOnePrice = "", mThreePrice = "", mSixPrice = "", mYearPrice ="",
			mOneDisPrice = "", mThreeDisPrice = "", mSixDisPrice = "", mYearDisPrice ="";
	/**
	 * isMassPush comes from shared preferences and is never sent to the server. isPublshConsult
	 * mirrors loginUser.IS_SHOWCONSULT.
	 */
	private boolean isMassPush = true, isPublshConsult = true;
	private SharedPreferencesHelper mSharedPreferencesHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before initView, because initView fills the widgets from the fields
		// initData sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initData();
		initView();
	}

	/**
	 * Copies the current user's saved settings into the fields. It touches only data, so it can
	 * run before any view lookup.
	 */
	private void initData() {
		// A null base price becomes "-1", so initView's equals("-1") checks never see null. For
		// example, a null OUT_PRICE leaves the outpatient box unchecked and its input empty.
		mPicPrice = CommonData.loginUser.PHOTO_PRICE == null ? "-1" : CommonData.loginUser.PHOTO_PRICE;
		mPhonePrice = CommonData.loginUser.PHONE_PRICE == null ? "-1" : CommonData.loginUser.PHONE_PRICE;
		mOutpatientPrice = CommonData.loginUser.OUT_PRICE == null ? "-1" : CommonData.loginUser.OUT_PRICE;
		// A disabled discount shows as an empty input. Otherwise the stored discount price is
		// copied unchanged, even if it is null.
		if("-1".equals(CommonData.loginUser.PHOTO_DIS_ISENABLED)){
			mPicDisPrice = "";
		}else {
			mPicDisPrice = CommonData.loginUser.PHOTO_DIS_PRICE;
		}
		if("-1".equals(CommonData.loginUser.PHONE_DIS_ISENABLED)){
			mPhoneDisPrice = "";
		}else{
			mPhoneDisPrice = CommonData.loginUser.PHONE_DIS_PRICE;
		}
		if("-1".equals(CommonData.loginUser.OUT_DIS_ISENABLED)){
			mOutpatientDisPrice = "";
		}else{
			mOutpatientDisPrice = CommonData.loginUser.OUT_DIS_PRICE;
		}

		// Package prices are loaded only when private service is not "-1". When it is, all eight
		// private fields stay "", so the inputs render blank.
		if(!"-1".equals(CommonData.loginUser.PRIVATE_ISENABLE)){
			mOnePrice = CommonData.loginUser.PRIVATE_OM_PRICE;
			mThreePrice = CommonData.loginUser.PRIVATE_TM_PRICE;
			mSixPrice = CommonData.loginUser.PRIVATE_HY_PRICE;
			mYearPrice = CommonData.loginUser.PRIVATE_OY_PRICE;
			if(!"-1".equals(CommonData.loginUser.PRIVATE_OM_DIS_ISENABLED)){
				mOneDisPrice = CommonData.loginUser.PRIVATE_OM_DIS_PRICE;
			}

			if(!"-1".equals(CommonData.loginUser.PRIVATE_TM_DIS_ISENABLED)){
				mThreeDisPrice = CommonData.loginUser.PRIVATE_TM_DIS_PRICE;
			}

			if(!"-1".equals(CommonData.loginUser.PRIVATE_HY_DIS_ISENABLED)){
				mSixDisPrice = CommonData.loginUser.PRIVATE_HY_DIS_PRICE;
			}

			if(!"-1".equals(CommonData.loginUser.PRIVATE_OY_DIS_ISENABLED)){
				mYearDisPrice = CommonData.loginUser.PRIVATE_OY_DIS_PRICE;
			}
		}

		// Any value other than exactly "-1" counts as shown, including null.
		isPublshConsult = !"-1".equals(CommonData.loginUser.IS_SHOWCONSULT);

		mSharedPreferencesHelper = new SharedPreferencesHelper(this);
		// Defaults to true when the preference has never been written.
		isMassPush = mSharedPreferencesHelper.getBoolean("mass_msg_push", true);
	}

	/**
	 * Registers every change listener first and sets initial check states afterwards. A setChecked
	 * call that changes the state therefore runs the same enable, disable and clear logic that a
	 * user tap would.
	 */
	private void initView() {
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("咨询服务设置");
		findViewById(R.id.phone_consult_rl).setOnClickListener(this);
		findViewById(R.id.headdoor_time_rl).setOnClickListener(this);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.save_btn).setOnClickListener(this);
		mPicPriceCb = (CheckBox) findViewById(R.id.is_pic_consult_cb);
		mPhonePriceCb = (CheckBox) findViewById(R.id.is_phone_consult_cb);
		mOutpatientPriceCb = (CheckBox) findViewById(R.id.is_clinic_cb);
		mPicDisPriceCb = (CheckBox) findViewById(R.id.pic_info_activity_cb);
		mPhoneDisPriceCb = (CheckBox) findViewById(R.id.phone_info_activity_cb);
		mOutpatientDisPriceCb = (CheckBox) findViewById(R.id.clinic_info_activity_cb);
		mMassCb = (CheckBox) findViewById(R.id.is_push_cb);
		mPublshConsultCb = (CheckBox) findViewById(R.id.is_consult_cb);

		mPrivateDoctorCb = (CheckBox) findViewById(R.id.is_private_cb);
		mOneDisPriceCb = (CheckBox) findViewById(R.id.pirvate_one_info_activity_cb);
		mThreeDisPriceCb = (CheckBox) findViewById(R.id.pirvate_three_info_activity_cb);
		mSixDisPriceCb = (CheckBox) findViewById(R.id.pirvate_six_info_activity_cb);
		mYearDisPriceCb = (CheckBox) findViewById(R.id.pirvate_year_info_activity_cb);

		mPicPriceEt = (EditText) findViewById(R.id.pic_price_et);
		mPhonePriceEt = (EditText) findViewById(R.id.phone_price_et);
		mOutpatientPriceEt = (EditText) findViewById(R.id.clinic_price_et);
		mPicDisPriceEt = (EditText) findViewById(R.id.pic_price_activity_et);
		mPhoneDisPriceEt = (EditText) findViewById(R.id.phone_price_activity_et);
		mOutpatientDisPriceEt = (EditText) findViewById(R.id.clinic_price_activity_et);

		mOnePriceEt = (EditText) findViewById(R.id.private_one_price_et);
		mThreePriceEt = (EditText) findViewById(R.id.private_three_price_et);
		mSixPriceEt = (EditText) findViewById(R.id.private_six_price_et);
		mYearPriceEt = (EditText) findViewById(R.id.private_year_price_et);
		mOneDisPriceEt = (EditText) findViewById(R.id.private_one_price_activity_et);
		mThreeDisPriceEt = (EditText) findViewById(R.id.private_three_price_activity_et);
		mSixDisPriceEt = (EditText) findViewById(R.id.private_six_price_activity_et);
		mYearDisPriceEt = (EditText) findViewById(R.id.private_year_price_activity_et);
		// The push box uses a click listener rather than a checked-change listener. As a result,
		// the setChecked at the next line does not write the preference back; only real taps reach
		// onClick.
		mMassCb.setOnClickListener(this);
		mMassCb.setChecked(isMassPush);
		mPublshConsultCb.setChecked(isPublshConsult);

		// Each discount box handles only its own input. Unchecking it clears and disables the
		// input, while checking it enables the input but leaves it blank.
		mPicDisPriceCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(!isChecked){
					mPicDisPriceEt.setText("");
					mPicDisPriceEt.setEnabled(false);
				}else{
					mPicDisPriceEt.setEnabled(true);
				}
			}
		});
		mPhoneDisPriceCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(!isChecked){
					mPhoneDisPriceEt.setText("");
					mPhoneDisPriceEt.setEnabled(false);
				}else{
					mPhoneDisPriceEt.setEnabled(true);
				}
			}
		});
		mOutpatientDisPriceCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(!isChecked){
					mOutpatientDisPriceEt.setText("");
					mOutpatientDisPriceEt.setEnabled(false);
				}else{
					mOutpatientDisPriceEt.setEnabled(true);
				}
			}
		});
		mOneDisPriceCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if(!isChecked){
					mOneDisPriceEt.setText("");
					mOneDisPriceEt.setEnabled(false);
				}else{
					mOneDisPriceEt.setEnabled(true);
				}
			}
		});
		mThreeDisPriceCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if(!isChecked){
					mThreeDisPriceEt.setText("");
					mThreeDisPriceEt.setEnabled(false);
				}else{
					mThreeDisPriceEt.setEnabled(true);
				}
			}
		});
		mSixDisPriceCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if(!isChecked){
					mSixDisPriceEt.setText("");
					mSixDisPriceEt.setEnabled(false);
				}else{
					mSixDisPriceEt.setEnabled(true);
				}
			}
		});
		mYearDisPriceCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if(!isChecked){
					mYearDisPriceEt.setText("");
					mYearDisPriceEt.setEnabled(false);
				}else{
					mYearDisPriceEt.setEnabled(true);
				}
			}
		});
		// Unchecking a base service also unchecks and locks its discount box. That uncheck
		// triggers the discount listener, which clears the discount input as well.
		mPicPriceCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(!isChecked){
					mPicPriceEt.setText("");
					mPicPriceEt.setEnabled(false);
					mPicDisPriceCb.setChecked(false);
					mPicDisPriceCb.setEnabled(false);
				}else{
					mPicPriceEt.setEnabled(true);
					mPicDisPriceCb.setEnabled(true);
				}
			}
		});
		mPhonePriceCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(!isChecked){
					mPhonePriceEt.setText("");
					mPhonePriceEt.setEnabled(false);
					mPhoneDisPriceCb.setChecked(false);
					mPhoneDisPriceCb.setEnabled(false);
				}else{
					mPhonePriceEt.setEnabled(true);
					mPhoneDisPriceCb.setEnabled(true);
				}
			}
		});
		mOutpatientPriceCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(!isChecked){
					mOutpatientPriceEt.setText("");
					mOutpatientPriceEt.setEnabled(false);
					mOutpatientDisPriceCb.setChecked(false);
					mOutpatientDisPriceCb.setEnabled(false);
				}else{
					mOutpatientPriceEt.setEnabled(true);
					mOutpatientDisPriceCb.setEnabled(true);
				}
			}
		});


		// The private-doctor master switch works the same way for all four durations. Unchecking
		// it blanks the four price inputs and unchecks their discount boxes, whose own listeners
		// then clear the discount inputs.
		mPrivateDoctorCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(!isChecked){
					mOnePriceEt.setText("");
					mOnePriceEt.setEnabled(false);
					mOneDisPriceCb.setChecked(false);
					mOneDisPriceCb.setEnabled(false);
					mThreePriceEt.setText("");
					mThreePriceEt.setEnabled(false);
					mThreeDisPriceCb.setChecked(false);
					mThreeDisPriceCb.setEnabled(false);
					mSixPriceEt.setText("");
					mSixPriceEt.setEnabled(false);
					mSixDisPriceCb.setChecked(false);
					mSixDisPriceCb.setEnabled(false);
					mYearPriceEt.setText("");
					mYearPriceEt.setEnabled(false);
					mYearDisPriceCb.setChecked(false);
					mYearDisPriceCb.setEnabled(false);
				}else{
					mOnePriceEt.setEnabled(true);
					mOneDisPriceCb.setEnabled(true);
					mThreePriceEt.setEnabled(true);
					mThreeDisPriceCb.setEnabled(true);
					mSixPriceEt.setEnabled(true);
					mSixDisPriceCb.setEnabled(true);
					mYearPriceEt.setEnabled(true);
					mYearDisPriceCb.setEnabled(true);
				}
			}
		});

		// Base prices are applied before the discount blocks below. When a stored discount is
		// enabled, the later block re-enables its box and input even if the base service was just
		// set off here.
		if (mPicPrice.equals("-1")) {
			mPicPriceCb.setChecked(false);
			mPicPriceEt.setText("");
			mPicPriceEt.setEnabled(false);
			mPicDisPriceCb.setEnabled(false);
		} else {
			// The text is set before the box is checked, so the enabling listener does not find an
			// empty field.
			mPicPriceEt.setText(mPicPrice);
			mPicPriceCb.setChecked(true);
		}
		if (mPhonePrice.equals("-1")) {
			mPhonePriceCb.setChecked(false);
			mPhonePriceEt.setText("");
			mPhoneDisPriceCb.setEnabled(false);
			mPhonePriceEt.setEnabled(false);
		} else {
			mPhonePriceEt.setText(mPhonePrice);
			mPhonePriceCb.setChecked(true);
		}
		if (mOutpatientPrice.equals("-1")) {
			mOutpatientPriceCb.setChecked(false);
			mOutpatientPriceEt.setText("");
			mOutpatientDisPriceCb.setEnabled(false);
			mOutpatientPriceEt.setEnabled(false);
		} else {
			mOutpatientPriceEt.setText(mOutpatientPrice);
			mOutpatientPriceCb.setChecked(true);
		}

		// The discount text is written after the base block, because unchecking a base box earlier
		// would have cleared it.
		mPicDisPriceEt.setText(mPicDisPrice);
		if("-1".equals(CommonData.loginUser.PHOTO_DIS_ISENABLED)){
			mPicDisPriceCb.setChecked(false);
			mPicDisPriceEt.setEnabled(false);
		}else{
			mPicDisPriceCb.setChecked(true);
			mPicDisPriceCb.setEnabled(true);
			mPicDisPriceEt.setEnabled(true);
		}

		mPhoneDisPriceEt.setText(mPhoneDisPrice);
		if("-1".equals(CommonData.loginUser.PHONE_DIS_ISENABLED)){
			mPhoneDisPriceCb.setChecked(false);
			mPhoneDisPriceEt.setEnabled(false);
		}else{
			mPhoneDisPriceCb.setChecked(true);
			mPhoneDisPriceCb.setEnabled(true);
			mPhoneDisPriceEt.setEnabled(true);
		}

		mOutpatientDisPriceEt.setText(mOutpatientDisPrice);
		if("-1".equals(CommonData.loginUser.OUT_DIS_ISENABLED)){
			mOutpatientDisPriceCb.setChecked(false);
			mOutpatientDisPriceEt.setEnabled(false);
		}else{
			mOutpatientDisPriceCb.setChecked(true);
			mOutpatientDisPriceCb.setEnabled(true);
			mOutpatientDisPriceEt.setEnabled(true);
		}

		// Writes all eight private values unconditionally. When private service is off they are
		// "", set in initData.
		mOnePriceEt.setText(mOnePrice);
		mThreePriceEt.setText(mThreePrice);
		mSixPriceEt.setText(mSixPrice);
		mYearPriceEt.setText(mYearPrice);
		mOneDisPriceEt.setText(mOneDisPrice);
		mThreeDisPriceEt.setText(mThreeDisPrice);
		mSixDisPriceEt.setText(mSixDisPrice);
		mYearDisPriceEt.setText(mYearDisPrice);

		// Private service is enabled. Each discount box is checked only when its own flag is not
		// "-1"; otherwise it keeps its layout state.
		if(!"-1".equals(CommonData.loginUser.PRIVATE_ISENABLE)){
			mPrivateDoctorCb.setChecked(true);
			if(!"-1".equals(CommonData.loginUser.PRIVATE_OM_DIS_ISENABLED)){
				mOneDisPriceCb.setChecked(true);
			}

			if(!"-1".equals(CommonData.loginUser.PRIVATE_TM_DIS_ISENABLED)){
				mThreeDisPriceCb.setChecked(true);
			}

			if(!"-1".equals(CommonData.loginUser.PRIVATE_HY_DIS_ISENABLED)){
				mSixDisPriceCb.setChecked(true);
			}

			if(!"-1".equals(CommonData.loginUser.PRIVATE_OY_DIS_ISENABLED)){
				mYearDisPriceCb.setChecked(true);
			}
		}else{

			// Disables every private control directly instead of relying on the master listener.
			// setChecked(false) fires no listener when a box is already unchecked, so these
			// explicit calls make the locked state hold either way.
			mOneDisPriceCb.setEnabled(false);
			mOneDisPriceCb.setChecked(false);
			mThreeDisPriceCb.setEnabled(false);
			mThreeDisPriceCb.setChecked(false);
			mSixDisPriceCb.setEnabled(false);
			mSixDisPriceCb.setChecked(false);
			mYearDisPriceCb.setEnabled(false);
			mYearDisPriceCb.setChecked(false);

			mPrivateDoctorCb.setChecked(false);
			mOnePriceEt.setEnabled(false);
			mThreePriceEt.setEnabled(false);
			mSixPriceEt.setEnabled(false);
			mYearPriceEt.setEnabled(false);

			mOneDisPriceEt.setEnabled(false);
			mThreeDisPriceEt.setEnabled(false);
			mSixDisPriceEt.setEnabled(false);
			mYearDisPriceEt.setEnabled(false);
		}

	}

	/**
	 * Converts the inputs into the fields that save sends, then validates them. It rewrites those
	 * fields even when it returns false, and save relies on it having run first. The checks stop
	 * at the first empty required value and show a single toast for it.
	 */
	private boolean allowSave() {
		boolean allowed = true;
		// Blank becomes "-1", meaning off. If the box is still checked, it is forced to "0"
		// instead. For example, a checked picture service with an empty input is sent as "0", and
		// an unchecked one as "-1".
		mPicPrice = TextUtils.isEmpty(mPicPriceEt.getText().toString().trim()) ? "-1" : mPicPriceEt.getText().toString().trim();
		if(mPicPriceCb.isChecked() && mPicPrice.equals("-1")) {
			mPicPrice = "0";
		}

		// Blank discount prices are sent as "0" whether or not their box is checked. The separate
		// ISENABLED flag in the request tells the two cases apart.
		mPicDisPrice = TextUtils.isEmpty(mPicDisPriceEt.getText().toString().trim()) ? "0" : mPicDisPriceEt.getText().toString().trim();
		mPhonePrice = TextUtils.isEmpty(mPhonePriceEt.getText().toString().trim()) ? "-1" : mPhonePriceEt.getText().toString().trim();
		if(mPhonePriceCb.isChecked() && mPhonePrice.equals("-1")) {
			mPhonePrice = "0";
		}
		mPhoneDisPrice = TextUtils.isEmpty(mPhoneDisPriceEt.getText().toString().trim()) ? "0" : mPhoneDisPriceEt.getText()
				.toString().trim();
		mOutpatientPrice = TextUtils.isEmpty(mOutpatientPriceEt.getText()
				.toString().trim()) ? "-1"
				: mOutpatientPriceEt.getText().toString().trim();
		if(mOutpatientPriceCb.isChecked() && mOutpatientPrice.equals("-1")) {
			mOutpatientPrice = "0";
		}
		mOutpatientDisPrice = TextUtils.isEmpty(mOutpatientDisPriceEt.getText().toString()
				.trim()) ? "0" : mOutpatientDisPriceEt.getText().toString().trim();

		// Blank package prices become "0", including when private service is off.
		mOnePrice = TextUtils.isEmpty(mOnePriceEt.getText().toString()
				.trim()) ? "0" : mOnePriceEt.getText().toString().trim();
		// Because && binds tighter than ?:, "0" is used only when the input is blank and the box
		// is checked. An unchecked box with a blank input yields "".
		mOneDisPrice = TextUtils.isEmpty(mOneDisPriceEt.getText().toString()
				.trim()) && mOneDisPriceCb.isChecked() ? "0" : mOneDisPriceEt.getText().toString().trim();

		mThreePrice = TextUtils.isEmpty(mThreePriceEt.getText().toString()
				.trim()) ? "0" : mThreePriceEt.getText().toString().trim();
		mThreeDisPrice = TextUtils.isEmpty(mThreeDisPriceEt.getText().toString()
				.trim()) && mThreeDisPriceCb.isChecked() ? "0" : mThreeDisPriceEt.getText().toString().trim();

		mSixPrice = TextUtils.isEmpty(mSixPriceEt.getText().toString()
				.trim()) ? "0" : mSixPriceEt.getText().toString().trim();
		mSixDisPrice = TextUtils.isEmpty(mSixDisPriceEt.getText().toString()
				.trim()) && mSixDisPriceCb.isChecked() ? "0" : mSixDisPriceEt.getText().toString().trim();

		mYearPrice = TextUtils.isEmpty(mYearPriceEt.getText().toString()
				.trim()) ? "0" : mYearPriceEt.getText().toString().trim();
		mYearDisPrice = TextUtils.isEmpty(mYearDisPriceEt.getText().toString()
				.trim()) && mYearDisPriceCb.isChecked() ? "0" : mYearDisPriceEt.getText().toString().trim();

		// Each test applies only when the matching box is checked; the ternary's false branch
		// skips unchecked services.
		if (mPicPriceCb.isChecked() ?
				TextUtils.isEmpty(mPicPrice)
						: false) {
			allowed = false;
			Toast.makeText(this, "请填写图文咨询价格", Toast.LENGTH_SHORT).show();

		} else if (mPicDisPriceCb.isChecked() ?
				TextUtils.isEmpty(mPicDisPrice)
						: false) {
			allowed = false;
			Toast.makeText(this, "请填写图文咨询活动价格", Toast.LENGTH_SHORT).show();

		} else if (mPhonePriceCb.isChecked() ?
				TextUtils.isEmpty(mPhonePrice)
						: false) {
			allowed = false;
			Toast.makeText(this, "请填写电话咨询价格", Toast.LENGTH_SHORT).show();

		} else if (mPhoneDisPriceCb.isChecked() ?
				TextUtils
						.isEmpty(mPhoneDisPrice)
						: false) {
			allowed = false;
			Toast.makeText(this, "请填写电话咨询活动价格", Toast.LENGTH_SHORT).show();

		} else if (mOutpatientPriceCb.isChecked() ?
				TextUtils
						.isEmpty(mOutpatientPrice)
						: false) {
			allowed = false;
			Toast.makeText(this, "请填写门诊预约价格", Toast.LENGTH_SHORT).show();

		} else if (mOutpatientDisPriceCb.isChecked() ?
				TextUtils.isEmpty(mOutpatientDisPrice)
						: false) {
			allowed = false;
			Toast.makeText(this, "请填写写门诊预约活动价格", Toast.LENGTH_SHORT).show();

		}

		return allowed;
	}

	/**
	 * Sends the prepared fields to the server. It must follow a true allowSave, since it reads the
	 * fields directly and not the inputs.
	 */
	private void save() {
		context.showProgress();
		// The focused view may be null when nothing has focus. The keyboard is hidden through that
		// view's window token.
		View focused = getCurrentFocus();
		if (focused != null) {
			IMMManageUtil.hideIMM(context, focused.getWindowToken());
		}
		// Each enable flag is written as "1" or "-1" from the current box state, so a discount
		// price can travel with its flag set to off.
		final ActivitySetting010 reqBean = new ActivitySetting010();
		reqBean.DOCTOR_ID = CommonData.loginUser.DOCTORID;
		reqBean.OPERATE_TYPE = "010";
		reqBean.PHOTO_PRICE = mPicPrice;
		reqBean.PHONE_PRICE = mPhonePrice;
		reqBean.OUT_PRICE = mOutpatientPrice;
		reqBean.PHOTO_DIS_PRICE = mPicDisPrice;
		reqBean.PHOTO_DIS_ISENABLED = mPicDisPriceCb.isChecked() ? "1" : "-1";
		reqBean.PHONE_DIS_PRICE = mPhoneDisPrice;
		reqBean.PHONE_DIS_ISENABLED = mPhoneDisPriceCb.isChecked() ? "1" : "-1";
		reqBean.OUT_DIS_PRICE = mOutpatientDisPrice;
		reqBean.OUT_DIS_ISENABLED = mOutpatientDisPriceCb.isChecked() ? "1" : "-1";

		reqBean.PRIVATE_OM_PRICE = mOnePrice;
		reqBean.PRIVATE_OM_DIS_PRICE = mOneDisPrice;
		reqBean.PRIVATE_OM_DIS_ISENABLED = mOneDisPriceCb.isChecked() ? "1" : "-1";
		reqBean.PRIVATE_TM_PRICE = mThreePrice;
		reqBean.PRIVATE_TM_DIS_PRICE = mThreeDisPrice;
		reqBean.PRIVATE_TM_DIS_ISENABLED = mThreeDisPriceCb.isChecked() ? "1" : "-1";
		reqBean.PRIVATE_HY_PRICE = mSixPrice;
		reqBean.PRIVATE_HY_DIS_PRICE = mSixDisPrice;
		reqBean.PRIVATE_HY_DIS_ISENABLED = mSixDisPriceCb.isChecked() ? "1" : "-1";
		reqBean.PRIVATE_OY_PRICE = mYearPrice;
		reqBean.PRIVATE_OY_DIS_PRICE = mYearDisPrice;
		reqBean.PRIVATE_OY_DIS_ISENABLED = mYearDisPriceCb.isChecked() ? "1" : "-1";
		reqBean.PRIVATE_ISENABLE = mPrivateDoctorCb.isChecked() ? "1" : "-1";
		reqBean.IS_SHOWCONSULT = mPublshConsultCb.isChecked() ? "1" : "-1";
		// Both callbacks run after the request completes. Every path calls dismissProgress, which
		// balances the showProgress at the start.
		AsynHttpRequest.httpPost(
				context,
				"http://api.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqBean,
				null,
				new JsonHttpRepSuccessListener() {
					@Override
					public void onRequsetSuccess(Object obj,
												 String descript) {
						context.dismissProgress();
						Toast.makeText(ActivitySetting.this, "保存成功", Toast.LENGTH_SHORT).show();
						// Updates the shared loginUser with the values just saved, so reopening
						// this screen (through initData) shows them without reloading the user.
						CommonData.loginUser.PHOTO_PRICE = mPicPrice;
						CommonData.loginUser.PHONE_PRICE = mPhonePrice;
						CommonData.loginUser.OUT_PRICE = mOutpatientPrice;
						CommonData.loginUser.PHOTO_DIS_PRICE = mPicDisPrice;
						CommonData.loginUser.PHOTO_DIS_ISENABLED = mPicDisPriceCb.isChecked() ? "1" : "-1";
						CommonData.loginUser.PHONE_DIS_PRICE = mPhoneDisPrice;
						CommonData.loginUser.PHONE_DIS_ISENABLED = mPhoneDisPriceCb.isChecked() ? "1" : "-1";
						CommonData.loginUser.OUT_DIS_PRICE = mOutpatientDisPrice;
						CommonData.loginUser.OUT_DIS_ISENABLED = mOutpatientDisPriceCb.isChecked() ? "1" : "-1";

						CommonData.loginUser.PRIVATE_OM_PRICE = mOnePrice;
						CommonData.loginUser.PRIVATE_OM_DIS_PRICE = mOneDisPrice;
						CommonData.loginUser.PRIVATE_OM_DIS_ISENABLED = mOneDisPriceCb.isChecked() ? "1" : "-1";
						CommonData.loginUser.PRIVATE_TM_PRICE = mThreePrice;
						CommonData.loginUser.PRIVATE_TM_DIS_PRICE = mThreeDisPrice;
						CommonData.loginUser.PRIVATE_TM_DIS_ISENABLED = mThreeDisPriceCb.isChecked() ? "1" : "-1";
						CommonData.loginUser.PRIVATE_HY_PRICE = mSixPrice;
						CommonData.loginUser.PRIVATE_HY_DIS_PRICE = mSixDisPrice;
						CommonData.loginUser.PRIVATE_HY_DIS_ISENABLED = mSixDisPriceCb.isChecked() ? "1" : "-1";
						CommonData.loginUser.PRIVATE_OY_PRICE = mYearPrice;
						CommonData.loginUser.PRIVATE_OY_DIS_PRICE = mYearDisPrice;
						CommonData.loginUser.PRIVATE_OY_DIS_ISENABLED = mYearDisPriceCb.isChecked() ? "1" : "-1";
						CommonData.loginUser.PRIVATE_ISENABLE = mPrivateDoctorCb.isChecked() ? "1" : "-1";
						CommonData.loginUser.IS_SHOWCONSULT = mPublshConsultCb.isChecked() ? "1" : "-1";
						// Turns "-1" back into an empty input, matching how initView displays an
						// off service.
						mPicPriceEt.setText("-1".equals(mPicPrice) ? ""
								: mPicPrice);
						mPhonePriceEt.setText("-1".equals(mPhonePrice) ? ""
								: mPhonePrice);
						mOutpatientPriceEt.setText("-1".equals(mOutpatientPrice) ? ""
								: mOutpatientPrice);
					}

					@Override
					public void onRequestFail(int code,
											  String descript) {
						context.dismissProgress();
						// A positive code shows the server's own description. Zero or a negative
						// code falls back to a generic string resource.
						if(code > 0)
							Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
						else
							Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
										byte[] rawData, Map<String, String> httpHeaders) {
						// Covers failures outside the normal response path, such as no network.
						// Only a generic message is shown.
						context.dismissProgress();
						Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.phone_consult_rl:
				Intent intent = new Intent(this, ActivityDateTimeSelector.class);
				startActivity(intent);
				break;
			case R.id.headdoor_time_rl:
				startActivity(new Intent(this, ActivityEditAppointmentWeek.class));
				break;
			case R.id.titlelayout_left_btn:
				finish();
				break;
			case R.id.save_btn:
				// save runs only after allowSave has refreshed the fields and found no empty
				// required value.
				if (allowSave()) {
					save();
				}
				break;
			case R.id.is_push_cb:
				// A CheckBox toggles itself before its click listener runs, so isChecked here is
				// the new state, and that state is stored under the same key that initData reads.
				mSharedPreferencesHelper.putBoolean("mass_msg_push",
						((CheckBox) v).isChecked());
				break;
		}
	}
}
