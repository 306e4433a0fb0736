/*
 * Shows a circle's settings screen: its name, summary and member grid, plus a report entry. Each
 * onResume sends request 1104 for the circle in the "cid" intent extra. The reply fills the shared
 * member list, the two text views and qzID. Tapping tv_more swaps the grid contents for the full
 * member list from request 1123. qzID is set only by the 1104 reply and decides which screen a
 * member tap opens, so it stays "" until that reply arrives.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.DocLongInfoAc;
import net.taldatec.wet.liverdoctor.activity.fatty.TipOffSelectAc;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.MemberAdapter;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MyCircleBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.AllMember1123;
import net.taldatec.wet.liverdoctor.activity.fatty.req.CircleMsg1104;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

/**
 * 圈子设置
 */

public class CircleSetAc extends BaseActivity {

    private TextView tvName,tvSummary;
    private MemberAdapter adMember;
    private WrapGridView gvMbeber;
    /**
     * Backing list owned by this activity and handed by reference to MemberAdapter. Both request
     * callbacks change it in place and then call notifyDataSetChanged instead of building a new
     * adapter.
     */
    private List<MyCircleBean.CircleList.CircleMerber> list = new ArrayList<>();
    private String cid = "";
    /**
     * Circle id from the last 1104 reply. It starts empty so the equals call in the item listener
     * is never made on null.
     */
    private String qzID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_circle_set);
        backs();
        setTitle("设置");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the name, summary and members each time the screen comes back
        // to the front. It also puts the 1104 member list back in place of any full list that
        // allMember loaded.
        circleMsg();
    }

    /**
     * 初始化
     */
    void initView() {
        // Read in initView, which runs from onCreate before the first onResume, so cid is set
        // before circleMsg sends it.
        cid = getIntent().getStringExtra("cid");
        gvMbeber = (WrapGridView) findViewById(R.id.gv_member);
        tvName = (TextView) findViewById(R.id.tv_group);
        tvSummary = (TextView) findViewById(R.id.tv_summary);
        tvName.setOnClickListener(this);
        tvSummary.setOnClickListener(this);
        findViewById(R.id.tv_jubao).setOnClickListener(this);
        adMember = new MemberAdapter(this, list);
        gvMbeber.setAdapter(adMember);
        gvMbeber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A member whose cyid equals the circle id qzID opens DocLongInfoAc, and any other
                // member opens CirclePeopleAc. Both get the same three extras. Before the first
                // reply qzID is "" and the list is empty, so no tap reaches here.
                if (qzID.equals(list.get(position).cyid)) {
                    startActivity(new Intent(CircleSetAc.this, DocLongInfoAc.class)
                            .putExtra("uid", list.get(position).cyid)
                            .putExtra("cid", cid)
                            .putExtra("id", qzID));
                } else {
                    startActivity(new Intent(CircleSetAc.this, CirclePeopleAc.class)
                            .putExtra("uid", list.get(position).cyid)
                            .putExtra("cid", cid)
                            .putExtra("id", qzID));
                }
            }
        });
    }

    /**
     * 圈子信息
     */
    void circleMsg() {
        CircleMsg1104 msg = new CircleMsg1104();
        msg.OPERATE_TYPE = "1104";
        msg.UID = spForAll.getString("id", "");
        msg.CID = cid;
        msg.TOKEN = spForAll.getString("token", "");
        // getSign receives the whole filled request, so it runs after every other field is set.
        msg.SIGN = getSign(msg);
        AsynHttpRequest.httpPostZFG(true, this, msg, MyCircleBean.CircleList.class, new JsonHttpRepSuccessListener<MyCircleBean.CircleList>() {
            @Override
            public void onRequsetSuccess(MyCircleBean.CircleList myCircleBean, String responseBody) {
                // Clearing before adding lets a repeated onResume replace the members instead of
                // appending duplicates.
                list.clear();
                list.addAll(myCircleBean.CYLIST);
                adMember.notifyDataSetChanged();
                tvName.setText(myCircleBean.chat_name);
                tvSummary.setText(myCircleBean.summary);
                qzID = myCircleBean.cid;
            }

            @Override
            public void onRequestFail(int ResultCode, String errorMessage) {
                ToastUtil.showShortToast(CircleSetAc.this, errorMessage);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int statusCode, byte[] responseBody, Map<String, String> headers) {
                ToastUtil.showShortToast(CircleSetAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * 全部成员
     */
    void allMember(){
        AllMember1123 member = new AllMember1123();
        member.OPERATE_TYPE = "1123";
        member.UID = spForAll.getString("id", "");
        member.CID = cid;
        member.TOKEN = spForAll.getString("token", "");
        member.SIGN = getSign(member);
        AsynHttpRequest.httpPostZFG(true, this, member, MyCircleBean.AllMember.class, new JsonHttpRepSuccessListener<MyCircleBean.AllMember>() {
            @Override
            public void onRequsetSuccess(MyCircleBean.AllMember allMember, String responseBody) {
                list.clear();
                // Once the full member list is requested successfully, the tv_more entry is hidden
                // so it cannot be tapped again on this screen.
                findViewById(R.id.tv_more).setVisibility(View.GONE);
                list.addAll(allMember.RESULT);
                adMember.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int ResultCode, String errorMessage) {
                ToastUtil.showShortToast(CircleSetAc.this, errorMessage);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int statusCode, byte[] responseBody, Map<String, String> headers) {
                ToastUtil.showShortToast(CircleSetAc.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_jubao://举报
                // The report screen gets the circle id from the intent under "id", not qzID.
                startActivity(new Intent(this, TipOffSelectAc.class).putExtra("id", cid));
                break;
            case R.id.tv_more://全部成员
                allMember();
                break;
        }
    }
}
