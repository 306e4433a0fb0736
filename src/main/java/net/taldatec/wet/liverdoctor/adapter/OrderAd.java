/*
 * Shows one row per order: the order time, a status label, a nested product list, the item count
 * and the total. The status decides which of five action buttons are visible. Delete asks for
 * confirmation and then sends request 20012. Confirm receipt sends 20013. Both remove the row when
 * the server reports success. Pay, after a `PayDialog` choice, sends 20037 and passes the returned
 * `alipay` string to `PayTask` on a worker thread. `mHandler` receives the result and uses the
 * shared `index` field to know which row to remove. The context must be a `BaseActivity`, because
 * every request reads the user id and token from its `spForAll`.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Pay20037;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.AfterSalesAddAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.AfterSalesRecordAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.OrderDetailAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.OrderTrackAc;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.OrderBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.dialog.PayDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Order20012;
import net.taldatec.wet.liverdoctor.reqserver.Order20013;
import net.taldatec.wet.liverdoctor.util.PayResult;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class OrderAd extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * Used both as an `Activity` for starting screens and `PayTask`, and cast to `BaseActivity` to
     * read stored credentials.
     */
    Activity context;
    List<OrderBean.OrderList> list;

    public OrderAd(Activity context, List<OrderBean.OrderList> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        // A new row inflates `item_order` and caches its child views in a holder; a recycled row
        // reuses the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.item_order, null);
            holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
            holder.tv_status = (TextView) v.findViewById(R.id.tv_status);
            holder.lv_oeder = (WrapListView) v.findViewById(R.id.lv_oeder);
            holder.tv_num = (TextView) v.findViewById(R.id.tv_num);
            holder.tv_price = (TextView) v.findViewById(R.id.tv_price);
            holder.tv_delete = (TextView) v.findViewById(R.id.tv_delete);
            holder.tv_fk = (TextView) v.findViewById(R.id.tv_fk);
            holder.tv_sh = (TextView) v.findViewById(R.id.tv_sh);
            holder.tv_wl = (TextView) v.findViewById(R.id.tv_wl);
            holder.tv_tk = (TextView) v.findViewById(R.id.tv_tk);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        // Every listener below captures this order and position, and each listener is reassigned
        // on every bind. A recycled view therefore always acts on the order it currently shows.
        final OrderBean.OrderList data = list.get(position);
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirming the dialog sends the delete request, with the order's id and
                // current status.
                new ChooseDialog(context, "确定删除此订单？", new ChooseDialog.MyDialogListener() {
                    @Override
                    public void back() {
                        delete(data.orderid, data.status, position);
                    }
                }).show();
            }
        });
        holder.tv_fk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PayDialog(context, new PayDialog.OnBackListener() {
                    @Override
                    public void back(int i) {
                        // Payment starts only when the dialog reports choice 1; any other value
                        // does nothing.
                        if (i == 1) {
                            pay(data.ordercode, data.amount, position);
                        }
                    }
                }).show();
            }
        });
        holder.tv_wl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens tracking with the order id under the "id" extra.
                context.startActivity(new Intent(context, OrderTrackAc.class).putExtra("id", data.orderid));
            }
        });
        holder.tv_sh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming receipt sends the request immediately, with no confirmation dialog.
                shouhuo(data.orderid, position);
            }
        });
        holder.tv_tk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes after-sales requests. With more than one product it opens the order
                // detail screen. With exactly one product it opens that product's record screen
                // when `fid` is set (not null, empty, "null" or "0"), and otherwise the add screen
                // with the product, order code and status. For example, a single product with
                // `fid` "0" goes to `AfterSalesAddAc`. With zero products nothing opens.
                if (data.productlist.size() > 1) {
                    context.startActivity(new Intent(context, OrderDetailAc.class).putExtra("id", data.orderid));
                } else {
                    if (data.productlist != null && data.productlist.size() > 0) {
                        if (data.productlist.get(0).fid != null && !TextUtils.isEmpty(data.productlist.get(0).fid) && !"null".equals(data.productlist.get(0).fid) && !"0".equals(data.productlist.get(0).fid)) {
                            context.startActivity(new Intent(context, AfterSalesRecordAc.class).putExtra("id", data.productlist.get(0).fid).putExtra("status",data.status));
                        } else {

                            context.startActivity(new Intent(context, AfterSalesAddAc.class).putExtra("data", data.productlist.get(0)).putExtra("code",data.ordercode).putExtra("status",data.status));
                        }
                    }
                }
            }
        });
        // A tap anywhere else on the row opens the order detail screen.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, OrderDetailAc.class).putExtra("id", data.orderid));
            }
        });
        // A fresh `OrdersAd` is built on every bind, so the nested list always shows this order's
        // products and carries its order id.
        holder.adapter = new OrdersAd(context, data.productlist);
        holder.adapter.id = data.orderid;
        holder.lv_oeder.setAdapter(holder.adapter);
        holder.tv_time.setText(data.ordertime);
