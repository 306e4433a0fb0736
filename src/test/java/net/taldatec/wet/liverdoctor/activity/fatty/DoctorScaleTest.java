/*
 * Drives the app's doctor, question, knowledge-article and body-scale screens under Robolectric,
 * with each test signing in under a different phone number. Server data is seeded with
 * Stand.server().addRecord and screens are opened with Stand.open. Navigation is followed with
 * FattyTest's next, which consumes the intent the launching activity started, so every started
 * screen can be fetched only once. The scale test builds a GATT service on Robolectric shadows and
 * must run its steps in order: grant the scan preconditions, open the home, report the device,
 * connect, and only then deliver a notification through the app's own GATT callback.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import static net.taldatec.wet.liverdoctor.activity.fatty.FattyTest.await;
import static net.taldatec.wet.liverdoctor.activity.fatty.FattyTest.click;
import static net.taldatec.wet.liverdoctor.activity.fatty.FattyTest.dialog;
import static net.taldatec.wet.liverdoctor.activity.fatty.FattyTest.next;
import static net.taldatec.wet.liverdoctor.activity.fatty.FattyTest.rows;
import static net.taldatec.wet.liverdoctor.activity.fatty.FattyTest.text;
import static net.taldatec.wet.liverdoctor.activity.fatty.FattyTest.toast;
import static net.taldatec.wet.liverdoctor.activity.fatty.FattyTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;
import java.util.stream.IntStream;

import cn.com.drasalor.bodysdk.VScaleGattAttributes;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.AreaBean;
import net.taldatec.wet.liverdoctor.activity.view.DiscoveryDialog;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageOneView;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;

/** Programme doctors (find, link, chat, like), questions, knowledge, and a measurement on the body scale. */
@RunWith(RobolectricTestRunner.class)
public class DoctorScaleTest {

    /**
     * Types the message, taps submit and waits until the reply list holds exactly one entry, so it
     * only fits a conversation that has no earlier replies.
     */
    static void say(TiwenDetail chat, String msg) {
        type(chat, R.id.et_content, msg);
        click(chat, R.id.btn_submit);
        await(() -> ((ListView) chat.findViewById(R.id.lv_fankui)).getCount() == 1);
    }

