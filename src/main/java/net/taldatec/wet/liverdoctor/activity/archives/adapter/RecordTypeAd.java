/*
 * Adds nothing to DiagnosisAd: the same row binding is reused for a separate list of dictionary
 * entries.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;

/**
 * 记录状态（字典 8）：与 DiagnosisAd 相同，每行一个字典名称
 */
public class RecordTypeAd extends DiagnosisAd {

    public RecordTypeAd(Context context, List<ZidianBean.Zidian> list) {
        super(context, list);
    }
}
