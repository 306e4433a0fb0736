/*
 * Supplies the common paging and request fields: start index, page size, an operation type and a
 * timestamp in seconds. It also has a helper that reads a file and returns its bytes as Base64
 * text. The timestamp is fixed when the bean is constructed.
 */
package net.taldatec.wet.liverdoctor.bean;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BaseNetRequestBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Both defaults are strings, "0" and "10", so callers set them as text.
	 */
	public String BEGININDEX = "0";
	public String SIZE = "10";
	public String OPERATE_TYPE;
	/**
	 * Integer division drops the milliseconds, so 1700000000999 ms still gives "1700000000".
	 */
	public String TIMESTAMP = String.valueOf(System.currentTimeMillis() / 1000);

	public String FileToBase64Str(byte[] bit) {
        return Base64.encodeToString(bit, Base64.DEFAULT);
    }

    /**
     * Reads the file in 1000-byte chunks. On an error the stream is not closed, and null is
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
