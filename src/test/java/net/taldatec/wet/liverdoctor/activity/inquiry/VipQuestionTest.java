package net.taldatec.wet.liverdoctor.activity.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

/** VIP question: a paid picture question to a doctor stays unpaid through the Alipay stand-in until the order is paid. */
@RunWith(RobolectricTestRunner.class)
public class VipQuestionTest {

    @Test
    public void paidQuestionWithImageWaitsForPayment() throws Exception {
        TestLogin.login("13800000445");
        CounselVipAc ask = Stand.open(CounselVipAc.class, new Intent().putExtra("id", "41").putExtra("price", "10"));
        ask.findViewById(R.id.tv_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        String question = "乙肝e抗原阳性，化验单见图，需要抗病毒吗？";
        ((EditText) ask.findViewById(R.id.et_content)).setText(question);
        GridView photos = ask.findViewById(R.id.gv_photo);
        photos.performItemClick(null, photos.getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose).performClick();
        Intent pick = shadowOf(ask).getNextStartedActivity();
        PictureSelectorActivity picker = Stand.open(PictureSelectorActivity.class, pick);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
        shadowOf(ask).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(Stand.pumpUntil(() -> photos.getCount() == 2, 3000));
        ask.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
        assertTrue(Stand.pumpUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertTrue(ask.findViewById(R.id.ll_plan_2).isShown());

        Stand.server().markPaid(field(ask, "code"));
        CounselVipAc paid = Stand.open(CounselVipAc.class, new Intent().putExtra("qid", field(ask, "qid")));
        TextView step = paid.findViewById(R.id.tv_jindu), content = paid.findViewById(R.id.tv_content);
        assertTrue(Stand.pumpUntil(() -> "待回复".equals(step.getText().toString()) && question.equals(content.getText().toString()), 3000));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_plan_3).getVisibility());
        assertEquals(1, ((GridView) paid.findViewById(R.id.gv_photo2)).getCount());
    }

    private static String field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(o);
    }

    private static File jpeg() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lab.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
