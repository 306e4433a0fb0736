package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 基础请求参数
 */
public class BaseZFGNetRequestBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	public String OPERATE_TYPE;// 请求动作
	/**
	 * Seconds since the epoch, fixed when the object is built, not when it is sent.
	 */
	public String TIMESTAMP = String.valueOf(System.currentTimeMillis() / 1000);// 时间戳

	/** 文件流转BASE64 **/
	public String FileToBase64Str(byte[] data) {
		return Base64.encodeToString(data, Base64.DEFAULT);
	}

	/**
	 * Reads the whole file and returns it as Base64; on a read error the exception is printed and
	 * null is returned.
	 */
	public String getBytes(File file) {
		byte[] buffer = null;
		try {
			FileInputStream in = new FileInputStream(file);
			// Initial capacity and chunk size of 1000 bytes; the buffer grows as needed.
			ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
			byte[] buff = new byte[1000];
			int len = 0;
			while ((len = in.read(buff)) != -1) {
				out.write(buff, 0, len);
			}
			// The stream is closed only on the success path; an exception mid-read leaves it open.
			in.close();
			out.close();
			buffer = out.toByteArray();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (buffer == null) {
			return null;
		}
		return FileToBase64Str(buffer);
	}
}
