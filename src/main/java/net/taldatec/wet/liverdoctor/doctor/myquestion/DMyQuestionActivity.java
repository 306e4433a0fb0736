/*
 * Shows a doctor's question posts as a paged list, with pull-to-refresh and load-more. onCreate
 * picks the doctor ID, wires the list to MyAdapter and registers with MsgObservable. The
 * PullActivity callbacks onRefresh and onLoadingMore both go through getData, which fills the
 * shared request bean and posts it. On success, getData replaces or extends reppDMyQuestionBean,
 * which the adapter and the click handler read directly. onResume and each push message call
 * setRefreshing(true), and the observer is removed again in onDestroy.
 */
package net.taldatec.wet.liverdoctor.doctor.myquestion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyQuestionBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDMyQuestionBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyQuestionBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.QuestionPushMsgBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.push.MsgObservable;
import net.taldatec.wet.liverdoctor.util.ActivityManager;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * 问题帖子 页面
 */
public class DMyQuestionActivity extends PullActivity implements View.OnClickListener, Observer
{
    /**
     * 问题帖子列表
     */
    private ReppDMyQuestionBean reppDMyQuestionBean;

    //问题帖子适配器
    private MyAdapter adapter;

    //问题帖子LV
    private ListView listView;


    //分页
    private int beginindex = 0;

    //向服务器发送请求的bean
    private ReqDMyQuestionBean reqDMyQuestionBean = new ReqDMyQuestionBean();


    //当前医生ID
    private String DOCTORID = "";

    /**
     * The layout must be set before any findViewById call. The doctor ID comes from the "DOCTORID"
     * intent extra, and the logged-in user's ID only fills in when that extra is empty or absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmyquestion);

        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

        //获取上一页传过来的值
        DOCTORID = getIntent().getStringExtra("DOCTORID");

        // For example, an extra of "" with a logged-in DOCTORID of 12 gives "12", while an extra
        // of "7" stays "7" whoever is logged in. A loginUser DOCTORID of 0 is treated as no usable
        // login.
        if(CommonData.loginUser != null && CommonData.loginUser.DOCTORID != 0)
        {
            if(TextUtils.isEmpty(DOCTORID))
            {
                DOCTORID = "" + CommonData.loginUser.DOCTORID;
            }
        }

        //标题 名称
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("图文咨询");

        listView = (ListView) findViewById(R.id.dmyquestion_lv);
        setRefreshView(listView);

        // The adapter takes no data of its own; it reads the reppDMyQuestionBean field each time
        // the list asks for rows.
        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        //点击问题帖子 进行跳转
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // Opens the detail page for the tapped row, passing its IDs, avatar path, status and
            // whether the doctor may answer.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                //先移除已打开的问题详情页面
                ActivityManager.getInstance().remove(DMyQuestionDetailActivity.class);

                /**
                 * 如果问题状态为待回复 并且问题不是支付失败的 那么就能回复
                 * 如果问题状态为已回复 那么也能回复
                 */
                boolean b = false;

