/*
 * Member list screen that loads the user's members ten per page with request 1006 and shows them
 * through PeoPleAd. Each resume and each pull-to-refresh reload from page 1 and replace the list,
 * while load-more appends the next page. "添加" opens PeopleAddAc. Tapping a row returns that member
 * as the "data" result, saves its index under "memberIndex" and closes the screen.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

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
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.PeoPleAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PeopleBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.UserList1006;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.DelSlideListView2;
import net.taldatec.wet.liverdoctor.view.XListView;

public class PeopleGLAc extends BaseActivity {

  private TextView tvAdd;
  private DelSlideListView2 lvPeople;
  private List<PeopleBean.People> list = new ArrayList<>();
  private PeoPleAd adPeople;
  /**
   * 1-based page number sent as BEGIN; lowered again after a failed load so a retry asks for the
   * same page.
   */
  private int index = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_people_gl);
    backs2();
    setTitle("成员管理");
    initView();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The list reloads on every resume, so members added in PeopleAddAc appear after returning. It
    // goes back to page 1, so the list is replaced rather than appended to.
    index = 1;
    getData();
  }

  void initView() {
    tvAdd = findViewById(R.id.txt_right);
    tvAdd.setText("添加");
    tvAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(PeopleGLAc.this, PeopleAddAc.class));
      }
    });
    lvPeople = findViewById(R.id.lv_people);
    lvPeople.setWith(100);
    lvPeople.setXListViewListener(listener);
    lvPeople.setPullRefreshEnable(true);
    // Load-more stays off until a page comes back full.
    lvPeople.setPullLoadEnable(false);
    lvPeople.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of list indices: position 1 maps to list.get(0).
        PeopleBean.People people = list.get(position - 1);
        Intent intent = new Intent();
        intent.putExtra("data", people);
        setResult(RESULT_OK, intent);
        finish();
        // finish() does not end this method, so the index is still saved.
        edForAll.putInt("memberIndex", position - 1).commit();
      }
    });
    adPeople = new PeoPleAd(PeopleGLAc.this, list);
    lvPeople.setAdapter(adPeople);
  }

  XListView.IXListViewListener listener = new XListView.IXListViewListener() {
    @Override
    public void onRefresh() {
      index = 1;
      getData();
    }

    @Override
    public void onLoadMore() {
      // Asks for the next page; getData appends it because index is no longer 1.
      index++;
      getData();
    }
  };

  void getData() {
    UserList1006 req = new UserList1006();
    req.OPERATE_TYPE = "1006";
    req.UID = spForAll.getString("id", "");
    req.SIZE = "10";
    req.BEGIN = index + "";
    req.TOKEN = spForAll.getString("token", "");
    req.SIGN = getSign(req);
    AsynHttpRequest.httpPostZFG(true, PeopleGLAc.this, req, PeopleBean.class, new JsonHttpRepSuccessListener<PeopleBean>() {
      @Override
      public void onRequsetSuccess(PeopleBean t, String msg) {
        lvPeople.stopLoadMore();
        lvPeople.stopRefresh();
        // Page 1 replaces the contents, so a refresh does not repeat rows.
        if (index == 1) {
          list.clear();
        }
        // A page of fewer than 10 is taken as the last one. A full page of exactly 10 turns
        // load-more on even when nothing follows; the next load then returns fewer and turns it
        // off.
        if (t.RESULT.size() < 10) {
          lvPeople.setPullLoadEnable(false);
        } else {
          lvPeople.setPullLoadEnable(true);
        }
        list.addAll(t.RESULT);
        adPeople.notifyDataSetChanged();
      }

      @Override
      public void onRequestFail(int code, String msg) {
        lvPeople.stopLoadMore();
        lvPeople.stopRefresh();
        // Undoes the increment from onLoadMore so the failed page is requested again next time.
        if (index > 1) {
          index--;
        }
        ToastUtil.showShortToast(PeopleGLAc.this,msg);
      }
    }, new JsonHttpRepFailListener() {
      @Override
      public void onError(boolean isTimeOut, int repCode, byte[] repData, Map<String, String> resHeader) {
        lvPeople.stopLoadMore();
        lvPeople.stopRefresh();
        if (index > 1) {
          index--;
        }
        ToastUtil.showShortToast(PeopleGLAc.this,"没有网络，操作失败");
      }
    });
  }


  /**
   * Stops both indicators and turns load-more on only when size reaches a full page of 10, like
   * the success path of getData.
   */
  private void onLoad(int size) {
    lvPeople.stopRefresh();
    lvPeople.stopLoadMore();
    if (size < 10) {
      lvPeople.setPullLoadEnable(false);
    } else {
      lvPeople.setPullLoadEnable(true);
    }
  }
}
