/*
 * Shrinks images in two ways: revitionImageSize subsamples a file by a power of two while decoding
 * it, and getSmallBitmap lowers JPEG quality in steps of ten and decodes the result.
 */
package net.taldatec.wet.liverdoctor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩工具
 */
public class BitmapUtils {

    /**
     * 按2的幂缩小读取图片，直到宽高都不超过 size*1000 像素
     */
    public static Bitmap revitionImageSize(String path, int size) throws IOException {
        InputStream in = new FileInputStream(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixels are allocated. The file is
        // reopened afterwards because the first stream has been consumed.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        // Example: 4000x3000 with size 1 stops at i = 2, so inSampleSize 4 gives about 1000x750.
        while ((options.outWidth >> i) > size * 1000 || (options.outHeight >> i) > size * 1000) {
            i++;
        }
        in = new FileInputStream(path);
        options.inSampleSize = (int) Math.pow(2.0D, i);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /**
     * 按质量压缩，直到JPEG大小不超过 maxKb（KB）或质量降到10
     */
    public static Bitmap getSmallBitmap(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer KB division lets output up to 1023 bytes over maxKb pass. There are at most ten
        // attempts, from quality 100 down to 10.
        while (baos.size() / 1024 > maxKb && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        // Returns a new Bitmap decoded from the compressed bytes, so it carries the JPEG losses.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
