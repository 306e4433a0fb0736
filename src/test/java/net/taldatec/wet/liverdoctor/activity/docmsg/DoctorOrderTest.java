/*
 * Buys services from doctors' pages and follows the orders through payment, refund, rating and a
 * paid question that a doctor answers. service opens doctor 41's page into the info field and
 * picks the first price in the chosen service's sheet. alipay taps 支付宝 and waits for the 支付失败
 * toast, so the order stays unpaid. paidInList then finds the order unpaid, reads its code from
 * the detail screen, marks it paid on the StubServer and reopens the list. doctorsQuestion signs
 * in as a doctor through DoctorHomeTest and reads, or answers, the newest question.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;


import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.DocInfoPJAdapter;
import net.taldatec.wet.liverdoctor.activity.inquiry.ConsultationTest;
import net.taldatec.wet.liverdoctor.activity.inquiry.CounselVipAc;
import net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest;
import net.taldatec.wet.liverdoctor.doctor.main.DMainActivity;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DMyQuestionActivity;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DMyQuestionDetailActivity;

/** Services bought on a doctor's page stay unpaid through the Alipay stand-in until the test pays them; refund; rating. */
@RunWith(RobolectricTestRunner.class)
public class DoctorOrderTest {
    /**
     * The doctor page opened by the latest service call. Tests take the screen that its sheet's
     * pay button started from here.
     */
    private DocInfoAc info;

