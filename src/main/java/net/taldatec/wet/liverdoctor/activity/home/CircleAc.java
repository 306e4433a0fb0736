/*
 * Shows the circles home screen, which has two panels. One is a paged, pull-to-refresh topic feed
 * with one advert row inserted. The other is a circle list headed by the user's joined circles,
 * with its own advert row. Each list is an ArrayList owned here and handed to its adapter, so
 * every server callback changes the list in place and then calls notifyDataSetChanged. Topic
 * paging depends on index, keyword and topicType: the filter dialog, the search screen and the
 * pull gestures reset these before calling getTopicList. onResume reloads page one of topics and
 * the whole circle list, and topics are shared through the UMeng share panel.
 */
package net.taldatec.wet.liverdoctor.activity.home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.CircleDetail2Ac;
import net.taldatec.wet.liverdoctor.activity.circle.CircleScreenAc;
import net.taldatec.wet.liverdoctor.activity.circle.DynamicAc;
import net.taldatec.wet.liverdoctor.activity.circle.PublishTopicAc;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.CircleAd;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.TopicAd;
import net.taldatec.wet.liverdoctor.activity.circle.response.CircleListBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicList;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicListBean;
import net.taldatec.wet.liverdoctor.activity.circle.view.EmojiEditView;
import net.taldatec.wet.liverdoctor.activity.circle.view.ScreenDialog;
import net.taldatec.wet.liverdoctor.activity.drug.response.AdvertBean;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.bean.CircleMsgBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * Serves as its own listener for the type radio group, circle list item clicks, the reply editor
 * callback and the topic list's refresh and load-more gestures. View clicks reach the onClick
 * override, which calls the base class first.
 */
public class CircleAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, EmojiEditView.CallBack, XListView.IXListViewListener {
    private CircleAd adCircle;
    private TopicAd adTopic;
    private ImageView iv_close;
    /**
     * Backs adCircle and is refilled by getCircleList; it can also hold one row with isadvert 1
     * that opens a web page instead of a circle.
     */
    private List<CircleListBean.CircleList> lCircle;
    /**
     * Joined circles; getCircleList replaces its contents and join appends to it, and both rebuild
     * ll_my_cycle from it.
     */
    public List<CircleListBean.JoinCircle> lJoin;
    /**
     * Choices for the filter dialog: an entry with empty id first, then the circles. The same list
     * object is given to ScreenDialog in initView and afterwards only cleared and refilled, never
     * reassigned.
     */
    private List<CircleListBean.CircleList> lScreen;
    /**
     * Backs adTopic; advert rows carry isadvert 1, which getTopicList2 leaves out when it works
     * out a server position.
     */
    private List<TopicList> lTopic;
    private LinearLayout ll_my_cycle;
    private LinearLayout ll_topic;
    private XListView lv_circle;
    private XListView lv_topic;
    private TextView tv_screen;
    private TextView tv_cycle_status;
    private ScreenDialog screenDialog;
    private FrameLayout fl_advert;
    private ImageView iv_advert;
    private EmojiEditView eev_replay;
    private TextView tv_circle_total;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null before the screen is created and
     * after it is destroyed.
     */
    public static CircleAc ac;
    private View topView;
    /**
     * Request code for the search screen, matched in onActivityResult to read the chosen keyword.
     */
    private int CIRCLE_SEARCH = 1;
    /**
     * Sent as TYPE; holds the id of the circle picked in the filter dialog, and is empty after
     * choosing the first entry or after a search.
     */
    private String topicType = "";
    private String keyword = "";
    /**
     * Page number sent as BEGIN with SIZE 10; the value 1 means the reply replaces lTopic instead
     * of appending to it.
     */
    private int index = 1;
    private int index2 = 0;
    /**
     * Set by umShareListener to a code for the platform a share succeeded on.
     */
    String share = "";
    /**
     * Lets getAdvert run once, after the first topic load succeeds.
     */
    private boolean first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window rather than panning it when the soft keyboard opens, since the emoji
        // reply editor takes text input on this screen.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.ac_circle_home);
        // Published before initView so the static instance is already set when views and adapters
        // are built.
        ac = this;
        initView();

        // First topic request; onResume, which follows onCreate, also asks for page one.
        getTopicList();