    @Test
    public void linkDoctorChatAndLike() {
        TestLogin.login("13800000341");
        // The signed-in user's id under the key "id", or "" if login stored none; the binding
        // record below is keyed by it.
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("id", "");
        Stand.server().addRecord("docbind", uid, "{\"DOCTORID\":\"42\",\"TYPE\":\"1\"}"); // bound in 我的 → 添加 (40118): not the programme's
        SearchDocAc search = Stand.open(SearchDocAc.class, new Intent().putExtra("role", "3"));
        ListView lv = search.findViewById(R.id.xlv_search_doc);
        await(() -> rows(lv) > 0);
        // Adapter position 1 is the first doctor, because position 0 is the list's header view
        // (rows() subtracts it).
        assertEquals("重庆医科大学附属第二医院  感染科", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_content)).getText().toString()); // his hospital and department
        lv.performItemClick(null, 1, 0);
        DocLongInfoAc doc = next(search, DocLongInfoAc.class);
        // The doctor page loads asynchronously, so the certification label is the signal that its
        // data arrived before btn_ok is pressed.
        await(() -> "认证医师".equals(text(doc, R.id.tv_dpc_long_info_rz)));
        click(doc, R.id.btn_ok);
        // The same button first links the doctor and then relabels itself, so the second press
        // below opens the chat instead of linking again.
        await(() -> "开始聊天".equals(text(doc, R.id.btn_ok)));
        click(doc, R.id.btn_ok);
        say(next(doc, TiwenDetail.class), "最近转氨酶偏高怎么办");
        Stand.open(ZFGPage2Ac.class, null); // the programme home's 医生 row: the linked doctor
        // ZfgPageOneView.instance is read only after ZFGPage2Ac has been opened; the private field
        // is taken by reflection because the view exposes no getter.
        TextView home = ReflectionHelpers.getField(ZfgPageOneView.instance, "tv_doc_name");
        await(() -> text(doc, R.id.tv_dpc_long_info_name).equals(home.getText().toString()));
        // The latest toast must not be the no-network failure, which would mean a request behind
        // the home page failed.
        assertNotEquals("没有网络，操作失败", ShadowToast.getTextOfLatestToast());
        ZFGMainAc main = Stand.open(ZFGMainAc.class, null); // 发现 (its head): the linked doctor's entry, and the dialog's shortcuts apart from it
        // The click is retried on every poll until the latest dialog is a DiscoveryDialog, so a
        // first tap that shows nothing does not fail the test.
        await(() -> { main.findViewById(R.id.iv_fx).performClick(); return ShadowDialog.getLatestDialog() instanceof DiscoveryDialog; });
        // Inside the my-doctor block of that dialog no tv_question view may be found, i.e. the
        // question shortcut is not duplicated there.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_my_doc).findViewById(R.id.tv_question));
        // Reusing the doctor page's intent hands DocInfo2Ac the same doctor's extras, so the names
        // compared below come from the same record.
        DocInfo2Ac info = Stand.open(DocInfo2Ac.class, doc.getIntent());
        await(() -> text(doc, R.id.tv_dpc_long_info_name).equals(text(info, R.id.tv_name)));
        click(info, R.id.tv_zan);
        await(() -> "已点赞".equals(text(info, R.id.tv_zan)));
        click(search, R.id.tv_search_doc_area); // back on 查找医师, its 地区 three levels deep: 上海市's 瑞金二路街道 has 李慧, a 营养师, and no 医师
        SelectAreaAc areas = next(search, SelectAreaAc.class);
        ListView level = areas.findViewById(R.id.lv_select_area);
        // For each level the stream clicks only the first row whose Area name matches; isPresent
        // is false, and the poll repeats, until that level's list has loaded the name.
        for (String name : new String[]{"上海市", "黄浦区", "瑞金二路街道"})
            await(() -> IntStream.range(0, level.getCount()).filter(i -> name.equals(((AreaBean.Area) level.getItemAtPosition(i)).name))
                    .mapToObj(i -> level.performItemClick(null, i, 0)).findFirst().isPresent());
        // Robolectric does not deliver activity results by itself, so the area screen's result
        // code and intent are passed to the search screen by hand.
        shadowOf(search).receiveResult(areas.getIntent(), shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        // The chosen district has no doctor, so the search list drops to zero data rows.
        await(() -> rows(lv) == 0);
    }

    @Test
    public void askQuestionAndFollowIt() {
        TestLogin.login("13800000342");
        MyAnswerAc mine = Stand.open(MyAnswerAc.class, null);
        click(mine, R.id.btn_tiwen);
        ZFGTiwenAc ask = next(mine, ZFGTiwenAc.class);
        // The latest dialog shown by the ask screen is answered with btn_yaoshi before any text is
        // typed.
        dialog(R.id.btn_yaoshi);
        type(ask, R.id.et_miaoshu, "脂肪肝能喝酒吗");
        click(ask, R.id.tv_right);
        // The first text has 7 characters and is rejected by the minimum-length toast; the second
        // has 16 and is accepted.
        toast("内容最少10个字");
        type(ask, R.id.et_miaoshu, "轻度脂肪肝平时能不能少量喝点啤酒");
        click(ask, R.id.tv_right);
        await(ask::isFinishing);
        MyAnswerAc again = Stand.open(MyAnswerAc.class, null);
        ViewPager vp = again.findViewById(R.id.vp_answer);
        // The pager's first page is taken from the adapter's public viewList, since ViewPager
        // offers no direct lookup of a page's views.
        ListView lv = ((MyPagerAdapter) vp.getAdapter()).viewList.get(0).findViewById(R.id.lv_plan);
        await(() -> rows(lv) == 1);
        // Position 1 is the one question, just below the list's header.
        lv.performItemClick(null, 1, 0);
        TiwenDetail detail = next(again, TiwenDetail.class);
        await(() -> text(detail, R.id.tv_content).startsWith("轻度脂肪肝"));
        // The question text sits in tv_content, not in the reply list, so the list still starts
        // empty and say() waits for exactly one reply.
        say(detail, "补充：每周两次");
    }

    @Test
    public void knowledgeArticleIsSaved() throws Exception {
        TestLogin.login("13800000343");
        ZFGZhishiAc zs = Stand.open(ZFGZhishiAc.class, null);
        ListView lv = zs.findViewById(R.id.lv_zhishi);
        await(() -> rows(lv) > 0);
        ViewPager banners = ReflectionHelpers.getField(zs, "vpBanner"); // a banner opens its page: a whole address on the stand-in
        await(() -> banners.isShown() && banners.getChildCount() > 0); // the list's head
        // The first banner child stands for the first advert; its click starts ZFGWebDetailAc,
        // which next picks up.
        banners.getChildAt(0).performClick();
        WebView web = next(zs, ZFGWebDetailAc.class).findViewById(R.id.wv_web);
        // Stand.page returns the page served for the URL the WebView last loaded.
        assertTrue(Stand.page(shadowOf(web).getLastLoadedUrl()).contains("<title>肝病防治知识</title>"));
        RadioGroup kinds = zs.findViewById(R.id.rg_news_type); // 全部 and the next name read apart
        // The second tab's text start, left edge plus left padding, must lie right of the first
        // tab's text end, right edge minus right padding, so the two labels cannot overlap.
        assertTrue(kinds.getChildAt(1).getLeft() + kinds.getChildAt(1).getPaddingLeft() > kinds.getChildAt(0).getRight() - kinds.getChildAt(0).getPaddingRight());
        assertEquals("饮食", ((TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_type)).getText().toString()); // its kind as the menu names it
        lv.performItemClick(null, 2, 0); // row 2: the first article, below the refresh head and the banner
        ZFGZhishiDetailAc article = next(zs, ZFGZhishiDetailAc.class); // its page shows its text
        assertTrue(Stand.page(shadowOf((WebView) article.findViewById(R.id.wv_web)).getLastLoadedUrl()).contains("控制总热量，少油少糖，多吃蔬菜。"));
        click(article, R.id.tv_right);
        await(() -> "收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The toast count is recorded so the second tap's await waits for a new toast, not the
        // earlier 收藏成功 one.
        int toasts = ShadowToast.shownToastCount();
        click(article, R.id.tv_right); // a second tap: the save stays, once
        await(() -> ShadowToast.shownToastCount() > toasts);
        MySaveAc mine = Stand.open(MySaveAc.class, null);
        ListView saved = mine.findViewById(R.id.lv_save);
        // Two taps on save must still leave exactly one saved row.
        await(() -> rows(saved) == 1);
        assertEquals("饮食", ((TextView) saved.getAdapter().getView(1, null, saved).findViewById(R.id.tv_type)).getText().toString());
        saved.performItemClick(null, 1, 0);
        WebView again = next(mine, ZFGZhishiDetailAc.class).findViewById(R.id.wv_web);
        assertTrue(Stand.page(shadowOf(again).getLastLoadedUrl()).contains("控制总热量，少油少糖，多吃蔬菜。"));
    }

    @Test
    public void memberMeasuresOnScale() {
        TestLogin.login("13800000351");
        ZFGChengHomeAc first = Stand.open(ZFGChengHomeAc.class, null); // no member yet: no error, the head's list adds one
        // Gives the home screen's requests 500 ms before the latest toast is checked.
        Stand.pump(500);
        assertNotEquals("没有网络，操作失败", ShadowToast.getTextOfLatestToast());
        // The user id is read here under the key "ID", which differs from the "id" key used in the
        // doctor test.
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("ID", "");
        click(first, R.id.iv_head_user);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_menber)).performItemClick(null, 0, 0);
        PeopleAddAc member = next(first, PeopleAddAc.class);
        type(member, R.id.et_name, "老王");
        // The age is typed with its unit suffix, as the form shows it.
        type(member, R.id.et_age, "45岁");
        click(member, R.id.tv_height);
        // The picker opened by tv_height is confirmed with its current value.
        dialog(R.id.date_picker_view_ok);
        click(member, R.id.btn_ok);
        await(member::isFinishing);
        Stand.server().addRecord("member", uid, "{\"NAME\":\"小李\",\"SEX\":\"2\",\"HEIGHT\":\"160\",\"AGE\":\"30\"}"); // listed after 老王

        Context app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Adapter on, BLE feature, fine location and GPS provider are set before the home opens so
        // that it starts an LE scan, whose callback is fetched below.
        shadowOf(adapter).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ZFGChengHomeAc home = Stand.open(ZFGChengHomeAc.class, null);
        Stand.pump(500);
        assertNotEquals("数据不存在", ShadowToast.getTextOfLatestToast()); // the new member's first visit: no measurement yet
        // the scale: a "VScale" that advertises, serves its result characteristic and notifies one finished measurement
        BluetoothDevice scale = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(scale).setName("VScale");
        // Reports the named device as found with RSSI -50 and an empty scan record; the name has
        // to be set first, as the app sees it at this point.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -50, new byte[0]);
        Stand.pump(200);
        // The first GATT the device holds is the one the app opened when the scan reported it.
        BluetoothGatt gatt = shadowOf(scale).getBluetoothGatts().get(0);
        ShadowBluetoothGatt g = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(VScaleGattAttributes.BLE_SCALE_SERVICE_UUID), 0);
        BluetoothGattCharacteristic result = new BluetoothGattCharacteristic(
                UUID.fromString(VScaleGattAttributes.BLE_SCALE_TEST_RESULT_CHARACTERISTIC_UUID), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // The standard Client Characteristic Configuration descriptor, through which a client
        // turns notifications on.
        result.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        service.addCharacteristic(result);
        g.addDiscoverableService(service);
        g.allowCharacteristicNotification(result);
        // A successful connect makes the app discover services, where it finds the service
        // registered above.
        shadowOf(scale).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        await(() -> "已连接".equals(text(home, R.id.tv_shebei)));
        result.setValue(new byte[]{0x10, 0x01, 0x01, (byte) 0xf4, 0x02, (byte) 0xbc}); // impedance 500, 70.0 kg
        // The notification is delivered straight to the app's own GATT callback, as the scale
        // would send it.
        g.getGattCallback().onCharacteristicChanged(gatt, result);
        await(() -> "70.0".equals(text(home, R.id.tv_weight)));
        click(home, R.id.tv_share); // the weighing's page goes to the share panel (no platform here: cancelled)
        toast("分享已取消");
        // After the share step the device label reads 连接设备 again.
        assertEquals("连接设备", text(home, R.id.tv_shebei));
        TextView shebei = home.findViewById(R.id.tv_shebei); // its blue text reads on its own background, not the blue bar
        assertNotEquals(shebei.getCurrentTextColor(), ((ColorDrawable) shebei.getBackground()).getColor());
        // the body-data panel, the report and the chart read the stored measurement
        View panel = ReflectionHelpers.getField(home, "fat_data");
        // The body-data panel must show a computed fat rate, not the zero default.
        assertNotEquals("0.0%", ((TextView) panel.findViewById(R.id.layout_fat_rate).findViewById(R.id.tv_value)).getText().toString());
        TextView shape = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "all_data"), "tvShape");
        await(() -> shape.getText().toString().endsWith("型"));
        TextView age = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "all_data"), "tvAge"); // 身体年龄 in whole years
        // 身体年龄 must be whole digits followed by .0, e.g. "40.0"; the text is also the failure
        // message.
        assertTrue(age.getText().toString(), age.getText().toString().matches("\\d+\\.0"));
        Object chart = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "report_data"), "reportChart");
        await(() -> {
            double[] y = ReflectionHelpers.getField(chart, "yValue");
            // The chart holds seven y-values, and the last one carries this weighing's 70.0.
            return y.length == 7 && y[6] == 70.0;
        });
        assertTrue(((RadioButton) home.findViewById(R.id.rb_week)).isChecked()); // the week it shows is the chosen tab

        // The home's private cid identifies the stored measurement that the report screen loads.
        String cid = ReflectionHelpers.getField(home, "cid");
        BodyAsmAc report = Stand.open(BodyAsmAc.class, new Intent().putExtra("cid", cid).putExtra("name", "老王"));
        await(() -> "27.3".equals(text(report, R.id.tv_bmi)));
        View fatRate = ReflectionHelpers.getField(report, "flTiZhi"); // 体脂率 against the scale's own range
        // The lower bound's label must read exactly "10" followed by two newlines.
        assertEquals("10\n\n", ((TextView) fatRate.findViewById(R.id.tv_min)).getText().toString());
        click(home, R.id.iv_head_user); // 小李 picked from the head's list: the next weighing sends her gender
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_menber)).performItemClick(null, 1, 0);
        assertEquals("2", ReflectionHelpers.getField(home, "sex"));
        await(() -> "0.0".equals(text(home, R.id.tv_weight))); // her data loaded (no weighing yet), within this test
        click(home, R.id.iv_head_user); // 成员管理: 小李, added after 老王, can be deleted
        dialog(R.id.btn_manage);
        PeopleGLAc manage = next(home, PeopleGLAc.class);
        ListView people = manage.findViewById(R.id.lv_people);
        await(() -> rows(people) == 2);
        // Skipping the headers, +1 is the second member row.
        View li = people.getAdapter().getView(people.getHeaderViewsCount() + 1, null, people);
        assertEquals("小李", ((TextView) li.findViewById(R.id.tv_name)).getText().toString());
        li.findViewById(R.id.tv_delete).performClick();
        dialog(R.id.tv_ok);
        // The delete counts only once the success toast has shown and one data row is left.
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(people) == 1);
        manage.finish(); // back on the scale screen: its list holds 老王 alone (and the row that adds one)
        // Resuming through the instrumentation runs the home's onResume, which reloads the member
        // list before the pump.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        Stand.pump(500);
        click(home, R.id.iv_head_user);
        // Two entries: the remaining member and the row that adds one.
        assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_menber)).getCount());
    }

    @Test
    public void memberEditedWithNewBirthDateShowsItsAge() {
        TestLogin.login("13800000352");
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("ID", "");
        Stand.server().addRecord("member", uid, "{\"NAME\":\"小李\",\"SEX\":\"2\",\"HEIGHT\":\"160\",\"AGE\":\"30\"}");
        PeopleGLAc manage = Stand.open(PeopleGLAc.class, null);
        ListView people = manage.findViewById(R.id.lv_people);
        await(() -> rows(people) == 1);
        // The first data row's edit button opens PeopleAddAc for the seeded member.
        people.getAdapter().getView(people.getHeaderViewsCount(), null, people).findViewById(R.id.tv_alter).performClick();
        PeopleAddAc edit = next(manage, PeopleAddAc.class);
        click(edit, R.id.et_age); // a new birth date: the member's age is what the form then shows
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.dp_date)).updateDate(1990, 0, 1);
        dialog(R.id.tv_ok);
        String shown = text(edit, R.id.et_age);
        // The form must show whole years with 岁 and must differ from the seeded 30, proving the
        // age came from the new date.
        assertTrue(shown, shown.matches("\\d+岁") && !"30岁".equals(shown));
        click(edit, R.id.btn_ok);
        await(edit::isFinishing);
        // Resuming the list screen makes it reload, so its row shows the saved age.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(manage);
        Stand.pump(500);
        assertEquals(shown, ((TextView) people.getAdapter().getView(people.getHeaderViewsCount(), null, people).findViewById(R.id.tv_age)).getText().toString());
    }
}