    @Test
    public void phoneDoctorOrderWithAddress() {
        TestLogin.login("13800000441");
        // prices joins each entry's tv_price text with single spaces, so a single entry gives one
        // price. This page is separate from the one service opens next.
        assertEquals("￥15/15分钟", prices(Stand.open(DocInfoAc.class, new Intent().putExtra("expert_id", "43")), R.id.tv_phone, R.id.gv_phone_price)); // 张敏's 电话, as his fields offer it
        service(R.id.tv_phone, R.id.gv_phone_price).findViewById(R.id.btn_pay).performClick();
        PhoneDocPayAc pay = Stand.open(PhoneDocPayAc.class, shadowOf(info).getNextStartedActivity());
        ((GridView) pay.findViewById(R.id.gv_price)).performItemClick(null, 0, 0);
        set(pay, R.id.et_phone, "13800000441");
        set(pay, R.id.et_name, "刘洋");
        set(pay, R.id.tv_birthday, "1985-06-01");
        set(pay, R.id.et_illness_describe, "乙肝五年，是否需要换药");
        pay.findViewById(R.id.tv_address).performClick();
        Intent req = shadowOf(pay).getNextStartedActivity();
        AddressAc address = Stand.open(AddressAc.class, req);
        // pick waits for exactly 3 entries in the level-1 list and taps index 2. The level-2 list
        // must then hold exactly one entry.
        pick(address.findViewById(R.id.lv_one), 3, 2);
        ListView two = address.findViewById(R.id.lv_two);
        assertTrue(Stand.pumpUntil(() -> two.getCount() == 1, 3000));
        // The pause and resume go through the instrumentation, and then 500 ms of work runs. The
        // level-2 list must not be reloaded or cleared.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(address); // away and back: the level-2 list stays
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(address);
        Stand.pump(500);
        assertEquals(1, two.getCount());
        pick(two, 1, 0);
        // The address screen's result is delivered to the pay screen under its original request
        // intent.
        shadowOf(pay).receiveResult(req, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("重庆市渝中区", ((TextView) pay.findViewById(R.id.tv_address)).getText().toString());
        pay.findViewById(R.id.tv_illness_type).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_info)).performItemClick(null, 0, 0);
        pay.findViewById(R.id.btn_pay).performClick();
        // Payment fails here, so the order reaches the server unpaid.
        alipay();
        paidInList(PhoneDocAc.class, PhoneDocPayDetailAc.class, "待通话", "订　　单：电话医生", "刘洋");
    }

    @Test
    public void familyDoctorOrderPaidThenRefunded() {
        TestLogin.login("13800000442");
        // Four prices from the family-doctor sheet, joined with single spaces in the order the
        // grid shows them.
        assertEquals("￥100/1个月 ￥260/3个月 ￥500/6个月 ￥900/12个月", prices(Stand.open(DocInfoAc.class, new Intent().putExtra("expert_id", "41")), R.id.tv_siren, R.id.gv_private_price)); // as the older app reads them
        service(R.id.tv_siren, R.id.gv_private_price).findViewById(R.id.btn_pay).performClick();
        alipay();
        PrivateDocAc list = paidInList(PrivateDocAc.class, PrivateDocPayDetailAc.class, "待服务", "订　　单：家庭医生");
        row(list).findViewById(R.id.tv_refund).performClick();
        Intent req = shadowOf(list).getNextStartedActivity();
        RefundAc refund = Stand.open(RefundAc.class, req);
        // Lets 500 ms of work run so RefundAc has loaded before tv_reason opens its list of
        // reasons.
        Stand.pump(500);
        refund.findViewById(R.id.tv_reason).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_info)).performItemClick(null, 0, 0);
        set(refund, R.id.et_explain, "医生近期停诊");
        refund.findViewById(R.id.tv_refundd).performClick();
        assertTrue(Stand.pumpUntil(refund::isFinishing, 3000));
        // Only the result code returns to the order list. With no data, the list must reload to
        // show 退款中.
        shadowOf(list).receiveResult(req, shadowOf(refund).getResultCode(), null);
        assertTrue(Stand.pumpUntil(() -> "退款中".equals(status(list)), 3000));
    }

    @Test
    public void ratingTheFamilyDoctorShowsOnHisPage() {
        TestLogin.login("13800000443");
        // This order is never marked paid, and it can still be rated from the list.
        service(R.id.tv_siren, R.id.gv_private_price).findViewById(R.id.btn_pay).performClick();
        alipay();
        PrivateDocAc list = Stand.open(PrivateDocAc.class, null);
        row(list).findViewById(R.id.tv_evaluate).performClick();
        Intent req = shadowOf(list).getNextStartedActivity();
        EvaluateAc rate = Stand.open(EvaluateAc.class, req);
        RatingBar stars = rate.findViewById(R.id.rb_evaluate);
        // The RatingBar is expected to be exactly five star drawables wide.
        assertEquals(5 * stars.getProgressDrawable().getIntrinsicWidth(), stars.getWidth()); // five stars drawn, the one tapped is the score
        stars.setRating(5);
        String text = "讲解耐心，用药建议很清楚";
        set(rate, R.id.et_evaluate, text);
        rate.findViewById(R.id.tv_evaluate).performClick();
        assertTrue(Stand.pumpUntil(rate::isFinishing, 3000));
        shadowOf(list).receiveResult(req, shadowOf(rate).getResultCode(), null);
        assertTrue(Stand.pumpUntil(() -> row(list).findViewById(R.id.tv_has_evaluate).getVisibility() == View.VISIBLE, 3000));
        RecyclerView rv = Stand.open(DocInfoAc.class, new Intent().putExtra("expert_id", "41")).findViewById(R.id.rv_doc_info);
        // The comment must appear among the g_cons texts of the page's rating adapter, which shows
        // the rating reached the doctor's page.
        assertTrue(Stand.pumpUntil(() -> ((DocInfoPJAdapter) rv.getAdapter()).getData().stream().anyMatch(c -> text.equals(c.g_cons)), 3000));
        ListView all = Stand.open(PrivateAllEvaluateAc.class, new Intent().putExtra("id", "41")).findViewById(R.id.lv_evaluate);
        // Waits for at least one row beyond the header and footer views. That first real row must
        // hold the comment.
        assertTrue(Stand.pumpUntil(() -> all.getCount() > all.getHeaderViewsCount() + all.getFooterViewsCount(), 3000));
        assertEquals(text, ((TextView) all.getAdapter().getView(all.getHeaderViewsCount(), null, all).findViewById(R.id.tv_evaluate)).getText().toString());
    }

    @Test
    public void vipQuestionWithImageWaitsForPayment() throws Exception {
        TestLogin.login("13800000444");
        assertEquals("￥5/次", prices(Stand.open(DocInfoAc.class, new Intent().putExtra("expert_id", "42")), R.id.tv_tuwen, R.id.gv_tuwen_price)); // 李慧's 图文
        service(R.id.tv_tuwen, R.id.gv_tuwen_price).findViewById(R.id.btn_pay).performClick();
        CounselVipAc ask = Stand.open(CounselVipAc.class, shadowOf(info).getNextStartedActivity());
        ask.findViewById(R.id.tv_info).performClick();
        // tv_info opens a dialog, which is accepted with tv_ok before the question is typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        String question = "e抗原阳性，化验单见图，需要抗病毒吗？";
        set(ask, R.id.et_content, question);
        GridView photos = ask.findViewById(R.id.gv_photo);
        photos.performItemClick(null, 0, 0);
        Stand.pickPhoto(ask, "lab.jpg");
        // The grid count rises to 2 once the uploaded image has been added.
        assertTrue(Stand.pumpUntil(() -> photos.getCount() == 2, 3000));
        ask.findViewById(R.id.btn_submit).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        CheckBox ali = choose.findViewById(R.id.cb_ali_pay);
        assertTrue(Stand.pumpUntil(() -> ali.getWidth() > 0, 3000)); // 支付宝 reads whole, dark on white
        // The label must be dark, with luminance below 0.3 on the 0–1 scale. The CheckBox's width
        // minus its left and right padding must also fit the measured width of 支付宝, so the label
        // is not clipped.
        assertTrue(Color.luminance(ali.getCurrentTextColor()) < 0.3f && ali.getWidth() - ali.getTotalPaddingLeft() - ali.getTotalPaddingRight() >= ali.getPaint().measureText("支付宝"));
        choose.findViewById(R.id.ll_money).performClick(); // the wallet is empty: 余额不足, and 支付 does nothing
        TextView none = choose.findViewById(R.id.tv_money_none);
        // If tv_money_none is hidden, the empty string is compared, so the assertion fails and
        // prints what was expected.
        assertEquals("余额不足", none.isShown() ? none.getText().toString() : "");
        choose.findViewById(R.id.ll_ali).performClick();
        choose.findViewById(R.id.btn_pay).performClick();
        assertTrue(Stand.pumpUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // After the failed payment the question stays on this screen, in the ll_plan_2 stage, with
        // its summary filled in.
        assertTrue(ask.findViewById(R.id.ll_plan_2).isShown());
        TextView summary = ask.findViewById(R.id.tv_content);
        assertEquals(question, summary.getText().toString()); // the summary shows the question's text
        // doctorsQuestion returns the row's title and status joined directly, for example the
        // question followed by 付款失败.
        assertEquals(question + "付款失败", doctorsQuestion()); // unpaid: it waits, not 已回复

        ask.findViewById(R.id.tv_alter).performClick(); // 修改, sent again (40210): the same question, edited; it fails again
        String edited = question + "转氨酶正常";
        set(ask, R.id.et_content, edited);
        ask.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
        // The second failure also ends with the summary shown. It must now read the edited text.
        assertTrue(Stand.pumpUntil(summary::isShown, 3000));
        assertEquals(edited, summary.getText().toString());
        assertEquals(edited + "付款失败", doctorsQuestion());

        // Credits 50 to the patient's wallet on the server, keyed by the ID in ask's spForAll
        // preferences, so the next payment can use 余额.
        Stand.server().credit(ask.spForAll.getString("ID", ""), "50", "PLATFORM"); // sent again, paid from the wallet (余额)
        ask.findViewById(R.id.tv_alter).performClick();
        ask.findViewById(R.id.btn_submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        TextView have = pay.findViewById(R.id.tv_money);
        assertTrue(Stand.pumpUntil(() -> "余额50元".equals(have.getText().toString()), 3000));
        pay.findViewById(R.id.ll_money).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(Stand.pumpUntil(() -> "待回复".equals(((TextView) ask.findViewById(R.id.tv_jindu)).getText().toString()), 3000));
        // qid is read from the private field by reflection, so a new CounselVipAc can open the
        // same question.
        CounselVipAc paid = Stand.open(CounselVipAc.class, new Intent().putExtra("qid", field(ask, "qid")));
        TextView step = paid.findViewById(R.id.tv_jindu), content = paid.findViewById(R.id.tv_content);
        assertTrue(Stand.pumpUntil(() -> "待回复".equals(step.getText().toString()) && edited.equals(content.getText().toString()), 3000));
        assertTrue(paid.findViewById(R.id.ll_plan_3).isShown());
        assertEquals(1, ((GridView) paid.findViewById(R.id.gv_photo2)).getCount());
        // The returned state is read before the reply is sent, so it still shows 待回复 even though
        // this call also answers.
        assertEquals(edited + "待回复", doctorsQuestion("先查HBV DNA，再定是否抗病毒")); // paid: waits for his reply, which he gives
        CounselVipAc replied = Stand.open(CounselVipAc.class, shadowOf(ConsultationTest.tap(edited)).getNextStartedActivity()); // 我的医生 → it
        TextView next = replied.findViewById(R.id.tv_jindu), of = replied.findViewById(R.id.tv_jindu2);
        ListView thread = replied.findViewById(R.id.lv_record);
        // The step label and the follow-up count are joined with a space, for example 追问 + 4/5.
        assertTrue(Stand.pumpUntil(() -> "追问 4/5".equals(next.getText() + " " + of.getText()) // replied: he may be asked on
                && thread.getCount() > thread.getHeaderViewsCount() + thread.getFooterViewsCount(), 3000));
        assertEquals("王建国的回复", ((TextView) thread.getAdapter().getView(thread.getHeaderViewsCount(), null, thread).findViewById(R.id.tv_name)).getText().toString());
        View pic = thread.getAdapter().getView(thread.getHeaderViewsCount() + 1, null, thread).findViewById(R.id.iv_img); // his picture, loaded
        // The picture must end up visible, and its drawable's constant state must differ from
        // default_logo's, which shows the real image replaced the placeholder.
        assertTrue(Stand.pumpUntil(() -> pic.getVisibility() == View.VISIBLE && ((ImageView) pic).getDrawable().getConstantState() != pic.getContext().getDrawable(R.drawable.default_logo).getConstantState(), 3000));
    }

    /** 修改 on a phone order's detail, tapped before the order has loaded, does nothing. */
    @Test
    public void phoneOrderEditBeforeItLoads() {
        TestLogin.login("13800000445");
        // Nothing is pumped before the tap, so the order's details have not arrived from the
        // server.
        PhoneDocPayDetailAc detail = Stand.open(PhoneDocPayDetailAc.class, new Intent().putExtra("id", "1"));
        detail.findViewById(R.id.tv_alter_msg).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The title and state of the newest question in doctor 41's 我的问题 (the older app); with a reply, he then sends it and a picture in its detail. */
    private static String doctorsQuestion(String... reply) throws Exception {
        // Signs in as the doctor whose questions are listed. The patient's own screens stay open
        // as they were.
        DMainActivity doctor = DoctorHomeTest.signIn();
        doctor.findViewById(R.id.dhome_dmyquestion).performClick();
        DMyQuestionActivity list = Stand.open(DMyQuestionActivity.class, shadowOf(doctor).getNextStartedActivity());
        ListView mine = list.findViewById(R.id.dmyquestion_lv);
        // Waits for at least one row beyond the header views. The first such row is taken as the
        // newest question.
        assertTrue(Stand.pumpUntil(() -> mine.getCount() > mine.getHeaderViewsCount(), 3000));
        View row = mine.getAdapter().getView(mine.getHeaderViewsCount(), null, mine);
        // The title and status are concatenated with no separator, which is the form the callers
        // compare against.
        String shown = ((TextView) row.findViewById(R.id.dmyquestion_title)).getText() + "" + ((TextView) row.findViewById(R.id.dmyquestion_status)).getText();
        // With no reply argument the loop is skipped and only the state is returned. Each text
        // given is sent in turn, followed by a picture.
        for (String text : reply) {
            mine.performItemClick(row, mine.getHeaderViewsCount(), 0);
            DMyQuestionDetailActivity detail = Stand.open(DMyQuestionDetailActivity.class, shadowOf(list).getNextStartedActivity());
            TextView box = detail.findViewById(R.id.dmyquestion_detail_msg_et);
            box.setText(text);
            detail.findViewById(R.id.dmyquestion_detail_send).performClick();
            // An empty input box is taken as the sign that the message was sent.
            assertTrue(Stand.pumpUntil(() -> box.length() == 0, 3000)); // sent
            ListView chat = detail.findViewById(R.id.dmyquestion_detail_lv);
            // The count before the picture is kept, so the wait below passes only once the picture
            // has been added to the chat.
            int had = chat.getCount();
            detail.findViewById(R.id.dmyquestion_detail_sendimg).performClick(); // and a picture
            Stand.pickFromAlbum(detail, "reply.jpg");
            assertTrue(Stand.pumpUntil(() -> chat.getCount() > had, 3000));
        }
        return shown;
    }

    /** Opens doctor 41's page, taps a service and picks its first price in the service sheet. */
    private Dialog service(int button, int prices) {
        // Overwrites info, so any earlier page is no longer reachable from it.
        info = Stand.open(DocInfoAc.class, new Intent().putExtra("expert_id", "41"));
        // The page has loaded once the doctor's name is non-empty. Tapping the service before that
        // would act on an empty page.
        assertTrue(Stand.pumpUntil(() -> ((TextView) info.findViewById(R.id.tv_name)).length() > 0, 3000));
        info.findViewById(button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // A count of 0 tells pick to wait for any non-empty grid and then tap its first price.
        pick(d.findViewById(prices), 0, 0);
        return d;
    }

    /** Taps a service on a doctor's page: the prices its sheet lists, as they read. */
    public static String prices(Activity page, int button, int grid) {
        assertTrue(Stand.pumpUntil(() -> ((TextView) page.findViewById(R.id.tv_name)).length() > 0, 3000));
        page.findViewById(button).performClick();
        GridView prices = ShadowDialog.getLatestDialog().findViewById(grid);
        // The result of this wait is not checked. If no prices arrive, the returned string is
        // empty and the caller's assertEquals fails.
        Stand.pumpUntil(() -> prices.getCount() > 0, 3000);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < prices.getCount(); i++)
            shown.append(i > 0 ? " " : "").append(((TextView) prices.getAdapter().getView(i, null, prices).findViewById(R.id.tv_price)).getText());
        return shown.toString();
    }

    private static void pick(AbsListView list, int count, int item) {
        // count 0 means any non-empty list. Any other value must match exactly, so pick(list, 3,
        // 2) waits for three entries and then taps the third.
        assertTrue(Stand.pumpUntil(() -> count == 0 ? list.getCount() > 0 : list.getCount() == count, 3000));
        list.performItemClick(null, item, 0);
    }

    /** Alipay's stand-in answers that nothing was paid. */
    private static void alipay() {
        // Waits until the latest dialog has the 支付宝 option, then taps it and waits for the 支付失败
        // toast.
        assertTrue(Stand.pumpUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhifubao) != null, 3000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhifubao).performClick();
        assertTrue(Stand.pumpUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    /** Unpaid in the list until the test pays the code that the order's detail screen shows (with its title, patient). */
    private static <T extends Activity> T paidInList(Class<T> listCls, Class<? extends Activity> detailCls, String paid, String... shown) {
        T list = Stand.open(listCls, null);
        // Every order this helper is given must start unpaid at position 1.
        assertEquals("未付款", status(list));
        ((ListView) list.findViewById(R.id.lv_doc)).performItemClick(null, 1, 0);
        Activity detail = Stand.open(detailCls, shadowOf(list).getNextStartedActivity());
        TextView code = detail.findViewById(R.id.tv_order_code);
        // More than five characters must be shown, because the server is given the code from its
        // sixth character on.
        assertTrue(Stand.pumpUntil(() -> code.length() > 5, 3000));
        int[] ids = {R.id.tv_order, R.id.tv_names};
        // Each shown value is paired by index with its view: the first with tv_order, the second
        // with tv_names.
        for (int i = 0; i < shown.length; i++) assertEquals(shown[i], ((TextView) detail.findViewById(ids[i])).getText().toString());
        Stand.server().markPaid(code.getText().toString().substring(5));
        // A newly opened list has to fetch the order again, so its status must reflect the payment
        // made on the server.
        T again = Stand.open(listCls, null);
        assertEquals(paid, status(again));
        return again;
    }

    private static View row(Activity list) {
        ListView lv = list.findViewById(R.id.lv_doc);
        assertTrue(Stand.pumpUntil(() -> lv.getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount(), 3000));
        // Position 1 is the order row, the same position that paidInList opens.
        return lv.getAdapter().getView(1, null, lv);
    }

    private static String status(Activity list) {
        return ((TextView) row(list).findViewById(R.id.tv_pay_status)).getText().toString();
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * getDeclaredField finds only fields declared on the object's own class, not inherited ones.
     * The value is cast to String.
     */
    private static String field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(o);
    }
}
