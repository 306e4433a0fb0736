/*
 * Exercises the recipe and diet-and-sport screens against Stand.server(): running a recipe,
 * confirming a doctor's prescription, changing the shown day, and recording foods and sports for a
 * day. The screens pass data to each other by Intent. A picker's result is handed back by hand
 * with receiveResult, and the programme home's views are reached through their static instance
 * fields and read by reflection. The last test builds on its own earlier steps, so its order of
 * steps matters: sports are saved on a fixed day and on today, foods on today and yesterday, and
 * the totals, charts and report lists at the end depend on all of them.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.recipe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import java.util.ArrayList;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.fatty.FoodListAc;
import net.taldatec.wet.liverdoctor.activity.fatty.SportAndFoodAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGPage2Ac;
import net.taldatec.wet.liverdoctor.activity.fatty.briefing.ReportAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.CurrentRecipeBean;
import net.taldatec.wet.liverdoctor.activity.fatty.sport.AddSportAc;
import net.taldatec.wet.liverdoctor.activity.plan.bean.PlanBean;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageBottomView;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageOneView;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageThreeView;
import net.taldatec.wet.liverdoctor.bean.FoodBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.util.DateUtil;

/** Recipes and sport plans: the recipe list opens a recipe's detail; a sport picked for a day is saved and listed for that day. */
@RunWith(RobolectricTestRunner.class)
public class RecipeSportRecordTest {

