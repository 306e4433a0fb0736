// Stand-in for FastBle's HexUtil (com.clj.fastble.utils), which the body-scale SDK renamed.
package cn.com.drasalor.scalelib.utils;

public class HexUtil {

    /** '0'-'9'、'A'-'F' 转为 0-15，其它字符为 -1 */
    public static int charToByte(char c) {
        return "0123456789ABCDEF".indexOf(c);
    }
}
