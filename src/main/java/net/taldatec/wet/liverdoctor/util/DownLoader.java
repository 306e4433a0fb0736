/*
 * Queues file downloads with the system DownloadManager into the gbos folder of external storage
 * and reports their progress to a Handler. down() records each queued download in taskMap under
 * its URL, which also stops a URL already in the map from being queued again. A ContentObserver on
 * the downloads provider calls queryDownloadStatus on each change. That method reads each task's
 * status and bytes, sends a message whenever progress moves or the download ends, and drops
 * finished tasks. The Handler for all messages is the one passed to the latest down() call.
 */
package net.taldatec.wet.liverdoctor.util;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class DownLoader {

    /**
     * The same gbos name is given to setDestinationInExternalPublicDir, so mPath + file + tag is
     * both where a download lands and what down() checks for.
     */
    public static String mPath = Environment.getExternalStorageDirectory() + "/gbos/";
    /**
     * Observed together with its descendants, because the constructor passes true.
     */
    private static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private static DownLoader downLoader;
    private DownloadManager downloadManagers;
    private DownloadManager.Query query;
    public Map<String, DownData> taskMap = new HashMap<>();
    /**
     * Built with a null Handler, so onChange is not posted to a looper and runs on the thread that
     * delivers the notification.
     */
    private DownloadChangeObserver receiver = new DownloadChangeObserver(null);
    private Handler handler;
    private Context context;

    /**
     * Registers the observer at once and creates the gbos folder. When mkdirs returns false, as it
     * does for an existing folder, createNewFile is tried and returns false for that existing
     * directory.
     */
    public DownLoader(Context ctx) {
        ctx.getContentResolver().registerContentObserver(
                CONTENT_URI, true, receiver);
        context = ctx;
        File file = new File(mPath);
        if (!file.mkdirs()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lazy creation with a second check inside the lock. The first caller's Context is kept for
     * the life of the process, so later calls ignore ctx.
     */
    public static DownLoader getDownLoader(Context ctx) {
        if (downLoader == null) {
            synchronized (DownLoader.class) {
                if (downLoader == null) {
                    downLoader = new DownLoader(ctx);
                }
            }
        }
        return downLoader;
    }

    @SuppressLint("NewApi")
    public void down(String url, String file, String tag, Handler handler) {
        // Returns without queuing for an empty url, a url already in taskMap, or a file already at
        // mPath + file + tag. Otherwise the download is enqueued without a notification and
        // tracked with change 0. Any exception is logged, and the url stays untracked.
        this.handler = handler;
        if (!TextUtils.isEmpty(url)) {
            if (taskMap.containsKey(url)) {
                return;
            }
            try {
                DownloadManager downloadManager = (DownloadManager) context
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(url));
                if (new File(mPath + file + tag).exists()) {
                    return;
                }
                request.setDestinationInExternalPublicDir("gbos", file + tag);
                request.setTitle(file + "");
                request.setDescription("正在下载...");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                long downLoaderId = downloadManager.enqueue(request);
                // The entry is added only after enqueue returns an id, so queryDownloadStatus
                // never sees a task without one.
                synchronized (taskMap) {
                    DownData downData = new DownData();
                    downData.downloadId = downLoaderId;
                    downData.downloadManager = downloadManager;
                    downData.change = 0;
                    downData.url = url;
                    taskMap.put(url, downData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Each provider change triggers a full status scan of taskMap; selfChange is not used.
     */
    private class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            queryDownloadStatus();
        }
    }

    /**
     * Per-download record, stored under its url and sent as message.obj. change holds the last
     * percentage reported, so repeated notifications without progress send nothing.
     */
    public class DownData {
        public long downloadId;
        public DownloadManager downloadManager;
        public String url;
        public int change;
    }

    private void queryDownloadStatus() {
        try {
            // Iterates taskMap while removing finished tasks from it; the surrounding catch absorbs a
            // ConcurrentModificationException if another entry follows.
            for (String key : taskMap.keySet()) {
                DownData downData = taskMap.get(key);
                downloadManagers = downData.downloadManager;
                query = new DownloadManager.Query();
                query.setFilterById(downData.downloadId);
                Cursor c = downloadManagers.query(query);
                if (c != null && c.moveToFirst()) {
                    int status = c.getInt(c
                            .getColumnIndex(DownloadManager.COLUMN_STATUS));
                    int sizeCountIdx = c
                            .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    int bytes_so_far = c
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    float total_size = c.getFloat(sizeCountIdx);
                    // Progress is a whole percentage of bytes so far over total size; 512 of 2048
                    // bytes gives 25.
                    int progress = (int) ((c.getFloat(bytes_so_far) / total_size) * 100);
                    // An unchanged progress skips only this task while it is still under way, and
                    // its cursor is closed first; a finished task goes on to be removed or cleared.
                    if (downData.change == progress && status != DownloadManager.STATUS_SUCCESSFUL
                            && status != DownloadManager.STATUS_FAILED) {
                        c.close();
                        continue;
                    }
                    downData.change = progress;
                    // Sent for each progress change and for the final success or failure. The
                    // handler gets this same DownData instance, so it can read url and change from
                    // it.
                    Message message = new Message();
                    message.obj = downData;
                    handler.sendMessage(message);
                    // Paused, pending and running downloads stay in taskMap for later scans.
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                        case DownloadManager.STATUS_PENDING:
                        case DownloadManager.STATUS_RUNNING:
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // 下载完成
                            Log.e("下载通知========", "下载完成");
                            taskMap.remove(key);
                            break;
                        case DownloadManager.STATUS_FAILED:
                            // 清除已下载的内容, and the url may be asked for again
                            downloadManagers.remove(downData.downloadId);
                            taskMap.remove(key);
                            break;
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
