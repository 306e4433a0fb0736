/*
 * Hands an app package download to the system DownloadManager: down does nothing for a null or
 * empty URL, and otherwise enqueues the request built by getRequest, which passes the URL through
 * RequestQueueFactory.rewrite before parsing it.
 */
package net.taldatec.wet.liverdoctor.updateapp;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class DownLoadMain {
	
	public static void down(Context context,String downurl){
		
		if(!TextUtils.isEmpty(downurl)){
		
		DownloadManager mDownloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);      
		mDownloadManager.enqueue(getRequest(downurl));

		}
		
		
	}

	  /**
     * 获取请求对象
     */
    private static DownloadManager.Request getRequest(String url) {
        Uri uri = Uri.parse(net.taldatec.wet.liverdoctor.net.RequestQueueFactory.rewrite(url));
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir("liverdoctor", "liverdoctor.apk");//设置下载后文件存放的位置     
        request.setTitle("肝友汇 app");              
        request.setDescription("正在下载...");  
        // Keeps the notification visible while the download runs and after it completes, so the
        // user can see the finished file.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);   
        return request;
    }
	
	
}
