/*
 * Each public method resolves one app directory and hands it to deleteFilesByDirectory, which
 * deletes the directory's direct entries. The databases directory is located as a sibling of the
 * files directory.
 */
package net.taldatec.wet.liverdoctor.util;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存数据
 */
public class DataCleanManager {

    /**
     * 清除内部缓存 /data/data/包名/cache
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除数据库 /data/data/包名/databases
     */
    public static void cleanDatabases(Context context) {
        deleteFilesByDirectory(new File(context.getFilesDir().getParent(), "databases"));
    }

    /**
     * 清除 /data/data/包名/files
     */
    public static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * 清除自定义目录下的文件
     */
    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    /**
     * 只删除目录下的文件，不删子目录
     */
    private static void deleteFilesByDirectory(File directory) {
        // Missing paths and plain files are ignored. File.delete removes only files and empty
        // directories, so non-empty subdirectories and their contents remain, and failed deletions
        // are not reported.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }
}
