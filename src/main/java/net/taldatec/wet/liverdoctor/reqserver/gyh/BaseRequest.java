/*
 * Common base for most request beans here, holding the request type, timestamp, signature, user ID
 * and token. The timestamp is set once per instance, when the object is created, as whole seconds.
 * Subclasses add their own public String fields. toString prints only these five base fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class BaseRequest extends BaseBean {
    public String OPERATE_TYPE;//请求类型
    /**
     * Integer division drops the milliseconds, so 12345678 ms becomes "12345". A reused instance
     * keeps its creation time unless this field is reassigned.
     */
    public String TIMESTAMP = String.valueOf(System.currentTimeMillis() / 1000);//时间戳
    public String SIGN;//签名
    public String UID;//用户ID
    public String TOKEN;//用户TOKEN

    @Override
    public String toString() {
        return "BaseRequest{" +
                "OPERATE_TYPE='" + OPERATE_TYPE + '\'' +
                ", TIMESTAMP='" + TIMESTAMP + '\'' +
                ", SIGN='" + SIGN + '\'' +
                ", UID='" + UID + '\'' +
                ", TOKEN='" + TOKEN + '\'' +
                '}';
    }
}
