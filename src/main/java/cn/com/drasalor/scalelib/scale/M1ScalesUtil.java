/*
 * Implements the scale protocol for one model. It builds a five-byte user profile to send and
 * reads a weight in tenths of a kilogram from a response. Result computation goes to a native
 * method.
 */
package cn.com.drasalor.scalelib.scale;

import cn.com.drasalor.scalelib.bean.EvaluationResultBean;
import cn.com.drasalor.scalelib.bean.UserBean;

public class M1ScalesUtil implements ScalesStrategy {

    static {
        ScalesNative.load("m1-lib");
    }

    @Override
    public byte[] packageDownData(UserBean bean) {

        byte[] byte_data = new byte[5];

        byte_data[0] = 0x10;// 单位 0是kg

        byte_data[1] = (byte) UserBean.defaultId;// 用户编号

        // Any sex value other than 0 is sent as 0x01.
        if(bean.getSex() == 0){// 性别，0是男 1是女
            byte_data[2] = 0x00;
        }else {
            byte_data[2] = 0x01;
        }

        byte_data[3] = Integer.valueOf(bean.getAge()).byteValue();// 年龄

        // byteValue keeps only the low 8 bits, so a height of 180 is stored as -76, which is 0xB4
        // read unsigned.
        byte_data[4] = Integer.valueOf(bean.getHeight()).byteValue();
        return byte_data;
    }

    @Override
    public float parseWeight(byte[] responseBytes) {

        float weight = 0f;

        // Needs at least six bytes with bytes 2 and 3 zero. Bytes 4 and 5 then form a big-endian
        // unsigned value in tenths: 0x02, 0x9E gives 670, so 67.0. Any other input yields 0.
        if (responseBytes.length > 4 && responseBytes[2]==0 && responseBytes[3]==0 && responseBytes.length > 5){
            weight = (float) (((responseBytes[4] & 0XFF)*256 + (responseBytes[5] & 0XFF)) / 10.0);
            if (weight == 0){
                return weight;
            }
        }
        return weight;
    }

    @Override
    public EvaluationResultBean getResultData(UserBean userBean, byte[] headBytes, EvaluationResultBean bean) {

        // When ScalesNative.loaded is true, this class's own native method is called; otherwise
        // the one on ScalesNative is used.
        return ScalesNative.loaded ? getM1ResultData(userBean, headBytes, bean)
                : ScalesNative.getM1ResultData(userBean, headBytes, bean);
    }

    /**
     * 把称返回的code转化为要发送回去给到称的数据
     */
    @Override
    public byte[] conversionCodeData(int code) {


        return new byte[0];
    }

    public static native EvaluationResultBean getM1ResultData(UserBean userBean, byte[] headBytes,EvaluationResultBean bean);
}
