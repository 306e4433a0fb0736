/*
 * Opens a read-only SQLite database bundled as a raw resource. openDatabase copies the resource
 * into the app's database directory, under the resource's entry name, only when that file is
 * missing, and then opens it. getDatabase returns null until openDatabase has run. closeDatabase
 * closes the handle if there is one.
 */
package cn.elbedor.zzkit.province;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 随应用发布的只读数据库：第一次打开时把 raw 资源复制到应用的数据库目录。
 */
public class BaseDBManager {

    private final Context context;
    private final int mId;
    private SQLiteDatabase database;

    public BaseDBManager(Context context, int mId) {
        // Keeps the application context, so the manager never holds an activity.
        this.context = context.getApplicationContext();
        this.mId = mId;
    }

    public void openDatabase() {
        // The file name comes from the resource entry name. A file that already exists under that
        // name is never recopied, even if the resource has changed.
        File file = context.getDatabasePath(context.getResources().getResourceEntryName(mId));
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                InputStream in = context.getResources().openRawResource(mId);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
                out.close();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Deletes a partial copy so that the next call retries it. The open below still
                // runs even if no file is left.
                file.delete();
            }
        }
        // Read-only, so nothing written through this handle changes the copied file.
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }
}
