/*
 * Shows one after-sales record, looked up by the "id" intent extra, and lets the user send a reply
 * code or close the record. getData runs on creation and fills the views according to the record's
 * status and stype. upMSg posts the text from EditDialog and then calls getData again so that the
 * screen reflects the new state. close posts with the same id and finishes the activity on
 * success. Network failures in all three requests produce no message.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.ImageViewAdapter2;
import net.taldatec.wet.liverdoctor.bean.AfterSalesRecordBean;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.EditDialog;
import net.taldatec.wet.liverdoctor.dialog.ImageViewDialog2;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Order20016;
import net.taldatec.wet.liverdoctor.reqserver.Order20048;
import net.taldatec.wet.liverdoctor.reqserver.OrderClose22037;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

/**
 * 售后记录
 */
public class AfterSalesRecordAc extends BaseActivity {

    private TextView tv_order_code, tv_order_status, tv_type, tv_num, tv_desc;
    //售后进度                     退款                              换货
    private TextView tv_money, tv_address, tv__reduce_money_type, tv_time, tv_current_type;
    private WrapGridView gv_photo;
    private ImageViewAdapter2 adapter;
    /**
     * id is sent as FID when fetching and replying and as ID when closing. code holds the last
     * text entered in EditDialog, and upMSg reads it.
     */
    private String id = "", code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_after_sales_record);
        setTitle("售后进度");
        backs2();
        initView();
        getData();
    }

    void initView() {
        id = getIntent().getStringExtra("id");

        tv_order_code = findViewById(R.id.tv_order_code);
        tv_order_status = findViewById(R.id.tv_order_status);
        tv_type = findViewById(R.id.tv_type);
        tv_num = findViewById(R.id.tv_num);
        tv_desc = findViewById(R.id.tv_desc);

        tv_money = findViewById(R.id.tv_money);
        tv_address = findViewById(R.id.tv_address);
        tv__reduce_money_type = findViewById(R.id.tv__reduce_money_type);
        tv_time = findViewById(R.id.tv_time);
        tv_current_type = findViewById(R.id.tv_current_type);

        gv_photo = findViewById(R.id.gv_photo);
        adapter = new ImageViewAdapter2(AfterSalesRecordAc.this);
        adapter.type = 1;
        gv_photo.setAdapter(adapter);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // The position just past the last image opens a new PhotoDialog; any other
                // position opens ImageViewDialog2 on the whole list at that index.
                if (position == adapter.list.size()) {
                    new PhotoDialog(AfterSalesRecordAc.this).show();
                } else {
                    new ImageViewDialog2(AfterSalesRecordAc.this, adapter.list, position).show();
                }
            }
        });

        //回复
        findViewById(R.id.tv_huifu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's text is stored in code before upMSg runs, because upMSg reads the
                // field rather than a parameter.
                new EditDialog(AfterSalesRecordAc.this, new EditDialog.MyDialogListener() {
                    @Override
                    public void back(String name) {
                        code = name;
                        upMSg();
                    }
                }).show();
            }
        });
        //关闭
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

    }

    void getData() {
        Order20016 reqsever = new Order20016();
        reqsever.OPERATE_TYPE = "20016";
        reqsever.UID = spForAll.getString("id", "");
        reqsever.TOKEN = spForAll.getString("token", "");
        reqsever.FID = id;
        reqsever.SIGN = getSign(reqsever);
        AsynHttpRequest.httpPostZFG(true, AfterSalesRecordAc.this, reqsever, AfterSalesRecordBean.class,
                new JsonHttpRepSuccessListener<AfterSalesRecordBean>() {
                    @Override
                    public void onRequsetSuccess(AfterSalesRecordBean result, String msg) {
                        tv_order_code.setText("服务单号：" + result.scode);
                        // Status "1" only sets the label. Status "2" also chooses a detail panel
                        // by stype. Any other value shows result.remark in tv_current_type.
                        if (result.status.equals("1")) {
                            tv_order_status.setText("待处理");
                        } else if (result.status.equals("2")) {
                            tv_order_status.setText("已处理");
                            // stype is compared with the same text that is later shown in tv_type.
                            // Any other value falls through to the ll_huanhuo panel.
                            if (result.stype.equals("退款")) {//退款
                                findViewById(R.id.ll_tuikuan).setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_huanhuo).setVisibility(View.GONE);

                                // Without tkmap the refund panel stays visible but its four fields
                                // keep their layout text.
                                if (result.tkmap != null) {
                                    tv_money.setText(result.tkmap.tkmoney);
                                    tv_address.setText(result.tkmap.tkwz);
                                    tv__reduce_money_type.setText(result.tkmap.tkce);
                                    tv_time.setText(result.tkmap.tktime);
                                }
                            } else {//换货
                                findViewById(R.id.ll_tuikuan).setVisibility(View.GONE);
                                findViewById(R.id.ll_huanhuo).setVisibility(View.VISIBLE);
                                // While fhexpcode is empty, tv_huifu stays visible so that a code
                                // can still be sent. Both inner branches show the same address
                                // text, so thexpcode does not change what is displayed.
                                if (TextUtils.isEmpty(result.fhexpcode)) {//未发货
                                    findViewById(R.id.tv_huifu).setVisibility(View.VISIBLE);
                                    if (TextUtils.isEmpty(result.thexpcode)) {//没收到退货中
                                        tv_current_type.setText("请将商品邮寄至：" + result.address);
                                    } else {//收到退货，待处理
                                        tv_current_type.setText("请将商品邮寄至：" + result.address);
                                    }
                                } else {//发货了，退货完成
                                    // Once fhexpcode is present, replying is hidden and the code
                                    // appears on a second line under the notice.
                                    findViewById(R.id.tv_huifu).setVisibility(View.GONE);
                                    tv_current_type.setText("您的退换货已发出请及时查收\n" + result.fhexpcode);
                                }
                            }
                        } else {
                            // tv_current_type is made visible explicitly here, because this branch
                            // does not pass through the ll_huanhuo panel.
                            tv_current_type.setVisibility(View.VISIBLE);
                            tv_current_type.setText(result.remark);
                        }
                        tv_type.setText(result.stype);
                        tv_num.setText(result.total);
                        tv_desc.setText(result.content);
                        // The image list is replaced, not appended to, so the reload after a reply
                        // does not duplicate images.
                        adapter.list.clear();
                        adapter.list.addAll(result.imglist);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isTimeout, int httpStatusCode, byte[] errorResponse, Map<String, String> headers) {
                    }
                });
    }

    /**
     * Unlike the other two requests, this one goes through httpPost with an explicit endpoint. The
     * activity finishes only when the server reports success.
     */
    void close() {
        OrderClose22037 reqSever = new OrderClose22037();
        reqSever.OPERATE_TYPE = "22037";
        reqSever.UID = spForAll.getString("ID", "");
        reqSever.TOKEN = spForAll.getString("TOKEN", "");
        reqSever.ID = id;
        reqSever.SIGN = getSign(reqSever);
        AsynHttpRequest.httpPost(true, AfterSalesRecordAc.this, "https://service.example/front/getInfo.htm", reqSever, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean result, String msg) {
                        ToastUtil.showShortToast(AfterSalesRecordAc.this, msg);
                        finish();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isTimeout, int httpStatusCode, byte[] errorResponse, Map<String, String> headers) {
                    }
                });
    }

    /**
     * The response body is ignored: on success the record is fetched again, so for example a new
     * fhexpcode hides tv_huifu. On failure the screen stays unchanged without any message.
     */
    void upMSg() {
        Order20048 reqsever = new Order20048();
        reqsever.OPERATE_TYPE = "20048";
        reqsever.UID = spForAll.getString("id", "");
        reqsever.TOKEN = spForAll.getString("token", "");
        reqsever.FID = id;
        reqsever.EXPCODE = code;
        reqsever.SIGN = getSign(reqsever);
        AsynHttpRequest.httpPostZFG(true, AfterSalesRecordAc.this, reqsever, AfterSalesRecordBean.class,
                new JsonHttpRepSuccessListener<AfterSalesRecordBean>() {
                    @Override
                    public void onRequsetSuccess(AfterSalesRecordBean result, String msg) {
                        getData();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isTimeout, int httpStatusCode, byte[] errorResponse, Map<String, String> headers) {
                    }
                });
    }
}
