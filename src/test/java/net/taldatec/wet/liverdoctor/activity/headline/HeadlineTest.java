package net.taldatec.wet.liverdoctor.activity.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.login.Accounts;

/** Headline detail: a signed-in user comments and the comment comes back in the list. */
@RunWith(RobolectricTestRunner.class)
public class HeadlineTest {

    @Test
    public void commentOnArticle() {
        Accounts.register("13800138002", "abc123");
        Accounts.login("13800138002", "abc123");
        Bundle bundle = new Bundle();
        bundle.putString("Cid", "31");
        bundle.putString("msgtype", "3");
        HeadlineArticleActivity ac = Stand.open(HeadlineArticleActivity.class,
                new Intent().putExtra("bundle", bundle));
        Stand.pump(500);
        ac.findViewById(R.id.tv_comment).performClick();
        assertTrue(ac.getInputDialog().isShowing());
        ((EditText) ac.getInputDialog().findViewById(R.id.edt_comment)).setText("写得很清楚");
        ac.getInputDialog().findViewById(R.id.tv_send).performClick();
        RecyclerView rv = (RecyclerView) ac.findViewById(R.id.rv_comment);
        assertTrue(Stand.pumpUntil(() -> rv.getAdapter().getItemCount() == 1, 2000));
        assertEquals("评论 1", ((android.widget.TextView) ac.findViewById(R.id.tv_comment_num)).getText().toString());
    }
}
