package net.taldatec.wet.liverdoctor.activity.fatty.tmp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

@RunWith(RobolectricTestRunner.class)
public class T2SmokeTmp {
    static String[] names = {
        "basic.BasicSexAc", "basic.BasicHeightAc", "basic.BasicWeightAc", "basic.BasicJobAc", "basic.BasicInfoAc", "basic.BasicShapeAc", "basic.BasicSportAc",
        "briefing.BriefingAc", "briefing.BriefingWebAc", "briefing.GirthAc", "briefing.ReportAc",
        "circle.AddFriendAc", "circle.ChatSetAc", "circle.CirclePeopleAc", "circle.CircleSetAc", "circle.ContactsAc", "circle.InvitationFriendAc", "circle.MyCircleAc", "circle.NewFriendAc", "circle.ChartAc", "circle.WebViewVideoAc",
        "msg.MsgAc", "msg.MsgDetailAc", "msg.QuestionAc", "msg.SysMsgAc",
        "outfit.OutfitAc", "outfit.OutfitDetailAc", "outfit.RegisterRecordAc",
        "recipe.AddDietAc", "recipe.DietRecordAc", "recipe.MyRecipeAc", "recipe.RecipeAc", "recipe.RecipeDetailAc", "recipe.RecipeFoodAc", "recipe.RecipeSportAc", "recipe.SportRecordAc",
        "sport.AddSportAc", "sport.SportInAc"};

    @Test
    public void openAll() throws Exception {
        TestLogin.login("13800000201");
        String only = System.getProperty("only");
        for (String n : names) {
            if (only != null && !n.contains(only)) continue;
            try {
                @SuppressWarnings("unchecked")
                Class<Activity> c = (Class<Activity>) Class.forName("net.taldatec.wet.liverdoctor.activity.fatty." + n);
                Activity a = Stand.open(c, new Intent().putExtra("id", "1").putExtra("cid", "1").putExtra("type", "1").putExtra("day", "2024-01-01"));
                Stand.pump(1500);
                StringBuilder sb = new StringBuilder();
                dump(a.getWindow().getDecorView(), sb);
                System.out.println("OK " + n + " :: " + sb);
            } catch (Throwable t) {
                System.out.println("FAIL " + n + " :: " + t);
                for (StackTraceElement e : t.getStackTrace()) { if (e.getClassName().contains("liverdoctor")) { System.out.println("    at " + e); } }
                Throwable c = t.getCause(); if (c != null) { System.out.println("  cause " + c); for (StackTraceElement e : c.getStackTrace()) { if (e.getClassName().contains("liverdoctor")) System.out.println("    at " + e); } }
            }
        }
    }

    static void dump(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb);
    }
}