        // Adds the circle advert row; getCircleList asks for it again after it rebuilds lCircle,
        // because clearing the list drops the row.
        getAdvert2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Goes back to page one so the reload replaces the topic list, for example after returning
        // from publishing a topic.
        index = 1;
        getTopicList();
        getCircleList();
        // Only asks for the message count when a user ID is stored in the shared preferences,
        // meaning someone is logged in.
        if (!TextUtils.isEmpty(spForAll.getString("ID", ""))){
            getCircleNum();
        }
        HomeAc.instance.hasCircle("0");
    }

    void initView() {
        ((RadioGroup) findViewById(R.id.rg_type)).setOnCheckedChangeListener(this);
        findViewById(R.id.tv_dynamic).setOnClickListener(this);
        findViewById(R.id.fl_search).setOnClickListener(this);
        findViewById(R.id.fl_screen).setOnClickListener(this);
        findViewById(R.id.iv_publish).setOnClickListener(this);

        tv_circle_total = findViewById(R.id.tv_circle_total2);
        eev_replay = findViewById(R.id.eev_replay);
        eev_replay.setCallBack(this);
        tv_screen = findViewById(R.id.tv_screen);
        ll_topic = findViewById(R.id.ll_topic);

        lv_topic = findViewById(R.id.lv_topic);
        lv_topic.setXListViewListener(this);
        // Load more stays off until a full page of 10 topics arrives in getTopicList.
        lv_topic.setPullLoadEnable(false);
        lTopic = new ArrayList<>();
        // The adapter gets the reply editor so a topic row can open it for a reply; the typed text
        // comes back through result.
        adTopic = new TopicAd(this, lTopic, eev_replay);
        lv_topic.setAdapter(adTopic);

        lScreen = new ArrayList<>();
        // Anchored to the fl_screen view. A choice filters topics by that circle id, clears any
        // search keyword and restarts at page one.
        screenDialog = new ScreenDialog(this, findViewById(R.id.fl_screen), lScreen, new ScreenDialog.OnBackListener() {
            @Override
            public void back(CircleListBean.CircleList open) {
                screenDialog.dismissPop();
                topicType = open.id;
                tv_screen.setText(open.title);
                keyword = "";
                index = 1;
                getTopicList();
            }
        });

        tv_cycle_status = findViewById(R.id.tv_cycle_status);
        ll_my_cycle = findViewById(R.id.ll_my_cycle);
        lv_circle = findViewById(R.id.lv_circle);
        // All circles arrive in one request, so only pull-to-refresh is on, and it reloads the
        // full list.
        lv_circle.setPullLoadEnable(false);
        lv_circle.setPullRefreshEnable(true);
        lv_circle.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getCircleList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        lCircle = new ArrayList<>();
        adCircle = new CircleAd(this, lCircle);
        lv_circle.setAdapter(adCircle);
        lv_circle.setOnItemClickListener(this);
        topView = LayoutInflater.from(this).inflate(R.layout.item_advert, null);
        fl_advert = topView.findViewById(R.id.fl_advert);
        iv_advert = topView.findViewById(R.id.iv_advert);
        iv_close = topView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        lJoin = new ArrayList<>();
        // Builds the share link by appending the clicked topic's id to a fixed topic-detail page
        // address, then opens the share panel.
        adTopic.setShareOnClickListener(new TopicAd.ShareOnClickListener() {
            @Override
            public void shareOnclick(String title, String content, String id) {
                share(title, content,"http://wx.liverapp.example/gyh_weixin/com/h5ganCircle/topic_detail.html?tid="+ id +"&uUID=");
            }
        });

    }

    /**
     * Asks the server for a message count and shows the tv_circle_total badge unless the count is
     * the string "0"; a null count also leaves the badge shown.
     */
    void getCircleNum() {
        Map<String, String> m = new HashMap<>();
        m.put("OPERATE_TYPE", "40219");
        AsynHttpRequest.httpPostGYH(false, this, m, CircleMsgBean.class, new JsonHttpRepSuccessListener<CircleMsgBean>() {
            @Override
            public void onRequsetSuccess(CircleMsgBean bean, String status) {
                if ("0".equals(bean.count)) {
                    tv_circle_total.setVisibility(View.GONE);
                } else {
                    tv_circle_total.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestFail(int status, String hint) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isReLogin, int errorNo, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }

    /**
     * Requests one page of 10 topics starting at index, filtered by keyword and topicType. Page 1
     * replaces lTopic and other pages are appended. A failure undoes the index step from
     * onLoadMore, so the next pull asks for the same page again; index never drops below 1.
     */
    void getTopicList() {
        Map<String, String> m = new HashMap<>();
        m.put("OPERATE_TYPE", "40187");
        m.put("SIZE", "10");
        m.put("BEGIN", index + "");
        m.put("KEYWORD", keyword);
        m.put("TYPE", topicType);
        AsynHttpRequest.httpPostGYH(true, this, m, TopicListBean.class, new JsonHttpRepSuccessListener<TopicListBean>() {
            @Override
            public void onRequsetSuccess(TopicListBean bean, String status) {
                // Ends any running refresh or load-more animation whether or not items came back.
                lv_topic.stopAll();
                // Only a page-one reply clears the list and decides whether the empty-topics text
                // is shown.
                if (index == 1) {
                    lTopic.clear();
                    if (bean.list.size() == 0) {
                        findViewById(R.id.tv_no_topic).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_no_topic).setVisibility(View.GONE);
                    }
                }
                // A short page means no more data: 7 items turns load more off, while exactly 10
                // leaves it on.
                if (bean.list.size() < 10) {
                    lv_topic.setPullLoadEnable(false);
                } else {
                    lv_topic.setPullLoadEnable(true);
                }
                lTopic.addAll(bean.list);
                adTopic.notifyDataSetChanged();
                // Because first is never set back to true, a later page-one reload clears lTopic
                // without putting the advert in again.
                if (first){
                    first = false;
                    getAdvert();
                }
            }

            @Override
            public void onRequestFail(int status, String hint) {
                lv_topic.stopAll();
                // Steps back from the page onLoadMore moved to; a failed page-one request leaves
                // index at 1.
                if (index > 1) index--;
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isReLogin, int errorNo, byte[] responseBody, Map<String, String> headers) {
                lv_topic.stopAll();
                if (index > 1) index--;
            }
        });
    }

    /**
     * Reloads just the topic at adTopic.select and swaps it into place; it does nothing when
     * nobody is logged in.
     */
    void getTopicList2() {
        if (TextUtils.isEmpty(spForAll.getString("ID", ""))) return;
        // With SIZE 1, BEGIN works as a 1-based item position, so selected row 4 asks for item 5
        // (less any advert rows above it) and gets just that topic back to refresh it in place.
        Map<String, String> m = new HashMap<>();
        m.put("OPERATE_TYPE", "40187");
        m.put("SIZE", "1");
        // Worked case: select 4 with an advert at index 2 gives begin 5 - 1 = 4, since advert rows
        // are not part of the server's list.
        int begin = adTopic.select + 1;
        for (int i = 0; i < adTopic.select; i++) {
            if (lTopic.get(i).isadvert == 1) begin--;
        }
        m.put("BEGIN", begin + "");
        m.put("KEYWORD", keyword);
        m.put("TYPE", topicType);
        AsynHttpRequest.httpPostGYH(true, this, m, TopicListBean.class, new JsonHttpRepSuccessListener<TopicListBean>() {
            @Override
            public void onRequsetSuccess(TopicListBean bean, String status) {
                lv_topic.stopAll();
                // Replaces the row at the same index; an empty reply just removes the row. select
                // goes back to -1 after the swap.
                lTopic.remove(adTopic.select);
                lTopic.addAll(adTopic.select, bean.list);
                adTopic.select = -1;
                adTopic.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int status, String hint) {
                lv_topic.stopAll();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isReLogin, int errorNo, byte[] responseBody, Map<String, String> headers) {
                lv_topic.stopAll();
            }
        });
    }

    /**
     * A single request with SIZE 1000 returns both the joined circles (addcircle) and all circles
     * (list), and both panels are rebuilt from it.
     */
    void getCircleList() {
        Map<String, String> m = new HashMap<>();
        m.put("OPERATE_TYPE", "40181");
        m.put("BEGIN", "1");
        m.put("SIZE", "1000");
        AsynHttpRequest.httpPostGYH(false, this, m, CircleListBean.class, new JsonHttpRepSuccessListener<CircleListBean>() {
            @Override
            public void onRequsetSuccess(CircleListBean bean, String status) {
                lv_circle.stopAll();
                if (bean.addcircle.size() > 0) {
                    // Removes the old joined rows first so a refresh does not show them twice.
                    if (ll_my_cycle.getChildCount() > 0) {
                        ll_my_cycle.removeAllViews();
                    }
                    findViewById(R.id.sv_join_circle).setVisibility(View.VISIBLE);
                    tv_cycle_status.setText("已加入圈子");
                    lJoin.clear();
                    lJoin.addAll(bean.addcircle);
                    for (int i = 0; i < bean.addcircle.size(); i++) {
                        LayoutInflater inflater = LayoutInflater.from(CircleAc.this);
                        CircleListBean.JoinCircle data = bean.addcircle.get(i);
                        View view = inflater.inflate(R.layout.item_join_circle, null);
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        View v_line = view.findViewById(R.id.v_line);
                        tv_title.setText(data.title);
                        // Hides the divider under the last joined circle only.
                        if (i == bean.addcircle.size() - 1) {
                            v_line.setVisibility(View.GONE);
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each row captures its own circle, so a tap opens that circle's
                                // detail screen by id.
                                startActivity(new Intent(CircleAc.this, CircleDetail2Ac.class).putExtra("id", data.id));
                            }
                        });
                        ll_my_cycle.addView(view);
                    }
                } else {
                    lJoin.clear();
                    findViewById(R.id.sv_join_circle).setVisibility(View.GONE);
                    tv_cycle_status.setText("还未加入任何圈子");
                }
                // Replacing lCircle drops any advert row; getAdvert2 at the end of this callback
                // adds it back.
                lCircle.clear();
                lCircle.addAll(bean.list);
                adCircle.notifyDataSetChanged();

                // Rebuilds the filter choices with the empty-id entry first, so choosing it sets
                // topicType to "".
                lScreen.clear();
                CircleListBean.CircleList all = new CircleListBean.CircleList();
                all.id = "";
                all.title = "全部";
                lScreen.add(0, all);
                lScreen.addAll(bean.list);
                getAdvert2();
            }

            @Override
            public void onRequestFail(int status, String hint) {
                // Server-reported failure: shows the server's hint and stops the pull animation.
                ToastUtil.showShortToast(CircleAc.this, hint);
                lv_circle.stopAll();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isReLogin, int errorNo, byte[] responseBody, Map<String, String> headers) {
                ToastUtil.showShortToast(CircleAc.this, "没有网络，操作失败");
                lv_circle.stopAll();
            }
        });
    }

    /**
     * Fetches the topic advert and adds it only when an image URL is present. With more than 3
     * topics it goes in at index 2, so 10 topics puts it third. With 3 or fewer it is appended, so
     * 3 topics puts it fourth.
     */
    void getAdvert() {
        Map<String, String> m = new HashMap<>();
        m.put("OPERATE_TYPE", "40201");
        AsynHttpRequest.httpPostGYH(false, this, m, AdvertBean.class, new JsonHttpRepSuccessListener<AdvertBean>() {
            @Override
            public void onRequsetSuccess(AdvertBean bean, String status) {
                if (!TextUtils.isEmpty(bean.imgurl)) {
                    TopicList topic = new TopicList();
                    topic.isadvert = 1;
                    topic.title = bean.title;
                    topic.url = bean.url;
                    topic.headimg = bean.imgurl;
                    if (lTopic.size() > 3) {
                        lTopic.add(2, topic);//显示在第三个位置
                    } else {
                        lTopic.add(topic);
                    }
                    adTopic.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestFail(int status, String hint) {
                ToastUtil.showShortToast(CircleAc.this, hint);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isReLogin, int errorNo, byte[] responseBody, Map<String, String> headers) {
                ToastUtil.showShortToast(CircleAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Fetches the circle advert and adds it only when an image URL is present. Position 0 puts it
     * at the head and -1 at the tail. Any other position adds nothing, though the adapter is still
     * notified.
     */
    void getAdvert2() {
        Map<String, String> m = new HashMap<>();
        m.put("OPERATE_TYPE", "40201");
        AsynHttpRequest.httpPostGYH(false, this, m, AdvertBean.class, new JsonHttpRepSuccessListener<AdvertBean>() {
            @Override
            public void onRequsetSuccess(AdvertBean bean, String status) {
                if (!TextUtils.isEmpty(bean.imgurl)) {
                    CircleListBean.CircleList circle = new CircleListBean.CircleList();
                    circle.isadvert = 1;
                    circle.title = bean.title;
                    circle.imgurl = bean.imgurl;
                    circle.url = bean.url;
                    if (bean.position == 0) {
                        lCircle.add(0, circle);//显示在头部
                    } else if (bean.position == -1) {
                        lCircle.add(circle);//显示在尾部
                    }
                    adCircle.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestFail(int status, String hint) {
                ToastUtil.showShortToast(CircleAc.this, hint);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isReLogin, int errorNo, byte[] responseBody, Map<String, String> headers) {
                ToastUtil.showShortToast(CircleAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Adds one joined circle and rebuilds every row from lJoin, so the hidden divider moves to the
     * new last row. Nothing checks for duplicates, so adding the same circle twice shows it twice.
     */
    public void join(CircleListBean.JoinCircle circle) {
        lJoin.add(circle);
        if (ll_my_cycle.getChildCount() > 0) {
            ll_my_cycle.removeAllViews();
        }
        findViewById(R.id.sv_join_circle).setVisibility(View.VISIBLE);
        tv_cycle_status.setText("已加入圈子");
        for (int i = 0; i < lJoin.size(); i++) {
            final CircleListBean.JoinCircle data = lJoin.get(i);
            LayoutInflater inflater = LayoutInflater.from(CircleAc.this);
            View view = inflater.inflate(R.layout.item_join_circle, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            View v_line = view.findViewById(R.id.v_line);
            tv_title.setText(data.title);
            if (i == lJoin.size() - 1) {
                v_line.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CircleAc.this, CircleDetail2Ac.class).putExtra("id", data.id));
                }
            });
            ll_my_cycle.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_screen:
                screenDialog.show();
                break;
            case R.id.fl_search:
                // Opens the search screen for a result; the keyword is read back in
                // onActivityResult.
                startActivityForResult(new Intent(this, CircleScreenAc.class), CIRCLE_SEARCH);
                break;
            case R.id.tv_dynamic:
                startActivity(new Intent(CircleAc.this, DynamicAc.class));
                break;
            case R.id.iv_publish:
                // Sends users who are not logged in to the login screen; only logged-in users
                // reach the publish screen.
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(CircleAc.this, LoginAc.class), 0);
                } else {
                    startActivity(new Intent(CircleAc.this, PublishTopicAc.class));
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_circle:
                // getItemAtPosition goes through the list's own adapter, which accounts for any
                // header views, so the position maps to the right data row.
                CircleListBean.CircleList data = (CircleListBean.CircleList) parent.getItemAtPosition(position);
                // Normal circles open their detail screen by id, and advert rows open their url in
                // the web screen.
                if (data.isadvert == 0) {
                    startActivity(new Intent(CircleAc.this, CircleDetail2Ac.class).putExtra("id", data.id));
                } else {
                    startActivity(new Intent(CircleAc.this, WebDetailAc.class).putExtra("url", data.url));
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Switches which of the two panels is shown; both lists keep their data while hidden.
        switch (checkedId) {
            case R.id.rb_topic:
                findViewById(R.id.ll_topic).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_cycle).setVisibility(View.GONE);
                break;
            case R.id.rb_circle:
                findViewById(R.id.ll_topic).setVisibility(View.GONE);
                findViewById(R.id.ll_cycle).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK first so it can finish its callbacks; only then is
        // the search result checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // A search replaces the keyword, clears the circle filter and reloads from page one.
        if (resultCode == RESULT_OK && requestCode == CIRCLE_SEARCH) {
            keyword = data.getStringExtra("name");
            index = 1;
            topicType = "";
            getTopicList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. If the reply editor is showing, it is hidden and the home
        // bottom bar is shown again; otherwise tuichu from the base class runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (eev_replay.getVisibility() == View.GONE) {
                tuichu();
            } else {
                eev_replay.setVisibility(View.GONE);
                HomeAc.instance.fl_bottom.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event); // 让系统处理这个事件
    }


    @Override
    public void result(boolean success, String str) {
        // Passes the typed text to the adapter whether or not the editor reported success.
        adTopic.replay(str);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh on the topic list starts again from page one.
        index = 1;
        getTopicList();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request; getTopicList moves back if it fails.
        index++;
        getTopicList();
    }

    /**
     * Records a code for the platform in share when a share succeeds and shows a toast for
     * success, failure or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {

            if (SHARE_MEDIA.WEIXIN == platform) {
                share = "1";
            }
            if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                share = "2";
            }
            if (SHARE_MEDIA.QQ == platform) {
                share = "4";
            }
            if (SHARE_MEDIA.QZONE == platform) {
                share = "5";
            }
            if (SHARE_MEDIA.SINA == platform) {
                share = "3";
            }
            ToastUtil.showShortToast(CircleAc.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(CircleAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            ToastUtil.showShortToast(CircleAc.this, "分享已取消");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };
    /* 分享
     * */
    private void share(String share_title, String content, String url) {
        // Uses the app logo from resources as the thumbnail and sends title, description and link
        // as a web card. The share panel lists five platforms, and umShareListener reports the
        // outcome.
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));
        UMWeb web = new UMWeb(url);
        web.setTitle(share_title);
        web.setThumb(image);
        web.setDescription(content);

        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();
    }
}
