/*
 * Shows the details of one phone-consultation order: the doctor, the patient, illness photos and
 * the payment. onCreate has initView read the order id from the intent, then getMsg posts a
 * request whose success callback stores the response in data and fills the views. The edit button
 * opens PhoneDocPayAc for a result, passing the loaded order. A RESULT_OK reply with request code
 * 1001 calls getMsg again so the screen reloads. Tapping a photo opens a preview dialog over all
 * photo paths, starting at the tapped one.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.ImageAd2;
import net.taldatec.wet.liverdoctor.bean.PhoneOrderBean;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog3;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.PhoneOrder21007;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

public class PhoneDocPayDetailAc extends BaseActivity {
    private TextView tv_name, tv_job, tv_hospital, tv_phone, tv_phone2, tv_birthday, tv_sex, tv_address;
    private TextView tv_illness_type, tv_illness_describe;
    private TextView tv_order, tv_price, tv_order_code, tv_pay_type, tv_all_price;
    private ImageView iv_vip, iv_status;
    private CircularImage iv_head;
    private WrapGridView gv_pic;
    private ImageAd2 adapter;
    /**
     * Replaced in initView by the intent extra "id", which is null if the extra is absent. It is
     * sent as the request ID and forwarded to the edit screen as "oid".
     */
    private String id = "";
    /**
     * Null until the first successful response, and replaced on each reload. It is passed whole as
     * the "data" extra, so PhoneOrderBean has to be Serializable or Parcelable for putExtra to
     * accept it.
     */
    private PhoneOrderBean data;
    private TextView tv_names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_phone_doc_pay_detail);
        setTitle("订单详情");
        backs2();
        initView();
        // Must run after initView, because it reads id and its callback writes into the views that
        // initView looks up.
        getMsg();
    }

    void initView() {
        id = getIntent().getStringExtra("id");
        iv_head = (CircularImage) findViewById(R.id.iv_head);
        iv_vip = (ImageView) findViewById(R.id.iv_vip);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_names = (TextView) findViewById(R.id.tv_names);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone2 = (TextView) findViewById(R.id.tv_phone2);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_illness_type = (TextView) findViewById(R.id.tv_illness_type);
        tv_illness_describe = (TextView) findViewById(R.id.tv_illness_describe);
        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_order_code = (TextView) findViewById(R.id.tv_order_code);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        findViewById(R.id.tv_alter_msg).setOnClickListener(this);
        findViewById(R.id.tv_service).setOnClickListener(this);

        gv_pic = (WrapGridView) findViewById(R.id.gv_pic);
        adapter = new ImageAd2(this);
        adapter.type = 1;
        gv_pic.setAdapter(adapter);
        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The path array is rebuilt from the adapter's current list on each tap, so it
                // matches the latest load. For three photos with the second one tapped, strs holds
                // three paths and the dialog starts at position 1.
                int size = adapter.list.size();
                String[] strs = new String[size];
                for (int i = 0; i < size; i++) {
                    strs[i] = adapter.list.get(i).PATH;
                }
                PreviewPhotoDialog3 dialog = new PreviewPhotoDialog3(
                        PhoneDocPayDetailAc.this, strs, position);
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_alter_msg:
                // data is set only by a successful getMsg response, so tapping this before the
                // order has loaded does nothing.
                if (data == null) {
                    break;
                }
                // The doctor's uid goes as "id", the whole bean as "data" and this order's id as
                // "oid". Request code 1001 is the code onActivityResult checks before it reloads.
                startActivityForResult(new Intent(this, PhoneDocPayAc.class)
                        .putExtra("id", data.doctorMap.XYWY_UID).putExtra("data", data)
                        .putExtra("oid", id), 1001);

                break;
            case R.id.tv_service:
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it does
                // not place the call.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("tel:4000000000")));
                break;

            default:
                break;
        }
    }

    void getMsg() {
        // The request object is sent as JSON by httpPost, and the reply is parsed into
        // PhoneOrderBean before the success listener runs.
        PhoneOrder21007 order = new PhoneOrder21007();
        order.OPERATE_TYPE = "21008";
        order.TYPE = "0";
        order.ID = id;

        // Both failure listeners below are empty. On an error, the views keep what they showed and
        // data keeps its old value, so if the first load fails the edit button stays inert.
        AsynHttpRequest.httpPost(true/* 是否显示dialog */, this,// 上下文
                "https://api.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm",// url
                order,// 请求的Json类
                PhoneOrderBean.class, // 返回的类
                new JsonHttpRepSuccessListener<PhoneOrderBean>() {
                    @Override
                    public void onRequsetSuccess(PhoneOrderBean result,
                                                 String requset) {
                        // Stored before binding so the edit button can forward this exact
                        // response.
                        data = result;
                        //医生信息

                        LoadImage.loadHeadDoc(PhoneDocPayDetailAc.this, result.doctorMap.XYWY_IMAGE, iv_head);
                        tv_name.setText(result.doctorMap.USERNAME);
                        tv_job.setText(result.doctorMap.JOBTITLE);
                        tv_hospital.setText(result.doctorMap.HOSPITAL);
                        // 1待支付 2待接听  3进行中  4已结束  5退款中  6已退款
                        if (result.doctorMap.STATUS.equals("1")) {
                            iv_status.setImageResource(R.drawable.ic_phone_keep_pay);
                        } else if (result.doctorMap.STATUS.equals("2")) {
                            iv_status.setImageResource(R.drawable.ic_phone_wait);
                        } else if (result.doctorMap.STATUS.equals("3")) {
                            iv_status.setImageResource(R.drawable.ic_phone_in);
                        } else if (result.doctorMap.STATUS.equals("4")) {
                            iv_status.setImageResource(R.drawable.ic_phone_over);
                        } else if (result.doctorMap.STATUS.equals("5")) {
                            iv_status.setImageResource(R.drawable.ic_phone_refund_in);
                        } else if (result.doctorMap.STATUS.equals("6")) {
                            iv_status.setImageResource(R.drawable.ic_phone_refund);
                        }

                        //患者信息
                        tv_names.setText(result.patientMap.USERNAME);
                        tv_phone.setText(result.patientMap.PHONE);
                        // Each backup number becomes "" when null or empty, and the two are joined
                        // by two spaces. For example, PHONE1 "123" with PHONE2 null shows "123  ".
                        tv_phone2.setText((TextUtils.isEmpty(result.patientMap.PHONE1) ? "" : result.patientMap.PHONE1) + "  "
                                + (TextUtils.isEmpty(result.patientMap.PHONE2) ? "" : result.patientMap.PHONE2));
                        tv_birthday.setText(result.patientMap.BIRTH);
                        tv_sex.setText(result.patientMap.SEX);
                        tv_address.setText(result.patientMap.ADDRESS);
                        tv_illness_type.setText(result.patientMap.BZTYPE_VAL);
                        tv_illness_describe.setText(result.patientMap.BQDESC);

                        //病情图片信息
                        if (adapter.list.size() > 0)
                            adapter.list.clear();
                        adapter.list.addAll(result.patientMap.IMGLIST);
                        adapter.notifyDataSetChanged();
                        //订单信息
                        tv_order.setText("订　　单：" + result.orderMap.ORDERTITLE);
                        tv_price.setText("价　　格：" + result.orderMap.LEN_SERVICE_VAL + result.orderMap.PRICE + "元");
                        tv_order_code.setText("订单编号：" + result.orderMap.ORDERCODE);
                        tv_pay_type.setText("支付方式：" + result.orderMap.PAYWAY);
                        // The total shows the same PRICE field as the price line, prefixed with
                        // the yuan sign.
                        tv_all_price.setText("￥" + result.orderMap.PRICE);


                    }

                    @Override
                    public void onRequestFail(int code, String requset) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isFromCache, int statusCode,
                                        byte[] responseBody,
                                        Map<String, String> headers) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the edit screen reloads; a cancelled edit leaves the shown
        // order unchanged.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            getMsg();
        }
    }

}
