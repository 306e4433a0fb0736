/*
 * A full-screen dialog that lists the hospitals of one area, optionally limited to one level, and
 * reports the row the user taps. Creating the dialog builds its views and then posts one HTTP
 * request whose result fills the list. A tap dismisses the dialog and passes the area and hospital
 * to the check listener. The back key and the title's left button dismiss it and call the cancel
 * listener. The static helpers chain an area dialog, an optional level dialog and this dialog, and
 * on cancel they re-show the area dialog with the back animation.
 */
package net.taldatec.wet.liverdoctor.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepHospitalBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqHospitalBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.AreaBean;
import net.taldatec.wet.liverdoctor.bean.HospitalBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * 选择医院显示弹出框
 * {@link #showHospitalDialog(Activity, OnCheckListener)}
 * <p>
 * 添加选择医院弹出框|
 * {@link #showHospitalDialogAndAll(Activity, OnCheckListener)}
 * <p>
 * 选择等级的医院弹出框
 * {@link #showLevelHospitalDialog(Activity, OnCheckListener)}
 * <p/>
 */
public class HospitalDialog extends Dialog {
    protected Context mContext;
    private ListView listView;
    /**
     * Null until a response with a result arrives or addHospital runs; the adapter reports zero
     * rows while it is null.
     */
    private List<HospitalBean> list;
    private DialogAdapter dialogAdapter;
    private String title;
    /**
     * Its code is sent as the region in the request and is handed back unchanged in every check
     * callback.
     */
    private AreaBean area;
    /**
     * Stays null with the three-argument constructor, so no level filter is sent.
     */
    private String level;
    private OnCheckListener<AreaBean, HospitalBean> checkListener;
    private AreaDialog.OnCancelListener onCancelListener;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The left animation is set here, so it applies to the first show; setBackAnimation replaces
     * it when the dialog returns.
     */
    public HospitalDialog(Context context, String title, AreaBean area) {
        super(context, R.style.dialog_full);
        mContext = context;
        this.title = title;
        this.area = area;
        getWindow().setWindowAnimations(R.style.dialog_leftanim);
    }

    public HospitalDialog(Context context, String title, AreaBean area, String levelStr) {
        super(context, R.style.dialog_full);
        mContext = context;
        this.title = title;
        this.area = area;
        level = levelStr;
        getWindow().setWindowAnimations(R.style.dialog_leftanim);
    }

    /**
     * 向列表中添加医院
     */
    public void addHospital(HospitalBean hospitalBean) {
        // listView is set only in initViews, so this needs the dialog to have been shown once; the
        // helpers call it only after show().
        if (list == null) {
            list = new ArrayList<>();
        }
        // Inserting at index 0 puts the new hospital on top: [A, B] becomes [new, A, B], and
        // tapping row 0 then reports the new one.
        list.add(0, hospitalBean);
        // Setting the adapter again makes the list redraw with the extra row.
        listView.setAdapter(dialogAdapter);
    }


    /**
     * The back key is consumed here, so the dialog's default cancel does not run and only the
     * cancel listener reacts.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Dismissing first means a dialog re-shown by the listener is not covered by this one.
            dismiss();
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置返回时的窗口动画
     */
    public void setBackAnimation() {
        // Called just before show() when this dialog comes back, so it animates with the right
        // style instead of the left one set in the constructor.
        getWindow().setWindowAnimations(R.style.dialog_rightanim);
    }

    public void setOnCancelListener(AreaDialog.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setCheckListener(OnCheckListener<AreaBean, HospitalBean> checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Runs from onCreate before the request, because getHospitalList needs swipeRefreshLayout and
     * dialogAdapter already set. Subclasses override it and call it first so these views exist.
     */
    protected void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_widget);
        swipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        // Pull-to-refresh is turned off; the layout serves only as the loading indicator that
        // getHospitalList switches with setRefreshing.
        swipeRefreshLayout.setEnabled(false);
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText(title);
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
        listView = (ListView) findViewById(R.id.lv_dialogutil);
        dialogAdapter = new DialogAdapter();
        listView.setAdapter(dialogAdapter);
        // The tapped position indexes list directly, not through the adapter, whose getItem always
        // returns null.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dismissing before the callback lets the listener open another dialog without
                // this one staying on top.
                dismiss();
                checkListener.onCheck(area, list.get(position));
            }
        });
    }

    /**
     * Builds one request with a fixed operation type, start index and size, the area's region code
     * and the level if one is set. Each of the three callbacks stops the loading indicator.
     */
    private void getHospitalList() {
        ReqHospitalBean hospitalBean = new ReqHospitalBean();
        hospitalBean.OPERATE_TYPE = "016";
        hospitalBean.BEGININDEX = "0";
        hospitalBean.SIZE = "0";
        // An empty or null level leaves LEVELS unset, so the request is not filtered by level.
        if (!TextUtils.isEmpty(level)) {
            hospitalBean.LEVELS = level;
        }
        hospitalBean.REGION_CODE = area.code;
        swipeRefreshLayout.setRefreshing(true);
        AsynHttpRequest.httpPost(mContext, "http://api.example:8080/ganbos2/bas/ganbos/front/getInfo",
                hospitalBean, RepHospitalBean.class, new JsonHttpRepSuccessListener<RepHospitalBean>() {
                    @Override
                    public void onRequsetSuccess(RepHospitalBean repHospitalBean, String descript) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (repHospitalBean != null) {
                            if (repHospitalBean.RESULT != null) {
                                // The whole list is replaced, including any hospital added earlier
                                // with addHospital. A null bean or null RESULT keeps the previous
                                // list.
                                list = repHospitalBean.RESULT;
                            }
                        }
                        // Called even when nothing changed, which only redraws the same rows.
                        dialogAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int state, String descript) {
                        swipeRefreshLayout.setRefreshing(false);
                        // The server's description text is shown as the message.
                        Toast.makeText(mContext, descript, Toast.LENGTH_SHORT).show();
                    }
                }, new JsonHttpRepFailListener() {


                    @Override
                    public void onError(boolean hasnonet, int responseCode, byte[] errorResponse, Map<String, String> headers) {
                        swipeRefreshLayout.setRefreshing(false);
                        // Transport errors show a fixed message instead of the response body.
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hospital);
        // Views must exist before the request, whose callbacks touch the refresh layout and
        // adapter.
        initViews();
        getHospitalList();
    }


    /**
     * Renders one text row per hospital, showing only its name. The list is read live from the
     * enclosing dialog, so a notify or adapter reset picks up a replaced or grown list.
     */
    private class DialogAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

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
            // A recycled row is reused as is, and only its text is replaced.
            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_hospital_item, null);
            TextView tv = (TextView) convertView.findViewById(R.id.dialog_hospital_item_tv);
            tv.setText(list.get(position).HOSPITAL_NAME);
            return convertView;
        }
    }

    /**
     * Generic callback; the dialogs here use it with the chosen area as the first argument and the
     * chosen hospital as the second.
     */
    public interface OnCheckListener<T, E> {
        public void onCheck(T t, E e);
    }

    /**
     * 普通的选择医院的界面的弹出框
     */
    public static void showHospitalDialog(final Activity context, final OnCheckListener<AreaBean, HospitalBean> onCheckListener) {
        // The area dialog reports the chosen area together with itself, so the hospital dialog can
        // re-show it when cancelled.
        AreaDialog.showTwoCityDialog(context, new AreaDialog.OnCheckListener<AreaBean>() {
            @Override
            public void onCheck(AreaBean obj, final Dialog dialog) {
                // The anonymous subclass adds an add button to the title bar. The button hides
                // this dialog, shows an add dialog, and brings this one back when that dialog
                // reports a hospital or is cancelled.
                HospitalDialog hDialog = new HospitalDialog(context, "选择医院", obj) {

                    @Override
                    protected void initViews() {
                        super.initViews();
                        ImageButton rightBtn = (ImageButton) findViewById(R.id.titlelayout_right_btn);
                        rightBtn.setImageResource(R.drawable.add);
                        rightBtn.setVisibility(View.VISIBLE);
                        rightBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final HospitalAddDialog hospitalAddDialog = new HospitalAddDialog(context, "添加医院");
                                hospitalAddDialog.setCheckListener(new AreaDialog.OnCheckListener<HospitalBean>() {
                                    @Override
                                    public void onCheck(HospitalBean hospitalBean, Dialog dialog) {
                                        // The add dialog reported a hospital: this dialog returns
                                        // with the back animation and the new hospital is put at
                                        // the top of the list.
                                        setBackAnimation();
                                        show();
                                        addHospital(hospitalBean);
                                    }
                                });
                                hospitalAddDialog.setOnCancelListener(new AreaDialog.OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        setBackAnimation();
                                        show();
                                    }
                                });
                                // This dialog is dismissed, not discarded, so its list and
                                // listeners survive until it is shown again.
                                dismiss();
                                hospitalAddDialog.show();
                            }
                        });
                    }
                };
                hDialog.setCheckListener(onCheckListener);
                hDialog.setOnCancelListener(new AreaDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // The area dialog is re-shown only when the reported dialog is an
                        // AreaDialog; any other dialog is left alone.
                        if (dialog instanceof AreaDialog) {
                            ((AreaDialog) dialog).setBackAnimation();
                            ((AreaDialog) dialog).show();
                        }
                    }
                });
                hDialog.show();
            }
        });
    }

    /**
     * 普通的选择医院的界面的弹出框,含有全国
     */
    public static void showHospitalDialogAndAll(final Activity context, final OnCheckListener<AreaBean, HospitalBean> onCheckListener) {
        // Same flow as showHospitalDialog, except that the area list comes from the area dialog
        // variant that also offers the whole country.
        AreaDialog.showTwoCityDialogAndAll(context, new AreaDialog.OnCheckListener<AreaBean>() {
            @Override
            public void onCheck(AreaBean obj, final Dialog dialog) {
                HospitalDialog hDialog = new HospitalDialog(context, "选择医院", obj) {

                    @Override
                    protected void initViews() {
                        super.initViews();
                        ImageButton rightBtn = (ImageButton) findViewById(R.id.titlelayout_right_btn);
                        rightBtn.setImageResource(R.drawable.add);
                        rightBtn.setVisibility(View.VISIBLE);
                        rightBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final HospitalAddDialog hospitalAddDialog = new HospitalAddDialog(context, "添加医院");
                                hospitalAddDialog.setCheckListener(new AreaDialog.OnCheckListener<HospitalBean>() {
                                    @Override
                                    public void onCheck(HospitalBean hospitalBean, Dialog dialog) {
                                        setBackAnimation();
                                        show();
                                        addHospital(hospitalBean);
                                    }
                                });
                                hospitalAddDialog.setOnCancelListener(new AreaDialog.OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        setBackAnimation();
                                        show();
                                    }
                                });
                                dismiss();
                                hospitalAddDialog.show();
                            }
                        });
                    }
                };
                hDialog.setCheckListener(onCheckListener);
                hDialog.setOnCancelListener(new AreaDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        if (dialog instanceof AreaDialog) {
                            ((AreaDialog) dialog).setBackAnimation();
                            ((AreaDialog) dialog).show();
                        }
                    }
                });
                hDialog.show();
            }
        });
    }


    /**
     * 医院等级弹出框
     */
    public static void showLevelHospitalDialog(final Activity context, final OnCheckListener<AreaBean, HospitalBean> onCheckListener) {
        // No add button in this flow. After the area comes a single-choice list of hospital
        // levels, and the chosen level's id becomes the request filter.
        AreaDialog.showCityDialog(context, new AreaDialog.OnCheckListener<AreaBean>() {
            @Override
            public void onCheck(AreaBean obj, final Dialog dialog) {
                final AreaBean area = obj;
                // The same list backs the choice dialog and the position lookup below, so a tapped
                // position maps straight to its level.
                final List<SimpleBean> list = CommonData.getHospitalLevelList();
                final SingleChoiceDialog<SimpleBean> levelDialog = new SingleChoiceDialog<SimpleBean>(context, "选择医院等级", list, "name", new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        final SimpleBean bean = list.get(position);
                        // The four-argument constructor stores the level; an empty id would send
                        // no filter.
                        HospitalDialog hDialog = new HospitalDialog(context, "选择医院", area, bean.id);
                        hDialog.setCheckListener(onCheckListener);
                        // Cancelling goes back to the area dialog, not to the level dialog.
                        hDialog.setOnCancelListener(new AreaDialog.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                if (dialog instanceof AreaDialog) {
                                    ((AreaDialog) dialog).setBackAnimation();
                                    ((AreaDialog) dialog).show();
                                }
                            }
                        });
                        hDialog.show();
                    }
                });

                levelDialog.show();
            }
        });

    }


}
