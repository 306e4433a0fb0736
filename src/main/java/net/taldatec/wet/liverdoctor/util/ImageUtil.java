/*
 * Prepares camera and gallery Intents for uploading and turns their results back into a file path.
 * takeBigPicture stores the target file only inside the Intent it returns. The caller must keep
 * that Intent and pass it as sourceIntent to retrievePath, along with the returned data Intent.
 */
package net.taldatec.wet.liverdoctor.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 网页上传图片：拍照、选图及取回图片路径
 */
public class ImageUtil {

    /**
     * 拍照图片保存目录
     */
    public static String getDirPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/UploadImage";
    }

    /**
     * 拍照，照片存到 getDirPath() 下以当前时间命名的文件
     */
    public static Intent takeBigPicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Millisecond timestamp names keep successive shots from overwriting each other.
        File file = new File(getDirPath(), System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /**
     * 从相册选图
     */
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return Intent.createChooser(intent, null);
    }

    /**
     * 取回图片路径：选图时取返回的Uri，拍照时取拍照前指定的文件
     */
    public static String retrievePath(Context context, Intent sourceIntent, Intent dataIntent) {
        String picPath = null;
        // A data Uri takes precedence: a file Uri gives its path directly, and other Uris are
        // queried for the MediaStore DATA column. An empty cursor leaves picPath null.
        if (dataIntent != null && dataIntent.getData() != null) {
            Uri uri = dataIntent.getData();
            if ("file".equals(uri.getScheme())) {
                picPath = uri.getPath();
            } else {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        picPath = cursor.getString(0);
                    }
                    cursor.close();
                }
            }
        }
        // Falls back to the camera Intent's EXTRA_OUTPUT Uri when the result gave no path. Returns
        // null if neither source yields one.
        if (picPath == null && sourceIntent != null) {
            Uri uri = sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (uri != null) {
                picPath = uri.getPath();
            }
        }
        return picPath;
    }
}
