/*
 * Shows a single evaluation. The header is filled from intent extras, and the saved comment is
 * then fetched from the server. initView writes photo, name, level, help count and response time,
 * and shows the "pingjia" text and a face icon for the "fen" score when they are passed.
 * getComment then sends request 40009 for the "id" extra, and on success overwrites the comment
 * text and icon with the server's values.
 */
package net.taldatec.wet.liverdoctor.activity.service;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.PingjieBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Comment40009;
import net.taldatec.wet.liverdoctor.view.CircularImage;

/**
 *
 * 评价详情
 */

public class PingjiaDetails extends BaseActivity{
 private CircularImage ivPic;
 private TextView tvName;
 private TextView tvLevel;
 private TextView tvTime;
 private TextView tvNum;

 private ImageView ivFen;
 private TextView tvPingjia;

 private String id;
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.ac_pingjia_details);
  backs();
  setTitle("评价详情");

  // Views are looked up before the request starts, because the success callback writes into
  // tvPingjia and ivFen.
  initView();
  getComment();
 }

 void initView(){
  ivPic = findViewById(R.id.iv_pic);
  tvName = findViewById(R.id.tv_do_pingjia_name);
  tvLevel = findViewById(R.id.tv_do_pingjia_level);
  tvTime = findViewById(R.id.tv_do_pingjia_time);
  tvNum = findViewById(R.id.tv_do_pingjia_help);
  tvPingjia=findViewById(R.id.tv_pingjia);

  ivFen = findViewById(R.id.iv_pingjia);

   LoadImage.loadHeadDoc(PingjiaDetails.this, getIntent().getStringExtra("pic"), ivPic);
   tvName.setText(getIntent().getStringExtra("name"));
   tvLevel.setText(getIntent().getStringExtra("level"));
   tvNum.setText("帮助用户数："+getIntent().getStringExtra("number"));
   tvTime.setText("本次服务响应时长："+getIntent().getStringExtra("time"));

   // Only when comment text was passed is the score mapped, so without it the layout's default
   // face image stays.
   if (getIntent().getStringExtra("pingjia")!=null) {
    tvPingjia.setText(getIntent().getStringExtra("pingjia"));
    String score=getIntent().getStringExtra("fen");
    // Scores are matched as exact strings "1.00" to "5.00", one face icon each. A value such as
    // "4" or "4.50" matches none and leaves the image unchanged.
    if ("1.00".equals(score)) {
     ivFen.setImageResource(R.drawable.henbumanyi1_2x);
    }
    if ("2.00".equals(score)) {
     ivFen.setImageResource(R.drawable.bumanyi1_2x);
    }
    if ("3.00".equals(score)) {
     ivFen.setImageResource(R.drawable.yiban1_2x);
    }
    if ("4.00".equals(score)) {
     ivFen.setImageResource(R.drawable.manyi1_2x);
    }
    if ("5.00".equals(score)) {
     ivFen.setImageResource(R.drawable.feichangmanyi1_2x);
    }

   }
  // Shared static flag, set to 1 every time this screen builds its views.
  Data.PINGJIA=1;
 }

 void getComment() {
  Comment40009 comment40009 = new Comment40009();
  comment40009.OPERATE_TYPE = "40009";
  // User id and token come from spForAll, and are sent as empty strings when not stored.
  comment40009.UID = spForAll.getString("ID", "");
  comment40009.TOKEN = spForAll.getString("TOKEN", "");
  comment40009.ROLE = "1";
  comment40009.ID =getIntent().getStringExtra("id");
  // The signature is computed by getSigns from the already filled request, so it is assigned after
  // every other field.
  comment40009.SIGN = getSigns(comment40009);
  AsynHttpRequest.httpPostGYH(true, PingjiaDetails.this, comment40009, PingjieBean.class, new JsonHttpRepSuccessListener<PingjieBean>() {

   @Override
   public void onRequsetSuccess(PingjieBean model, String rspMsg) {
    // On success the intent values are replaced by score_evaluate and by score, which is mapped to
    // icons with the same five exact strings.
    tvPingjia.setText(model.list.score_evaluate);
    String score=model.list.score;
    if ("1.00".equals(score)) {
     ivFen.setImageResource(R.drawable.henbumanyi1_2x);
    }
    if ("2.00".equals(score)) {
     ivFen.setImageResource(R.drawable.bumanyi1_2x);
    }
    if ("3.00".equals(score)) {
     ivFen.setImageResource(R.drawable.yiban1_2x);
    }
    if ("4.00".equals(score)) {
     ivFen.setImageResource(R.drawable.manyi1_2x);
    }
    if ("5.00".equals(score)) {
     ivFen.setImageResource(R.drawable.feichangmanyi1_2x);
    }

   }

   // On a failure code or a network error nothing changes, and the values taken from the intent
   // stay on screen.
   @Override
   public void onRequestFail(int failCode, String rspMsg) {

   }
  }, new JsonHttpRepFailListener() {
   @Override
   public void onError(boolean isNetError, int statusCode, byte[] errorResponse, Map<String, String> paramsMap) {

   }
  });
 }

}