    @Test
    public void recipeListOpensDetail() {
        TestLogin.login("13800000231");
        RecipeAc recipes = Stand.open(RecipeAc.class, null);
        ListView tj = recipes.findViewById(R.id.lv_tj);
        // Two recipes are listed; position 0 is the four-week one and position 1 is 体态塑形处方.
        assertTrue(Stand.pumpUntil(() -> tj.getCount() == 2, 3000));
        tj.performItemClick(null, 1, 1);
        RecipeDetailAc detail = Stand.open(RecipeDetailAc.class, shadowOf(recipes).getNextStartedActivity());
        TextView title = detail.findViewById(R.id.tv_title);
        assertTrue(Stand.pumpUntil(() -> "体态塑形处方".equals(title.getText().toString()), 3000));
        assertEquals("预计减脂1.5kg", ((TextView) detail.findViewById(R.id.tv_yjjz)).getText().toString());

        tj.performItemClick(null, 0, 0); // 执行处方 on the four-week recipe: 我的方案 and the programme home show it
        RecipeDetailAc four = Stand.open(RecipeDetailAc.class, shadowOf(recipes).getNextStartedActivity());
        Button run = four.findViewById(R.id.btn_mf_add);
        // 执行处方 only appears once the detail has loaded, so the test waits for it before clicking.
        assertTrue(Stand.pumpUntil(() -> run.getVisibility() == View.VISIBLE, 3000));
        run.performClick();
        assertTrue(Stand.pumpUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        tj.performItemClick(null, 0, 0); // reopened, the recipe being run offers no 执行处方
        RecipeDetailAc again = Stand.open(RecipeDetailAc.class, shadowOf(recipes).getNextStartedActivity());
        assertTrue(Stand.pumpUntil(() -> again.findViewById(R.id.ll_recipeing).getVisibility() == View.VISIBLE, 3000));
        // The pause lets the detail finish loading, so GONE is checked on the loaded state and not
        // on the view's initial state.
        Stand.pump(500);
        assertEquals(View.GONE, again.findViewById(R.id.btn_mf_add).getVisibility());
        ListView counted = Stand.open(RecipeAc.class, null).findViewById(R.id.lv_tj); // the list counts the user running it
        assertTrue(Stand.pumpUntil(() -> counted.getCount() == 2, 3000));
        // One participant for the recipe this user runs, none for the other.
        assertEquals("1人/参与 0人/参与", ((TextView) counted.getAdapter().getView(0, null, counted).findViewById(R.id.tv_num)).getText() + " "
                + ((TextView) counted.getAdapter().getView(1, null, counted).findViewById(R.id.tv_num)).getText());
        ListView mine = Stand.open(MyRecipeAc.class, null).findViewById(R.id.lv_recipe);
        // getAdapter includes header and footer views, so they are subtracted to count only plan
        // rows.
        assertTrue(Stand.pumpUntil(() -> mine.getAdapter().getCount() - mine.getHeaderViewsCount() - mine.getFooterViewsCount() == 1, 3000));
        assertEquals("四周减脂处方", ((PlanBean) mine.getItemAtPosition(mine.getHeaderViewsCount())).title);
        View plan = mine.getAdapter().getView(mine.getHeaderViewsCount(), null, mine);
        // A newly started plan reads 4 weeks / 28 days in total, in week 1, day 1.
        assertEquals("4周 / 28天 第1周 / 1天", ((TextView) plan.findViewById(R.id.tv_content)).getText() + " " + ((TextView) plan.findViewById(R.id.tv_time)).getText());
        // Opening the home builds its page views; the test then reads their private fields through
        // each view's static instance.
        Stand.open(ZFGPage2Ac.class, null);
        LinearLayout weeks = ReflectionHelpers.getField(ZfgPageThreeView.instance, "ll_week");
        // The four-week recipe gives one week entry per week, 4 in all.
        assertTrue(Stand.pumpUntil(() -> weeks.getChildCount() == 4, 3000));
        ListView food = ReflectionHelpers.getField(ZfgPageThreeView.instance, "lv_food"), sport = ReflectionHelpers.getField(ZfgPageThreeView.instance, "lv_sport");
        // The adapters' first items are the recipe's first food and first sport.
        assertEquals("燕麦片 快走", ((CurrentRecipeBean.Recipe) food.getAdapter().getItem(0)).name + " " + ((CurrentRecipeBean.Recipe) sport.getAdapter().getItem(0)).name);
        ListView running = ReflectionHelpers.getField(ZfgPageOneView.instance, "lv_recipe"); // the home's list of the recipes being run
        assertTrue(Stand.pumpUntil(() -> running.getCount() == 1, 3000));
        assertEquals("四周减脂处方", ((TextView) running.getAdapter().getView(0, null, running).findViewById(R.id.tv_title)).getText().toString());
        tj.performItemClick(null, 1, 1); // 购买处方 on the other recipe while one runs: its confirm tells how many run
        RecipeDetailAc other = Stand.open(RecipeDetailAc.class, shadowOf(recipes).getNextStartedActivity());
        // The purchase panel ll_sf shows once loading is done; the extra pause lets any later
        // update settle before the click.
        assertTrue(Stand.pumpUntil(() -> other.findViewById(R.id.ll_sf).getVisibility() == View.VISIBLE, 3000));
        Stand.pump(500);
        other.findViewById(R.id.btn_sf_add).performClick();
        // The confirm counts the one recipe already running.
        assertEquals("您已有1个处方正在执行，确定执行新的处方吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
    }

    /** A prescription the doctor wrote for the user shows on RecipeFoodAc; once confirmed it stays in force. */
    @Test
    public void prescriptionIsShownAndConfirmed() {
        TestLogin.login("13800000233");
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("id", "");
        // addRecord returns the new record's id, which RecipeFoodAc gets as its id extra; a status
        // of 0 is shown as not yet confirmed.
        String id = Stand.server().addRecord("prescription", uid, "{\"name\":\"刘洋\",\"sex\":\"1\",\"status\":\"0\",\"create_uid\":\"41\"}");
        Intent open = new Intent().putExtra("id", id).putExtra("type", "1");
        RecipeFoodAc recipe = Stand.open(RecipeFoodAc.class, open);
        TextView action = recipe.findViewById(R.id.tv_zhixing);
        assertTrue(Stand.pumpUntil(() -> "确认执行".equals(action.getText().toString()), 3000));
        // The name label begins with two full-width spaces before 姓名：.
        assertEquals("　　姓名：刘洋", ((TextView) recipe.findViewById(R.id.tv_name)).getText().toString());
        action.performClick();
        assertTrue(Stand.pumpUntil(() -> "记录饮食".equals(action.getText().toString()), 3000));
        TextView again = Stand.open(RecipeFoodAc.class, open).findViewById(R.id.tv_zhixing);
        // A fresh RecipeFoodAc still shows 记录饮食, so the confirmation was stored on the server.
        assertTrue(Stand.pumpUntil(() -> "记录饮食".equals(again.getText().toString()), 3000));
        again.performClick(); // 记录饮食 → 早餐 → 添加 a food from the list: the day's 早餐 keeps the food's id
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_zao).performClick();
        // The meal Intent is kept so DietRecordAc can be reopened for the same day and meal.
        Intent meal = shadowOf(recipe).getNextStartedActivity();
        String picked = addFood(Stand.open(DietRecordAc.class, meal), 1);
        ListView kept = Stand.open(DietRecordAc.class, meal).findViewById(R.id.lv_food);
        assertTrue(Stand.pumpUntil(() -> kept.getCount() == 1, 3000));
        // The saved row's fid is compared with the id of the food picked from the library.
        assertEquals(picked, ((FoodBean) kept.getAdapter().getItem(0)).fid);
    }

    /** Another day of RecipeFoodAc's week, with no meals, shows none rather than the day shown before. */
    @Test
    public void dayWithoutMealsShowsNone() {
        TestLogin.login("13800000234");
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("id", "");
        // A status of 1 makes the prescription already confirmed, so it opens straight onto its
        // meals.
        String id = Stand.server().addRecord("prescription", uid, "{\"name\":\"刘洋\",\"status\":\"1\",\"create_uid\":\"41\"}");
        // One breakfast food (type 1) is seeded on today's date, so lv_zao shows one row until
        // another day is picked.
        Stand.server().addRecord("recipefood", uid, "{\"rid\":\"" + id + "\",\"type\":\"1\",\"days\":\"" + DateUtil.getDateToDay() + "\",\"name\":\"燕麦片\"}");
        RecipeFoodAc recipe = Stand.open(RecipeFoodAc.class, new Intent().putExtra("id", id).putExtra("type", "1"));
        ListView zao = recipe.findViewById(R.id.lv_zao);
        assertTrue(Stand.pumpUntil(() -> zao.getCount() == 1, 3000));
        RadioGroup week = recipe.findViewById(R.id.rg_date);
        // Picks any other day of the week: child 1 if child 0 is tagged with today's date, else
        // child 0; tags are compared with equals against the yyyy-MM-dd string.
        week.getChildAt(DateUtil.getDateToDay().equals(week.getChildAt(0).getTag()) ? 1 : 0).performClick();
        // Zero rows proves the list was replaced for the new day and not left showing today's
        // meal.
        assertTrue(Stand.pumpUntil(() -> zao.getCount() == 0, 3000));
    }

    @Test
    public void sportPickedForDayIsSavedAndListed() {
        TestLogin.login("13800000232");
        // A fixed day with an empty list extra, so the record starts with no sports.
        Intent day = new Intent().putExtra("day", "2024-05-06").putExtra("list", new ArrayList<>());
        SportRecordAc record = Stand.open(SportRecordAc.class, day);
        record.findViewById(R.id.tv_record).performClick();
        Intent pick = shadowOf(record).getNextStartedActivity();
        AddSportAc add = Stand.open(AddSportAc.class, pick);
        ListView sports = add.findViewById(R.id.lv_sport);
        // Three sports are listed in all.
        assertTrue(Stand.pumpUntil(() -> sports.getCount() == 3, 3000));
        sports.performItemClick(null, 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_date)).setText("60");
        // At 5 kcal a minute, as the message's 30 min = 150 kcal shows, 60 minutes gives 60 × 5 =
        // 300.
        assertEquals("快走 30 min = 150 kcal", "300", ((TextView) d.findViewById(R.id.tv_kll)).getText().toString());
        d.findViewById(R.id.iv_ok).performClick();
        // The picker's result is delivered by hand to the waiting SportRecordAc, so the chosen
        // sport reaches its list before tv_ok saves it.
        shadowOf(record).receiveResult(pick, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        record.findViewById(R.id.tv_ok).performClick();
        assertTrue(Stand.pumpUntil(record::isFinishing, 3000));

        ListView saved = Stand.open(SportRecordAc.class, day).findViewById(R.id.lv_food);
        assertTrue(Stand.pumpUntil(() -> saved.getCount() == 1, 3000));
        FoodBean f = (FoodBean) saved.getAdapter().getItem(0);
        // Name, minutes and energy are kept as entered: 快走, 60, 300.
        assertEquals("快走 60 300", f.name + " " + f.weight + " " + f.energy);
        TextView num = saved.getRootView().findViewById(R.id.tv_num); // the loaded basket shows, with its count
        assertEquals("1 true true", num.getText() + " " + num.isShown() + " " + saved.isShown());

        SportAndFoodAc today = Stand.open(SportAndFoodAc.class, null); // 饮食和运动 → 添加运动: two sports of one type, from its tab
        today.findViewById(R.id.tv_sport_add).performClick();
        AddSportAc basket = Stand.open(AddSportAc.class, shadowOf(today).getNextStartedActivity());
        RadioGroup types = basket.findViewById(R.id.rg_type);
        ListView aerobic = basket.findViewById(R.id.lv_sport);
        // Waits for both the three type tabs and the three sports of 全部.
        assertTrue(Stand.pumpUntil(() -> types.getChildCount() == 3 && aerobic.getCount() == 3, 3000));
        types.getChildAt(1).performClick(); // 有氧运动: the chosen tab reads apart from 全部
        assertNotEquals(((RadioButton) types.getChildAt(0)).getCurrentTextColor(), ((RadioButton) types.getChildAt(1)).getCurrentTextColor());
        // The aerobic tab narrows the three sports to two.
        assertTrue(Stand.pumpUntil(() -> aerobic.getCount() == 2, 3000));
        String rows = ""; // the two rows after each is added, then the basket's count
        for (int i = 0; i < 2; i++) {
            // Each pass adds row i through its dialog, then records both rows; added() marks a row
            // that is in the basket.
            aerobic.performItemClick(null, i, i);
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
            rows += added(aerobic, 0) + " " + added(aerobic, 1) + ", ";
        }
        // After the first add only 快走 is marked, after the second both are, and the basket counts
        // 2.
        assertEquals("快走已添加 慢跑, 快走已添加 慢跑已添加, 2", rows + ((TextView) basket.findViewById(R.id.tv_num)).getText());
        basket.findViewById(R.id.btn_ok).performClick(); // 保存; on the day, 快走 set to 50 分钟 leaves 慢跑 as it was
        assertTrue(Stand.pumpUntil(basket::isFinishing, 3000));
        SportAndFoodAc again = Stand.open(SportAndFoodAc.class, null);
        ListView done = again.findViewById(R.id.lv_sport);
        // Today shows both saved sports.
        assertTrue(Stand.pumpUntil(() -> done.getCount() == 2, 3000));
        done.performItemClick(null, 0, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_date)).setText("50");
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        // Waits until the edited row shows 50 minutes before the totals are read.
        assertTrue(Stand.pumpUntil(() -> shown(done).contains("50分钟"), 3000));
        // 快走 at 5 kcal a minute gives 50 × 5 = 250 and 慢跑 gives 240, so the day totals 250 + 240 =
        // 490.
        assertEquals("快走 50分钟/250千卡, 慢跑 30分钟/240千卡, 490大卡", shown(done) + ((TextView) again.findViewById(R.id.tv_sport)).getText()); // 2024-05-06's 快走 not today
        Intent now = new Intent().putExtra("day", DateUtil.getDateToDay()).putExtra("list", new ArrayList<>());
        SportRecordAc onDay = Stand.open(SportRecordAc.class, now); // 记录运动 today: 完成 saves the day's 快走 and 慢跑 as they are, one record each
        ListView loaded = onDay.findViewById(R.id.lv_food);
        // Today's two sports are loaded into the record before 完成.
        assertTrue(Stand.pumpUntil(() -> loaded.getCount() == 2, 3000));
        onDay.findViewById(R.id.tv_ok).performClick();
        assertTrue(Stand.pumpUntil(onDay::isFinishing, 3000));
        // Deleting the second row, 慢跑, leaves 快走 alone, and the sum drops to 250.
        assertEquals("快走 50分钟/250千卡, 250大卡", deleteSecond(R.id.lv_sport, R.id.tv_sport));

        Data.HASPLAN = false; // as the home sets it for him (no plan run), whatever an earlier test left
        again.findViewById(R.id.tv_add_zao).performClick(); // 早餐 → 添加: 燕麦片 and 鸡蛋 in one go; deleting one leaves the other
        FoodListAc foods = Stand.open(FoodListAc.class, shadowOf(again).getNextStartedActivity());
        ListView lib = foods.findViewById(R.id.lv_food);
        // More than three foods must load, since rows 1 to 3 are picked later.
        assertTrue(Stand.pumpUntil(() -> lib.getCount() > 3, 3000));
        // Rows 1 and 2 of the library are added in one pass, each confirmed through its dialog.
        for (int i = 1; i < 3; i++) {
            lib.performItemClick(null, i, i);
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        }
        foods.findViewById(R.id.btn_ok).performClick();
        assertTrue(Stand.pumpUntil(foods::isFinishing, 3000));
        // Deleting the second food leaves 燕麦片 at 367 kcal per 100 g.
        assertEquals("燕麦片 100克/367千卡, 367大卡", deleteSecond(R.id.lv_zao, R.id.tv_yinshi));
        // new Intent(now) copies today's day and list extras and adds type 1 for breakfast.
        DietRecordAc diet = Stand.open(DietRecordAc.class, new Intent(now).putExtra("type", "1")); // 记录饮食's 早餐 holds 燕麦片; 鸡蛋 added there
        ListView held = diet.findViewById(R.id.lv_food);
        assertTrue(Stand.pumpUntil(() -> held.getCount() == 1, 3000));
        // Row 2 of the library, 鸡蛋, is added back through 记录饮食.
        addFood(diet, 2);
        SportAndFoodAc both = Stand.open(SportAndFoodAc.class, null);
        ListView zao2 = both.findViewById(R.id.lv_zao);
        assertTrue(Stand.pumpUntil(() -> zao2.getCount() == 2, 3000));
        // The day's breakfast total is 367 + 144 = 511.
        assertEquals("燕麦片 100克/367千卡, 鸡蛋 100克/144千卡, 511大卡", shown(zao2) + ((TextView) both.findViewById(R.id.tv_yinshi)).getText());

        String yesterday = java.time.LocalDate.now().minusDays(1).toString(); // 记录饮食's 早餐 for yesterday: 西兰花
        // Row 3 of the library, 西兰花, is saved as yesterday's breakfast.
        addFood(Stand.open(DietRecordAc.class, new Intent(now).putExtra("day", yesterday).putExtra("type", "1")), 3);
        // substring(5) drops the year and its dash from the yyyy-MM-dd date, leaving the MM-dd
        // form the chart labels use.
        String points = yesterday.substring(5) + "=36.0 " + DateUtil.getDateToDay().substring(5) + "=511.0"; // 西兰花 yesterday, 燕麦片 and 鸡蛋 today
        ZFGPage2Ac home = Stand.open(ZFGPage2Ac.class, null); // the programme home's 饮食 curve puts 西兰花 on yesterday
        LineChart curve = ReflectionHelpers.getField(ZfgPageBottomView.instance, "lc_food");
        // The curve covers a week, seven labels, ending today.
        assertTrue(Stand.pumpUntil(() -> curve.getData() != null && curve.getData().getXValCount() == 7, 3000));
        assertEquals(points, lastTwo(curve));
        // Drains the activities the home has already started, so the next getNextStartedActivity
        // call returns the one ll_food starts.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        ZfgPageBottomView.instance.findViewById(R.id.ll_food).performClick(); // 饮食详情 → 数据: its lists date a record by its day
        ReportAc report = Stand.open(ReportAc.class, shadowOf(home).getNextStartedActivity());
        ListView meals = report.findViewById(R.id.lv_food), moves = report.findViewById(R.id.lv_sport);
        LineChart week = report.findViewById(R.id.lc_food);
        // Waits until three meals, two sports and the week chart have all loaded.
        assertTrue(Stand.pumpUntil(() -> meals.getCount() == 3 && moves.getCount() == 2 && week.getData() != null, 3000));
        // The first meal is yesterday's 西兰花 at 36; the sports are today's 快走 at 250 and the fixed
        // day's 快走 at 300.
        assertEquals(yesterday + " 36.0, " + DateUtil.getDateToDay() + " 250.0, 2024-05-06 300.0, ", day(meals, 0) + day(moves, 0) + day(moves, 1));
        assertEquals(points, lastTwo(week)); // its 饮食 week chart too
    }

