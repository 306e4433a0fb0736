/*
 * Shows a doctor's profile from the DocDetailsBean passed as the serializable "obj" extra. Its
 * photo, realname, title, hospital, goodat and info fields fill a head image and five text views.
 */
package net.taldatec.wet.liverdoctor.activity.service;

import android.os.Bundle;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.DocDetailsBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;

/**
 *
 * 医生详情
 */

public class YishengDetails2Ac extends BaseActivity{
 private CircularImage ivPic;
 private TextView tvName;
 private TextView tvLevel;
 private TextView tvYiyuan;
 private TextView tvShanchang;
 private TextView tvJieshao;


 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.ac_yisheng_details2);

  initView();
 }

 void initView(){
  backs();
  setTitle("医生详情");
  ivPic = findViewById(R.id.iv_pic);
  tvName = findViewById(R.id.tv_name);
  tvLevel = findViewById(R.id.tv_level);
  tvYiyuan = findViewById(R.id.tv_yiyuan);
  tvShanchang = findViewById(R.id.tv_shanchang);
  tvJieshao = findViewById(R.id.tv_jieshao);

  // The cast gives null when no "obj" extra was passed, and that null reaches showDocDetailsData.
  DocDetailsBean docDetailsBean = (DocDetailsBean)getIntent().getSerializableExtra("obj");

  showDocDetailsData(docDetailsBean);

 }

 private void showDocDetailsData(DocDetailsBean model){
  // Any exception, for example a null model failing at model.photo, is only printed, and the
  // fields not yet filled keep their layout text.
  try {
   LoadImage.loadHeadDoc(YishengDetails2Ac.this, model.photo, ivPic);
   tvName.setText(model.realname);
   tvLevel.setText(model.title);
   tvYiyuan.setText(model.hospital);
   tvShanchang.setText(model.goodat);
   tvJieshao.setText(model.info);
  } catch (Exception e) {
   e.printStackTrace();
  }
 }

}
