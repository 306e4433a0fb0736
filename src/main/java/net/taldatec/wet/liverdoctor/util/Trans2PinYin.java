/*
 * Builds a pinyin string one character at a time using pinyin4j, in lowercase and without tone
 * marks.
 */
package net.taldatec.wet.liverdoctor.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音（小写、无声调），非汉字原样保留，例如 "北京a" -> "beijinga"
 */
public class Trans2PinYin {

    public static String trans2PinYin(String chs) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as the letter v.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder buffer = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] py = null;
            try {
                // Returns null for characters that are not Chinese, and a format exception is only
                // printed. Both cases fall through to keeping the character as it is.
                py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 多音字取第一个读音
            buffer.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
        }
        return buffer.toString();
    }
}
