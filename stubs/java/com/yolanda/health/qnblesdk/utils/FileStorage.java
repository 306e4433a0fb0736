// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: FileStorage, reads the configuration file the app passes to initSdk
// (a file path or file:///android_asset/...) and keeps the copy fetched online in the app's files.
package com.yolanda.health.qnblesdk.utils;

import android.content.Context;

import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.listener.FileReadListener;
import com.yolanda.health.qnblesdk.listener.FileWriteListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStorage {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    public static boolean isValidFileUri(Context context, String path) {
        return path != null && (path.startsWith(ASSET_PREFIX) || new File(path).isFile());
    }

    public static void readFile(Context context, String path, FileReadListener listener) {
        String result = null;
        try {
            InputStream in = path.startsWith(ASSET_PREFIX)
                    ? context.getAssets().open(path.substring(ASSET_PREFIX.length()))
                    : new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            result = out.toString("UTF-8");
        } catch (Exception e) {
            QNLogUtils.log("FileStorage", "readFile " + path + ": " + e);
        }
        listener.readSuc(result);
    }

    public static String getLocalFilePath(Context context) {
        return new File(context.getFilesDir(), "qn_sdk_file").getAbsolutePath();
    }

    public static boolean hasLocalData(Context context) {
        return new File(getLocalFilePath(context)).isFile();
    }

    public static void writeFile(Context context, String content, FileWriteListener listener) {
        boolean ok = false;
        try {
            OutputStream out = new FileOutputStream(getLocalFilePath(context));
            out.write(content.getBytes("UTF-8"));
            out.close();
            ok = true;
        } catch (Exception e) {
            QNLogUtils.log("FileStorage", "writeFile: " + e);
        }
        listener.writeSuc(ok);
    }
}
