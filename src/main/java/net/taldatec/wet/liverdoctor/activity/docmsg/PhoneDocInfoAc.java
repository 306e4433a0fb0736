/*
 * Shows one phone doctor's profile and the service packages on offer. From here the user can
 * follow or unfollow the doctor, share a link to them, or go on to payment. Profile fields come
 * from a serializable DocInfo in the intent and are drawn once in initView; onCreate then calls
 * getPrice, which appends the packages to lPrice, the list behind the price grid. Tapping a
 * package writes its price and period into the pay bar and marks it checked, and the pay button
 * reads that bar text to tell whether a package was chosen. Follow state lives in isAtten and in
 * the fans count shown on screen, and both change only after the server accepts a follow request.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.CommonProblemAd;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.PriceAd;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.DocPriceBean;
import net.taldatec.wet.liverdoctor.bean.gyh.DocInfoBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.DocPrice21009;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Attention40013;
import net.taldatec.wet.liverdoctor.util.PayResult;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapGridView;
import net.taldatec.wet.liverdoctor.view.WrapListView;

/**
 * 电话医生 服务详情
 */
public class PhoneDocInfoAc extends BaseActivity {
    /**
     * Set from the "data" extra in initView and dereferenced right away, so the extra must be
     * present.
     */
    private DocInfoBean.DocInfo data;
    /**
     * The package most recently tapped in the price grid, or null until one is tapped.
     */
    private DocPriceBean.DocPriceList dataPrice;

    private WrapGridView gv_price;
    private WrapListView lv_common_problem;
    private CommonProblemAd adCommonProblem;
    private PriceAd adPrice;
    private String name = "";
    private String expert_id = "";
    private String share = "";
    /**
     * Holds the live instance between onCreate and onDestroy.
     */
    public static PhoneDocInfoAc ac;
    private CircularImage iv_head;
    private TextView tv_follow;  //关注按钮
    private TextView tv_pay_time;   //价格周期
    private TextView tv_pay_money;   //价格
    private TextView tv_name; //电话医生名字
    private TextView tv_job; //电话医生 职称
    private TextView tv_hospital; //电话 所属医院
    private TextView tv_specialty; // 擅长
    private TextView tv_fans_num; //被关注人数
    private TextView tv_server_num; // 服务人次
    private TextView tv_service_time;// 服务时间
    private ImageView iv_vip;// v图标
    private String isAtten;//1 是关注  0 未关注

