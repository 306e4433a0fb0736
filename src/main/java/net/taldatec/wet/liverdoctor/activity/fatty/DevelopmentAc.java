/*
 * Builds its content only when started with the int extra "from" equal to 1. It then sets the
 * title, shows a button that opens AddSportAc, and fills a list with items from one 1013 request.
 * With any other value, including a missing extra, which defaults to 0, only the layout and back
 * handling are set up and nothing is fetched.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.MsgAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MsgCenterBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.MsgCenter1013;
import net.taldatec.wet.liverdoctor.activity.fatty.sport.AddSportAc;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class DevelopmentAc extends BaseActivity {

    private WrapListView lvZhishi;
    private MsgAd adMsg;
    private List<MsgCenterBean.MsgCenter> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_development);
        backs();
        int from=getIntent().getIntExtra("from",0);

        if (from == 1) {
            setTitle("运动计划");

            findViewById(R.id.btn_sport_jl).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_sport_jl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(DevelopmentAc.this, AddSportAc.class));
                }
            });

            lvZhishi = (WrapListView) findViewById(R.id.lv_zhishi);
            lvZhishi.setVisibility(View.VISIBLE);
            adMsg = new MsgAd(this, list);
            lvZhishi.setAdapter(adMsg);

            lvZhishi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This list is indexed by position directly, with no offset. The item's url,
                    // its shareurl sent as "share", and its id go to ZFGZhishiDetailAc.
                    MsgCenterBean.MsgCenter item= list.get(position);
                    startActivity(new Intent(DevelopmentAc.this, ZFGZhishiDetailAc.class)
                            .putExtra("url", item.url).putExtra("share", item.shareurl).putExtra("id",item.id));

                }
            });

            getZhishi();
        }
    }

    void getZhishi(){
        MsgCenter1013 req=new MsgCenter1013();

        req.OPERATE_TYPE="1013";
        req.TYPE="1";
        // One request only: SIZE 2 from BEGIN 1, and no further pages are ever asked for.
        req.SIZE="2";
        req.BEGIN="1";
        req.UID=spForAll.getString("id","");
        req.TOKEN=spForAll.getString("token","");
        req.tag="";

        req.SIGN=getSign(req);

        AsynHttpRequest.httpPostZFG(true, this, req, MsgCenterBean.class,
                new JsonHttpRepSuccessListener<MsgCenterBean>() {

                    @Override
                    public void onRequsetSuccess(MsgCenterBean response, String msg) {
                        // Results are appended to the same list the adapter was built on, so
                        // notifyDataSetChanged is enough to show them.
                        list.addAll(response.RESULT);
                        adMsg.notifyDataSetChanged();
                    }

                    // Both failure handlers are empty, so on failure the list stays as it was and
                    // no message is shown.
                    @Override
                    public void onRequestFail(int code, String reason) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetworkAvailable, int responseCode, byte[] errorResponse, Map<String, String> headers) {

                    }
                });
    }
}
