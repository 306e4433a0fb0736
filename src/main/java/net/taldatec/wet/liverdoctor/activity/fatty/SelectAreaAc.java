/*
 * Lets the user drill down through three levels of areas and returns the chosen third-level code
 * and name. type holds the current level, and code holds the parent picked one level up. Each
 * getArea call requests the children of code at level type, refills that level's list and sets its
 * adapter on the single ListView. The toolbar back button and the back key both step up one level
 * and reuse the list already loaded there; at level 1 they finish the screen.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.AreaBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Area1022;
import net.taldatec.wet.liverdoctor.adapter.SelectAreaAdapter;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 选择地区
 */
public class SelectAreaAc extends BaseActivity {

    //1-3
    private int type=1;

    /**
     * Parent code sent as PCODE; it is empty for the top level.
     */
    private String code="";

    /**
     * Each level keeps its own list and adapter, so stepping back shows the earlier list without a
     * new request.
     */
    private List<AreaBean.Area> area1=new ArrayList<>();

    private List<AreaBean.Area> area2=new ArrayList<>();

    private List<AreaBean.Area> area3=new ArrayList<>();

    private ListView listView;

    private SelectAreaAdapter adapter1;

    private SelectAreaAdapter adapter2;

    private SelectAreaAdapter adapter3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_area);
        setTitle("选择地区");
        initView();
        getArea();
    }

    void initView(){
        ((ImageView)findViewById(R.id.iv_left)).setImageResource(R.drawable.zfg_btn_back);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the back-key handling in onKeyDown, one level per press.
                if(type==3){
                    listView.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                    type=2;
                }else if(type==2){
                    listView.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();
                    type=1;
                }else{
                    finish();
                }

            }
        });

        listView=(ListView)findViewById(R.id.lv_select_area);
        adapter1=new SelectAreaAdapter(this,area1);
        adapter2=new SelectAreaAdapter(this,area2);
        adapter3=new SelectAreaAdapter(this,area3);
        listView.setAdapter(adapter1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // type is raised before getArea, because getArea sends it as the level and the
                // callback reads it to pick the list. For example, a tap at level 1 stores that
                // area's code, sets type to 2 and requests its level-2 children.
                if(type==1){
                    AreaBean.Area area=area1.get(position);
                    code=area.code;
                    type=2;
                    getArea();
                }else if(type==2){
                    AreaBean.Area area=area2.get(position);
                    code=area.code;
                    type=3;
                    getArea();
                }else{
                    // A tap at level 3 ends the selection and returns "code" and "name", which
                    // SearchDocAc reads as the region code and the label.
                    AreaBean.Area area= area3.get(position);
                    Intent intent=new Intent();
                    intent.putExtra("code",area.code);
                    intent.putExtra("name",area.name);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    void getArea(){
        Area1022 req=new Area1022();
        req.OPERATE_TYPE="1022";
        // The level is sent as text, "1" to "3".
        req.HIERAECHY=type+"";
        req.PCODE=code;
        req.SIGN=getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, AreaBean.class,
                new JsonHttpRepSuccessListener<AreaBean>() {
                    @Override
                    public void onRequsetSuccess(AreaBean response, String publicKey) {
                        // type is read when the response arrives, not when the request was sent,
                        // to decide which level's list is filled.
                        if(type==1) {
                            area1.clear();
                            area1.addAll(response.RESULT);
                            // Swapping the adapter is what moves the single ListView to the new
                            // level.
                            listView.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();
                        }else if(type==2) {
                            area2.clear();
                            area2.addAll(response.RESULT);
                            listView.setAdapter(adapter2);
                            adapter2.notifyDataSetChanged();
                        }else{
                            area3.clear();
                            area3.addAll(response.RESULT);
                            listView.setAdapter(adapter3);
                            adapter3.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        ToastUtil.showShortToast(SelectAreaAc.this,msg);
                    }
                }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isConnect, int errorNo, byte[] errorResponse, Map<String, String> headers) {
                ToastUtil.showShortToast(SelectAreaAc.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press of the back key is handled here; all other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 按下的如果是BACK，逐级返回上一层地区
            if (type == 3) {
                // Stepping up redisplays the cached level-2 list without a request.
                listView.setAdapter(adapter2);
                adapter2.notifyDataSetChanged();
                type = 2;
                return false;
            } else if (type == 2) {
                listView.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();
                type = 1;
                return false;
            } else {
                // At level 1 back closes the screen without a result.
                finish();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
