/*
 * Encodes text with ZXing into a bit matrix and paints it pixel by pixel into a black-on-white
 * bitmap; encoding failures surface as WriterException.
 */
package net.taldatec.wet.liverdoctor.util.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 二维码生成
 */
public class QRcodeUtil {

	public static Bitmap EncodeStringToQRcodeBitmap(String content, int width, int height) throws WriterException {
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
		// Uses the matrix's own dimensions, which can be larger than the requested width and
		// height.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// The row-major index y * w + x matches the pixel layout that Bitmap.createBitmap
				// expects.
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.RGB_565);
	}
}
