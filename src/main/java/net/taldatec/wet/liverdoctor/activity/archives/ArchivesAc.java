/*
 * Shows the archives hub screen. On creation it sets up the layout and title, makes this activity
 * the click handler for nine views, and requests the user's default address. onClick opens a
 * different screen for each view; one tap passes a "from" extra and another builds a page URL.
 * getDefaultAddress posts a signed request built from the stored ID and TOKEN, and on success
 * writes the first result into tv_address.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.bean.DefaultAddressBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Address20050;

public class ArchivesAc extends BaseActivity {

    /**
     * Written only by the default-address success callback.
     */
    private TextView tv_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_archives);
        setTitle("档案管理");
        findViewById(R.id.top).setBackgroundResource(R.color.blue);
        backs2();
        // initView runs before getDefaultAddress so tv_address is already bound when the response
        // callback writes to it.
        initView();
        getDefaultAddress();
    }

    void initView() {
        tv_address = (TextView) findViewById(R.id.tv_address);
        findViewById(R.id.tv_add_file).setOnClickListener(this);
        findViewById(R.id.tv_take_file).setOnClickListener(this);
        findViewById(R.id.tv_add_drug).setOnClickListener(this);
        findViewById(R.id.fl_msg).setOnClickListener(this);
        findViewById(R.id.fl_history).setOnClickListener(this);
        findViewById(R.id.fl_case).setOnClickListener(this);
        findViewById(R.id.fl_drug).setOnClickListener(this);
        findViewById(R.id.fl_report).setOnClickListener(this);
        findViewById(R.id.fl_address).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first; ids not matched by the switch below do nothing more here.
        super.onClick(view);
        // Only the fl_address case uses url.
        String url = "";
        switch (view.getId()) {
            case R.id.tv_add_file:
                startActivity(new Intent(this, AddCaseLogAc.class));
                break;
            case R.id.tv_take_file:
                // Opens the same screen as tv_add_file, told apart only by the "from" extra of
                // "1", which the other case omits.
                startActivity(new Intent(this, AddCaseLogAc.class).putExtra("from", "1"));
                break;
            case R.id.tv_add_drug:
                startActivity(new Intent(this, AddMedicationAc.class));
                break;
            case R.id.fl_msg:
                startActivity(new Intent(this, BasicInfoAc.class));
                break;
            case R.id.fl_case:
                startActivity(new Intent(this, CaseLogAc.class));
                break;
            case R.id.fl_drug:
                startActivity(new Intent(this, DrugRecordAc.class));
                break;
            case R.id.fl_report:
                startActivity(new Intent(this, ReportManagerActivity.class));
                break;
            case R.id.fl_history:
                startActivity(new Intent(this, HistoryAc.class));
                break;
            case R.id.fl_address:
                // The %22 sequences percent-encode double quotes, so PARAMETERS carries a JSON
                // object. For example, ID "42" and TOKEN "t" give
                // {"USER_ID":"42","TOKEN":"t","OPERATE_SOURCE":"H5","SOURCE":"APP"}. A missing
                // stored value becomes an empty string.
                url = "https://www.health-service.example:70/public/zfg/mall/addresslist.xhtm?PARAMETERS={%22USER_ID%22:%22"
                        + spForAll.getString("ID", "")
                        + "%22,%22TOKEN%22:%22"
                        + spForAll.getString("TOKEN", "")
                        + "%22,%22OPERATE_SOURCE%22:%22H5%22,%22SOURCE%22:%22APP%22}";
                startActivity(new Intent(this, WebDetailAc.class).putExtra("url", url));
                break;
        }
    }

    void getDefaultAddress() {
        Address20050 address = new Address20050();
        address.OPERATE_TYPE = "22027";
        address.UID = spForAll.getString("ID", "");
        address.TOKEN = spForAll.getString("TOKEN", "");
        // SIGN is assigned after the other fields so getSign receives the completed request.
        address.SIGN = getSign(address);
        AsynHttpRequest.httpPost(false, this, "https://www.health-service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm",
                address, DefaultAddressBean.class,
                new JsonHttpRepSuccessListener<DefaultAddressBean>() {

                    @Override
                    public void onRequsetSuccess(DefaultAddressBean response, String msg) {

                        // Both null checks must pass before the label changes. The two values are
                        // joined with no separator, so fullname "A" and address "Room 1" show as
                        // "ARoom 1". An empty or null list leaves the text unchanged.
                        if (response.RESULTLIST != null && response.RESULTLIST.size() > 0)
                            if (response.RESULTLIST.get(0).fullname != null && response.RESULTLIST.get(0).address != null)
                                tv_address.setText(response.RESULTLIST.get(0).fullname + response.RESULTLIST.get(0).address);
                    }

                    // Both failure handlers are empty, so a failed request leaves tv_address as it
                    // was.
                    @Override
                    public void onRequestFail(int code, String msg) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetWorkError, int httpCode,
                                        byte[] body, Map<String, String> headers) {
                    }
                }
        );
    }
}
