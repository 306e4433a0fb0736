/*
 * Exercises mall and push features against the test server. A pay link intercepted by the web view
 * client leads to the payment dialog and a failed-payment toast, and the order list and detail
 * then show a payment the server marks. Share results arrive through the share listener, push
 * broadcasts either open the chat or open nothing, and after-sales requests are filed from an
 * order row and read back. An update dialog leads to a DownloadManager request for a file uploaded
 * at the start of that test.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.jpush.android.api.JPushInterface;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.home.GerenAc;
import net.taldatec.wet.liverdoctor.activity.home.HomeAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.AfterSalesAddAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.AfterSalesRecordAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.MyOrderAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.OrderDetailAc;

/** Mall pages: payment through the Alipay stand-in, orders and after-sales, sharing; a doctor's push opens the doctor chat; app update. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Test
    public void cartPayLinkAnswersUnpaidThenOrderShownPaid() {
        TestLogin.login("13800000641");
        GerenAc me = Stand.open(GerenAc.class, null);
        me.findViewById(R.id.tv_buy_car).performClick();
        // The cart screen's Intent is recorded rather than launched, so the test opens it itself.
        WebDetail3Ac cart = Stand.open(WebDetail3Ac.class, shadowOf(me).getNextStartedActivity());
        // The actual WebView is the first child of the web_view container. Its WebViewClient is
        // taken from the shadow and fed a URL, as if the page had navigated there.
        WebView page = (WebView) ((ViewGroup) cart.findViewById(R.id.web_view)).getChildAt(0);
        // A true return means the app took the gopay link over instead of loading it; the query
        // carries out_trade_no, subject, sign and orderid.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://mall.example/gopay?out_trade_no=M641&subject=88.00&sign=s&orderid=641"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhifubao).performClick();
        // Choosing tv_zhifubao ends in the 支付失败 toast, which is polled for up to 3000 ms.
        assertTrue(Stand.pumpUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 3000));

        // The list wraps its adapter with header views, so orders are counted through the wrapped
        // adapter. Type "3" is the tab where this unpaid order shows 待付款.
        MyOrderAc orders = Stand.open(MyOrderAc.class, new Intent().putExtra("type", "3"));
        ListView list = orders.findViewById(R.id.lv_order);
        assertTrue(Stand.pumpUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1, 3000));
        // The row is built with no recycled view, the same way the list would build it.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        row.performClick();
        // The detail Intent carries the order's id as the "id" extra.
        Intent detail = shadowOf(orders).getNextStartedActivity();
        // The server marks the order paid between the row click and opening the detail, so the
        // detail must load the new status 待发货 instead of the 待付款 shown in the list.
        Stand.server().markPaid(detail.getStringExtra("id"));
        OrderDetailAc paid = Stand.open(OrderDetailAc.class, detail);
        TextView status = paid.findViewById(R.id.tv_order_status);
        assertTrue(Stand.pumpUntil(() -> "待发货".equals(status.getText().toString()), 3000));
        assertEquals("查看物流", ((TextView) paid.findViewById(R.id.tv_wl)).getText().toString());
    }

    @Test
    public void sharePageReportsCancelledWithoutPlatform() {
        WebDetailAc page = Stand.open(WebDetailAc.class, new Intent().putExtra("url", "http://www.health-portal.example/a.html"));
        page.findViewById(R.id.iv_right).performClick();
        // With no share platform available, tapping iv_right reports the cancel at once, without
        // any pumping.
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDoneOnPlatformReportedOnActivityPage() {
        TestLogin.login("13800000671");
        WebDetail2Ac page = Stand.open(WebDetail2Ac.class, new Intent().putExtra("url", "http://www.health-portal.example/a.html"));
        ((UMShareListener) ReflectionHelpers.getField(page, "umShareListener")).onResult(SHARE_MEDIA.WEIXIN); // the SDK: shared to WeChat
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payLinkWithTwoParametersStartsPayment() {
        TestLogin.login("13800000672");
        WebDetailAc web = Stand.open(WebDetailAc.class, new Intent().putExtra("url", "http://www.health-portal.example/a.html"));
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.web_view)).getChildAt(0);
        // Only out_trade_no and subject are given, and the link is still taken over and ends in
        // the same dialog and result as the four-parameter link.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://mall.example/gopay?out_trade_no=M672&subject=88.00"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhifubao).performClick();
        assertTrue(Stand.pumpUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void doctorMessagePushOpensChat() {
        TestLogin.login("13800000651");
        // The extra_key value is itself a JSON string holding custom_content with TYPE and
        // TAIK_ID, which is why it is escaped twice. With TYPE 2006, opening the notification
        // starts YHGXChatActivity.
        String push = "{\"extra_key\":\"{\\\"custom_content\\\":{\\\"TYPE\\\":\\\"2006\\\",\\\"TAIK_ID\\\":\\\"651\\\"}}\"}";
        // the push SDK broadcasts in the app's own category; the manifest's filter routes it to MyReceiver
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("net.taldatec.wet.liverdoctor")
                .putExtra(JPushInterface.EXTRA_EXTRA, push));
        Stand.pump(50);
        // The chat is started from the application context, so its Intent is read from the
        // application's shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YHGXChatActivity.class.getName(), open.getComponent().getClassName());
        YHGXChatActivity chat = Stand.open(YHGXChatActivity.class, open);
        ((EditText) chat.findViewById(R.id.et_msg)).setText("医生您好，复查结果出来了");
        chat.findViewById(R.id.tv_send).performClick();
        ListView lines = chat.findViewById(R.id.lv_chat);
        // The first send must leave exactly one line in the chat list.
        assertTrue(Stand.pumpUntil(() -> lines.getAdapter().getCount() == 1, 3000));
        ((EditText) chat.findViewById(R.id.et_msg)).setText("转氨酶已经正常了");
        chat.findViewById(R.id.tv_send).performClick();
        assertTrue(Stand.pumpUntil(() -> lines.getAdapter().getCount() > 1, 3000));
        Stand.pump(300);
        // The extra 300 ms gives a later reload time to duplicate rows, so a count of exactly 2
        // shows the rows were not added twice.
        assertEquals(2, lines.getAdapter().getCount()); // only the new message is fetched
        assertEquals("转氨酶已经正常了", ((TextView) lines.getAdapter().getView(1, null, lines).findViewById(R.id.tv_content)).getText().toString());
        String time = ((TextView) lines.getAdapter().getView(1, null, lines).findViewById(R.id.tv_time)).getText().toString();
        // The time shown must begin with today's month and day in MM月dd日 form.
        assertTrue(time, time.startsWith(new SimpleDateFormat("MM月dd日").format(new Date())));
        // the doctor's next push while the chat is open reloads it: the list is replaced, not added to
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory("net.taldatec.wet.liverdoctor")
                .putExtra(JPushInterface.EXTRA_EXTRA, push));
        Stand.pump(300);
        // The received push reloads the open chat, and the count stays 2 rather than growing to 4.
        assertEquals(2, lines.getAdapter().getCount());
    }

    @Test
    public void replyPushWithoutChatFlagOpensNothing() {
        TestLogin.login("13800000652");
        // The same push shape, but with TYPE 2002.
        String push = "{\"extra_key\":\"{\\\"custom_content\\\":{\\\"TYPE\\\":\\\"2002\\\",\\\"TAIK_ID\\\":\\\"652\\\"}}\"}";
        // With checkActivities on, Robolectric refuses to start activities it cannot resolve, so
        // the test expects no started Intent at all.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as on a device: a screen that is not there can't start
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("net.taldatec.wet.liverdoctor")
                .putExtra(JPushInterface.EXTRA_EXTRA, push));
        Stand.pump(50);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void afterSalesFiledFromPaidOrderThenItsRecordOpens() {
        TestLogin.login("13800000661");
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("id", "");
        // the mall (the shop's web page) makes the order with its products
        Stand.server().addRecord("order", uid, "{\"ordercode\":\"M661\",\"TITLE\":\"88.00\",\"status\":\"0\",\"productlist\":"
                + "[{\"mid\":\"7\",\"title\":\"护肝片\",\"img\":\"\",\"price\":\"88.00\",\"total\":\"1\",\"fid\":\"0\"}]}");
        // The seeded order has status "0" and shows in tab "0", whose row opens the add screen.
        AfterSalesAddAc add = Stand.open(AfterSalesAddAc.class, afterSales("0"));
        // tv_huanhuo is gone for this order, so only tv_tuihuo can be chosen.
        assertEquals(View.GONE, add.findViewById(R.id.tv_huanhuo).getVisibility()); // not shipped: 退货 only
        add.findViewById(R.id.tv_submit).performClick();
        // Submitting with no service type chosen is refused with a toast, and the screen stays
        // open.
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_tuihuo).performClick();
        ((EditText) add.findViewById(R.id.et_miaosu)).setText("包装破损");
        add.findViewById(R.id.tv_submit).performClick();
        // The screen finishes only after the server accepts the request, so this poll waits up to
        // 3000 ms for it.
        assertTrue(Stand.pumpUntil(add::isFinishing, 3000));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast()); // the answer's message, not the description

        // After filing, the same order is found in tab "4", where the row's tv_tk opens the record
        // screen.
        AfterSalesRecordAc record = Stand.open(AfterSalesRecordAc.class, afterSales("4"));
        TextView status = record.findViewById(R.id.tv_order_status);
        assertTrue(Stand.pumpUntil(() -> "待处理".equals(status.getText().toString()), 3000));
        assertEquals("包装破损", ((TextView) record.findViewById(R.id.tv_desc)).getText().toString());
        // The record shows 退款 for the 退货 choice made above.
        assertEquals("退款", ((TextView) record.findViewById(R.id.tv_type)).getText().toString()); // 退货 (STYPE 1)
    }

    /** The intent that 申请售后 of the order's row in tab (status) tab starts. */
    private static Intent afterSales(String tab) {
        // The user must have exactly one order in that tab, or the poll fails after 3000 ms.
        MyOrderAc orders = Stand.open(MyOrderAc.class, new Intent().putExtra("type", tab));
        ListView list = orders.findViewById(R.id.lv_order);
        assertTrue(Stand.pumpUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1, 3000));
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.tv_tk).performClick();
        // The Intent is returned without being opened, so the caller opens it as the screen it
        // expects.
        return shadowOf(orders).getNextStartedActivity();
    }

    @Test
    public void newVersionDownloadedFromServer() throws Exception {
        // The file is first uploaded through getInfo.htm as the form field PARAMETERS, which holds
        // URL-encoded JSON with OPERATE_TYPE 00. The answer's RESULTLIST.PATH gives the stored
        // path.
        HttpURLConnection up = (HttpURLConnection) new URL(Stand.server().baseUrl() + "/getInfo.htm").openConnection();
        up.setDoOutput(true);
        up.getOutputStream().write(("PARAMETERS=" + URLEncoder.encode("{\"OPERATE_TYPE\":\"00\",\"NAME\":\"apk\",\"IMAGE\":\"UEsDBA==\"}", "UTF-8")).getBytes());
        String path = new Gson().fromJson(new String(up.getInputStream().readAllBytes(), "UTF-8"), JsonObject.class)
                .getAsJsonObject("RESULTLIST").get("PATH").getAsString();
        // The version record offers LAST_VERSION 2, with URL_ADDR built from the uploaded path.
        // The request checked below goes to the server's base URL plus that same path.
        Stand.server().addRecord("version", "0", "{\"LAST_VERSION\":\"2\",\"LAST_FORCE_VERSION\":\"0\",\"URL_ADDR\":\"https://www.liverapp.example" + path + "\"}");
        TestLogin.login("13800000662");
        // As in the check-in test, istag "1" lets home run its start-up work, and here the update
        // dialog is awaited.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).edit().putString("istag", "1").commit();
        HomeAc home = Stand.open(HomeAc.class, null);
        assertTrue(Stand.pumpUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.tv_view_service_del_ok) != null), 3000));
        // the app targets SDK 28 (its own download folder is allowed there); the shadow judges by the running SDK
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // The dialog is found among all shown dialogs by the view it holds, because it need not be
        // the latest dialog.
        ShadowDialog.getShownDialogs().stream().map(d -> (View) d.findViewById(R.id.tv_view_service_del_ok)).filter(v -> v != null).findFirst().get().performClick();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        ShadowDownloadManager downloads = shadowOf(home.getSystemService(DownloadManager.class));
        // Exactly one request means the click enqueued a single download.
        assertEquals(1, downloads.getRequestCount());
        Uri apk = shadowOf(downloads.getRequest(0)).getUri();
        assertEquals(Stand.server().baseUrl() + path, apk.toString());
        // Four bytes are read back from the address the request points at.
        assertEquals(4, new URL(apk.toString()).openStream().readAllBytes().length);
    }
}
