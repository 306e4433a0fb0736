/*
 * Shows a form for a patient's basic details and posts it to the server, either adding a new
 * patient or editing one passed in through the Intent. onCreate fills the form and the selection
 * fields from an optional ReppDMyPatientDetailBean. onClick opens single-choice dialogs that
 * update those fields and their labels, and on the save button it runs getRequesBean, which
 * validates and builds the request, before save posts it. The fields classSimpleBean,
 * marriageSimpleBean and dTabBean are the state shared by onCreate, the dialogs and getRequesBean.
 * A successful save returns RESULT_OK and closes the activity.
 */
package net.taldatec.wet.liverdoctor.doctor.mypatient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyPatientTabBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDMyPatientDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDAddPatientBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

public class DMyPatientInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sex dialog; the chosen sex is not kept in a field but read back from dmypatient_info_sex_tv
     * when saving.
     */
    private SingleChoiceDialog<String> dialog;
    /**
     * Selected disease type; it stays null when adding until the user picks one, which
     * getRequesBean rejects, while in edit mode onCreate always sets it.
     */
    private SimpleBean classSimpleBean;
    /**
     * Selected marriage state; null when adding until picked, and in edit mode onCreate always
     * sets it, falling back to id "0".
     */
    private SimpleBean marriageSimpleBean;
    private SingleChoiceDialog<SimpleBean> classDialog;
    private SingleChoiceDialog<RepDMyPatientTabBean.DTabBean> myClassDialog;
    private SingleChoiceDialog<SimpleBean> marriagedialog;
    /**
     * Selected patient category, never null because onCreate creates it before anything else; its
     * TYPE_ID goes into every request.
     */
    private RepDMyPatientTabBean.DTabBean dTabBean;
    /**
     * Patient being edited, or null when adding; whether it is present picks the operate type and
     * RECORD_ID in getRequesBean.
     */
    private ReppDMyPatientDetailBean reppDMyPatientDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dmypatient_info);
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("基本资料");
        // The back button, the three choice rows, the category row and the save button all go
        // through onClick.
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        findViewById(R.id.dmypatient_info_sex).setOnClickListener(this);
        findViewById(R.id.dmypatient_info_class).setOnClickListener(this);
        findViewById(R.id.dmypatient_info_marriage).setOnClickListener(this);
        findViewById(R.id.dmypatient_info_save).setOnClickListener(this);
        findViewById(R.id.dmypatient_info_myclass).setOnClickListener(this);

        // Default category for a new patient; the inner class needs an enclosing
        // RepDMyPatientTabBean instance to be created.
        dTabBean = new RepDMyPatientTabBean().new DTabBean();
        dTabBean.TYPE_ID = "-1";
        dTabBean.TYPE_NAME = "未分类";

        reppDMyPatientDetailBean = (ReppDMyPatientDetailBean) getIntent().getSerializableExtra("reppDMyPatientDetailBean");
        if (reppDMyPatientDetailBean != null) {
            List<SimpleBean> ganbingList = CommonData.getGanBingList();
            // The 1099/其它 fallback is kept when TYPE matches no id in the list, so a TYPE not
            // found among the ids still shows 其它 and classSimpleBean is never null in edit mode.
            classSimpleBean = new SimpleBean("1099", "其它");
            for (SimpleBean simpleBean : ganbingList) {
                if (simpleBean.id.equals(reppDMyPatientDetailBean.TYPE)) {
                    classSimpleBean = simpleBean;
                    break;
                }
            }
            ((TextView) findViewById(R.id.dmypatient_info_name_et)).setText(reppDMyPatientDetailBean.NAME);
            ((TextView) findViewById(R.id.dmypatient_info_age_et)).setText(reppDMyPatientDetailBean.AGE);
            // MARRIED values "1" and "2" map to their labels; any other value, null included,
            // falls back to 0/未知, the same three pairs the marriage dialog offers.
            marriageSimpleBean = new SimpleBean("0", "未知");
            if ("1".equals(reppDMyPatientDetailBean.MARRIED)) {
                marriageSimpleBean = new SimpleBean("1", "未婚");
            } else if ("2".equals(reppDMyPatientDetailBean.MARRIED)) {
                marriageSimpleBean = new SimpleBean("2", "已婚");
            }

            // Replaces the -1 default with the stored category, so saving without opening the
            // category dialog keeps the patient's current category.
            dTabBean.TYPE_ID = reppDMyPatientDetailBean.PATIENT_TYPE;
            dTabBean.TYPE_NAME = reppDMyPatientDetailBean.PATIENT_TYPE_NAME;

            ((TextView) findViewById(R.id.dmypatient_info_sex_tv)).setText(reppDMyPatientDetailBean.SEX);
            ((TextView) findViewById(R.id.dmypatient_info_class_tv)).setText(classSimpleBean.name);
            ((TextView) findViewById(R.id.dmypatient_info_marriage_tv)).setText(marriageSimpleBean.name);
            ((TextView) findViewById(R.id.dmypatient_info_famhis_et)).setText(reppDMyPatientDetailBean.FAMHIS);
            ((TextView) findViewById(R.id.dmypatient_info_history_et)).setText(reppDMyPatientDetailBean.HISTORY);
            ((TextView) findViewById(R.id.dmypatient_info_allergy_et)).setText(reppDMyPatientDetailBean.ALLERGY);
            ((TextView) findViewById(R.id.dmypatient_info_phone_et)).setText(reppDMyPatientDetailBean.PHONE);
        }

        ((TextView) findViewById(R.id.dmypatient_info_myclass_tv)).setText(dTabBean.TYPE_NAME);

    }

    /**
     * Shows a toast for the first missing required field and returns null, checking name, age,
     * sex, type and marriage in that order; once one check fails the later fields are not read.
     * Example: name "Li" with an empty age shows the age prompt and returns null, so onClick shows
     * no progress and sends nothing.
     */
    private ReqDAddPatientBean getRequesBean() {
        ReqDAddPatientBean reqDAddPatientBean = new ReqDAddPatientBean();


        // Edit mode sends operate type 005002 with the patient id as RECORD_ID, while add mode
        // sends 005003 without RECORD_ID; the + "" turns PATIENT_ID into a string whatever its
        // type.
        if (reppDMyPatientDetailBean != null) {
            reqDAddPatientBean.OPERATE_TYPE = "005002";
            reqDAddPatientBean.RECORD_ID = reppDMyPatientDetailBean.PATIENT_ID + "";
        } else {
            reqDAddPatientBean.OPERATE_TYPE = "005003";
        }

        // DOCTOR_ID is left unset when no user is logged in; the request is still built.
        if (CommonData.loginUser != null) {
            reqDAddPatientBean.DOCTOR_ID = CommonData.loginUser.DOCTORID;
        }
        reqDAddPatientBean.NAME = ((TextView) findViewById(R.id.dmypatient_info_name_et)).getText().toString();

        if (TextUtils.isEmpty(reqDAddPatientBean.NAME)) {
            Toast.makeText(context, "请输入姓名", Toast.LENGTH_SHORT).show();
            reqDAddPatientBean = null;
        } else {
            reqDAddPatientBean.AGE = ((TextView) findViewById(R.id.dmypatient_info_age_et)).getText().toString();
            if (TextUtils.isEmpty(reqDAddPatientBean.AGE)) {
                Toast.makeText(context, "请输入年龄", Toast.LENGTH_SHORT).show();
                reqDAddPatientBean = null;
            } else {
                // Sex is checked by the label's text, so it passes only after a dialog choice or a
                // prefilled SEX.
                reqDAddPatientBean.SEX = ((TextView) findViewById(R.id.dmypatient_info_sex_tv)).getText().toString();
                if (TextUtils.isEmpty(reqDAddPatientBean.SEX)) {
                    Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
                    reqDAddPatientBean = null;
                } else {
                    if (classSimpleBean == null) {
                        Toast.makeText(context, "请选择类型", Toast.LENGTH_SHORT).show();
                        reqDAddPatientBean = null;
                    } else {
                        reqDAddPatientBean.TYPE = classSimpleBean.id;
                        if (marriageSimpleBean == null) {
                            Toast.makeText(context, "请选择婚史", Toast.LENGTH_SHORT).show();
                            reqDAddPatientBean = null;
                        } else {
                            reqDAddPatientBean.MARRIED = marriageSimpleBean.id;
                            // The category is never checked because dTabBean always exists; the
                            // optional text fields below are copied as typed, empty strings
                            // included.
                            reqDAddPatientBean.TYPE_ID = dTabBean.TYPE_ID;

                            reqDAddPatientBean.FAMHIS = ((TextView) findViewById(R.id.dmypatient_info_famhis_et)).getText().toString();
                            reqDAddPatientBean.HISTORY = ((TextView) findViewById(R.id.dmypatient_info_history_et)).getText().toString();
                            reqDAddPatientBean.ALLERGY = ((TextView) findViewById(R.id.dmypatient_info_allergy_et)).getText().toString();
                            reqDAddPatientBean.PHONE = ((TextView) findViewById(R.id.dmypatient_info_phone_et)).getText().toString();
                        }

                    }
                }
            }
        }
        return reqDAddPatientBean;
    }

    /**
     * Posts the request and ends the progress that onClick showed on every path. Success shows a
     * toast, sets RESULT_OK and finishes. A server failure shows the server's descript and keeps
     * the form open. A network error shows a generic retry message.
     */
    private void save(ReqDAddPatientBean reqDAddPatientBean) {
        String url = "http://api.example:8080/ganbos2/bas/ganbos/front/getInfo";
        AsynHttpRequest.httpPost(context, url, reqDAddPatientBean, BaseNetReponseBean.class,
                new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseNetReponseBean obj, String descript) {
                        dismissProgress();
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        // setResult comes before finish so that the result is delivered when the
                        // activity closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                        dismissProgress();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
                                        Map<String, String> httpHeaders) {
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        dismissProgress();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each choice dialog is built on its first click and then reused, so its item list and
        // listener stay the ones captured when it was created.
        switch (v.getId()) {
            case R.id.titlelayout_left_btn: {
                finish();
            }
            break;
            case R.id.dmypatient_info_myclass: {
                if (myClassDialog == null) {
                    // The category list is taken from the static
                    // DMyPatientFragment.repDMyPatientTabBean when the dialog is first opened; a
                    // later replacement of that bean is not seen by the cached dialog.
                    final List<RepDMyPatientTabBean.DTabBean> classList = DMyPatientFragment.repDMyPatientTabBean
                            .RESULT;
                    myClassDialog = new SingleChoiceDialog<>(context, "选择分类", classList, "TYPE_NAME", new
                            AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The position indexes the same list handed to the dialog, so
                                    // the bean used in the request matches the label shown.
                                    dTabBean = classList.get(position);
                                    ((TextView) findViewById(R.id.dmypatient_info_myclass_tv)).setText(dTabBean
                                            .TYPE_NAME);
                                }
                            });
                }
                myClassDialog.show();
            }
            break;
            case R.id.dmypatient_info_sex: {
                if (dialog == null) {
                    final List<String> list = new ArrayList<String>();
                    list.add("男");
                    list.add("女");
                    // The items are plain strings, so no field name is passed, unlike the bean
                    // dialogs, which name TYPE_NAME or name.
                    dialog = new SingleChoiceDialog<String>(context, "选择性别", list, null,
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    ((TextView) findViewById(R.id.dmypatient_info_sex_tv)).setText(list.get(position));
                                }
                            });
                }
                dialog.show();
            }
            break;
            case R.id.dmypatient_info_class: {
                if (classDialog == null) {
                    final List<SimpleBean> classList = CommonData.getGanBingList();
                    classDialog = new SingleChoiceDialog<SimpleBean>(context, "选择类型", classList, "name", new
                            AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Setting classSimpleBean here is what lets the type check in
                                    // getRequesBean pass when adding a patient.
                                    classSimpleBean = classList.get(position);
                                    ((TextView) findViewById(R.id.dmypatient_info_class_tv)).setText(classSimpleBean
                                            .name);
                                }
                            });
                }
                classDialog.show();

            }
            break;
            case R.id.dmypatient_info_marriage: {
                if (marriagedialog == null) {
                    // Offers the same three id/label pairs that onCreate derives from MARRIED, so
                    // prefilled and chosen values use one set of ids.
                    final List<SimpleBean> marriageList = new ArrayList<>();
                    marriageList.add(new SimpleBean("1", "未婚"));
                    marriageList.add(new SimpleBean("2", "已婚"));
                    marriageList.add(new SimpleBean("0", "未知"));
                    marriagedialog = new SingleChoiceDialog<>(context, "选择婚史", marriageList, "name", new
                            AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    marriageSimpleBean = marriageList.get(position);
                                    ((TextView) findViewById(R.id.dmypatient_info_marriage_tv)).setText
                                            (marriageSimpleBean.name);
                                }
                            });
                }
                marriagedialog.show();
            }
            break;
            case R.id.dmypatient_info_save: {
                // Progress is shown only after validation passes, so each showProgress is matched
                // by exactly one dismissProgress in a save callback.
                ReqDAddPatientBean reqDAddPatientBean = getRequesBean();
                if (reqDAddPatientBean != null) {
                    showProgress();
                    save(reqDAddPatientBean);
                }
            }
            break;
            default:
                break;
        }
    }
}
