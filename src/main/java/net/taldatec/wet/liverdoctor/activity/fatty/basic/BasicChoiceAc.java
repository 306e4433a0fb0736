/*
 * Provides one single-choice step of the basic-info flow. A subclass passes in its layout, radio
 * group, button ids, the value of each button, the hint and the next screen. Each radio change
 * stores a value through choose. Next is blocked with the hint until choice() is non-empty, and
 * then opens the next step with request code 1001. setAc runs at the start of onCreate and in
 * onDestroy, so a subclass's static handle is set only while the screen exists.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.basic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 基本信息流程中单选一项的一步：选中 ids[i] 时 choose(values[i])；未选时提示 hint，选后打开 next；
 * 子类在 setAc 中设置、清除自己的静态句柄
 */
public abstract class BasicChoiceAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private final int layout, group;
    private final int[] ids;
    private final String[] values;
    private final String hint;
    private final Class<?> next;

    /**
     * ids and values are matched by index, so values needs an entry for every id; ids[1] maps to
     * values[1].
     */
    BasicChoiceAc(int layout, int group, int[] ids, String[] values, String hint, Class<?> next) {
        this.layout = layout;
        this.group = group;
        this.ids = ids;
        this.values = values;
        this.hint = hint;
        this.next = next;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setAc(true) runs before the layout is set, so the handle exists from the start of
        // onCreate.
        setAc(true);
        setContentView(layout);
        ((RadioGroup) findViewById(group)).setOnCheckedChangeListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setAc(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                if (TextUtils.isEmpty(choice())) {
                    ToastUtil.showShortToast(this, hint);
                    return;
                }
                // The next step is started for a result with request code 1001; no
                // onActivityResult override exists in this class.
                startActivityForResult(new Intent(this, next), 1001);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // When the group is cleared, checkedId is -1 and no id matches, so the choice made earlier
        // is kept.
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == checkedId) {
                choose(values[i]);
            }
        }
    }

    /**
     * Called with true in onCreate and false in onDestroy.
     */
    abstract void setAc(boolean alive);

    abstract String choice();

    abstract void choose(String value);
}
