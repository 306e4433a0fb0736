package net.taldatec.wet.liverdoctor.activity.docmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.DocInfoPJAdapter;

/** Doctor services bought on a doctor's page: Alipay (stand-in) leaves them unpaid until the test pays; refund; rating. */
@RunWith(RobolectricTestRunner.class)
public class DoctorOrderTest {
    private DocInfoAc info;

    @Test
    public void phoneDoctorOrderWithAddressIsUnpaidUntilPaid() {
        TestLogin.login("13800000441");
        service(R.id.tv_phone, R.id.gv_phone_price).findViewById(R.id.btn_pay).performClick();
        PhoneDocPayAc pay = Stand.open(PhoneDocPayAc.class, shadowOf(info).getNextStartedActivity());
        ((GridView) pay.findViewById(R.id.gv_price)).performItemClick(null, 0, 0);
        ((EditText) pay.findViewById(R.id.et_phone)).setText("13800000441");
        ((EditText) pay.findViewById(R.id.et_name)).setText("刘洋");
        ((TextView) pay.findViewById(R.id.tv_birthday)).setText("1985-06-01");
        pay.findViewById(R.id.tv_address).performClick();
        Intent pick = shadowOf(pay).getNextStartedActivity();
        AddressAc address = Stand.open(AddressAc.class, pick);
        ListView one = address.findViewById(R.id.lv_one), two = address.findViewById(R.id.lv_two);
        assertTrue(Stand.pumpUntil(() -> one.getCount() == 3, 3000));
        one.performItemClick(null, 2, 0);
        assertTrue(Stand.pumpUntil(() -> two.getCount() == 1, 3000));
        two.performItemClick(null, 0, 0);
        shadowOf(pay).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("重庆市渝中区", ((TextView) pay.findViewById(R.id.tv_address)).getText().toString());
        pay.findViewById(R.id.tv_illness_type).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_info)).performItemClick(null, 0, 0);
        ((EditText) pay.findViewById(R.id.et_illness_describe)).setText("乙肝五年，想问是否需要换药");
        pay.findViewById(R.id.btn_pay).performClick();
        alipay();
        paidInList(PhoneDocAc.class, PhoneDocPayDetailAc.class, "待通话");
    }

    @Test
    public void familyDoctorOrderIsPaidThenRefunded() {
        TestLogin.login("13800000442");
        service(R.id.tv_siren, R.id.gv_private_price).findViewById(R.id.btn_pay).performClick();
        alipay();
        PrivateDocAc list = paidInList(PrivateDocAc.class, PrivateDocPayDetailAc.class, "待服务");
        row(list).findViewById(R.id.tv_refund).performClick();
        Intent req = shadowOf(list).getNextStartedActivity();
        RefundAc refund = Stand.open(RefundAc.class, req);
        Stand.pump(500);
        refund.findViewById(R.id.tv_reason).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_info)).performItemClick(null, 0, 0);
        ((EditText) refund.findViewById(R.id.et_explain)).setText("医生近期停诊");
        refund.findViewById(R.id.tv_refundd).performClick();
        assertTrue(Stand.pumpUntil(refund::isFinishing, 3000));
        shadowOf(list).receiveResult(req, shadowOf(refund).getResultCode(), null);
        assertTrue(Stand.pumpUntil(() -> "退款中".equals(status(list)), 3000));
    }

    @Test
    public void ratingTheFamilyDoctorShowsOnHisPage() {
        TestLogin.login("13800000443");
        service(R.id.tv_siren, R.id.gv_private_price).findViewById(R.id.btn_pay).performClick();
        alipay();
        PrivateDocAc list = Stand.open(PrivateDocAc.class, new Intent());
        row(list).findViewById(R.id.tv_evaluate).performClick();
        Intent req = shadowOf(list).getNextStartedActivity();
        EvaluateAc rate = Stand.open(EvaluateAc.class, req);
        ((RatingBar) rate.findViewById(R.id.rb_evaluate)).setRating(5);
        String text = "讲解耐心，用药建议很清楚";
        ((EditText) rate.findViewById(R.id.et_evaluate)).setText(text);
        rate.findViewById(R.id.tv_evaluate).performClick();
        assertTrue(Stand.pumpUntil(rate::isFinishing, 3000));
        shadowOf(list).receiveResult(req, shadowOf(rate).getResultCode(), null);
        assertTrue(Stand.pumpUntil(() -> row(list).findViewById(R.id.tv_has_evaluate).getVisibility() == View.VISIBLE, 3000));
        DocInfoAc page = Stand.open(DocInfoAc.class, new Intent().putExtra("expert_id", "41"));
        RecyclerView rv = page.findViewById(R.id.rv_doc_info);
        assertTrue(Stand.pumpUntil(() -> ((DocInfoPJAdapter) rv.getAdapter()).getData().stream().anyMatch(c -> text.equals(c.g_cons)), 3000));
    }

    /** Opens doctor 41's page, taps a service and picks its first price in the service sheet. */
    private Dialog service(int button, int prices) {
        Stand.server().addRecord("price", "41", "{\"DID\":\"41\",\"TYPE\":\"0\",\"PRICE\":\"30\",\"VALUE\":\"15分钟\",\"LEN_SERVICE\":\"1\"}"); // EXPLORE
        Stand.server().addRecord("dict", "41", "{\"TYPE\":\"BZ_TYPE\",\"CODE\":\"1\",\"VALUE\":\"乙肝\"}"); // EXPLORE
        info = Stand.open(DocInfoAc.class, new Intent().putExtra("expert_id", "41"));
        assertTrue(Stand.pumpUntil(() -> ((TextView) info.findViewById(R.id.tv_name)).length() > 0, 3000));
        info.findViewById(button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        GridView grid = d.findViewById(prices);
        assertTrue(Stand.pumpUntil(() -> grid.getCount() > 0, 3000));
        grid.performItemClick(null, 0, 0);
        return d;
    }

    /** Pays in the pay sheet with Alipay, whose stand-in answers that nothing was paid. */
    private static void alipay() {
        assertTrue(Stand.pumpUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhifubao) != null, 3000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhifubao).performClick();
        assertTrue(Stand.pumpUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    /** The order list shows the order unpaid; the test pays the code its detail screen shows; the list then shows paid. */
    private static <T extends Activity> T paidInList(Class<T> listCls, Class<? extends Activity> detailCls, String paid) {
        T list = Stand.open(listCls, new Intent());
        assertEquals("未付款", status(list));
        ((ListView) list.findViewById(R.id.lv_doc)).performItemClick(null, 1, 0);
        TextView code = Stand.open(detailCls, shadowOf(list).getNextStartedActivity()).findViewById(R.id.tv_order_code);
        assertTrue(Stand.pumpUntil(() -> code.length() > 5, 3000));
        Stand.server().markPaid(code.getText().toString().substring(5));
        T again = Stand.open(listCls, new Intent());
        assertEquals(paid, status(again));
        return again;
    }

    private static View row(Activity list) {
        ListView lv = list.findViewById(R.id.lv_doc);
        assertTrue(Stand.pumpUntil(() -> lv.getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount(), 3000));
        return lv.getAdapter().getView(1, null, lv);
    }

    private static String status(Activity list) {
        return ((TextView) row(list).findViewById(R.id.tv_pay_status)).getText().toString();
    }
}
