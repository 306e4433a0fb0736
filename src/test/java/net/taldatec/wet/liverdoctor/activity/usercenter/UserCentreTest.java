package net.taldatec.wet.liverdoctor.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.home.GerenAc;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;

/** User centre: profile, my doctors, saves, service centre, feedback, settings (log out), score rules. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    private static View row(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
    }

    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void profileShownAndFollowedDoctorListed() {
        TestLogin.login("13800000631");
        GerenAc me = Stand.open(GerenAc.class, null);
        TextView name = me.findViewById(R.id.tv_name);
        assertTrue(Stand.pumpUntil(() -> name.getText().length() > 0, 3000));
        me.findViewById(R.id.tv_my_doc).performClick();
        MyDocAc docs = Stand.open(MyDocAc.class, shadowOf(me).getNextStartedActivity());

        AddDocAc add = Stand.open(AddDocAc.class, null);
        ListView found = add.findViewById(R.id.lv_doc);
        ((EditText) found.findViewById(R.id.et_search)).setText("王");
        found.findViewById(R.id.btn_search).performClick();
        assertTrue(Stand.pumpUntil(() -> rows(found) == 1, 3000));
        row(found).findViewById(R.id.tv_attention).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_att).performClick();
        assertTrue(Stand.pumpUntil(() -> "已关注".equals(((TextView) row(found).findViewById(R.id.tv_attention)).getText().toString()), 3000));

        ((RadioButton) docs.findViewById(R.id.rb_attention)).setChecked(true);
        ListView followed = docs.findViewById(R.id.lv_attention);
        assertTrue(Stand.pumpUntil(() -> rows(followed) == 1, 3000));
    }

    @Test
    public void savesEditModeAsksForSelectionBeforeDelete() {
        TestLogin.login("13800000634");
        MySaveAc saves = Stand.open(MySaveAc.class, null);
        TextView edit = saves.findViewById(R.id.tv_right);
        edit.performClick();
        assertEquals(View.VISIBLE, saves.findViewById(R.id.ll_delete).getVisibility());
        saves.findViewById(R.id.btn_delete).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        edit.performClick();
        assertEquals(View.GONE, saves.findViewById(R.id.ll_delete).getVisibility());
    }

    @Test
    public void serviceCentreOpensCategoryQuestions() {
        TestLogin.login("13800000632");
        ServiceCenterAc centre = Stand.open(ServiceCenterAc.class, null);
        GridView tiles = centre.findViewById(R.id.gv_list);
        assertTrue(Stand.pumpUntil(() -> tiles.getCount() == 3, 3000));
        tiles.performItemClick(null, 0, 0);
        ServiceListAc list = Stand.open(ServiceListAc.class, shadowOf(centre).getNextStartedActivity());
        ListView questions = list.findViewById(R.id.lv_list);
        assertTrue(Stand.pumpUntil(() -> rows(questions) > 0, 3000));
    }

    @Test
    public void feedbackSentAndLogOutFromSettings() {
        TestLogin.login("13800000633");
        SetAc set = Stand.open(SetAc.class, null);
        set.findViewById(R.id.t_fankui).performClick();
        FreeBackAc back = Stand.open(FreeBackAc.class, shadowOf(set).getNextStartedActivity());
        back.findViewById(R.id.button1).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) back.findViewById(R.id.et_content)).setText("希望增加复查提醒");
        back.findViewById(R.id.button1).performClick();
        assertTrue(Stand.pumpUntil(back::isFinishing, 3000));

        set.findViewById(R.id.tv_loginout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("", set.spForAll.getString("TOKEN", "x"));
        assertEquals(LoginAc.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scoreRulesPageLoaded() {
        ScoreRuleAc rules = Stand.open(ScoreRuleAc.class, null);
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.wv_rule)).getLastLoadedUrl().contains("ID=761"));
    }
}
