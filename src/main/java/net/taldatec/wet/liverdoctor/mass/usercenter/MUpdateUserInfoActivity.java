/*
 * Lets the signed-in patient edit the profile cached in CommonData.repMUserInfoBean. onCreate
 * wires the back button, the submit button and three picker fields, then showDetail copies the
 * cached profile into the form. The sex, type and marital-status pickers each open a
 * SingleChoiceDialog. Type and marital status are kept as SimpleBean fields because their ids are
 * what gets sent, while sex is read back from its label. On submit, getRequesBean validates the
 * form and builds the request, update posts it asynchronously, and on success the sent values are
 * written back into the shared cache before the activity returns RESULT_OK and closes.
 */
package net.taldatec.wet.liverdoctor.mass.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepMUserInfoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMUpdateUserInfoBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

public class MUpdateUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Chosen entry from CommonData.getGanBingList(). It is null until showDetail finds an entry
     * matching the cached TYPE or the user picks one, and getRequesBean refuses to build a request
     * while it is null.
     */
    private SimpleBean classSimpleBean;
    /**
     * Chosen marital status, with id "1" or "2". It stays null when the cached MARRIED value is
     * neither of those and nothing has been picked, which blocks submission.
     */
    private SimpleBean marriageSimpleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mupdateuserinfo);
        
        ((TextView)findViewById(R.id.titlelayout_title_tv)).setText("修改个人资料");
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        
        findViewById(R.id.mupdateuserinfo_submit_btn).setOnClickListener(this);
        findViewById(R.id.mupdateuserinfo_sex).setOnClickListener(this);
        findViewById(R.id.mupdateuserinfo_type).setOnClickListener(this);
        findViewById(R.id.mupdateuserinfo_married).setOnClickListener(this);
        
        // This has to run after setContentView, otherwise findViewById would not find the form
        // fields being filled.
        showDetail();
    }
    
    private void showDetail(){
        // With no cached profile the form stays blank and both selection fields stay null, so the
        // user must pick a type and a marital status before the form will submit.
        if(CommonData.repMUserInfoBean!=null){
            ((TextView)findViewById(R.id.mupdateuserinfo_name)).setText(CommonData.repMUserInfoBean.USERNAME);
            ((TextView)findViewById(R.id.mupdateuserinfo_nickname)).setText(CommonData.repMUserInfoBean.NICKNAME);
            ((TextView)findViewById(R.id.mupdateuserinfo_age)).setText(CommonData.repMUserInfoBean.AGE);
            ((TextView)findViewById(R.id.mupdateuserinfo_sex)).setText(CommonData.repMUserInfoBean.SEX);
            
            String type = "";
            List<SimpleBean> list = CommonData
                    .getGanBingList();
            // Linear search by id, where the first match wins. If no entry's id equals TYPE, the
            // type label is set to an empty string and classSimpleBean keeps its previous value,
            // which is null on first display.
            for(SimpleBean simpleBean : list){
                if(simpleBean.id.equals(CommonData.repMUserInfoBean.TYPE)){
                    type = simpleBean.name;
                    classSimpleBean = simpleBean;
                    break;
                }
            }
            ((TextView)findViewById(R.id.mupdateuserinfo_type)).setText(type);
            // Putting the constant first means a null MARRIED fails both tests without throwing.
            // For example, MARRIED "2" sets the married label and a bean with id "2". Any other
            // value leaves the field's text unchanged and the bean unset.
            if("2".equals(CommonData.repMUserInfoBean.MARRIED)){
            	((TextView)findViewById(R.id.mupdateuserinfo_married)).setText("已婚");
            	marriageSimpleBean = new SimpleBean("2", "已婚");
            }else if("1".equals(CommonData.repMUserInfoBean.MARRIED)){
            	((TextView)findViewById(R.id.mupdateuserinfo_married)).setText("未婚");
            	marriageSimpleBean = new SimpleBean("1", "未婚");
            }
            ((TextView)findViewById(R.id.mupdateuserinfo_famhis)).setText(CommonData.repMUserInfoBean.FAMHIS);
            ((TextView)findViewById(R.id.mupdateuserinfo_history)).setText(CommonData.repMUserInfoBean.HISTORY);
            ((TextView)findViewById(R.id.mupdateuserinfo_allergy)).setText(CommonData.repMUserInfoBean.ALLERGY);
            ((TextView)findViewById(R.id.mupdateuserinfo_email)).setText(CommonData.repMUserInfoBean.EMAIL);
            ((TextView)findViewById(R.id.mupdateuserinfo_phone)).setText(CommonData.repMUserInfoBean.PHONE);
        }
    }
    
    /**
     * Returns null after showing a toast for the first check that fails. The checks run in this
     * order: name, age, sex, type, marital status, and the caller treats null as "do not submit".
     * Nickname, family history, history, allergy, email and phone are sent even when empty.
     */
    private ReqMUpdateUserInfoBean getRequesBean(){
        ReqMUpdateUserInfoBean reqMUpdateUserInfoBean = new ReqMUpdateUserInfoBean();
        if(CommonData.loginUser!=null){
        	// PATIENT_ID is left unset when nobody is logged in. Concatenating with "" turns the
        	// id into text whatever its declared type.
        	reqMUpdateUserInfoBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID+"";
        }
        // Fixed operation code carried on every update request built here.
        reqMUpdateUserInfoBean.OPERATE_TYPE = "030002";
        reqMUpdateUserInfoBean.USERNAME = ((TextView)findViewById(R.id.mupdateuserinfo_name)).getText().toString();
        if(TextUtils.isEmpty(reqMUpdateUserInfoBean.USERNAME)){
            Toast.makeText(context, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return null;
        }
        reqMUpdateUserInfoBean.NICKNAME = ((TextView)findViewById(R.id.mupdateuserinfo_nickname)).getText().toString();
        reqMUpdateUserInfoBean.AGE = ((TextView)findViewById(R.id.mupdateuserinfo_age)).getText().toString();
        if(TextUtils.isEmpty(reqMUpdateUserInfoBean.AGE)){
            Toast.makeText(context, "请输入年龄", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Sex is sent as the label text itself, because its picker only writes text into the field
        // and keeps no id.
        reqMUpdateUserInfoBean.SEX = ((TextView)findViewById(R.id.mupdateuserinfo_sex)).getText().toString();
        if(TextUtils.isEmpty(reqMUpdateUserInfoBean.SEX)){
            Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
            return null;
        }
        if(classSimpleBean==null){
            Toast.makeText(context, "请选择类型", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Type and marital status are sent as ids taken from the selected beans, not from the
        // visible labels, so the label text never reaches the request for these two fields.
        reqMUpdateUserInfoBean.TYPE = classSimpleBean.id;
        if(marriageSimpleBean==null){
            Toast.makeText(context, "请选择婚史", Toast.LENGTH_SHORT).show();
            return null;
        }
        reqMUpdateUserInfoBean.MARRIED = marriageSimpleBean.id;
        reqMUpdateUserInfoBean.FAMHIS = ((TextView)findViewById(R.id.mupdateuserinfo_famhis)).getText().toString();
        reqMUpdateUserInfoBean.HISTORY = ((TextView)findViewById(R.id.mupdateuserinfo_history)).getText().toString();
        reqMUpdateUserInfoBean.ALLERGY = ((TextView)findViewById(R.id.mupdateuserinfo_allergy)).getText().toString();
        reqMUpdateUserInfoBean.EMAIL = ((TextView)findViewById(R.id.mupdateuserinfo_email)).getText().toString();
        reqMUpdateUserInfoBean.PHONE = ((TextView)findViewById(R.id.mupdateuserinfo_phone)).getText().toString();
        
        return reqMUpdateUserInfoBean;
    }

    @Override
    public void onClick(View v) {
        // Each case handles one of the views registered as click targets in onCreate; other ids
        // fall through and do nothing.
        switch(v.getId()){
            case R.id.titlelayout_left_btn:
                this.finish();
                break;
            case R.id.mupdateuserinfo_sex:
                // The list is final so the anonymous listener can read it. The clicked position
                // indexes it directly, so position 0 writes the first label into the sex field.
                final List<String> list = new ArrayList<String>();
                list.add("男");
                list.add("女");
                SingleChoiceDialog dialog = new SingleChoiceDialog(context, "选择性别",
                        list, null,
                        new AdapterView.OnItemClickListener() {
                            public void onItemClick(
                                    AdapterView<?> parent, View view,
                                    int position, long id) {
                            	((TextView)findViewById(R.id.mupdateuserinfo_sex)).setText(list.get(position));
                            }
                        });
                dialog.show();
                break;
            case R.id.mupdateuserinfo_type:
                // The list is fetched each time the dialog opens. The listener looks the clicked
                // position up in this same instance, so the stored bean always matches the row the
                // user saw.
                final List<SimpleBean> classList = CommonData
                        .getGanBingList();
                SingleChoiceDialog classDialog = new SingleChoiceDialog(context, "选择类型",
                        classList, "name",
                        new AdapterView.OnItemClickListener() {
                            public void onItemClick(
                                    AdapterView<?> parent, View view,
                                    int position, long id) {
                            	// Storing the whole bean, not just its label, gives getRequesBean
                            	// the id it sends as TYPE.
                            	classSimpleBean = classList.get(position);
                            	((TextView)findViewById(R.id.mupdateuserinfo_type)).setText(classSimpleBean.name);
                            }
                        });
                classDialog.show();
                break;
            case R.id.mupdateuserinfo_married:
                // These ids are the same "1" and "2" that showDetail recognises, so a cached value
                // and a fresh pick produce identical requests.
                final List<SimpleBean> marriageList = new ArrayList<SimpleBean>();
                marriageList.add(new SimpleBean("1", "未婚"));
                marriageList.add(new SimpleBean("2", "已婚"));
                SingleChoiceDialog marrageDialog = new SingleChoiceDialog<SimpleBean>(context, "选择婚史",
                    		marriageList, "name",
                        new AdapterView.OnItemClickListener() {
                            public void onItemClick(
                                    AdapterView<?> parent, View view,
                                    int position, long id) {
                            	marriageSimpleBean = marriageList.get(position);
                            	((TextView)findViewById(R.id.mupdateuserinfo_married)).setText(marriageSimpleBean.name);
                            }
                        });
                marrageDialog.show();
                break;
            case R.id.mupdateuserinfo_submit_btn:
                // Validation runs before showProgress, so a rejected form never shows the progress
                // indicator and never reaches update.
                final ReqMUpdateUserInfoBean reqMUpdateUserInfoBean = getRequesBean();
                if(reqMUpdateUserInfoBean!=null){
                    showProgress();
                    update(reqMUpdateUserInfoBean);
                }
                break;
        }
    }
    
    private void update(final ReqMUpdateUserInfoBean reqMUpdateUserInfoBean){
    	// Posts the request bean and parses the reply as BaseNetReponseBean. Outcomes arrive
    	// through the success listener, which has its own server-side failure callback, or through
    	// the fail listener for transport errors. Each of these three paths calls dismissProgress,
    	// which balances the showProgress call made before update.
    	AsynHttpRequest.httpPost(context, "https://www.liverapp.example:8080/ganbos2/bas/ganbos/front/getInfo",
    			reqMUpdateUserInfoBean, BaseNetReponseBean.class,
                new JsonHttpRepSuccessListener<BaseNetReponseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseNetReponseBean obj, String desc) {
                        dismissProgress();
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        // Creates the cache if none was loaded, so later readers of CommonData see
                        // the saved values even when the profile was never fetched.
                        if(CommonData.repMUserInfoBean==null){
                            CommonData.repMUserInfoBean = new RepMUserInfoBean();
                        }
                        // The cache is filled from the values that were sent, not from the reply,
                        // so it matches exactly what the user saved.
                        CommonData.repMUserInfoBean.RESULTCODE="0";
                        CommonData.repMUserInfoBean.USERNAME = reqMUpdateUserInfoBean.USERNAME;
                        CommonData.repMUserInfoBean.NICKNAME = reqMUpdateUserInfoBean.NICKNAME;
                        CommonData.repMUserInfoBean.AGE = reqMUpdateUserInfoBean.AGE;
                        CommonData.repMUserInfoBean.SEX = reqMUpdateUserInfoBean.SEX;
                        CommonData.repMUserInfoBean.TYPE = reqMUpdateUserInfoBean.TYPE;
                        CommonData.repMUserInfoBean.MARRIED = reqMUpdateUserInfoBean.MARRIED;
                        CommonData.repMUserInfoBean.FAMHIS = reqMUpdateUserInfoBean.FAMHIS;
                        CommonData.repMUserInfoBean.HISTORY = reqMUpdateUserInfoBean.HISTORY;
                        CommonData.repMUserInfoBean.ALLERGY = reqMUpdateUserInfoBean.ALLERGY;
                        CommonData.repMUserInfoBean.PHONE = reqMUpdateUserInfoBean.PHONE;
                        CommonData.repMUserInfoBean.EMAIL = reqMUpdateUserInfoBean.EMAIL;
                        // RESULT_OK tells the launching activity the profile changed. finish runs
                        // only on this path, so after a failure the form stays open with the
                        // user's edits for another try.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onRequestFail(int errorCode, String desc) {
                        // Failure reported by the server. Its description is shown, and both the
                        // activity and the cached profile stay unchanged.
                        Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
                        dismissProgress();
                    }
                },
                new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode,
                            byte[] rawData, Map<String, String> httpHeaders) {
                        // Network or HTTP-level error. A generic message is shown whatever the
                        // cause, and the status code, raw body and headers are not used.
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        dismissProgress();
                    }
                });
    }

}
