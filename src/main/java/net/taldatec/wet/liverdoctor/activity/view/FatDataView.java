/*
 * Shows a body-composition report as ten labelled rows inside a LinearLayout. The constructor
 * chain ends in the three-argument constructor, which inflates R.layout.layout_fat_data, keeps a
 * reference to each row container, and attaches the inflated tree as a child. setData then fills
 * every row from one DianzichengBean. For each numeric row it writes the name and a one-decimal
 * value, then compares the raw value with the bean's Min/Max pair to pick a colour, a level word
 * and an arrow icon. The obesity-grade row is matched by its text instead. The static instance
 * field is overwritten by every construction.
 */
package net.taldatec.wet.liverdoctor.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import java.text.DecimalFormat;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DianzichengBean;

/**
 * Each row container is expected to hold its own tv_type, tv_value, tv_level and iv_level
 * children. Because every lookup in setData starts from a row, the same child ids resolve to
 * different views per row.
 */
public class FatDataView extends LinearLayout {
    /**
     * Root of the inflated layout_fat_data tree; it is null until initView runs, and the
     * constructor then adds it as a child of this view.
     */
    private View view;
    /**
     * Static field that each constructor run overwrites, so it refers to the most recently built
     * FatDataView, not to any particular one on screen. While set, it keeps that view and its
     * Context reachable.
     */
    public static FatDataView instance;
    /**
     * Stored so that initView can reach a LayoutInflater; it is assigned before initView is
     * called.
     */
    private Context context;
    /**
     * One container per displayed metric, filled by initView. If any of these ids is absent from
     * layout_fat_data, the field stays null and setData throws a NullPointerException when it
     * reaches that row.
     */
    private LinearLayout layout_bone, layout_fat,
            layout_fat_level, layout_muscle, layout_protein, layout_skeletal_myuscle, layout_vis_fat,
            layout_water, layout_weight, layout_fat_rate;

    /**
     * Used when the view is created in code; it passes null attributes down the chain to the
     * three-argument constructor.
     */
    public FatDataView(Context context) {
        this(context, null);
    }

