/*
 * Implements the scale protocol for another model. It builds an eleven-byte profile frame, and an
 * eight-byte reply frame around a scale code, and sends result computation to native code. Weight
 * parsing is not done here and always gives 0.
 */
package cn.com.drasalor.scalelib.scale;

import cn.com.drasalor.scalelib.bean.EvaluationResultBean;
import cn.com.drasalor.scalelib.bean.UserBean;

public class N1ScalesUtil implements ScalesStrategy{

    static {
        // Runs once, when the class is first initialized, and loads the same library name as the
        // M1 model.
        ScalesNative.load("m1-lib");
    }

    @Override
    public float parseWeight(byte[] responseBytes) {
        return 0;
    }

    @Override
    public byte[] packageDownData(UserBean bean) {
        int height = bean.getHeight();
        // Index 1 is never set, so it stays 0 from array initialization.
        byte[] byte_data = new byte[11];

        byte_data[0] = Integer.valueOf(0xbc).byteValue();
        byte_data[2] = Integer.valueOf(0x81).byteValue();
        byte_data[3] = Integer.valueOf(0x03).byteValue();

        // Sex 0 sends 0x30; any other value sends 0x31.
        if (bean.getSex() == 0) {
            byte_data[4] = Integer.valueOf(0x30).byteValue();//男性
        } else {
            byte_data[4] = Integer.valueOf(0x31).byteValue();//女性
        }

        // Age and height keep only their low 8 bits.
        byte_data[5] = (byte) bean.getAge();// 年龄

        byte_data[6] = (byte) height;// 身高
        // 校验
        byte_data[7] = Integer.valueOf(0xd4).byteValue();
        byte_data[8] = Integer.valueOf(0xC6).byteValue();
        byte_data[9] = Integer.valueOf(0xC8).byteValue();
        byte_data[10] = Integer.valueOf(0xd4).byteValue();
        return byte_data;
    }

    @Override
    public EvaluationResultBean getResultData(UserBean userBean, byte[] headBytes, EvaluationResultBean bean) {
        // When ScalesNative.loaded is true, this class's own native method is called; otherwise
        // the one on ScalesNative is used.
        return ScalesNative.loaded ? getN1ResultData(userBean, headBytes, bean)
                : ScalesNative.getN1ResultData(userBean, headBytes, bean);
    }

    /**
     * 把称返回的code转化为要发送回去给到称的数据
     */
    @Override
    public byte[] conversionCodeData(int code) {
        byte[] byte_data = new byte[8];
        byte_data[0] = Integer.valueOf(0xbc).byteValue();
        byte_data[1] = Integer.valueOf(0x01).byteValue();

        // Only the low 8 bits of code are sent, so 257 gives 0x01.
        byte_data[2] = Integer.valueOf(code).byteValue();
        byte_data[3] = Integer.valueOf(0x00).byteValue();
        byte_data[4] = Integer.valueOf(0xd4).byteValue();
        //校验
        byte_data[5] = Integer.valueOf(0xC6).byteValue();
        byte_data[6] = Integer.valueOf(0xC8).byteValue();
        byte_data[7] = Integer.valueOf(0xd4).byteValue();
        return byte_data;
    }

    public static native EvaluationResultBean getN1ResultData(UserBean userBean, byte[] headBytes,EvaluationResultBean bean);

}