    /** A 饮食/运动 row of 数据 (ReportAc): its day and value. */
    static String day(ListView l, int i) {
        // Builds row i afresh and joins its tv_time and tv_kll texts, ending with ", " so several
        // calls can be concatenated.
        View row = l.getAdapter().getView(i, null, l);
        return ((TextView) row.findViewById(R.id.tv_time)).getText() + " " + ((TextView) row.findViewById(R.id.tv_kll)).getText() + ", ";
    }

    /** A week curve's last two points (yesterday's and today's), each as its label and value. */
    static String lastTwo(LineChart c) {
        // With n labels the last two points are at n - 2 and n - 1; for a week of 7, indices 5 and
        // 6.
        int n = c.getData().getXValCount();
        // Each point is written as its x label, "=", and the first data set's value, so the result
        // matches the expected string built from MM-dd dates.
        return c.getData().getXVals().get(n - 2) + "=" + c.getData().getDataSetByIndex(0).getEntryForIndex(n - 2).getVal() + " "
                + c.getData().getXVals().get(n - 1) + "=" + c.getData().getDataSetByIndex(0).getEntryForIndex(n - 1).getVal();
    }

    /** 饮食和运动 opened anew: the list (two rows) after its second row's 删除, with the sum beside it. */
    static String deleteSecond(int list, int sum) {
        // A fresh SportAndFoodAc reloads the day from the server, so the two rows come from saved
        // data.
        SportAndFoodAc day = Stand.open(SportAndFoodAc.class, null);
        ListView rows = day.findViewById(list);
        assertTrue(Stand.pumpUntil(() -> rows.getCount() == 2, 3000));
        // Row 1's tv_delete removes the second entry; the wait for one row confirms the list was
        // redrawn.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_delete).performClick();
        assertTrue(Stand.pumpUntil(() -> rows.getCount() == 1, 3000));
        return shown(rows) + ((TextView) day.findViewById(sum)).getText();
    }

