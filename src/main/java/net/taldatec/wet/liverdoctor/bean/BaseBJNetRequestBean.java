/*
 * Supplies the common fields for one family of requests: api name, fixed source and os tags,
 * version, project key, a timestamp and the saved login token. It also offers a helper that turns
 * a file into Base64 text. The timestamp and token are set by field initializers, so they capture
 * the moment each bean is constructed.
 */
package net.taldatec.wet.liverdoctor.bean;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.taldatec.wet.liverdoctor.BaseActivity;

public class BaseBJNetRequestBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String api;
	public String source = "gyh_app";
	public String os = "android";
	public String version;
	public String pro = "YOUR_PRO_KEY";// 项目标识
	/**
	 * Whole seconds since the epoch; for example, 1700000000123 ms becomes "1700000000".
	 */
	public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
	/**
	 * Runs on every construction and needs BaseActivity.context to be a BaseActivity, or the cast
	 * throws. A missing TOKEN yields the empty string.
	 */
	public String token = ((BaseActivity) BaseActivity.context).spForAll
			.getString("TOKEN", "");
	
	public String FileToBase64Str(byte[] bit) {
        // DEFAULT wraps the output with line breaks.
        return Base64.encodeToString(bit, Base64.DEFAULT);
    }

    /**
     * Reads the whole file into memory and returns it as Base64 text. If reading fails, null is
     * returned.
     */
    public String getBytes(File file) {
        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (buffer == null) {
            return null;
        }
        return FileToBase64Str(buffer);
    }
}
