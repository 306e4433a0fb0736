package net.taldatec.wet.liverdoctor.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.home.GerenAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.MyOrderAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.OrderDetailAc;
import net.taldatec.wet.liverdoctor.push.MyReceiver;

/** Mall pages: payment through the Alipay stand-in, orders, sharing; a doctor's push opens the doctor chat. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Test
    public void cartPayLinkAnswersUnpaidThenOrderShownPaid() {
        TestLogin.login("13800000641");
        GerenAc me = Stand.open(GerenAc.class, null);
        me.findViewById(R.id.tv_buy_car).performClick();
        WebDetail3Ac cart = Stand.open(WebDetail3Ac.class, shadowOf(me).getNextStartedActivity());
        WebView page = (WebView) ((ViewGroup) cart.findViewById(R.id.web_view)).getChildAt(0);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://mall.example/gopay?out_trade_no=M641&subject=88.00&sign=s&orderid=641"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhifubao).performClick();
        assertTrue(Stand.pumpUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 3000));

        MyOrderAc orders = Stand.open(MyOrderAc.class, new Intent().putExtra("type", "3"));
        ListView list = orders.findViewById(R.id.lv_order);
        assertTrue(Stand.pumpUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1, 3000));
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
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
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doctorMessagePushOpensChat() {
        TestLogin.login("13800000651");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"extra_key\":\"{\\\"custom_content\\\":{\\\"TYPE\\\":\\\"2006\\\",\\\"TAIK_ID\\\":\\\"651\\\"}}\"}"));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YHGXChatActivity.class.getName(), open.getComponent().getClassName());
        YHGXChatActivity chat = Stand.open(YHGXChatActivity.class, open);
        ((EditText) chat.findViewById(R.id.et_msg)).setText("医生您好，复查结果出来了");
        chat.findViewById(R.id.tv_send).performClick();
        ListView lines = chat.findViewById(R.id.lv_chat);
        assertTrue(Stand.pumpUntil(() -> lines.getAdapter().getCount() == 1, 3000));
    }
}
