/*
 * Shows a full-width popup list where the user picks either an area or a hospital, then passes the
 * chosen name and id to the callback that matches the mode. The constructor wires the list, a
 * dismiss-on-outside-tap handler and a load-more footer, then calls showData, which picks the
 * adapter by index and shows the popup over the given view. In hospital mode the footer asks the
 * server for the next page of hospitals in areaId, appends the results to the shared
 * Const.hospitalList and refreshes the hospital adapter. The size field is the page counter shared
 * by the footer click and the request callbacks.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.AdapterAreaFilter;
import net.taldatec.wet.liverdoctor.adapter.AdapterHospitalFilter;
import net.taldatec.wet.liverdoctor.bean.gyh.AreaBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.Const;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.HospitalList40019;
import net.taldatec.wet.liverdoctor.util.Utils;

public class FilterPopupWindow extends BasePopupWindow implements
        AdapterView.OnItemClickListener {
    private Context context;
    private View view;
    private View loadView;
    private ProgressBar loadBar;
    private TextView loadText;

    private ListView listView;
    private List<AreaBean.Area> list;

    private AdapterAreaFilter adapterAreaFilter;
    private AdapterHospitalFilter adapterHospitalFilter;
    /**
     * Mode switch: 1 builds the area adapter and reports through arealistener; any other value
     * builds the hospital adapter, but only 2 shows the footer here and reports through
     * hospitallistener.
     */
    private int index;
    private String indexStr;
    private String areaId;
    /**
     * Page counter sent as BEGIN; it starts at 1, so the first footer tap asks for page 2.
     */
    private int size = 1;
    public FilterPopupWindow(final Context context, View view,
                             final List<AreaBean.Area> list, int index, String indexStr, String areaId) {

        super(context, R.layout.popupwindow_search, Utils.getScreenWidth(context), 0);

        this.context = context;
        this.view = view;
        this.list = list;
        this.index = index;
        this.indexStr = indexStr;
        this.areaId = areaId;
        listView = (ListView) popView.findViewById(R.id.lv_filter_rb);
        listView.setOnItemClickListener(this);
        //設置觸摸外面時消失
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The list's top and bottom are read on every touch, so the check follows the
                // list's current layout.
                int parentBottom = popView.findViewById(R.id.lv_filter_rb).getBottom();
                int parentTop = popView.findViewById(R.id.lv_filter_rb).getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only an ACTION_UP whose y lies above the list's top or below its bottom
                    // closes the popup; a release level with the list, even beside it, does not.
                    if ((y > parentBottom) || (y < parentTop)) {

                        dismiss();
                    }
                }

                // Returning true consumes every touch on the root view, including those that do
                // not dismiss.
                return true;
            }
        });
        //設置加載圖示
        loadView = popView.findViewById(R.id.layout_footer);
        loadBar = (ProgressBar) popView.findViewById(R.id.xlistview_footer_progressbar);
        loadText =	(TextView) popView.findViewById(R.id.xlistview_footer_hint_textview);

        //設置醫院加頁
        if (index == 2){
            // The footer is made visible only for index 2; for other values it keeps the
            // visibility the layout gives it.
            loadView.setVisibility(View.VISIBLE);
        }
        loadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The page is advanced before the request; a failed request steps it back so the
                // next tap asks for the same page again.
                size++;
                getHospitalList2();
            }
        });
        showData();
    }
    /** 医院列表访问服务器  */
    void getHospitalList2() {

        HospitalList40019 bean = new HospitalList40019();
        bean.OPERATE_TYPE = "40019";
        // The cast requires context to be a BaseActivity; a missing saved ID or TOKEN is sent as
        // an empty string.
        bean.UID = ((BaseActivity)context).spForAll.getString("ID", "");
        bean.TOKEN = ((BaseActivity)context).spForAll.getString("TOKEN", "");
        bean.ROLE = "1";
        bean.REGION = areaId;
        bean.SIZE = "10";
        // Example: after the first footer tap size is 2, so the request carries BEGIN "2" with
        // SIZE "10".
        bean.BEGIN = size + "";
        // SIGN is filled last, from the bean with every other field already set.
        bean.SIGN = BaseActivity.getSigns(bean);
        AsynHttpRequest.httpPostGYH(false, context, bean, AreaBean.class,
                new JsonHttpRepSuccessListener<AreaBean>() {

                    @Override
                    public void onRequsetSuccess(final AreaBean obj, String sign) {
                        // A null result leaves size advanced and the footer unchanged, so the next
                        // tap asks for the page after it.
                        if (obj != null) {
                            // A new Handler posts the view updates to the Looper of the thread
                            // running this callback.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
//                    超過十條則顯示更多
                                    loadBar .setVisibility(View.INVISIBLE);
                                    loadText.setVisibility(View.VISIBLE);
                                    // Ten or more results keep the footer for another page; fewer
                                    // hide it, and nothing in this class shows it again.
                                    if (obj.list.size() >= 10){
                                        loadView.setVisibility(View.VISIBLE);
                                    }else {
                                        loadView.setVisibility(View.GONE);
                                    }
                                    // Results go into the shared Const.hospitalList rather than
                                    // the list field before the hospital adapter is told to
                                    // redraw.
                                    Const.hospitalList.addAll(obj.list);
                                    adapterHospitalFilter.notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestFail(int code, String error_msg) {
                        // Both the server-reported failure and the transport error step size back,
                        // undoing the footer's increment.
                        size--;
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean hadProcessed, int responseCode, byte[] data,
                                        Map<String, String> responseHeaders) {
                        size--;
                    }
                });
    }

    private void showData() {
        try {
            if (index == 1){
                // Both adapters receive the same list and indexStr.
                adapterAreaFilter =  new AdapterAreaFilter(context,list,indexStr);
                listView.setAdapter(adapterAreaFilter);
            }else {
                adapterHospitalFilter =  new AdapterHospitalFilter(context,list,indexStr);
                listView.setAdapter(adapterHospitalFilter);
            }
            // Any exception while building the adapter or showing the popup is printed and
            // swallowed, so the constructor still returns normally.
            showPop();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //在指定的view上面显示
    public void showPop() {
        showPop(view, 0, 0);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The popup closes before any callback runs. Area mode reports name and code, hospital
        // mode reports hospital_name and id, from the clicked list entry. With a null listener, or
        // an index other than 1 or 2, the click only closes the popup.
        dismissPop();
        if (arealistener != null && index == 1){
            arealistener.getAreaValue(list.get(position).name, list.get(position).code);
        }else if (hospitallistener != null && index == 2){
            hospitallistener.getHospitalValue(list.get(position).hospital_name, list.get(position).id);
        }
    }

    // 传地区数据接口
    public interface getAreaNameAndId {
        void getAreaValue(String name, String id);
    }
    // 传地区数据接口
    public getAreaNameAndId arealistener;

    public void setOnGetAreaNameAndId(getAreaNameAndId listener) {
        this.arealistener = listener;
    }

    // 传医院数据接口
    public interface getHospitalNameAndId {
        void getHospitalValue(String name, String id);
    }
    // 传医院数据接口
    public getHospitalNameAndId hospitallistener;

    public void setOnGetHospitalNameAndId(getHospitalNameAndId listener) {
        this.hospitallistener = listener;
    }
}
