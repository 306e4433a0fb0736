/*
 * Shows one drug's details, fetched by the id in the launching intent, and splits the returned
 * text into titled sections for a list; it also offers buying, sharing and a phone-number
 * registration. onCreate binds the views before getData, so the request callback can fill them and
 * the shared section list that both the adapter and the section-index dialog read. The success
 * callback also stores the name, description and share link that share() later sends, so a share
 * only carries real values once that response has arrived. The register action checks a mobile
 * number in a dialog before save() posts it with the same drug id.
 */
package net.taldatec.wet.liverdoctor.activity.drug;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.drug.adapter.DrugMsgAd;
import net.taldatec.wet.liverdoctor.activity.drug.response.DrugBean;
import net.taldatec.wet.liverdoctor.activity.drug.response.DrugMsgBean;
import net.taldatec.wet.liverdoctor.activity.drug.view.CatlogDialog;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.EditNumDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.TextUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class DrugDetailAc extends BaseActivity {
    private TextView tv_name, tv_type/*类型*/, tv_speciality,/*规格*/ tv_address;//生产厂家;
    private ListView lv_drug_msg;
    /**
     * Backing list of parsed sections. The adapter and the catalog dialog both receive this same
     * instance, so entries added in getData reach both after notifyDataSetChanged.
     */
    private List<DrugMsgBean> list = new ArrayList<>();
    private DrugMsgAd adapter;
    /**
     * id is sent as ID in getData and as DRUGID in save; url is the share link taken from the
     * detail response.
     */
    private String id = "", url;
    private ImageView iv_right;
    private String payurl;//购买的url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_drug_detail);
        backs();
        // Read before getData, which sends it as the request's ID parameter; a missing extra
        // leaves it null.
        id = getIntent().getStringExtra("id");
        initView();
        getData();
    }

    void initView() {
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setImageResource(R.drawable.btn_share);
        iv_right.setOnClickListener(this);
        lv_drug_msg = (ListView) findViewById(R.id.lv_drug_msg);
        adapter = new DrugMsgAd(this, list);
        lv_drug_msg.setAdapter(adapter);
        findViewById(R.id.tv_favorite).setOnClickListener(this);
        findViewById(R.id.tv_shopp).setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_speciality = (TextView) findViewById(R.id.tv_speciality);
        tv_address = (TextView) findViewById(R.id.tv_address);
        findViewById(R.id.iv_menu).setOnClickListener(this);
    }

    void getData() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("OPERATE_TYPE", "40170");
        param.put("ID", id);
        // Posts operation 40170 with the drug id and parses the reply as DrugBean for the success
        // listener.
        AsynHttpRequest.httpPostGYH(true, this, param, DrugBean.class, new JsonHttpRepSuccessListener<DrugBean>() {
            @Override
            public void onRequsetSuccess(DrugBean bean, String result) {
                name = bean.name;
                content = bean.description;
                url = bean.shareurl;
                payurl = bean.payurl;//购买的url
                // Without a purchase link the buy button is disabled and greyed out, so tapping it
                // does not open the web page with no link.
                if (TextUtils.isEmpty(payurl)) {
                    findViewById(R.id.tv_shopp).setEnabled(false);
                    findViewById(R.id.tv_shopp).setBackgroundColor(getResources().getColor(R.color.gray_unfocus));
                }
                tv_name.setText(bean.name);
                tv_type.setText(bean.durgtype);
                // The type row is hidden when the response has no type, while the other rows show
                // whatever text arrives.
                if (TextUtils.isEmpty(bean.durgtype)) {
                    tv_type.setVisibility(View.GONE);
                }
                tv_speciality.setText(bean.guige);
                tv_address.setText(bean.unit);
                // Content such as "【A】x【B】y" splits on the opening bracket into "", "A】x" and
                // "B】y". The empty leading piece is skipped, as is any piece without a closing
                // bracket, such as text before the first title. Each remaining piece becomes title
                // "【A】" with content "x".
                if (!TextUtils.isEmpty(bean.content)) {
                    String value = bean.content;
                    String[] arr = value.split("【");
                    for (int i = 0; i < arr.length; i++) {
                        DrugMsgBean msgBean = new DrugMsgBean();
                        if (!TextUtils.isEmpty(arr[i]) && arr[i].indexOf("】") != -1) {
                            // Only the text between the first and a second closing bracket is
                            // kept: "A】x】z" gives content "x" and drops "z".
                            String[] parts = arr[i].split("】");
                            msgBean.title = "【" + parts[0] + "】";
                            // a section with no text after the title yields only one part
                            msgBean.content = parts.length > 1 ? parts[1] : "";
                            // Entries are appended to the existing list rather than replacing it.
                            list.add(msgBean);
                        }
                    }
                    // One refresh after the loop updates the list view for all new sections at
                    // once.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestFail(int error_code, String msg) {
                // Rejected requests show the server's message; the transport-error listener below
                // does nothing, so a network failure leaves the views unfilled.
                ToastUtil.showShortToast(DrugDetailAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {

            }
        });
    }

    /**
     * Called only from the register dialog after the number passes validation. On success it
     * toasts the raw result string, on a rejected request the server message, and on a transport
     * error a fixed no-network message.
     */
    void save(String mobile) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("OPERATE_TYPE", "40172");
        param.put("DRUGID", id);
        param.put("MOBILE", mobile);

        AsynHttpRequest.httpPostGYH(true, this, param, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean data, String result) {
                ToastUtil.showShortToast(DrugDetailAc.this, result);
            }

            @Override
            public void onRequestFail(int error_code, String msg) {
                ToastUtil.showShortToast(DrugDetailAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {
                ToastUtil.showShortToast(DrugDetailAc.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_menu:
                // The dialog gets the same section list, and the chosen position scrolls the list
                // view to that section; this works because the adapter's rows follow the list's
                // order.
                CatlogDialog dialog = new CatlogDialog(this, list, new CatlogDialog.OnBackListener() {
                    @Override
                    public void back(int position) {
                        lv_drug_msg.setSelection(position);
                    }
                });
                dialog.show();
                break;
            case R.id.iv_right:
                share();
                break;
            case R.id.tv_favorite:
                EditNumDialog mobileDialog = new EditNumDialog(this, new EditNumDialog.MyDialogListener() {
                    @Override
                    public void back(String mobile) {
                        // Invalid numbers stop here with a toast, so save() only receives numbers
                        // that pass TextUtil.isMobile.
                        if (!TextUtil.isMobile(mobile)) {
                            ToastUtil.showShortToast(DrugDetailAc.this, "请输入正确手机号码");
                            return;
                        }
                        save(mobile);
                    }
                });
                mobileDialog.show();
                break;
            case R.id.tv_shopp:
                // Opens the purchase link in the in-app web page with "close" set to true. The
                // button is disabled once a response arrives without payurl.
                startActivity(new Intent(this, WebDetailAc.class)
                        .putExtra("url", payurl).putExtra("close", true));
                break;
        }
    }

    /**
     * Shows a toast for each share outcome; the start callback is left empty.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(DrugDetailAc.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(DrugDetailAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(DrugDetailAc.this, "分享已取消");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    private String name;//分享使用
    private String content;
    /**
     * Builds a web card from the response's share URL, name and description, with the app logo as
     * thumbnail, and opens the share panel with five targets. Before getData succeeds, those
     * fields are still null.
     */
    void share() {
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));
        UMWeb web = new UMWeb(url);
        web.setTitle(name);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(content);//描述
        new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();
    }
}
