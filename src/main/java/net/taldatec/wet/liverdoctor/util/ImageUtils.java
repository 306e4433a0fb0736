/*
 * Prepares photos for upload: bitmap2File decodes a subsampled copy, turns it upright using
 * readPictureDegree and rotaingImageView, and writes it as a JPEG beside the original.
 */
package net.taldatec.wet.liverdoctor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照图片处理：旋转角度、旋转、压缩另存
 */
public class ImageUtils {

    /**
     * 读取图片Exif中的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped. Normal, flipped or transposed
            // orientations and unreadable files all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // An angle of 0 or a null bitmap returns the same object without copying.
        if (angle == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // filter true smooths the rotated pixels. The result is a new Bitmap, and the input is not
        // recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把图片按正确方向缩小（长边不超过1280）压成JPEG，以 name 存到原图所在目录，返回新路径；失败时返回原路径
     */
    public static String bitmap2File(String path, String name) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample until the long side fits within 1280. A 4032x3024 photo goes 1,
            // 2, 4 and decodes at about 1008x756.
            while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // The rotation is baked into the pixels because the JPEG written by Bitmap.compress
            // carries no Exif orientation.
            Bitmap bitmap = rotaingImageView(readPictureDegree(path), BitmapFactory.decodeFile(path, options));
            // Saved in the original's directory under name, replacing any file already there.
            File file = new File(new File(path).getParent(), name);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }
}
