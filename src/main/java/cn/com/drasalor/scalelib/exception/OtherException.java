/*
 * Exception carrying the fixed code 102 and a caller-supplied description.
 */
package cn.com.drasalor.scalelib.exception;

public class OtherException extends BleException {

    public OtherException(String description) {
        super(102, description);
    }
}