                // Decides the "answer" flag. STATUS "0" with STATUS_PAY "-1" gives false, STATUS
                // "0" with any other pay status gives true, and STATUS "1" gives true. Every other
                // status, such as "2", "3" or "4", leaves it false, and a failed lookup also
                // leaves it false.
                try
                {
                    String STATUS = reppDMyQuestionBean.RESULT.get(position).STATUS;
                    String STATUS_PAY = reppDMyQuestionBean.RESULT.get(position).STATUS_PAY;
                    if("0".equals(STATUS)) // 待回复
                    {
                        if(!"-1".equals(STATUS_PAY)) // 非支付失败
                        {
                            b = true;
                        }
                    }
                    else if("1".equals(STATUS)) // 已回复
                    {
                        b = true;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // "INFO_ID" is put twice, first as a concatenated String and then as the raw
                // field. The later putExtra replaces the earlier value under the same key, so the
                // detail page receives the raw one. "ID" and "DOCTOR_ID" are passed as Strings.
                startActivity(new Intent(context, DMyQuestionDetailActivity.class)
                        //问题ID
                        .putExtra("INFO_ID", "" + reppDMyQuestionBean.RESULT.get(position).INFO_ID)

                        .putExtra("ID", "" + reppDMyQuestionBean.RESULT.get(position).ID)

                        //当前医生ID
                        .putExtra("DOCTOR_ID", DOCTORID)

                        //头像
                        .putExtra("DOCTORIMAGE", reppDMyQuestionBean.RESULT.get(position).PATH)

                        //问题状态
                        .putExtra("STATUS", reppDMyQuestionBean.RESULT.get(position).STATUS)

                        //问题ID
                        .putExtra("INFO_ID", reppDMyQuestionBean.RESULT.get(position).INFO_ID)

                        .putExtra("answer", b)
                );
            }
        });

        // Registers with the shared MsgObservable so push messages reach update. The matching
        // deleteObserver in onDestroy stops the singleton from holding this activity after it is
        // gone.
        MsgObservable.getInstance().addObserver(this);

    }

    /**
     * Load-more reuses the one request bean field; getData overwrites its paging fields on every
     * call.
     */
    @Override
    protected void onLoadingMore()
    {
        getData(false, reqDMyQuestionBean);

    }

    @Override
    protected void onRefresh()
    {
        // A refresh resets the paging to the first page.
        getData(true, reqDMyQuestionBean);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // The list is refreshed each time the page comes back to the foreground, so status changes
        // made on the detail page show up on return.
        setRefreshing(true);
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering here pairs with addObserver in onCreate.
        MsgObservable.getInstance().deleteObserver(this);
    }

    /**
     * 获取数据
     */
    private void getData(final boolean isrefresh, ReqDMyQuestionBean reqDMyQuestionBean)
    {
        // Sets the paging fields. A refresh sends BEGININDEX "0" and SIZE "20". Load-more sends
        // beginindex+20 and beginindex+40: with beginindex 0 it sends "20" and "40", and after
        // that page succeeds it sends "40" and "60".
        if(isrefresh)
        {
            reqDMyQuestionBean.BEGININDEX = "0";
            reqDMyQuestionBean.SIZE = "20";
        }
        else
        {
            reqDMyQuestionBean.BEGININDEX = "" + (beginindex + 20);
            reqDMyQuestionBean.SIZE = "" + (beginindex + 40);
        }

        // OPERATE_TYPE and the doctor ID are set on every request, whether it is a refresh or a
        // load-more.
        reqDMyQuestionBean.OPERATE_TYPE = "002";

        reqDMyQuestionBean.ID = "" + DOCTORID;


        // There are three outcomes: a parsed success, a server-reported failure, and a transport
        // error. All three clear both the refreshing and loading indicators, so the pull UI never
        // stays stuck.
        AsynHttpRequest.httpPost(context, "http://api.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDMyQuestionBean, ReppDMyQuestionBean.class, new JsonHttpRepSuccessListener<ReppDMyQuestionBean>()
        {
            @Override
            public void onRequsetSuccess(ReppDMyQuestionBean obj, String descript)
            {
                setRefreshing(false);
                setLoading(false);

                // A refresh replaces the whole result object, even with null, and resets
                // beginindex to 0.
                if(isrefresh)
                {
                    reppDMyQuestionBean = obj;
                    beginindex = 0;
                }
                else
                {
                    // beginindex moves on by 20 even when the merge below is skipped. New rows are
                    // appended only when both the held list and the new list exist, and TOTALSIZE
                    // is taken from the latest page.
                    beginindex += 20;
                    if(reppDMyQuestionBean != null && reppDMyQuestionBean.RESULT != null && obj != null && obj.RESULT != null)
                    {
                        reppDMyQuestionBean.RESULT.addAll(obj.RESULT);
                        reppDMyQuestionBean.TOTALSIZE = obj.TOTALSIZE;
                    }
                }
                // count stays 0 if TOTALSIZE does not parse or if the result object is null,
                // because both cases are caught here.
                int count = 0;
                try
                {
                    count = Integer.valueOf(reppDMyQuestionBean.TOTALSIZE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Load-more stays enabled only while fewer rows are held than the server's total.
                // For example, with 20 rows and TOTALSIZE "45" it is enabled, and with 45 rows it
                // is disabled.
                if(reppDMyQuestionBean != null && reppDMyQuestionBean.RESULT != null && reppDMyQuestionBean.RESULT.size() < count)
                {
                    setLoadMoreEnbled(true);
                }
                else
                {
                    setLoadMoreEnbled(false);
                }

                // This redraws the list from the updated field.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int status, String descript)
            {
                // A server-side failure shows the server's own description to the user.
                Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                setRefreshing(false);
                setLoading(false);
            }
        }, new JsonHttpRepFailListener()
        {
            @Override
            public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders)
            {
                // A network or HTTP error shows a fixed retry message in place of any server text.
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                setRefreshing(false);
                setLoading(false);

            }
        }
        );

    }

    @Override
    public void onClick(View v)
    {
        // Only the title bar's back button is handled; it closes the page.
        switch (v.getId())
        {
            case R.id.titlelayout_left_btn:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 问题帖子 适配器
     */
    private class MyAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            // The row count is 0 until a response has arrived, or when the result list is null.
            return reppDMyQuestionBean != null && reppDMyQuestionBean.RESULT != null ? reppDMyQuestionBean.RESULT.size() : 0;
        }

        @Override
        public Object getItem(int position)
        {
            // getItem and getItemId return placeholders; the click handler indexes the result list
            // by position.
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Views are reused, so every branch below must set each field it might have changed on
            // an earlier row.
            if(convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.dmyquestion_item, null);
            }

            if(reppDMyQuestionBean != null && reppDMyQuestionBean.RESULT != null)
            {
                RepDMyQuestionBean repDMyQuestionBean = reppDMyQuestionBean.RESULT.get(position);

                ((TextView) convertView.findViewById(R.id.dmyquestion_title)).setText(repDMyQuestionBean.TITLE);//问题标题
                ((TextView) convertView.findViewById(R.id.dmyquestion_time)).setText(repDMyQuestionBean.LASTTIME);//问题最新一条时间

                // The count badge shows only for a non-empty value other than "0". Both branches
                // set visibility because the view may be recycled.
                if(!TextUtils.isEmpty(repDMyQuestionBean.NUMBERS) && !"0".equals(repDMyQuestionBean.NUMBERS))
                {
                    ((TextView) convertView.findViewById(R.id.dmyquestion_num)).setText(repDMyQuestionBean.NUMBERS);
                    convertView.findViewById(R.id.dmyquestion_num).setVisibility(View.VISIBLE);
                }
                else
                {
                    convertView.findViewById(R.id.dmyquestion_num).setVisibility(View.GONE);
                }

                //待回复，已回复，已退款，已结束，已评分
                //已评分
                if("4".equals(repDMyQuestionBean.STATUS))
                {
                    ((TextView) convertView.findViewById(R.id.dmyquestion_status)).setText("已评分");
                    convertView.findViewById(R.id.dmyquestion_star_ll).setVisibility(View.VISIBLE);
                    ((TextView) convertView.findViewById(R.id.dmyquestion_status)).setBackgroundColor(Color.parseColor("#6ddc40"));

                }
                else
                {
                    //待回复
                    if("0".equals(repDMyQuestionBean.STATUS))
                    {
                        if("-1".equals(repDMyQuestionBean.STATUS_PAY))
                        {
                            ((TextView) convertView.findViewById(R.id.dmyquestion_status)).setText("付款失败");
                            ((TextView) convertView.findViewById(R.id.dmyquestion_status)).setBackgroundColor(context.getResources().getColor(R.color.red));
                        }
                        else
                        {
                            ((TextView) convertView.findViewById(R.id.dmyquestion_status)).setText("待回复");
                            ((TextView) convertView.findViewById(R.id.dmyquestion_status)).setBackgroundColor(Color.parseColor("#37b8d5"));
                        }
                    }
                    //已回复
                    else if("1".equals(repDMyQuestionBean.STATUS))
                    {
                        ((TextView) convertView.findViewById(R.id.dmyquestion_status)).setText("已回复");
                        ((TextView) convertView.findViewById(R.id.dmyquestion_status)).setBackgroundColor(Color.parseColor("#ec74d6"));

                    }
                    //已退款
                    else if("2".equals(repDMyQuestionBean.STATUS))
                    {
                        ((TextView) convertView.findViewById(R.id.dmyquestion_status)).setText("已退款");
                        ((TextView) convertView.findViewById(R.id.dmyquestion_status)).setBackgroundColor(Color.parseColor("#ac9ce3"));
                    }
                    //已结束
                    else if("3".equals(repDMyQuestionBean.STATUS))
                    {
                        ((TextView) convertView.findViewById(R.id.dmyquestion_status)).setText("已结束");
                        ((TextView) convertView.findViewById(R.id.dmyquestion_status)).setBackgroundColor(Color.parseColor("#fea200"));
                    }
                    convertView.findViewById(R.id.dmyquestion_star_ll).setVisibility(View.GONE);
                }

                // A SCORE that is null or not numeric throws NumberFormatException, which is
                // caught here, leaving score at 0.
                int score = 0;
                try
                {
                    score = Integer.valueOf(repDMyQuestionBean.SCORE);
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
                
                // The score lights that many stars from the left; for example, 3 gives three
                // star_on images and two plain star images. A score of 0 or outside 1 to 5 falls
                // to default and leaves the star images untouched.
                switch (score)
                {
                    case 1:
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star1)).setImageResource(R.drawable.star_on);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star2)).setImageResource(R.drawable.star);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star3)).setImageResource(R.drawable.star);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star4)).setImageResource(R.drawable.star);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star5)).setImageResource(R.drawable.star);
                        break;
                    case 2:
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star1)).setImageResource(R.drawable.star_on);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star2)).setImageResource(R.drawable.star_on);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star3)).setImageResource(R.drawable.star);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star4)).setImageResource(R.drawable.star);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star5)).setImageResource(R.drawable.star);
                        break;
                    case 3:
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star1)).setImageResource(R.drawable.star_on);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star2)).setImageResource(R.drawable.star_on);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star3)).setImageResource(R.drawable.star_on);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star4)).setImageResource(R.drawable.star);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star5)).setImageResource(R.drawable.star);
                        break;
                    case 4:
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star1)).setImageResource(R.drawable.star_on);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star2)).setImageResource(R.drawable.star_on);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star3)).setImageResource(R.drawable.star_on);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star4)).setImageResource(R.drawable.star_on);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star5)).setImageResource(R.drawable.star);
                        break;
                    case 5:
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star1)).setImageResource(R.drawable.star_on);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star2)).setImageResource(R.drawable.star_on);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star3)).setImageResource(R.drawable.star_on);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star4)).setImageResource(R.drawable.star_on);
                        ((ImageView) convertView.findViewById(R.id.dmyquestion_star5)).setImageResource(R.drawable.star_on);
                        break;
                    default:break;
                }
            }
            return convertView;
        }
    }

    /**
     * Any non-null push message from MsgObservable triggers a list refresh; the message contents
     * themselves are not read.
     */
    @Override
    public void update(Observable observable, Object data)
    {
        if(observable instanceof MsgObservable)
        {
            // The data is cast to QuestionPushMsgBean, which assumes MsgObservable only sends that
            // type.
            QuestionPushMsgBean questionPushMsgBean = (QuestionPushMsgBean) data;
            if(questionPushMsgBean != null)
            {
                setRefreshing(true);
            }
        }
    }
}
