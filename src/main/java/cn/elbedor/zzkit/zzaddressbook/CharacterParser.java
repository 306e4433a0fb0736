/*
 * Converts a string to lowercase initial letters one character at a time. ASCII passes through
 * unchanged. Other characters are encoded to GB2312, their code is placed in a range, and the
 * range picks a letter; when no range matches, the character itself is kept. getInstance lazily
 * creates one shared instance.
 */
package cn.elbedor.zzkit.zzaddressbook;

/**
 * 汉字转拼音：按 GB2312 一级汉字的区位码取每个字的拼音首字母，其它字符原样保留。
 */
public class CharacterParser {

    private static final int[] SEC_POS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static CharacterParser instance;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            buffer.append(convert(chs.charAt(i)));
        }
        return buffer.toString();
    }

    private char convert(char ch) {
        // Values below 0x80 are ASCII and are returned unchanged.
        if (ch < 0x80) {
            return ch;
        }
        try {
            byte[] bytes = String.valueOf(ch).getBytes("GB2312");
            if (bytes.length < 2) {
                return ch;
            }
            // Each GB2312 byte minus 160 gives a row or column number, combined as row*100+column.
            int code = ((bytes[0] & 0xFF) - 160) * 100 + ((bytes[1] & 0xFF) - 160);
            for (int i = 0; i < LETTERS.length(); i++) {
                // SEC_POS has one more entry than LETTERS, so SEC_POS[i+1] stays in bounds.
                // Example: code 1700 lies in [1637, 1833), index 1, giving 'b'. Codes below 1601,
                // or 5590 and above, keep the original character.
                if (code >= SEC_POS[i] && code < SEC_POS[i + 1]) {
                    return LETTERS.charAt(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ch;
    }
}
