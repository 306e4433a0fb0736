/*
 * Shows the logged-in doctor's avatar, name, job title and three balances from the shared
 * CommonData.loginUser, sends each menu row tap to its screen, and handles logout and the app
 * update check. onCreateView binds the views, shows the version name and fills the profile fields.
 * It then registers this fragment with the DUserInfoObservable singleton, so later changes redraw
 * through update(). The update check shows a progress indicator and posts a request, then compares
 * the server's latest version with the installed versionCode. The profile screen is started for a
 * result, and a returned avatar path reloads the header image.
 */
package net.taldatec.wet.liverdoctor.doctor.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.taldatec.net.liverdoctor.bean.reqserver.PhotoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepLoginBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.aboutapp.ActivityAboutApp;
import net.taldatec.wet.liverdoctor.base.BaseFragment;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.bean.UpdateAppBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DRecoveryCommonActivity;
import net.taldatec.wet.liverdoctor.listener.RedBigBtnOnClick;
import net.taldatec.wet.liverdoctor.mass.main.MMainActivity;
import net.taldatec.wet.liverdoctor.updateapp.DownLoadMain;
import net.taldatec.wet.liverdoctor.util.DUserInfoObservable;
import net.taldatec.wet.liverdoctor.util.EvaluateScore;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;

/**
 * 功能：医生用户中心
 */
public class DUserCenterFragment extends BaseFragment implements View.OnClickListener, Observer {
    /**
     * 请求码
     */
    public final int requestCode = 24;

    /**
     * 头像
     */
    private ImageView headiImageView;
    /**
     * 名称
     */
    private TextView mNameTv;
    /**
     * 职位，性别
     */
    private TextView mJobSexTv;
    /**
     * 图文余额
     */
    private TextView mPhotoPriceTv;
    /**
     * 电话余额
     */
    private TextView mPhonePriceTv;
    /**
     * 门诊余额
     */
    private TextView mOutPriceTv;


    /**
     * Intent extra key under which the profile screen hands back the new avatar path that
     * onActivityResult reads.
     */
    public static final String HEAD_IMG_URL = "head_img_url";

    /**
     * The layout is inflated without a parent, so the container's layout params are not applied.
     * The view fields must be looked up before showUserInfo runs, because it writes into them.
     * Observer registration comes last and is undone in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dusercenter, null);

        // INVISIBLE hides the left title button but keeps its space in the layout, unlike GONE.
        rootView.findViewById(R.id.titlelayout_left_btn).setVisibility(View.INVISIBLE);
        TextView titleTV = (TextView) rootView.findViewById(R.id.titlelayout_title_tv);
        titleTV.setText("个人中心");

        View logoutBtn = rootView.findViewById(R.id.logout_btn);
        // The logout button gets a touch listener built with this fragment instead of
        // setOnClickListener, so the logout_btn case in onClick is reached only through
        // RedBigBtnOnClick.
        logoutBtn.setOnTouchListener(new RedBigBtnOnClick(getActivity(), this));
        rootView.findViewById(R.id.app_suggest_rl).setOnClickListener(this);
        rootView.findViewById(R.id.setting_rl).setOnClickListener(this);
        rootView.findViewById(R.id.app_about_rl).setOnClickListener(this);
        rootView.findViewById(R.id.user_manage_rl).setOnClickListener(this);
        rootView.findViewById(R.id.user_info_rl).setOnClickListener(this);
        rootView.findViewById(R.id.app_update_rl).setOnClickListener(this);
        rootView.findViewById(R.id.gold_rule_rl).setOnClickListener(this);
        rootView.findViewById(R.id.share_rl).setOnClickListener(this);
        rootView.findViewById(R.id.good_evaluate_rl).setOnClickListener(this);
        rootView.findViewById(R.id.photo_model_rl).setOnClickListener(this);
        //分享送金币
        rootView.findViewById(R.id.share_for_gift).setOnClickListener(this);


        headiImageView = (ImageView) rootView.findViewById(R.id.head_phone_img);
        mNameTv = (TextView) rootView.findViewById(R.id.name_tv);
        mJobSexTv = (TextView) rootView.findViewById(R.id.job_title_sex_tv);
        mPhotoPriceTv = (TextView) rootView.findViewById(R.id.pic_info_num_tv);
        mPhonePriceTv = (TextView) rootView.findViewById(R.id.phone_info_num_tv);
        mOutPriceTv = (TextView) rootView.findViewById(R.id.clinic_num_tv);

        //加载当前版本的信息
        try {
            // Flag 0 asks for basic package info only. If the lookup fails, the exception is just
            // logged and the label keeps its layout text.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = pi.versionName;
            TextView versionTv = (TextView) rootView.findViewById(R.id.update_tv);
            versionTv.setText("检查更新（当前版本" + versionName + "）");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //显示基础信息
        showUserInfo();

        //被观察者更新
        DUserInfoObservable.getInstance().addObserver(this);
        return rootView;
    }

    /**
     * 显示基础信息
     */
    private void showUserInfo() {
        // The avatar loads only when the user has a non-empty image list; the first entry's PATH
        // is appended to the fixed server prefix. Width and height are both the image_size_small
        // dimension, truncated to int.
        if (CommonData.loginUser != null && CommonData.loginUser.IMAGEPATH != null && !CommonData.loginUser.IMAGEPATH
                .isEmpty()) {
            final PhotoBean imgbean = CommonData.loginUser.IMAGEPATH.get(0);
            if (imgbean != null) {
                AsynImageRequest.loadImage(getActivity(), headiImageView, "http://www.liver-service.example:8080" + imgbean.PATH, (int)
                                getActivity().getResources()
                                        .getDimension(R.dimen.image_size_small),
                        (int) getActivity().getResources()
                                .getDimension(R.dimen.image_size_small));
            }
        }

        // From here on, loginUser is dereferenced without a null check, so this method needs a
        // logged-in user.
        mNameTv.setText(CommonData.loginUser.DOCTORNAME);
        String JOBTITLE = "";
        // Linear scan that maps the stored JOBTITLE id to its display name; the first matching id
        // wins. If nothing matches, the title stays an empty string.
        List<SimpleBean> list = CommonData.getPositionalList();
        for (SimpleBean simpleBean : list) {
            if (simpleBean.id.equals(CommonData.loginUser.JOBTITLE)) {
                JOBTITLE = simpleBean.name;
                break;
            }
        }
        mJobSexTv.setText(JOBTITLE);

        // The three balances are shown exactly as the strings stored on loginUser.
        mPhotoPriceTv.setText(CommonData.loginUser.PYOTO_ALL);
        mPhonePriceTv.setText(CommonData.loginUser.PHONE_ALL);
        mOutPriceTv.setText(CommonData.loginUser.APPOINTMENT_ALL);
    }