    /**
     * Used when the view is inflated from XML; it passes defStyleAttr 0 so no theme style
     * attribute is applied.
     */
    public FatDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so all the setup lives in this one place.
     */
    public FatDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must come before initView, because inflation uses the stored context.
        this.context = context;
        // This publishes the object through the static field before initView has run, so a reader
        // of instance at that moment sees rows that are not yet looked up.
        instance = this;
        // initView must run before addView, since view is null until inflation assigns it.
        initView();
        // The inflated tree becomes a child of this LinearLayout, with the MATCH_PARENT params set
        // in initView.
        addView(view);
    }


    /**
     * Inflates the layout and caches the ten row containers, so setData can search inside each row
     * without walking the whole tree again.
     */
    void initView() {
        // With a null parent, the root's layout_width and layout_height in the XML produce no
        // LayoutParams, so the params are set by hand on the next lines.
        view = LayoutInflater.from(context).inflate(R.layout.layout_fat_data, null);
        // MATCH_PARENT in both directions makes the inflated content fill this LinearLayout.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        // These rows are looked up in the inflated tree, not in this view's own children. That is
        // because view has not been added yet at this point.
        layout_fat_rate = (LinearLayout) view.findViewById(R.id.layout_fat_rate);
        layout_weight = (LinearLayout) view.findViewById(R.id.layout_weight);
        layout_bone = (LinearLayout) view.findViewById(R.id.layout_bone);
        layout_protein = (LinearLayout) view.findViewById(R.id.layout_protein);
        layout_muscle = (LinearLayout) view.findViewById(R.id.layout_muscle);

        // These three rows, and the fat-level row below, follow the same lookup pattern; the
        // skeletal-muscle id is spelled as it stands in the layout resource.
        layout_vis_fat = (LinearLayout) view.findViewById(R.id.layout_vis_fat);
        layout_skeletal_myuscle = (LinearLayout) view.findViewById(R.id.layout_skeletal_myuscle);
        layout_fat = (LinearLayout) view.findViewById(R.id.layout_fat);
        layout_water = (LinearLayout) view.findViewById(R.id.layout_water);

        // This row shows a text grade instead of a number, and setData treats it differently from
        // the others.
        layout_fat_level = (LinearLayout) view.findViewById(R.id.layout_fat_level);

    }

    /**
     * Each numeric branch sets the value colour, level colour, level text and icon together. That
     * lets a later call fully overwrite an earlier one for those rows. DecimalFormat "0.0" always
     * gives one decimal place, for example 72 → "72.0", and the units are appended as plain text.
     * Colour, label and icon are chosen from the unrounded field, not the formatted string.
     */
    public void setData(DianzichengBean dianzichengBean) {
        //体脂率
        DecimalFormat df = new DecimalFormat("0.0");

        ((TextView) layout_fat_rate.findViewById(R.id.tv_type)).setText("体脂率");
        ((TextView) layout_fat_rate.findViewById(R.id.tv_value)).setText(df.format(dianzichengBean.fatPercentage) + "%");

        // Both comparisons are strict, so a value exactly on a bound is shown as normal. For
        // example, min 10, max 20 and value 20 gives green 正常. Because the check uses the raw
        // value, 9.96 with min 10 is printed as "10.0" yet coloured orange as 偏低.
        if (dianzichengBean.fatPercentage < dianzichengBean.fatPercentageMin) {
            //偏低了
            ((TextView) layout_fat_rate.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_fat_rate.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_fat_rate.findViewById(R.id.tv_level)).setText("偏低");
            ((ImageView) layout_fat_rate.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_down);

        } else if (dianzichengBean.fatPercentage > dianzichengBean.fatPercentageMax) {
            //偏高了
            ((TextView) layout_fat_rate.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_fat_rate.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_fat_rate.findViewById(R.id.tv_level)).setText("偏高");
            ((ImageView) layout_fat_rate.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_up);
        } else {
            //正常
            ((TextView) layout_fat_rate.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_fat_rate.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_fat_rate.findViewById(R.id.tv_level)).setText("正常");
            ((ImageView) layout_fat_rate.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_ok);
        }

        //体重
        ((TextView) layout_weight.findViewById(R.id.tv_type)).setText("体重");
        ((TextView) layout_weight.findViewById(R.id.tv_value)).setText(df.format(dianzichengBean.weight) + "KG");

        // Same three-way rule as the fat-rate row: below weightMin is orange with a down arrow,
        // above weightMax is red with an up arrow, anything from min to max inclusive is green.
        if (dianzichengBean.weight < dianzichengBean.weightMin) {
            //偏低了
            ((TextView) layout_weight.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_weight.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_weight.findViewById(R.id.tv_level)).setText("偏低");
            ((ImageView) layout_weight.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_down);
        } else if (dianzichengBean.weight > dianzichengBean.weightMax) {
            //偏高了
            ((TextView) layout_weight.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_weight.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_weight.findViewById(R.id.tv_level)).setText("偏高");
            ((ImageView) layout_weight.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_up);
        } else {
            //正常
            ((TextView) layout_weight.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_weight.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_weight.findViewById(R.id.tv_level)).setText("正常");
            ((ImageView) layout_weight.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_ok);
        }

        //骨质
        ((TextView) layout_bone.findViewById(R.id.tv_type)).setText("骨质");
        ((TextView) layout_bone.findViewById(R.id.tv_value)).setText(df.format(dianzichengBean.boneWeight) + "KG");
        // Passes the bone reading and both of its bounds to ZZUtil.log before the comparison, so
        // the logged numbers are the ones the branch below uses.
        ZZUtil.log("当前骨质数据为" + dianzichengBean.boneWeight + "最小" + dianzichengBean.boneWeightMin + "最大" + dianzichengBean.boneWeightMax);
        // Bone weight uses the same strict-bound rule. For example, boneWeight 2.5 with bounds 2.5
        // to 3.2 is neither below nor above, so it is shown green.
        if (dianzichengBean.boneWeight < dianzichengBean.boneWeightMin) {
            //偏低了
            ((TextView) layout_bone.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_bone.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_bone.findViewById(R.id.tv_level)).setText("偏低");
            ((ImageView) layout_bone.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_down);
        } else if (dianzichengBean.boneWeight > dianzichengBean.boneWeightMax) {
            //偏高了
            ((TextView) layout_bone.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_bone.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_bone.findViewById(R.id.tv_level)).setText("偏高");
            ((ImageView) layout_bone.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_up);
        } else {
            //正常
            ((TextView) layout_bone.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_bone.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_bone.findViewById(R.id.tv_level)).setText("正常");
            ((ImageView) layout_bone.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_ok);
        }


        //蛋白质
        ((TextView) layout_protein.findViewById(R.id.tv_type)).setText("蛋白质");
        ((TextView) layout_protein.findViewById(R.id.tv_value)).setText(df.format(dianzichengBean.proteinWeight) + "KG");

        // Protein follows the same pattern, comparing proteinWeight with proteinWeightMin and
        // proteinWeightMax.
        if (dianzichengBean.proteinWeight < dianzichengBean.proteinWeightMin) {
            //偏低了
            ((TextView) layout_protein.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_protein.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_protein.findViewById(R.id.tv_level)).setText("偏低");
            ((ImageView) layout_protein.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_down);
        } else if (dianzichengBean.proteinWeight > dianzichengBean.proteinWeightMax) {
            //偏高了
            ((TextView) layout_protein.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_protein.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_protein.findViewById(R.id.tv_level)).setText("偏高");
            ((ImageView) layout_protein.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_up);
        } else {
            //正常
            ((TextView) layout_protein.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_protein.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_protein.findViewById(R.id.tv_level)).setText("正常");
            ((ImageView) layout_protein.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_ok);
        }

        //肌肉
        ((TextView) layout_muscle.findViewById(R.id.tv_type)).setText("肌肉");
        ((TextView) layout_muscle.findViewById(R.id.tv_value)).setText(df.format(dianzichengBean.muscleWeight) + "KG");
        // Muscle compares muscleWeight with its own Min/Max pair; this row is separate from the
        // skeletal-muscle row below, which reads different fields.
        if (dianzichengBean.muscleWeight < dianzichengBean.muscleWeightMin) {
            //偏低了
            ((TextView) layout_muscle.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_muscle.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_muscle.findViewById(R.id.tv_level)).setText("偏低");
            ((ImageView) layout_muscle.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_down);
        } else if (dianzichengBean.muscleWeight > dianzichengBean.muscleWeightMax) {
            //偏高了
            ((TextView) layout_muscle.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_muscle.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_muscle.findViewById(R.id.tv_level)).setText("偏高");
            ((ImageView) layout_muscle.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_up);
        } else {
            //正常
            ((TextView) layout_muscle.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_muscle.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_muscle.findViewById(R.id.tv_level)).setText("正常");
            ((ImageView) layout_muscle.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_ok);
        }

        //内脏脂肪指数
        ((TextView) layout_vis_fat.findViewById(R.id.tv_type)).setText("内脏脂肪指数");
        ((TextView) layout_vis_fat.findViewById(R.id.tv_value)).setText(df.format(dianzichengBean.visceralFatPercentage) + "");
        // Logs visceralFatPercentageMin, the value and visceralFatPercentageMax in that order
        // before the branch below.
        ZZUtil.log(dianzichengBean.visceralFatPercentageMin + "体脂数据的内脏支付" + dianzichengBean.visceralFatPercentage + "大的" + dianzichengBean.visceralFatPercentageMax);
        // This row maps its three cases differently from the other rows. Below the Min is green 正常
        // with the ok icon. Above the Max is orange 危险 with the down arrow. From Min to Max
        // inclusive is red 超标 with the up arrow. Its value is printed with one decimal and no unit
        // suffix.
        if (dianzichengBean.visceralFatPercentage < dianzichengBean.visceralFatPercentageMin) {
            //正常
            ((TextView) layout_vis_fat.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_vis_fat.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_vis_fat.findViewById(R.id.tv_level)).setText("正常");
            ((ImageView) layout_vis_fat.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_ok);
        } else if (dianzichengBean.visceralFatPercentage > dianzichengBean.visceralFatPercentageMax) {
            //危险
            ((TextView) layout_vis_fat.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_vis_fat.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_vis_fat.findViewById(R.id.tv_level)).setText("危险");
            ((ImageView) layout_vis_fat.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_down);
        } else {
            //超标
            ((TextView) layout_vis_fat.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_vis_fat.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_vis_fat.findViewById(R.id.tv_level)).setText("超标");
            ((ImageView) layout_vis_fat.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_up);
        }

        //骨骼肌
        ((TextView) layout_skeletal_myuscle.findViewById(R.id.tv_type)).setText("骨骼肌");
        ((TextView) layout_skeletal_myuscle.findViewById(R.id.tv_value)).setText(df.format(dianzichengBean.boneMuscleWeight) + "KG");
        // The skeletal-muscle row reads boneMuscleWeight and its bounds, and uses the usual
        // orange-low, red-high, green-normal mapping.
        if (dianzichengBean.boneMuscleWeight < dianzichengBean.boneMuscleWeightMin) {
            //偏低了
            ((TextView) layout_skeletal_myuscle.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_skeletal_myuscle.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_skeletal_myuscle.findViewById(R.id.tv_level)).setText("偏低");
            ((ImageView) layout_skeletal_myuscle.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_down);
        } else if (dianzichengBean.boneMuscleWeight > dianzichengBean.boneMuscleWeightMax) {
            //偏高
            ((TextView) layout_skeletal_myuscle.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_skeletal_myuscle.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_skeletal_myuscle.findViewById(R.id.tv_level)).setText("偏高");
            ((ImageView) layout_skeletal_myuscle.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_up);
        } else {
            //正常
            ((TextView) layout_skeletal_myuscle.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_skeletal_myuscle.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_skeletal_myuscle.findViewById(R.id.tv_level)).setText("正常");
            ((ImageView) layout_skeletal_myuscle.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_ok);
        }

        //脂肪
        ((TextView) layout_fat.findViewById(R.id.tv_type)).setText("脂肪");
        ((TextView) layout_fat.findViewById(R.id.tv_value)).setText(df.format(dianzichengBean.fatWeight) + "KG");
        // Fat weight in kilograms is checked against fatWeightMin and fatWeightMax, independently
        // of the fatPercentage row at the top.
        if (dianzichengBean.fatWeight < dianzichengBean.fatWeightMin) {
            //偏低了
            ((TextView) layout_fat.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_fat.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_fat.findViewById(R.id.tv_level)).setText("偏低");
            ((ImageView) layout_fat.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_down);
        } else if (dianzichengBean.fatWeight > dianzichengBean.fatWeightMax) {
            //偏高了
            ((TextView) layout_fat.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_fat.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_fat.findViewById(R.id.tv_level)).setText("偏高");
            ((ImageView) layout_fat.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_up);
        } else {
            //正常
            ((TextView) layout_fat.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_fat.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_fat.findViewById(R.id.tv_level)).setText("正常");
            ((ImageView) layout_fat.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_ok);
        }

        //水分
        ((TextView) layout_water.findViewById(R.id.tv_type)).setText("水分");
        ((TextView) layout_water.findViewById(R.id.tv_value)).setText(df.format(dianzichengBean.waterWeight) + "KG");
        // Water weight uses the same three-way mapping against waterWeightMin and waterWeightMax.
        if (dianzichengBean.waterWeight < dianzichengBean.waterWeightMin) {
            //偏低了
            ((TextView) layout_water.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_water.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_water.findViewById(R.id.tv_level)).setText("偏低");
            ((ImageView) layout_water.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_down);
        } else if (dianzichengBean.waterWeight > dianzichengBean.waterWeightMax) {
            //偏高了
            ((TextView) layout_water.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_water.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_water.findViewById(R.id.tv_level)).setText("偏高");
            ((ImageView) layout_water.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_up);
        } else {
            //正常
            ((TextView) layout_water.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_water.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_water.findViewById(R.id.tv_level)).setText("正常");
            ((ImageView) layout_water.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_ok);
        }

        //肥胖等级
        ((TextView) layout_fat_level.findViewById(R.id.tv_type)).setText("肥胖等级");
        ((TextView) layout_fat_level.findViewById(R.id.tv_value)).setText(dianzichengBean.fatlevel2);
        // The grade string itself is shown as the value, with no formatting. The checks below are
        // independent ifs that need an exact text match. Writing the literal first means a null
        // fatlevel2 makes every check false instead of throwing. For a string that matches none of
        // them, the colours and icon keep whatever they were before, from the layout or an earlier
        // setData call. Each matching branch clears the level text, since the value already names
        // the grade.
        if ("较轻".equals(dianzichengBean.fatlevel2)) {
            //较轻
            ((TextView) layout_fat_level.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_fat_level.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.orange_tag));
            ((TextView) layout_fat_level.findViewById(R.id.tv_level)).setText("");
            ((ImageView) layout_fat_level.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_down);
        }

        // An exact match on 正常 gives green text and the ok icon, like the normal case of the
        // numeric rows.
        if ("正常".equals(dianzichengBean.fatlevel2)) {
            //正常
            ((TextView) layout_fat_level.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_fat_level.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.seek_bar_green));
            ((TextView) layout_fat_level.findViewById(R.id.tv_level)).setText("");
            ((ImageView) layout_fat_level.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_ok);
        }
        // The obesity grades from here down all share red text and the up arrow, so they look the
        // same apart from the grade text in the value field.
        if ("轻度肥胖".equals(dianzichengBean.fatlevel2)) {
            //轻度肥胖
            ((TextView) layout_fat_level.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_fat_level.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_fat_level.findViewById(R.id.tv_level)).setText("");
            ((ImageView) layout_fat_level.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_up);
        }
        // A 中度肥胖 match sets the same red colours and up icon as the previous branch.
        if ("中度肥胖".equals(dianzichengBean.fatlevel2)) {
            //中度肥胖
            ((TextView) layout_fat_level.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_fat_level.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_fat_level.findViewById(R.id.tv_level)).setText("");
            ((ImageView) layout_fat_level.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_up);
        }

        // A 重度肥胖 match sets the same red styling; only one of these independent checks can match a
        // given string.
        if ("重度肥胖".equals(dianzichengBean.fatlevel2)) {
            //重度肥胖
            ((TextView) layout_fat_level.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_fat_level.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_fat_level.findViewById(R.id.tv_level)).setText("");
            ((ImageView) layout_fat_level.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_up);
        }
        // 极度肥胖 is the last grade checked. After it, the row keeps whatever styling the single
        // matching branch, if any, applied.
        if ("极度肥胖".equals(dianzichengBean.fatlevel2)) {
            //极度肥胖
            ((TextView) layout_fat_level.findViewById(R.id.tv_value)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_fat_level.findViewById(R.id.tv_level)).setTextColor(getResources().getColor(R.color.red_tag));
            ((TextView) layout_fat_level.findViewById(R.id.tv_level)).setText("");
            ((ImageView) layout_fat_level.findViewById(R.id.iv_level)).setImageResource(R.drawable.ic_index_up);
        }

    }
}
