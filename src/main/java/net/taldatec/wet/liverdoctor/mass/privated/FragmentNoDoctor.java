/*
 * Shown when the patient has no private doctor. It offers buttons to the followed-doctors and
 * find-doctor screens, and fills a card with one top doctor picked at random from a separate
 * request. Pull-to-refresh is forwarded to the host through INotify so the host can fetch the
 * private doctor list again. Load-more stays off because there is nothing to page here. The
 * top-doctor request runs each time the view is created, and its result is written straight into
 * views found through view.
 */
package net.taldatec.wet.liverdoctor.mass.privated;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.Random;

import net.taldatec.net.liverdoctor.bean.reqserver.RepMTopDoctorsBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_MDoctorDetailActivity;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_find_doc_Activity;
import net.taldatec.wet.liverdoctor.mass.myattentiondoctor.MMyAttentionDoctorActivity;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.widget.photoview.RoundImageView;

/**
 * 如果没有私人医生则显示
 */
public class FragmentNoDoctor extends PullFragment implements View.OnClickListener {
    /**
     * Root view built by PullFragment; the request callback looks up the card's views through it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_no_doctor_new, R.id.content_lv);
        view.findViewById(R.id.attention_doctor_btn).setOnClickListener(this);
        view.findViewById(R.id.look_doctor_btn).setOnClickListener(this);
        setPullEnabled(true);
        setLoadMoreEnbled(false);
        // Started only after the view exists, since the success callback writes into it.
        getTopDoctors();
        return view;
    }


    @Override
    protected void onRefresh() {
        if (getActivity() instanceof INotify)
            ((INotify) getActivity()).onRefresh(isLoadingMore());
    }

    @Override
    public void onClick(View v) {
        // Both buttons open another screen and then finish the host activity, so Back does not
        // return to this screen.
        switch (v.getId()) {
            case R.id.attention_doctor_btn:
                startActivity(new Intent(context, MMyAttentionDoctorActivity.class));
                context.finish();
                break;
            case R.id.look_doctor_btn:
                startActivity(new Intent(context, New_find_doc_Activity.class));
                context.finish();
                break;
            default:
                break;
        }
    }


    /**
     * 获取顶尖医生，随机展示其中一位
     */
    private void getTopDoctors() {
        // Only the operate type is set on this request.
        BaseNetRequestBean reqTopDoctorsBean = new BaseNetRequestBean();
        reqTopDoctorsBean.OPERATE_TYPE = "111021";
        AsynHttpRequest.httpPost(context,
                "http://www.doctor-service.example:8080/ganbos2/bas/ganbos/front/getInfo",
                reqTopDoctorsBean, RepMTopDoctorsBean.class,
                new JsonHttpRepSuccessListener<RepMTopDoctorsBean>() {
                    @Override
                    public void onRequsetSuccess(RepMTopDoctorsBean obj, String descript) {
                        // A null or empty result leaves the card as laid out. The check also
                        // guarantees size is above zero, which nextInt requires.
                        if (obj == null || obj.RESULT == null || obj.RESULT.isEmpty()) {

                        } else {
                            /**
                             * 获取随机数
                             */
                            int size = obj.RESULT.size();
                            Random rand = new Random();
                            // nextInt(size) yields 0 through size - 1, so with three doctors
                            // randNum is 0, 1 or 2, each equally likely.
                            int randNum = rand.nextInt(size);
                            /**
                             * 获取随机obj
                             */
                            final RepMTopDoctorsBean.RepMTopDoctorBean repMTopDoctorBean = obj.RESULT.get(randNum);
                            // The empty string remains when the doctor's JOBTITLE id matches no
                            // positional entry.
                            String JOBTITLE = "";
                            List<SimpleBean> list = CommonData
                                    .getPositionalList();
                            for (SimpleBean simpleBean : list) {
                                if (simpleBean.id.equals(repMTopDoctorBean.JOBTITLE)) {
                                    JOBTITLE = simpleBean.name;
                                    break;
                                }
                            }
                            /**
                             * 加载数据
                             */
                            AsynImageRequest.loadImage(context, (RoundImageView) view
                                            .findViewById(R.id.mdoctordetail_headimg),
                                    "http://www.doctor-service.example:8080"
                                            + repMTopDoctorBean.IMAGEPATH);
                            ((TextView) view.findViewById(R.id.mdoctordetail_title)).setText(repMTopDoctorBean.NAME);
                            ((TextView) view.findViewById(R.id.mdoctordetail_title2)).setText(JOBTITLE);
                            ((TextView) view.findViewById(R.id.mdoctordetail_hospital)).setText(repMTopDoctorBean.HOSPITAL);
                            ((TextView) view.findViewById(R.id.mdoctordetail_dowell)).setText(repMTopDoctorBean.PROFESSIONAL);

                            // The card opens the detail screen for the doctor picked in this
                            // response, passing its DOCTOR_ID and NAME.
                            view.findViewById(R.id.llayout_star_doc).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(context
                                            , New_MDoctorDetailActivity.class)
                                            .putExtra("DOCTOR_ID", repMTopDoctorBean.DOCTOR_ID)
                                            .putExtra("DOCTOR_NAME", repMTopDoctorBean.NAME));
                                }
                            });


                        }
                    }

                    // A failed request leaves the card unfilled and shows no message; the error
                    // listener below does the same.
                    @Override
                    public void onRequestFail(int status, String descript) {

                    }

                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] rawData, Map<String, String> httpHeaders) {

                    }
                });

    }
}
