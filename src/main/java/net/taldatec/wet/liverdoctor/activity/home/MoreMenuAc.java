/*
 * Acts as a menu screen whose tiles each open another screen, or show a toast for tiles that are
 * not yet live. The activity is its own click listener: initView registers each tile, and onClick
 * routes by view id. Many routes first treat an empty stored "ID" in spForAll as "not signed in"
 * and open LoginAc instead. Others pick between screens based on the stored "status" and "issb"
 * values. Some taps also record statistics through TongJiUtils.onEvent and setTongji, and one
 * posts an entry-time record to the server before navigating.
 */
package net.taldatec.wet.liverdoctor.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.CaseLogAc;
import net.taldatec.wet.liverdoctor.activity.archives.RemindListAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.PhoneDocAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.PrivateDocAc;
import net.taldatec.wet.liverdoctor.activity.drug.DrugHomeAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ChengWebAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGChengHomeAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGMainAc;
import net.taldatec.wet.liverdoctor.activity.fatty.basic.BasicSexAc;
import net.taldatec.wet.liverdoctor.activity.fatty.outfit.OutfitAc;
import net.taldatec.wet.liverdoctor.activity.gbs.GbsAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.CounselAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.HospitalAndDocAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.XianxiaAc;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.activity.service.HealthyToolsAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetail2Ac;
import net.taldatec.wet.liverdoctor.bean.TongjiBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.TongJiUtils;

/**
 * 描述   更多选项
 */
public class MoreMenuAc extends BaseActivity {