    //网络请求标志
    public String mNetRequestCode;//检查更新

    /**
     * Cancels the update request whose handle checkUpdate stored, so a late response is not
     * delivered to this fragment. Unregistering matters because the observable is a singleton and
     * would otherwise keep a reference to this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mNetRequestCode != null) {
            AsynHttpRequest.killRequset(context, mNetRequestCode);
        }
        mNetRequestCode = null;

        DUserInfoObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onClick(View v) {
        // Each case opens one screen or runs one action, chosen by the tapped row's view id.
        switch (v.getId()) {
            //去评分
            case R.id.good_evaluate_rl: {
                EvaluateScore.GoToEvaluateScore(getActivity());
            }
            break;
            //意见和建议
            case R.id.app_suggest_rl: {
                getActivity().startActivity(
                        new Intent(getActivity(),
                                ActivityPlatformSuggest.class));
            }
            break;
            //个人资料
            case R.id.user_info_rl: {
                // Started from the fragment, not the activity, so this fragment's onActivityResult
                // receives the result under requestCode 24.
                startActivityForResult(new Intent(context, DUserInfoActivity.class), requestCode);
            }
            break;
            //账户管理
            case R.id.user_manage_rl: {
                getActivity().startActivity(
                        new Intent(getActivity(),
                                ActivityAccountManage.class));
            }
            break;
            //金币规则
            case R.id.gold_rule_rl: {
                // The rule screen opens only when the user ID differs from -1024, and the ID is
                // passed under "rule_id_key". For any other ID the tap does nothing.
                if (CommonData.loginUser.ID != -1024) {
                    getActivity().startActivity(
                            new Intent(getActivity(),
                                    ActivityGoldRule.class).putExtra("rule_id_key",
                                    CommonData.loginUser.ID));
                }
            }
            break;
            //分享二维码
            case R.id.share_rl: {
                getActivity().startActivity(
                        new Intent(getActivity(),
                                ActivityShareQRcode.class));
            }
            break;
            //设置
            case R.id.setting_rl: {
                getActivity().startActivity(
                        new Intent(getActivity(),
                                ActivitySetting.class));
            }
            break;
            //图文模版库
            case R.id.photo_model_rl: {
                // The true "fromUserCenter" extra is passed to the template screen opened from
                // here.
                startActivity(new Intent(context, DRecoveryCommonActivity.class).putExtra("fromUserCenter", true));
            }
            break;
            //分享送金币
            case R.id.share_for_gift: {
                startActivity(new Intent(context, ActivityShareForGift.class));
            }
            break;
            //检查更新
            case R.id.app_update_rl: {
                // The progress indicator is shown before the request, and each callback in
                // checkUpdate dismisses it.
                context.showProgress();
                checkUpdate();
            }
            break;
            //关于应用
            case R.id.app_about_rl: {
                getActivity().startActivity(
                        new Intent(getActivity(),
                                ActivityAboutApp.class).putExtra("fromDoctor", true));
            }
            break;
            //退出登录
            case R.id.logout_btn: {
                // Logout clears the stored login JSON, then nulls both shared user beans and opens
                // the main screen. It then writes the now-null loginUser to loginData.dat,
                // replacing any saved login object, and finishes the host activity.
                SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
                helper.putValue("loginjson", "");
                CommonData.loginUser = null;
                CommonData.repMUserInfoBean = null;
                startActivity(new Intent(context, MMainActivity.class));
                saveObject(CommonData.loginUser, "loginData.dat");
                context.finish();
            }
            break;
        }
    }

    /**
     * 保存 在 本地的登录信息
     */
    private void saveObject(RepLoginBean loginBean, String filePath) {
        // Serializes the object into an app-private file; MODE_PRIVATE replaces any existing
        // content. Any failure is only logged, never passed to the caller.
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(filePath, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(loginBean);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 检测是否需要更新
     */
    private void checkUpdate() {
        // The handle returned by httpPost is kept in mNetRequestCode, so onDestroy can cancel the
        // request while it is still pending.
        BaseNetRequestBean reqBean = new BaseNetRequestBean();
        reqBean.OPERATE_TYPE = "033";
        mNetRequestCode = AsynHttpRequest.httpPost(context, "https://www.liver-service.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, UpdateAppBean.class, new
                JsonHttpRepSuccessListener<UpdateAppBean>() {

                    @Override
                    public void onRequsetSuccess(UpdateAppBean obj, String descript) {
                        // The response is kept in mBean before initViewWhenDataReady reads it.
                        context.dismissProgress();
                        mBean = obj;
                        initViewWhenDataReady();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        context.dismissProgress();
                        // A positive status shows the server's own description. Zero or negative
                        // shows a generic error string.
                        if (status > 0) {
                            Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
                                        Map<String, String> httpHeaders) {
                        // Transport-level failure, including no network, always gets the same
                        // generic message.
                        context.dismissProgress();
                        Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 更新的信息
     */
    public UpdateAppBean mBean;


    /**
     * LAST_VERSION must be a decimal integer string, or parseInt throws. Example: installed 12
     * with server "13" opens the dialog; server "12" or "11" shows the up-to-date toast. If the
     * version lookup failed, -1 makes any non-negative server value offer an update.
     */
    private void initViewWhenDataReady() {
        if (getVersionCode() < Integer.parseInt(mBean.LAST_VERSION)) {
            DialogUtil.showSimpleDialog(context, "更新提示", "发现新版本，现在要更新吗?",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //下载
                            DownLoadMain.down(context, mBean.URL_ADDR);
                            // The confirm listener starts downloading from URL_ADDR; the second
                            // listener does nothing itself.
                            Toast.makeText(context, "正在下载新版本...", Toast.LENGTH_SHORT).show();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
        } else {
            Toast.makeText(context, "已是最新的版本", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取当前版本号
     */
    public int getVersionCode() {
        // Stays -1 when the package lookup fails, so it compares lower than any real version.
        int code = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this fragment's request code is handled here; others go to super. An avatar reload
        // needs both RESULT_OK and non-null data, with the same prefix and size as showUserInfo.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    AsynImageRequest.loadImage(getActivity(), headiImageView, "http://www.liver-service.example:8080" + data.getStringExtra
                                    (HEAD_IMG_URL),
                            (int) getActivity().getResources()
                                    .getDimension(R.dimen.image_size_small),
                            (int) getActivity().getResources()
                                    .getDimension(R.dimen.image_size_small));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any notification from DUserInfoObservable redraws every profile field from loginUser;
        // the data argument is ignored.
        if (observable instanceof DUserInfoObservable) {
            showUserInfo();
        }
    }
}