    /** 记录饮食's 添加: the food at row i of the list picked, then 完成; answers the picked food's id. */
    static String addFood(DietRecordAc diet, int i) {
        // tv_record starts FoodListAc, and its Intent is kept so the result can be delivered for
        // that request.
        diet.findViewById(R.id.tv_record).performClick();
        Intent pick = shadowOf(diet).getNextStartedActivity();
        FoodListAc foods = Stand.open(FoodListAc.class, pick);
        ListView lib = foods.findViewById(R.id.lv_food);
        assertTrue(Stand.pumpUntil(() -> lib.getCount() > 3, 3000));
        lib.performItemClick(null, i, i);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        // The picked food comes back through the picker's result Intent, delivered by hand before
        // 完成.
        shadowOf(diet).receiveResult(pick, Activity.RESULT_OK, shadowOf(foods).getResultIntent());
        diet.findViewById(R.id.tv_ok).performClick();
        assertTrue(Stand.pumpUntil(diet::isFinishing, 3000));
        // getItemAtPosition uses the same position that was clicked, so the returned id is that of
        // the picked food.
        return ((net.taldatec.wet.liverdoctor.activity.fatty.bean.FoodBean.Food) lib.getItemAtPosition(i)).id;
    }

    /**
     * Joins each row's name and detail as "name detail, ", keeping the trailing separator the
     * callers' expected strings include.
     */
    static String shown(ListView l) {
        String s = "";
        for (int i = 0; i < l.getCount(); i++) {
            View row = l.getAdapter().getView(i, null, l);
            s += ((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_msg)).getText() + ", ";
        }
        return s;
    }

    /**
     * Joins a row's title and tv_time with no space, so a row marked in the basket reads like
     * 快走已添加 and an unmarked one is just its title.
     */
    static String added(ListView l, int i) {
        View row = l.getAdapter().getView(i, null, l);
        return ((TextView) row.findViewById(R.id.tv_title)).getText() + "" + ((TextView) row.findViewById(R.id.tv_time)).getText();
    }
}
