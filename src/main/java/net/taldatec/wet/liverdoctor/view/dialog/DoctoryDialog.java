/*
 * Shows a full-screen list of one hospital's doctors, fetched from the server when the dialog is
 * created, and reports the tapped doctor together with that hospital. onCreate sets the layout,
 * initViews wires the title bar, spinner and ListView, and then getDoctorList posts the request.
 * On success the RESULT list is stored in the field the inner adapter reads, and the list is
 * refreshed. The back key and the title's left button both dismiss the dialog and call the
 * optional cancel listener. The static showHospitalDialog shows this dialog after a hospital is
 * picked in HospitalDialog.
 */
package net.taldatec.wet.liverdoctor.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepMDoctorBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppMDoctorBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMChooseDoctorBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.AreaBean;
import net.taldatec.wet.liverdoctor.bean.HospitalBean;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class DoctoryDialog extends Dialog {

    protected Context mContext ;
    private String title;
    private ListView listView;
    /**
     * Doctors from the last successful response; it is null until then, and the adapter treats
     * null as an empty list.
     */
    private List<RepMDoctorBean> list;
    private  DialogAdapter dialogAdapter ;
    /**
     * Receives (hospital, doctor) when a row is tapped; it is called without a null check, so it
     * must be set before the user can tap a row.
     */
    private HospitalDialog.OnCheckListener<HospitalBean,RepMDoctorBean> checkListener;
    private AreaDialog.OnCancelListener onCancelListener;
    private HospitalBean hospital;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * hospital must be non-null because its ID is read when the request is built in onCreate; the
     * left-slide animation is set here so it applies to the first show.
     */
    public DoctoryDialog(Context context, String title,HospitalBean hospital) {
        super(context, R.style.dialog_full);
        mContext = context ;
        this.title = title ;
        this.hospital = hospital;
        this.getWindow().setWindowAnimations(R.style.dialog_leftanim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back closes the dialog and notifies the cancel listener; returning true stops the
        // default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if(onCancelListener!=null)
                onCancelListener.onCancel();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Replaces the animation style set in the constructor with dialog_rightanim.
     */
    public void setBackAnimation(){
        this.getWindow().setWindowAnimations(R.style.dialog_rightanim);
    }

    public void setOnCancelListener(AreaDialog.OnCancelListener onCancelListener){
        this.onCancelListener = onCancelListener ;
    }

    public void setCheckListener(HospitalDialog.OnCheckListener<HospitalBean,RepMDoctorBean> checkListener){
        this.checkListener = checkListener ;
    }

    protected void initViews(){
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_widget);
        swipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        // Disabled so a pull gesture cannot start a refresh; the spinner is driven only by
        // setRefreshing around the request.
        swipeRefreshLayout.setEnabled(false);
        ((TextView)findViewById(R.id.titlelayout_title_tv)).setText(title);
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(onCancelListener!=null)
                    onCancelListener.onCancel();
            }
        });

        listView = (ListView) findViewById(R.id.lv_dialogutil);
        dialogAdapter = new DialogAdapter() ;
        listView.setAdapter(dialogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then passes the constructor's hospital and the doctor at the
                // tapped position.
                dismiss();
                checkListener.onCheck(hospital ,list.get(position));
            }
        });
    }

    private void getDoctorList(){
        ReqMChooseDoctorBean reqMChooseDoctorBean = new ReqMChooseDoctorBean() ;
        // All request fields are strings; BEGININDEX 0 and SIZE 1000 go out in one request, and no
        // further pages are fetched.
        reqMChooseDoctorBean.OPERATE_TYPE = "009000";
        reqMChooseDoctorBean.BEGININDEX = "0" ;
        reqMChooseDoctorBean.SIZE = "1000" ;
        reqMChooseDoctorBean.HOSPITAL = hospital.ID ;
        swipeRefreshLayout.setRefreshing(true);
        AsynHttpRequest.httpPost(mContext, "http://api.example:8080/service/front/getInfo", reqMChooseDoctorBean, ReppMDoctorBean.class, new JsonHttpRepSuccessListener<ReppMDoctorBean>() {
            @Override
            public void onRequsetSuccess(ReppMDoctorBean obj, String descript) {
                swipeRefreshLayout.setRefreshing(false);
                // A null body or a null RESULT keeps the previous list, so the adapter keeps
                // showing what it had, which is nothing on the first load.
                if(obj != null && obj.RESULT != null){
                    list = obj.RESULT;
                }
                dialogAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int status, String descript) {
                // Server-reported failures show the server's description, while transport errors
                // below show a fixed network-error message; every path clears the spinner.
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(mContext,descript,Toast.LENGTH_SHORT).show();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(mContext,"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框界面
        setContentView(R.layout.dialog_hospital);
        // initViews must run before getDoctorList because the request callbacks use
        // swipeRefreshLayout and dialogAdapter.
        initViews();
        getDoctorList();
    }

//-------------------------------adapter----------------------------------------

    private class DialogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null? 0 : list.size();
        }

        /**
         * getItem and getItemId return fixed placeholders; the item click reads from list by
         * position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled: one is inflated only when no convertView is offered, and its
            // text is then overwritten with the doctor's NAME.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_hospital_item,
                        null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.dialog_hospital_item_tv);
            tv.setText(list.get(position).NAME);
            return convertView;
        }
    }

//--------------------显示实体------------------------------


    public static void showHospitalDialog(final Activity context ,final HospitalDialog.OnCheckListener<HospitalBean,RepMDoctorBean> onCheckListener){
        // Opens the hospital picker first; when a hospital is chosen, a new doctor dialog for it
        // is built and shown, forwarding the caller's listener, and the AreaBean argument is
        // ignored.
        HospitalDialog.showHospitalDialog(context ,new HospitalDialog.OnCheckListener<AreaBean,HospitalBean>() {
            @Override
            public void onCheck(AreaBean areaBean ,HospitalBean bean) {
                DoctoryDialog doctoryDialog = new DoctoryDialog(context,"选择医生",bean);
                doctoryDialog.setCheckListener(onCheckListener);
                // This cancel listener does nothing, so backing out of the doctor list only closes
                // it.
                doctoryDialog.setOnCancelListener(new AreaDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                });
                doctoryDialog.show();
            }
        }) ;
    }

}