//          0.待发货 1.待收货 2.已取消 3.待付款 4.退款/售后  5、	已签收
        if ("0".equals(data.status)) {
            holder.tv_status.setText("待发货");
            holder.tv_delete.setVisibility(View.GONE);
            holder.tv_fk.setVisibility(View.GONE);
            holder.tv_wl.setVisibility(View.GONE);
            holder.tv_sh.setVisibility(View.GONE);
            holder.tv_tk.setVisibility(View.VISIBLE);
        } else if ("1".equals(data.status)) {
            holder.tv_status.setText("待收货");
            holder.tv_delete.setVisibility(View.GONE);
            holder.tv_fk.setVisibility(View.GONE);
            holder.tv_wl.setVisibility(View.VISIBLE);
            holder.tv_sh.setVisibility(View.VISIBLE);
            holder.tv_tk.setVisibility(View.GONE);
        } else if ("2".equals(data.status)) {
            holder.tv_status.setText("已取消");
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.tv_fk.setVisibility(View.GONE);
            holder.tv_wl.setVisibility(View.GONE);
            holder.tv_sh.setVisibility(View.GONE);
            holder.tv_tk.setVisibility(View.GONE);
        } else if ("3".equals(data.status)) {
            holder.tv_status.setText("待付款");
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.tv_fk.setVisibility(View.VISIBLE);
            holder.tv_wl.setVisibility(View.GONE);
            holder.tv_sh.setVisibility(View.GONE);
            holder.tv_tk.setVisibility(View.GONE);
        } else if ("4".equals(data.status)) {
            holder.tv_status.setText("退款/售后");
            holder.tv_delete.setVisibility(View.GONE);
            holder.tv_fk.setVisibility(View.GONE);
            holder.tv_wl.setVisibility(View.GONE);
            holder.tv_sh.setVisibility(View.GONE);
            holder.tv_tk.setVisibility(View.VISIBLE);
        } else if ("5".equals(data.status)) {
            holder.tv_status.setText("已签收");
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.tv_fk.setVisibility(View.GONE);
            holder.tv_wl.setVisibility(View.GONE);
            holder.tv_sh.setVisibility(View.GONE);
            holder.tv_tk.setVisibility(View.VISIBLE);
        }
        // Shows the item total with an "x" prefix, e.g. `ototal` "3" becomes "x3".
        holder.tv_num.setText("x" + data.ototal);
        // Type "0" labels the amount as 积分 (points); every other type labels it as 元.
        if ("0".equals(data.type)) {
            holder.tv_price.setText("商品合计（" + data.amount + "积分)");
        } else {
            holder.tv_price.setText("商品合计（" + data.amount + "元)");
        }
        return v;
    }

    class ViewHolder {
        TextView tv_time;
        TextView tv_status;
        WrapListView lv_oeder;
        OrdersAd adapter;
        TextView tv_num;
        TextView tv_price;
        TextView tv_delete;
        TextView tv_fk;
        TextView tv_sh;
        TextView tv_wl;
        TextView tv_tk;
    }

    //删除
    void delete(String id, String status, final int position) {
        // Builds the delete request from the order id and status, with the user id and token from
        // `spForAll`.
        Order20012 order20012 = new Order20012();
        order20012.OPERATE_TYPE = "20012";
        order20012.UID = ((BaseActivity) context).spForAll.getString("id", "");
        order20012.OID = id;
        order20012.STATUS = status;
        order20012.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
        // `getSign` receives the filled request, so it is called only after every other field is
        // assigned.
        order20012.SIGN = BaseActivity.getSign(order20012);
        AsynHttpRequest.httpPostZFG(true, context, order20012, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean obj, String msg) {
                // On success the row at the captured position is removed and the list redrawn. The
                // fail and error callbacks are empty, so the row stays and nothing is shown.
                list.remove(position);
                notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int code, String msg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean tokenFailure, int httpStatus, byte[] response, Map<String, String> headers) {
            }
        });
    }

    void shouhuo(String id, final int position) {
        // Same request pattern as `delete`, but without a status. Success removes the confirmed
        // order from this list.
        Order20013 order20013 = new Order20013();
        order20013.OPERATE_TYPE = "20013";
        order20013.OID = id;
        order20013.UID = ((BaseActivity) context).spForAll.getString("id", "");
        order20013.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
        order20013.SIGN = BaseActivity.getSign(order20013);
        AsynHttpRequest.httpPostZFG(true, context, order20013, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean obj, String msg) {
                list.remove(position);
                notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int code, String msg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean tokenFailure, int httpStatus, byte[] response, Map<String, String> headers) {
            }
        });
    }

    /**
     * 支付
     **/
    void pay(String id, String amount, final int position) {
        // The payment request carries the order code, with `TITLE` set to the amount, `TYPE` "1"
        // and an empty `REMARK`. It is signed last, like the other requests.
        Pay20037 pay20037 = new Pay20037();
        pay20037.OPERATE_TYPE = "20037";
        pay20037.UID = ((BaseActivity) context).spForAll.getString("id", "");
        pay20037.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
        pay20037.ORDERCODE = id;
        pay20037.TYPE = "1";
        pay20037.TITLE = amount;
        pay20037.REMARK = "";
        pay20037.SIGN = BaseActivity.getSign(pay20037);
        AsynHttpRequest.httpPostZFG(true, context, pay20037, net.taldatec.wet.liverdoctor.activity.fatty.bean.OrderBean.class, new JsonHttpRepSuccessListener<net.taldatec.wet.liverdoctor.activity.fatty.bean.OrderBean>() {
            @Override
            public void onRequsetSuccess(final net.taldatec.wet.liverdoctor.activity.fatty.bean.OrderBean obj, String msg) {
                // `PayTask.pay` blocks until the payment UI returns, so it runs on a new thread.
                // The raw result string is then posted to `mHandler`, which handles it on the
                // handler's thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Records which row is being paid, so `handleMessage` knows which order to
                        // remove.
                        index = position;
                        PayTask alipay = new PayTask(context);
                        String result = alipay.pay(obj.alipay, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onRequestFail(int code, String msg) {
                // A server-side failure for the payment request is shown to the user as a short
                // toast.
                ToastUtil.showShortToast(context, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean tokenFailure, int httpStatus, byte[] response, Map<String, String> headers) {
            }
        });
    }

    /**
     * Position of the order being paid. It is written by the pay thread and read by `mHandler`
     * when the result arrives.
     */
    int index = 0;
    /**
     * Tags the message carrying a payment result; any other `what` value is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The no-argument `Handler` binds to the looper of the thread that constructs the adapter, so
     * `handleMessage` runs there and can update views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Parses the raw result string so its status code can be compared below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        String orderid = list.get(index).orderid;
                        list.remove(index);
                        notifyDataSetChanged();
                        context.startActivity(new Intent(context, OrderDetailAc.class).putExtra("id", orderid));
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // The pending status only shows a toast; the row stays in the list.
                            Toast.makeText(context, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(context, "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
