/*
 * Lets the user pick a record state from dictionary entries of type "8", fetched with OPERATE_TYPE
 * "22021" when the screen opens. Tapping a row returns that entry to the caller as the "data"
 * extra with RESULT_OK and closes the screen.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.adapter.RecordTypeAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Zidian22021;

public class RecordTypeAc extends BaseActivity {

    private ListView lv_type;
    private List<ZidianBean.Zidian> list;
    private RecordTypeAd adRecordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_record_type);
        setTitle("记录状态");
        backs2();
        initView();
        getType();
    }

    void initView(){
        lv_type=findViewById(R.id.lv_type);
        list=new ArrayList<>();
        // The adapter shares this list object, so adding to it and calling notifyDataSetChanged is
        // enough to show the fetched rows.
        adRecordType=new RecordTypeAd(this,list);
        lv_type.setAdapter(adRecordType);
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the same list the adapter displays, so the returned
                // entry is the one tapped.
                ZidianBean.Zidian zidian=list.get(position);
                Intent intent=new Intent();
                // Putting the entry object itself into the intent only compiles because Zidian is
                // Serializable or Parcelable; the caller reads it back under the key "data".
                intent.putExtra("data",zidian);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    void getType(){
        Zidian22021 request=new Zidian22021();
        request.OPERATE_TYPE="22021";
        request.TYPE="8";
        AsynHttpRequest.httpPost(true,this,"https://app.example/bas/front/getInfo.htm",request,ZidianBean.class,new JsonHttpRepSuccessListener<ZidianBean>(){
            @Override
            public void onRequsetSuccess(ZidianBean data, String msg) {
                // Entries are appended without clearing, which works because getType runs once
                // from onCreate while the list is still empty.
                list.addAll(data.RESULT);
                adRecordType.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errCode, String errMsg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeout, int responseCode, byte[] responseData, Map<String, String> responseHeaders) {

            }
        });
    }
}