    /**
     * Handles what == 1 by parsing the result string in obj and showing a toast for status "9000",
     * for "8000", or for anything else. No data is reloaded.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(PhoneDocInfoAc.this, "支付成功", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(PhoneDocInfoAc.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PhoneDocInfoAc.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_phone_doc_info);
        ac=this;
        // initView must run before getPrice, because it creates lPrice and adPrice, which the
        // price response fills.
        initView();
        getPrice();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac=null;
    }
    void initView(){
        data=(DocInfoBean.DocInfo)getIntent().getSerializableExtra("data");
        // This doctor id is used for the package query, follow requests, the payment screen and
        // the share link.
        expert_id=getIntent().getStringExtra("id");
        // Follow state is kept as text, and only "1" shows the followed label.
        isAtten=getIntent().getStringExtra("atten");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.tv_follow).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);

        iv_head=(CircularImage)findViewById(R.id.iv_head);
        tv_name=(TextView)findViewById(R.id.tv_doc_info_name);
        tv_job=(TextView)findViewById(R.id.tv_doc_info_job);
        tv_hospital=(TextView)findViewById(R.id.tv_doc_info_hospital);
        tv_server_num=(TextView)findViewById(R.id.tv_server_num);
        tv_fans_num=(TextView)findViewById(R.id.tv_doc_info_fans_num);
        tv_specialty=(TextView)findViewById(R.id.tv_specialty);
        tv_pay_money=(TextView)findViewById(R.id.tv_pay_money);
        tv_pay_time=(TextView)findViewById(R.id.tv_pay_time);
        tv_follow=(TextView)findViewById(R.id.tv_follow);
        tv_service_time=(TextView)findViewById(R.id.tv_service_time);


        gv_price=(WrapGridView)findViewById(R.id.gv_price);
        lv_common_problem=(WrapListView)findViewById(R.id.lv_common_problem);
        adCommonProblem=new CommonProblemAd(PhoneDocInfoAc.this);
        lv_common_problem.setAdapter(adCommonProblem);
        // lPrice is created here and is filled only by the success handler in getPrice.
        lPrice=new ArrayList<>();
        adPrice=new PriceAd(PhoneDocInfoAc.this,lPrice);
        gv_price.setAdapter(adPrice);
        gv_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Copies the tapped package into the pay bar; for example, a PRICE of 30 is shown
                // as "￥30".
                dataPrice = lPrice.get(i);
                tv_pay_money.setText("￥"+dataPrice.PRICE);
                tv_pay_time.setText("/"+dataPrice.VALUE);
                // Sets check on the tapped index and clears it on every other item, so exactly one
                // package is marked.
                for(int j=0;j<lPrice.size();j++){
                    if(i==j){
                        lPrice.get(j).check=true;
                    }else{
                        lPrice.get(j).check=false;
                    }
                    adPrice.notifyDataSetChanged();
                }
            }
        });


        // The head image and text fields are drawn once from the passed-in profile. focustotal is
        // turned into text here, and the follow handler later parses that text back as an integer.
        LoadImage.loadHeadDoc(PhoneDocInfoAc.this,data.imagepath,iv_head);
        tv_name.setText(data.username);
        tv_job.setText(data.jobtitle);
        tv_hospital.setText(data.hospital_name);
        tv_server_num.setText(data.servicetotal);
        tv_specialty.setText(data.professional);
        tv_fans_num.setText(data.focustotal+"");
        if("1".equals(isAtten)){
            tv_follow.setText("已关注");
        }else{
            tv_follow.setText("+关注");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.tv_follow:
                // Only "0" follows directly. Any other state opens a confirmation dialog and
                // unfollows once the user confirms.
                if("0".equals(isAtten)){
                    attention2(1);
                }else{
                    new ChooseDialog(PhoneDocInfoAc.this, "是否取消关注",
                            new ChooseDialog.MyDialogListener() {
                                @Override
                                public void back() {
                                    attention2(0);
                                }
                            }).show();
                }
                break;
            case R.id.btn_pay:
                // The pay bar holds only the currency sign until a package is tapped, so that text
                // alone means nothing has been chosen yet.
                if(tv_pay_money.getText().toString().trim().equals("￥")){
                    ToastUtil.showShortToast(PhoneDocInfoAc.this,"请选择套餐");
                }else{
                    // Only the doctor id is passed on to the payment screen.
                    startActivity(new Intent(PhoneDocInfoAc.this, PhoneDocPayAc.class)
                    .putExtra("id",expert_id));
                }
                break;
        }
    }

    public List<DocPriceBean.DocPriceList> lPrice;
    /***
     *   获取套餐信息
     */
    void getPrice() {
        DocPrice21009 price =
                new DocPrice21009();
        price.OPERATE_TYPE = "21009";
        price.TYPE = "0";
        price.DID = expert_id;

        AsynHttpRequest.httpPost(true, PhoneDocInfoAc.this, "https://www.app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", price,
                DocPriceBean.class, new JsonHttpRepSuccessListener<DocPriceBean>() {

                    @Override
                    public void onRequsetSuccess(DocPriceBean response, String msg) {
                            // Appends to lPrice without clearing it; getPrice is called once, from
                            // onCreate.
                            lPrice.addAll(response.PRICELIST);

                        // The service-time row is shown only for a non-empty SERVICETIME and is
                        // hidden otherwise.
                        if(!TextUtils.isEmpty(response.SERVICETIME)){
                            tv_service_time.setVisibility(View.VISIBLE);
                            tv_service_time.setText("服务时间："+response.SERVICETIME);
                        }else{
                            tv_service_time.setVisibility(View.GONE);
                        }

                        adPrice.notifyDataSetChanged();

                    }

                    @Override
                    public void onRequestFail(int repCode, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isReLogin, int statusCode, byte[] errorResponse, Map<String, String> headers) {

                    }
                });
    }
    /*****
     *  关注  取消关注
     */
    void attention2(final int isAdd){
        Attention40013 attention =
                new Attention40013();
        attention.OPERATE_TYPE = "40013";
        attention.DOCTOR_ID =expert_id;
        attention.ISADD = isAdd+"";
        attention.UID = spForAll.getString("ID", "");
        attention.TOKEN=spForAll.getString("TOKEN", "");
        attention.ROLE= "1";
        // getSigns receives the request after all its other fields have been set.
        attention.SIGN=getSigns(attention);
        // This request goes through httpPostGYH instead of the fixed address used for the package
        // query.
        AsynHttpRequest.httpPostGYH(true, PhoneDocInfoAc.this, attention,
                BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean response, String msg) {
                        // The count is read back from the screen and moved by one, so 12 becomes
                        // 13 on follow or 11 on unfollow. The label, count and isAtten all change
                        // together, and only on success.
                        int num=Integer.parseInt(tv_fans_num.getText().toString().trim());
                        if(isAdd==1){
                            tv_fans_num.setText(""+(num+1));
                            tv_follow.setText("已关注");
                            isAtten="1";
                        }else{
                            tv_fans_num.setText(""+(num-1));
                            tv_follow.setText("+关注");
                            isAtten="0";
                        }
                    }

                    @Override
                    public void onRequestFail(int repCode, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isReLogin, int statusCode, byte[] errorResponse, Map<String, String> headers) {

                    }
                });
    }



    /******************************************友盟分享－－－start***********************************/
    void share(){
        // The share card uses the bundled logo as its thumbnail and links to the doctor's share
        // page, keyed by expert_id.
        UMImage imgs=new UMImage(PhoneDocInfoAc.this,
                BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_logo));
        UMWeb web = new UMWeb("http://www.app.example:70/public/gyh/doctor/sharedoctor.htm?UID="+expert_id);
        web.setTitle("肝友汇");//标题
        web.setThumb(imgs);  //缩略图
        web.setDescription(name+"的个人诊所");//描述

        // Opens the share panel limited to five targets, and results arrive in umShareListener.
        new ShareAction(PhoneDocInfoAc.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                        , SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();

    }

    /**
     * onResult records a numeric code for each target in share and confirms with a toast, while
     * errors and cancels only show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            if (SHARE_MEDIA.WEIXIN == platform) {
                share="1";
            }
            if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                share="2";
            }
            if (SHARE_MEDIA.QQ == platform) {
                share="4";
            }
            if (SHARE_MEDIA.QZONE == platform) {
                share="5";
            }
            if (SHARE_MEDIA.SINA == platform) {
                share="3";
            }
            ToastUtil.showShortToast(PhoneDocInfoAc.this, "分享成功");
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(PhoneDocInfoAc.this, "分享失败");
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(PhoneDocInfoAc.this, "分享已取消");
        }
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
    /******************************************友盟分享－－－end***********************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share library complete a share started from its panel and
        // report back to umShareListener.
        UMShareAPI.get(PhoneDocInfoAc.this).onActivityResult(requestCode, resultCode, data);

    }
}
