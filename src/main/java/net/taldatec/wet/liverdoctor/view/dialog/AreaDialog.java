/*
 * Lets the user pick a region by walking up to three levels of AreaBean rows read through
 * DBService, one full-screen list dialog per level. Each static show method loads the top-level
 * rows and opens the first dialog. Tapping a row queries that row's children by code: a non-empty
 * result opens the next dialog, and an empty one ends the chain by passing the tapped row to the
 * caller's OnCheckListener. Back or the title's left button dismisses the current dialog and fires
 * its OnCancelListener, which the show methods use to reshow the parent level with the reverse
 * animation.
 */
package net.taldatec.wet.liverdoctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.AreaBean;
import net.taldatec.wet.liverdoctor.db.DBService;

/**
 * Each instance shows one level: a title and a list of AreaBean names. A tap dismisses the dialog
 * and then reports the chosen bean through checkListener.
 */
public class AreaDialog extends Dialog {
    protected Context mContext;
    private List<AreaBean> list;
    private OnCancelListener onCancelListener;
    /**
     * The row-click handler calls this without a null check, so it must be set before the user can
     * tap a row.
     */
    private OnCheckListener<AreaBean> checkListener;
    private String title;

    public AreaDialog(Context context, List<AreaBean> list, String title) {
        super(context, R.style.dialog_full);
        this.mContext = context;
        this.list = list;
        this.title = title;
        // Setting the animation here means the first show slides in with dialog_leftanim;
        // setBackAnimation replaces it when a parent level is reshown.
        getWindow().setWindowAnimations(R.style.dialog_leftanim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so Dialog's own back handling does not run
        // as well. The dialog is dismissed before the cancel listener runs, so that listener can
        // show another dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stays in effect for every later show of this dialog, not just the next one.
     */
    public void setBackAnimation() {
        getWindow().setWindowAnimations(R.style.dialog_rightanim);
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setCheckListener(OnCheckListener<AreaBean> checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Called from onCreate after setContentView, so the ids resolve inside the dialog_area layout.
     */
    protected void initViews() {
        TextView titleTv = (TextView) this.findViewById(R.id.titlelayout_title_tv);
        titleTv.setText(title);

        // The left title button ends the dialog the same way as the back key.
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AreaDialog.this.dismiss();
                        if (onCancelListener != null) {
                            onCancelListener.onCancel();
                        }
                    }
                });

        ListView listView = (ListView) findViewById(R.id.lv_dialogutil);
        DialogAdapter dialogAdapter = new DialogAdapter();
        listView.setAdapter(dialogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Dismissing first lets the listener open the next level without two dialogs
                // stacked. The position indexes list directly, in the same order getView uses.
                AreaDialog.this.dismiss();
                checkListener.onCheck(list.get(position), AreaDialog.this);
            }
        });
    }

    /**
     * getItem returns null and getItemId returns 0, so row identity comes only from the position
     * the click handler passes.
     */
    private class DialogAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // A null list shows an empty dialog instead of failing.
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
            // Recycled rows are reused, and only the text is rebound for the new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_area_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.dialog_area_item_tv);
            textView.setText(list.get(position).name);
            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_area);
        initViews();
    }

    /**
     * The dialog passed is the one the chosen row came from, and it has already been dismissed by
     * the time this runs.
     */
    public interface OnCheckListener<T> {
        void onCheck(T t, Dialog dialog);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * 显示三级联动菜单
     *
     * @param context
     * @param onCheckListener
     */
    public static void showCityDialog(final Context context, final OnCheckListener<AreaBean> onCheckListener) {
        // One DBService is shared by all nested listeners, and each tap runs one child query on
        // it. Every level's dialog is created lazily, only when its parent row is tapped.
        final DBService dbService = new DBService(context);
        final List<AreaBean> cityList = dbService.getParentAreaList();
        final AreaDialog cityDialog1 = new AreaDialog(context, cityList, "请选择城市");
        cityDialog1.setCheckListener(new OnCheckListener<AreaBean>() {

            @Override
            public void onCheck(AreaBean c, Dialog dialog) {
                List<AreaBean> cityList = dbService.getChildAreaList(c.code);
                // A null or empty child list marks c as a leaf, so the chain stops at this level
                // (else branch).
                if (cityList != null && cityList.size() != 0) {
                    final AreaDialog cityDialog2 = new AreaDialog(context, cityList, c.name);
                    cityDialog2.setCheckListener(new OnCheckListener<AreaBean>() {

                        @Override
                        public void onCheck(AreaBean c, Dialog dialog) {
                            List<AreaBean> cityList = dbService.getChildAreaList(c.code);
                            if (cityList != null && cityList.size() != 0) {
                                final AreaDialog cityDialog3 = new AreaDialog(context, cityList, c.name);
                                // Level 2 was dismissed when its row was tapped, so cancelling
                                // level 3 has to show it again, now with the reverse animation.
                                cityDialog3.setOnCancelListener(new OnCancelListener() {

                                    @Override
                                    public void onCancel() {
                                        cityDialog2.setBackAnimation();
                                        cityDialog2.show();
                                    }
                                });
                                // Level 3 reports straight to the caller's listener with no
                                // further child query, so the chain never goes deeper than three
                                // dialogs.
                                cityDialog3.setCheckListener(onCheckListener);
                                cityDialog3.show();
                            } else {
                                cityDialog2.dismiss();
                                onCheckListener.onCheck(c, dialog);
                            }
                        }
                    });
                    // Going back from level 2 restores level 1 in the same way.
                    cityDialog2.setOnCancelListener(new OnCancelListener() {

                        @Override
                        public void onCancel() {
                            cityDialog1.setBackAnimation();
                            cityDialog1.show();
                        }
                    });
                    cityDialog2.show();
                } else {
                    cityDialog1.dismiss();
                    onCheckListener.onCheck(c, dialog);
                }
            }
        });
        cityDialog1.show();
    }

    /**
     * Works like showCityDialog except for the condition that opens the third level.
     */
    public static void showTwoCityDialog(final Context context, final OnCheckListener<AreaBean> onCheckListener) {
        final DBService dbService = new DBService(context);
        final List<AreaBean> cityList = dbService.getParentAreaList();
        final AreaDialog cityDialog1 = new AreaDialog(context, cityList, "请选择城市");
        cityDialog1.setCheckListener(new OnCheckListener<AreaBean>() {

            @Override
            public void onCheck(final AreaBean c, Dialog dialog) {
                List<AreaBean> cityList = dbService.getChildAreaList(c.code);
                if (cityList != null && cityList.size() != 0) {
                    final AreaDialog cityDialog2 = new AreaDialog(context, cityList, c.name);
                    cityDialog2.setCheckListener(new OnCheckListener<AreaBean>() {

                        @Override
                        public void onCheck(AreaBean c1, Dialog dialog) {
                            // The test reads the first-level choice c, not c1. For a top row whose
                            // name ends in 市, a second-level row with children opens level 3.
                            // Under any other top row, c1 is reported even if it has children.
                            List<AreaBean> cityList = dbService.getChildAreaList(c1.code);
                            // only municipalities get a third level
                            if (cityList != null && cityList.size() != 0
                                    && c.name.endsWith("市")) {
                                final AreaDialog cityDialog3 = new AreaDialog(context, cityList, c1.name);
                                cityDialog3.setOnCancelListener(new OnCancelListener() {

                                    @Override
                                    public void onCancel() {
                                        cityDialog2.setBackAnimation();
                                        cityDialog2.show();
                                    }
                                });
                                cityDialog3.setCheckListener(onCheckListener);
                                cityDialog3.show();
                            } else {
                                cityDialog2.dismiss();
                                onCheckListener.onCheck(c1, dialog);
                            }
                        }
                    });
                    cityDialog2.setOnCancelListener(new OnCancelListener() {

                        @Override
                        public void onCancel() {
                            cityDialog1.setBackAnimation();
                            cityDialog1.show();
                        }
                    });
                    cityDialog2.show();
                } else {
                    cityDialog1.dismiss();
                    onCheckListener.onCheck(c, dialog);
                }
            }
        });
        cityDialog1.show();
    }

    /**
     * 带"全部"地区的
     *
     * @param onCheckListener
     */
    public static void showTwoCityDialogAndAll(final Context context, final OnCheckListener<AreaBean> onCheckListener) {
        // Works like showTwoCityDialog, but each opened list gets a leading "全部" row that stands
        // for the whole parent area.
        final DBService dbService = new DBService(context);
        final List<AreaBean> cityList = dbService.getParentAreaList();
        final AreaDialog cityDialog1 = new AreaDialog(context, cityList, "请选择城市");
        cityDialog1.setCheckListener(new OnCheckListener<AreaBean>() {

            @Override
            public void onCheck(final AreaBean c, Dialog dialog) {
                List<AreaBean> cityList = dbService.getChildAreaList(c.code);
                if (cityList != null && cityList.size() != 0) {
                    // The synthetic row copies the parent's code, so choosing it reports the
                    // parent area's code under the name "全部". add(0, …) puts it first, and it
                    // requires the list returned by getChildAreaList to be modifiable.
                    AreaBean areaBean = new AreaBean();
                    areaBean.code = c.code;
                    areaBean.name = "全部";
                    cityList.add(0, areaBean);
                    final AreaDialog cityDialog2 = new AreaDialog(context, cityList, c.name);
                    cityDialog2.setCheckListener(new OnCheckListener<AreaBean>() {

                        @Override
                        public void onCheck(AreaBean c1, Dialog dialog) {
                            List<AreaBean> cityList = dbService.getChildAreaList(c1.code);
                            // The "全部" check is needed because that row carries c's code. Querying
                            // its children would return c's second-level list again, and a third
                            // dialog would repeat level 2. Excluding it sends "全部" straight to the
                            // caller.
                            if (cityList != null && cityList.size() != 0
                                    && c.name.endsWith("市") && !"全部".equals(c1.name)) {
                                // At level 3, "全部" carries c1's code, so choosing it reports the
                                // second-level area itself.
                                AreaBean areaBean = new AreaBean();
                                areaBean.code = c1.code;
                                areaBean.name = "全部";
                                cityList.add(0, areaBean);
                                final AreaDialog cityDialog3 = new AreaDialog(context, cityList, c1.name);
                                cityDialog3.setOnCancelListener(new OnCancelListener() {

                                    @Override
                                    public void onCancel() {
                                        cityDialog2.setBackAnimation();
                                        cityDialog2.show();
                                    }
                                });
                                cityDialog3.setCheckListener(onCheckListener);
                                cityDialog3.show();
                            } else {
                                cityDialog2.dismiss();
                                onCheckListener.onCheck(c1, dialog);
                            }
                        }
                    });
                    cityDialog2.setOnCancelListener(new OnCancelListener() {

                        @Override
                        public void onCancel() {
                            cityDialog1.setBackAnimation();
                            cityDialog1.show();
                        }
                    });
                    cityDialog2.show();
                } else {
                    // When the top-level row has no children, it is reported as is and no "全部" row
                    // is ever built.
                    cityDialog1.dismiss();
                    onCheckListener.onCheck(c, dialog);
                }
            }
        });
        cityDialog1.show();
    }
}
