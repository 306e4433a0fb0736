package net.taldatec.wet.liverdoctor.activity.fatty;

import static net.taldatec.wet.liverdoctor.activity.fatty.PlanToolsTest.next;
import static net.taldatec.wet.liverdoctor.activity.fatty.PlanToolsTest.rows;
import static net.taldatec.wet.liverdoctor.activity.fatty.PlanToolsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

/** Doctors of the programme (find, link, long-term chat) and questions and knowledge. */
@RunWith(RobolectricTestRunner.class)
public class DoctorQaTest {

    static void chat(TiwenDetail chat, String msg, int count) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(msg);
        chat.findViewById(R.id.btn_submit).performClick();
        ListView lv = chat.findViewById(R.id.lv_fankui);
        assertTrue(Stand.pumpUntil(() -> lv.getCount() == count, 3000));
    }

    @Test
    public void linkDoctorAndChat() {
        TestLogin.login("13800000341");
        SearchDocAc search = Stand.open(SearchDocAc.class, new Intent().putExtra("role", "3"));
        ListView lv = search.findViewById(R.id.xlv_search_doc);
        assertTrue(Stand.pumpUntil(() -> rows(lv) > 0, 3000));
        lv.performItemClick(null, 1, 0);
        DocLongInfoAc doc = next(search, DocLongInfoAc.class);
        assertTrue(Stand.pumpUntil(() -> !text(doc, R.id.tv_dpc_long_info_name).isEmpty(), 3000));
        assertEquals("认证医师", text(doc, R.id.tv_dpc_long_info_rz));
        doc.findViewById(R.id.btn_ok).performClick();
        assertTrue(Stand.pumpUntil(() -> "开始聊天".equals(text(doc, R.id.btn_ok)), 3000));
        doc.findViewById(R.id.btn_ok).performClick();
        chat(next(doc, TiwenDetail.class), "最近转氨酶偏高怎么办", 1);

        DocInfo2Ac info = Stand.open(DocInfo2Ac.class, doc.getIntent());
        assertTrue(Stand.pumpUntil(() -> text(doc, R.id.tv_dpc_long_info_name).equals(text(info, R.id.tv_name)), 3000));
        info.findViewById(R.id.tv_zan).performClick();
        assertTrue(Stand.pumpUntil(() -> "已点赞".equals(text(info, R.id.tv_zan)), 3000));
    }

    @Test
    public void askQuestionAndFollowIt() {
        TestLogin.login("13800000342");
        MyAnswerAc mine = Stand.open(MyAnswerAc.class, null);
        mine.findViewById(R.id.btn_tiwen).performClick();
        ZFGTiwenAc ask = next(mine, ZFGTiwenAc.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yaoshi).performClick();
        EditText et = ask.findViewById(R.id.et_miaoshu);
        et.setText("脂肪肝能喝酒吗");
        ask.findViewById(R.id.tv_right).performClick();
        assertEquals("内容最少10个字", ShadowToast.getTextOfLatestToast());
        et.setText("轻度脂肪肝平时能不能少量喝点啤酒");
        ask.findViewById(R.id.tv_right).performClick();
        assertTrue(Stand.pumpUntil(ask::isFinishing, 3000));

        MyAnswerAc again = Stand.open(MyAnswerAc.class, null);
        ListView lv = again.findViewById(R.id.lv_plan);
        assertTrue(Stand.pumpUntil(() -> rows(lv) == 1, 3000));
        lv.performItemClick(null, 1, 0);
        TiwenDetail detail = next(again, TiwenDetail.class);
        assertTrue(Stand.pumpUntil(() -> text(detail, R.id.tv_content).startsWith("轻度脂肪肝"), 3000));
        chat(detail, "补充：每周两次", 1);
    }

    @Test
    public void knowledgeArticleIsSaved() {
        TestLogin.login("13800000343");
        ZFGZhishiAc zs = Stand.open(ZFGZhishiAc.class, null);
        ListView lv = zs.findViewById(R.id.lv_zhishi);
        assertTrue(Stand.pumpUntil(() -> rows(lv) > 0, 3000));
        lv.performItemClick(null, 1, 0);
        ZFGZhishiDetailAc detail = next(zs, ZFGZhishiDetailAc.class);
        detail.findViewById(R.id.tv_right).performClick();
        assertTrue(Stand.pumpUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        MySaveAc saved = Stand.open(MySaveAc.class, null);
        ListView sl = saved.findViewById(R.id.lv_save);
        assertTrue(Stand.pumpUntil(() -> rows(sl) == 1, 3000));
    }
}