    /**
     * The layout must be set before initView, because the findViewById calls there only find views
     * in the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_more_menu);
        initView();
    }

    /**
     * Every id registered here needs a matching case in onClick, and a tile left out of this list
     * never reacts to taps. Listing an id here without a case in onClick makes its taps do nothing
     * beyond the base class handling.
     */
    void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_zys).setOnClickListener(this);
        findViewById(R.id.ll_jz).setOnClickListener(this);
        findViewById(R.id.ll_zx).setOnClickListener(this);
        findViewById(R.id.ll_zfg).setOnClickListener(this);
        findViewById(R.id.ll_gjyl).setOnClickListener(this);
        findViewById(R.id.ll_bx).setOnClickListener(this);
        findViewById(R.id.ll_dhys).setOnClickListener(this);
        findViewById(R.id.ll_jtys).setOnClickListener(this);
        findViewById(R.id.ll_jgyy).setOnClickListener(this);
        findViewById(R.id.ll_blgl).setOnClickListener(this);
        findViewById(R.id.ll_txfw).setOnClickListener(this);
        findViewById(R.id.ll_sf).setOnClickListener(this);
        findViewById(R.id.ll_gbs).setOnClickListener(this);
        findViewById(R.id.ll_yybk).setOnClickListener(this);
        findViewById(R.id.ll_zcgj).setOnClickListener(this);
        findViewById(R.id.ll_znsb).setOnClickListener(this);
        findViewById(R.id.ll_xxhd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click is first passed to BaseActivity, and then the switch handles this screen's own
        // ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_zys://找医生找医院
                // The statistics request is only started here and not awaited, so navigation
                // happens at once whether or not it succeeds.
                setZYSStartTime();
                startActivity(new Intent(MoreMenuAc.this, HospitalAndDocAc.class));
                break;
            case R.id.ll_jz:
                // This tile and the ll_bx tile only show a "not yet available" toast.
                ToastUtil.showShortToast(MoreMenuAc.this, "暂未开通");
                break;
            case R.id.ll_zx://线上咨询
                // This is the sign-in test repeated across the switch. An empty stored "ID",
                // including a missing one, starts LoginAc for a result with request code 0, and
                // the requested screen is not opened on that tap.
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(MoreMenuAc.this, LoginAc.class), 0);
                } else {
                    startActivity(new Intent(MoreMenuAc.this, CounselAc.class));
                }
                break;
            case R.id.ll_zfg://脂肪肝
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(MoreMenuAc.this, LoginAc.class), 0);
                } else {
                    // Any status other than "3", including a missing one (empty default), leads to
                    // BasicSexAc. Only "3" reaches ZFGMainAc.
                    if (!spForAll.getString("status", "").equals("3")) {
                        startActivity(new Intent(MoreMenuAc.this, BasicSexAc.class));
                    } else {
                        startActivity(new Intent(MoreMenuAc.this, ZFGMainAc.class));
                    }
                }
                break;
            case R.id.ll_gjyl://国际医疗
                // This route has no sign-in gate. The stored user ID is appended as the uid query
                // parameter, so a signed-out user opens the page with an empty uid.
                startActivity(new Intent(MoreMenuAc.this, WebDetail2Ac.class).putExtra("url",
                        "http://www.health-portal.example:70/public/com/app/gjyl/index.html?uid=" + spForAll.getString("ID", "")));
                break;
            case R.id.ll_bx://保险
                ToastUtil.showShortToast(MoreMenuAc.this, "暂未开通");
                break;
            case R.id.ll_dhys://电话咨询
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(MoreMenuAc.this, LoginAc.class), 0);
                } else {
                    startActivity(new Intent(MoreMenuAc.this, PhoneDocAc.class));
                }
                break;
            case R.id.ll_jtys://家庭医生
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(MoreMenuAc.this, LoginAc.class), 0);
                } else {
                    startActivity(new Intent(MoreMenuAc.this, PrivateDocAc.class));
                }
                break;
            case R.id.ll_jgyy:
                startActivity(new Intent(MoreMenuAc.this, OutfitAc.class));
                break;
            case R.id.ll_blgl://病案管理
            	// The event is counted before the sign-in check, so it fires even when the tap
            	// only leads to LoginAc. The setTongji call with "20029" below likewise runs in
            	// both branches.
            	TongJiUtils.onEvent(MoreMenuAc.this, "S_02_FM", 1);
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(MoreMenuAc.this, LoginAc.class), 0);
                } else {
                    startActivity(new Intent(MoreMenuAc.this, CaseLogAc.class));
                }
            	setTongji("", "20029");
                break;
            case R.id.ll_txfw://复查提醒
            	TongJiUtils.onEvent(MoreMenuAc.this, "S_02_RS", 1);
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(MoreMenuAc.this, LoginAc.class), 0);
                } else {
                    startActivity(new Intent(MoreMenuAc.this, RemindListAc.class));
                }
                break;
            case R.id.ll_gbs:
                startActivity(new Intent(MoreMenuAc.this, GbsAc.class));
                break;
            case R.id.ll_yybk:
                startActivity(new Intent(MoreMenuAc.this, DrugHomeAc.class));
                break;
            case R.id.ll_zcgj:
                startActivity(new Intent(MoreMenuAc.this, HealthyToolsAc.class));
                break;
            case R.id.ll_znsb:
            	// This is a three-way route. No ID leads to LoginAc. A status other than "3" leads
            	// to BasicSexAc. With status "3", an "issb" of "1" opens ZFGChengHomeAc and
            	// anything else opens ChengWebAc.
            	TongJiUtils.onEvent(MoreMenuAc.this, "S_02_SD", 1);
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(MoreMenuAc.this, LoginAc.class), 0);
                } else {
                    if (!spForAll.getString("status", "").equals("3")) {
                        startActivity(new Intent(MoreMenuAc.this, BasicSexAc.class));
                    } else {
                        // "issb" is read through the inherited context field cast to BaseActivity,
                        // not through this activity's own spForAll.
                        if ("1".equals(((BaseActivity) context).spForAll.getString("issb", ""))) {
                            startActivity(new Intent(MoreMenuAc.this, ZFGChengHomeAc.class));
                        } else {
                            startActivity(new Intent(MoreMenuAc.this, ChengWebAc.class));
                        }
                    }
                }
            	break;
            case R.id.ll_xxhd:
            	// This tile has no sign-in gate: the event, the navigation and the "20031" record
            	// all happen on every tap.
            	TongJiUtils.onEvent(MoreMenuAc.this, "S_02_Activity" , 1);
            	startActivity(new Intent(MoreMenuAc.this, XianxiaAc.class));
            	setTongji("", "20031");
            	break;
        }
    }
    
    /**
	 * 进入选择院所的时间
	 */
	private void setZYSStartTime() {
		// Builds a statistics record with OPERATE_TYPE "40227", type key S_04_RT and event key
		// S_04_RT_Entry_Time.
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("OPERATE_TYPE", "40227");
		
		paramsMap.put("DATANAME", "记录用户进入找医生找医院.的时间");
		paramsMap.put("TYPENAME", "S_04_RT");
        paramsMap.put("EVENTKEY", "S_04_RT_Entry_Time");
		// All three callbacks are empty, so a success, a server failure or a network error is
		// dropped silently.
		AsynHttpRequest.httpPostGYH(false, this, paramsMap,
				TongjiBean.class,
				new JsonHttpRepSuccessListener<TongjiBean>() {
					@Override
					public void onRequestFail(int errType, String message) {
					}

					@Override
					public void onRequsetSuccess(TongjiBean bean,
							String message) {
						
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isTimeOut, int errType,
							byte[] errDesc, Map<String, String> allHeaders) {
					}
				});
	}
}
