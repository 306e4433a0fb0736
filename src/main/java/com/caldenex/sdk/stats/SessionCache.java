/*
 * Keeps per-app statistics state in a SharedPreferences file and buffers outgoing data in numbered
 * files under the app's private files directory. The lifecycle calls onResume, onPageStart,
 * onPageEnd and onPause read and write timestamps such as start_millis, end_millis, duration and
 * startPage_time, where -1 means no running session. The page calls build pipe- and hash-separated
 * records in MobileAgent's shared dataBuffer. Records are written to one current file; once that
 * file reaches maxFileSize, its bytes are copied to the next free history file and the current
 * file is deleted. The history files are then handed to MobileAgent's thread pool as a
 * StatsEventTask. Crash reports go to separate err-prefixed files, and all of those are deleted
 * once there are twenty.
 */
package com.caldenex.sdk.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Static members hold the file naming and the shared flags; an instance is used only for the
 * lifecycle methods, which remember the last context passed to them in mContext.
 */
final class SessionCache {
	private Context mContext;
	/**
	 * Lets the first startSession or setSessionId call in the process store a session id even when
	 * MobileAgent.sendEnabled is false; it is cleared by that first write.
	 */
	private static boolean firstSession = true; //是否第一次开启的标记
	/**
	 * Set by findHistoryFile and findErrorFile to the name each of them last found.
	 */
	protected static String lastFileName;
	/**
	 * Size in bytes at which the current file is rolled into a history file; the check is >=, so a
	 * file of exactly 2048 bytes rolls.
	 */
	private static int maxFileSize = 2048; //当前缓存文件最大2K
	/**
	 * Limit on the summed size of history files in collectCachedFiles; the comparison is strictly
	 * greater, so exactly 204800 bytes is kept.
	 */
	private static int maxTotalCacheSize = 200*1024; //被缓存的文件最大200K
	/**
	 * History files are prefix + package + _n, the current file adds current_ in front and error
	 * files add err, so a startsWith test on prefix + package matches history files only.
	 */
	private static String cachedFilePrefix ="xywy_filename_cached_";

	protected SessionCache(Context context){
		mContext = context;
	}                 

	/**
	 * Returns null rather than an empty string when no id is stored.
	 */
	private static String getSessionId(SharedPreferences sp){
		return sp.getString("sessionid", null);
	}
	
	protected static void deleteCacheFile(Context context,String fileName){
		context.deleteFile(fileName);
	}
	
	/**
	 * Cache JSON数据：线程id为0时直接写入新的历史文件，否则写入当前文件，
	 * 当前文件超过maxFileSize时转存到历史文件并删除当前文件
	 * @param context
	 * @param jsonObject
	 */
	protected synchronized static void cacheJsonObject(Context context,JSONObject jsonObject){
		// A thread id of 0 takes the direct path: the object goes straight into a new history file
		// and errorInfo is reset to empty; any other thread writes through the current file.
		if(Thread.currentThread().getId()==0L){
			String name = getHistoryFileName(context);
			FileOutputStream outstream = null;
			try{
				// Mode 0 is Context.MODE_PRIVATE, which truncates; the name comes from
				// getHistoryFileName, so each call writes a fresh history file.
				outstream = context.openFileOutput(name, 0);
				outstream.write(jsonObject.toString().getBytes());
				outstream.flush();
				SharedPreferences sp = getPreferences(context);
				sp.edit().putString("errorInfo", "").commit();
			}catch(Exception e){
				
			}finally{
				if(outstream!=null){
					try {
						outstream.close();
					} catch (IOException e) {
					}
				}
			}
	    }else{
	    	String current = getCurrentFileName(context);
			File cacheFile = null;
			FileOutputStream outstream = null;
			FileInputStream cacheInStream = null;
			FileOutputStream historyOutstream = null;
			try{
				// Without MODE_APPEND the current file is overwritten, so the size check below
				// measures this object alone; a 3000-byte object rolls at once, while a 500-byte
				// one stays.
				outstream = context.openFileOutput(current, 0);
				outstream.write(jsonObject.toString().getBytes());
				outstream.flush();
				cacheFile = new File(context.getFilesDir().getPath(), current);
				if(cacheFile.length()>=maxFileSize){
					String history = getHistoryFileName(context);
					historyOutstream = context.openFileOutput(history, 0);
					cacheInStream = context.openFileInput(current);
					// Copies in 1 KB chunks; when read returns -1, the history file is flushed and
					// the current file deleted before leaving the loop.
					byte[] buffer = new byte[1024];
					while (true) {
						int count = cacheInStream.read(buffer);
						if (count == -1) {
							historyOutstream.flush();
							deleteCurrentFile(context);
							break;
						}
						historyOutstream.write(buffer, 0, count);
					}
				}
			}catch(FileNotFoundException e){
				Log.i("CDM", "cacheJSONObjectToFile catch localFileNotFoundException=" + e);
			}catch(IOException ex){
				
			}catch (Exception e){
			}finally{
				if(outstream!=null){
					try {
						outstream.close();
					} catch (IOException e) {
					}
				}
				if(historyOutstream!=null){
					try {
						historyOutstream.close();
					} catch (IOException e) {
					}
				}
				if(cacheInStream!=null){
					try {
						cacheInStream.close();
					} catch (IOException e) {
					}
				}
			}
	    }
	}

	/**
	 * 开始新会话
	 * @param thisSessionId
	 * @param sp
	 */
	private static void startSession(String thisSessionId,SharedPreferences sp){
		Long currentTimestamp = System.currentTimeMillis();
		SharedPreferences.Editor editor = sp.edit();
		// A new id is stored only on the first call in the process or when sending is enabled;
		// otherwise the previous session id stays.
		if(firstSession||MobileAgent.sendEnabled){
			editor.putString("sessionid",thisSessionId);
			firstSession = false;
		}
		// Every new session starts with start set to now, end set to -1, duration 0 and an empty
		// activity list.
		editor.putLong("start_millis",currentTimestamp);
		editor.putLong("end_millis", -1L);
		editor.putLong("duration",0L);
		editor.putString("activities","");
		editor.commit();
	}


	
    /**
     * 统计缓存的文件总长度，把文件名放在files中，超过maxTotalCacheSize就清除
     * 文件形式为xywy_filename_cached_packageName_num
     * @param context
     * @param packageName
     * @param files
     */
    private static boolean collectCachedFiles(Context context,String packageName,final ArrayList files){
		// Only history-file names are summed and listed; current_ and err files are left out.
		String[] cachefiles = context.fileList();	
		if(cachefiles==null || cachefiles.length==0)
			return false;
		Long cachesize = 0L;
		for(int i=0;i<cachefiles.length;i++){
	        if(cachefiles[i].startsWith(cachedFilePrefix+packageName)){
	        	File cacheFile = new File(context.getFilesDir().getPath(), cachefiles[i]);
	        	cachesize += cacheFile.length();
	        	files.add(cachefiles[i]);
	        }
		}
		
        //当长度大于200*1024时，删除所有的Cache文件
		if(cachesize>maxTotalCacheSize){
			for(int i=0;i<files.size();i++){
				context.deleteFile((String)files.get(i));
			}	
			return true;
		}else{
		    return false;
		}
    }

	/**
	 * Write data to the current file; when it reaches maxFileSize (2K), copy its data to a history file,
	 * send the cached files and delete the current file
	 */
	protected synchronized static void cacheCurrentData(Context context, String data) {
		String current = getCurrentFileName(context);
		FileOutputStream outstream = null;
		try {
			// As in cacheJsonObject, mode 0 overwrites the current file, so the 2048-byte check
			// applies to this data alone.
			outstream = context.openFileOutput(current, 0);
			outstream.write(data.getBytes());
			outstream.flush();
			File cacheFile = new File(context.getFilesDir().getPath(), current);
			if(cacheFile.length()>=maxFileSize){
				// Before rolling, the running session id is copied to last_sessid.
				SharedPreferences sp = getPreferences(context);
				String sessionID = sp.getString("sessionid","");
                sp.edit().putString("last_sessid",sessionID).commit();
				String historyName = getHistoryFileName(context);
				FileOutputStream historyOutStream = context.openFileOutput(historyName,0);
				FileInputStream currentInStream = context.openFileInput(current);
                int count;
                byte[] bs = new byte[1024];
                while((count= currentInStream.read(bs))!=-1){
                   historyOutStream.write(bs, 0, count);
                }
                historyOutStream.flush();
                historyOutStream.close();
                currentInStream.close();
                
                // The list is collected after the copy, so it includes the history file just
                // written; the send runs only while MobileAgent's pool exists.
                ArrayList<String> cacheFiles = new ArrayList<String>();
                SessionCache.collectCachedFiles(context, context.getPackageName(), cacheFiles);
                if(MobileAgent.mSendDataThreadPool!=null){
                	MobileAgent.mSendDataThreadPool.execute(new StatsEventTask(context,cacheFiles,
    						16));
                }
                // The current file is removed only on the roll path, after the send has been
                // queued.
                deleteCurrentFile(context);
			}
		} catch (FileNotFoundException ex) {
			Log.i("CDM","cacheJSONObjectToFile catch localFileNotFoundException=" + ex);
		} catch (IOException e) {

		} catch (Exception e) {

		} finally {
			if(outstream!=null){
				try {
					outstream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Writes the JSON object to a new history file
	 * @param context
	 * @param jsonObject
	 */
		 protected static void saveJsonToHistoryFile(Context context,JSONObject jsonObject){
			 // Each call takes a new history name; any exception is dropped without a log entry.
			 String historyName = getHistoryFileName(context);
			 FileOutputStream historyOutStream = null;
			 try {
				historyOutStream = context.openFileOutput(historyName,0);
				historyOutStream.write(jsonObject.toString().getBytes());
				historyOutStream.flush();
				historyOutStream.close();
		    } catch (Exception e) {

			}
		 }

		//仅设置sessionId而不启动新的session
		 protected static void setSessionId(String thisSessionId,SharedPreferences sp){
				// Applies the same id rule as startSession but leaves every timestamp untouched.
				SharedPreferences.Editor editor = sp.edit();
				if(firstSession||MobileAgent.sendEnabled){
					editor.putString("sessionid",thisSessionId);
					firstSession = false;
				}
				editor.commit();
		}

		protected static synchronized SharedPreferences getPreferences(Context context) {
			if (context != null) {
				// The preference file is a fixed stem plus the package name, opened in private
				// mode; a null context yields null, which callers check before use.
				return context.getSharedPreferences("xywy_sdk_sp" + context.getPackageName(), 0);
			} else {
				return null;
			}
		}

		/**
		 *  将数据写入新的历史文件；设置了发送地址时，统计缓存文件并交给线程池发送
		 *  
		 * @param context
		 * @param data
		 */

		protected synchronized static void saveDataToHistoryFile(Context context, String data) {
			// Historical data --the History file.
			String historyName = getHistoryFileName(context);
			FileOutputStream historyOutStream = null;
			try {
				historyOutStream = context.openFileOutput(historyName,0);
				historyOutStream.write(data.getBytes());
				historyOutStream.flush();
			} catch (Exception e) {
				Log.i("CDM", "cacheDataToHistoryFile---Exception=" + e);
			} finally {
				if(historyOutStream!=null){
					try {
						historyOutStream.close();
					} catch (IOException e) {
					}
				}
			} 

			//no collect URL set
			if(TextUtils.isEmpty(MobileAgent.tokenCollectUrl)){
				return;
			}

			// Collects every history file, including the one just written, and queues them for
			// sending when the pool exists; without a collect URL the data stays on disk.
			ArrayList<String> cacheFiles = new ArrayList<String>();
			SessionCache.collectCachedFiles(context,context.getPackageName(), cacheFiles);
			if(MobileAgent.mSendDataThreadPool!=null){
				MobileAgent.mSendDataThreadPool.execute(new StatsEventTask(context,cacheFiles,
						16));
			}
	}

	 protected static void saveJsonToErrorFile(Context context,JSONObject jsonObject){
		  // Each crash report gets its own err file name, so earlier reports are not overwritten.
		  String errorName = getErrorFileName(context);
		  FileOutputStream errorOutStream = null;
		  try{
			  errorOutStream = context.openFileOutput(errorName, 0);
			  errorOutStream.write(jsonObject.toString().getBytes());
			  errorOutStream.flush();
		  }catch(Exception e) {
		  }
	 }


    /**
     * 当前数据文件名：current_+xywy_filename_cached_+packageName
     * @param context
     * @return
     */
	 protected static String getCurrentFileName(Context context){
		String packageName = context.getPackageName();
		// There is one current file per package, and it is rewritten on every cacheCurrentData or
		// cacheJsonObject call.
		return "current_"+cachedFilePrefix+packageName;
	 }
    /**
     * 生成xywy_filename_cached_+packageName+_+i，这样访问时，xywy_filename_cached_+packageName可以全部访问到
     * @param context
     * @return
     */
	 private synchronized static String getHistoryFileName(Context context){
		   String packagestr = context.getPackageName();
		   String[] files = context.fileList();
		   if(files==null||files.length==0)
				return cachedFilePrefix+packagestr+"_"+0;	
		   //files为文件名的数组
		   int len = files.length;
		   // ints[i] holds the trailing number of files[i] when it is a history file; other
		   // entries stay 0, and a name whose last _ segment is not a number is skipped by the
		   // catch.
		   int[] ints = new int[len];
		   int i,k,used=0;
		  //文件名为：cachefile+packagename+"_"+num
		   for(i=0;i<len;i++){
               try{
                  if(files[i].startsWith(cachedFilePrefix+packagestr)){
                     String[] strs = files[i].split("_");
                     ints[i] = Integer.parseInt(strs[strs.length-1]);
                  }
               }catch(Exception e){
            	   
               }
		   }
		   // Returns the smallest i in 0..len-1 that is missing from ints; files _0 and _2 plus
		   // one other file give ints {0,2,0}, so _1 is returned; if all are taken, len is used.
		   for(i=0;i<len;i++){	  	  
               for(k=0;k<len;k++){
            	  if(i==ints[k]){
            		  used =1;
            		  break;
            	  }else
            		  used =0;
               }
               if(used==0)
            	  return cachedFilePrefix+packagestr+"_"+i;
		   }
		   return cachedFilePrefix+packagestr+"_"+len;
	 }

    /**
     * 生成err+xywy_filename_cached_+packageName+_+i，这样访问时，err+xywy_filename_cached_+packageName可以全部访问到
     * @param context
     * @return
     */
	 private synchronized static String getErrorFileName(Context context){
		   String packagestr = context.getPackageName();
		   String[] files = context.fileList();
		   if(files==null||files.length==0)
			return "err"+cachedFilePrefix+packagestr+"_"+0;	
		   //files为文件名的数组
		   int len = files.length;
		   int[] ints = new int[len];
		   ArrayList<String> errLists = new ArrayList<String>();
		   int i = 0,k = 0;
		   int errNum = 0;
		   for(i=0;i<len;i++){
              // Counts the err files and records their trailing numbers in ints at the same index
              // as in files.
              if(files[i].startsWith("err"+cachedFilePrefix+packagestr)){
            	  errNum++;
            	  errLists.add(files[i]);
                  String[] strs = files[i].split("_");
                  ints[i] = Integer.parseInt(strs[strs.length-1]);
              }
		   }
		   /*
		    * 20 or more error files: delete all
		    * */
		   if(errNum>19){
			   for(i=0;i<errLists.size();i++){
					context.deleteFile(errLists.get(i));
				} 
			    return "err"+cachedFilePrefix+packagestr+"_"+0;
		   }
		   
		   // Index i is free when the inner loop reaches k == len-1 without a match; with the
		   // single file err…_0, ints is {0}, so i=0 matches and len gives _1.
		   for(i=0;i<len;i++){
               for(k=0;k<len;k++){
            	  if(i==ints[k]){
            		  break;
            	  }else if(k==len-1){
            		  return "err"+cachedFilePrefix+packagestr+"_"+i;
            	  }else
            		  continue;
               }
		   }
		   return "err"+cachedFilePrefix+packagestr+"_"+len;
	}
    /**
     * 直接查找files中是否有以cachedFilePrefix+packageName开头的文件，把找到的文件名放在lastFileName中
     * @param context
     * @return
     */
	 protected static String findHistoryFile(Context context){
		  String[] files = context.fileList();
		  String packagestr = context.getPackageName();
		  if(files==null)
			  return null;
		  // Returns the first match in fileList order, which is not necessarily the lowest number,
		  // and records it in lastFileName; null means no history file exists.
		  for(int i=0;i<files.length;i++){
		      if(files[i].startsWith(cachedFilePrefix+packagestr)){
		    	  lastFileName = files[i];
		    	  return files[i];
		      }
		  }
		  return null;
	  }

	 protected static String findErrorFile(Context context){
		  String[] files = context.fileList();
		  String packagestr = context.getPackageName();
		  if(files==null)
			  return null;
		  // Same search as findHistoryFile, but for err files.
		  for(int i=0;i<files.length;i++){
		      if(files[i].startsWith("err"+cachedFilePrefix+packagestr)){
		    	  lastFileName = files[i];
		    	  return files[i];
		      }
		  }
		  return null;
	  }

	 protected static void deleteCurrentFile(Context context){
		context.deleteFile(SessionCache.getCurrentFileName(context));
	 }


	protected synchronized final void onPause(Context context) {
		// only the context that registered this instance is handled
		if (this.mContext != context) {
			return;
		}
		this.mContext = context;
		SharedPreferences sp = getPreferences(context);
		if (sp == null) {
			return;
		}
		long startTimestamp = sp.getLong("start_millis", -1L);

		// Nothing is recorded without a running session; otherwise the elapsed time is added, so
		// start 10000, now 13500 and a stored duration of 2000 give elapsed 3500 and duration
		// 5500.
		if (startTimestamp != -1L) {
			long endTimestamp = System.currentTimeMillis();
			long elapsed = endTimestamp - startTimestamp;
			long cachedDurations = sp.getLong("duration", 0L);
			SharedPreferences.Editor editor = sp.edit();
			long durations = cachedDurations + elapsed;
			if (MobileAgent.collectActivities) {
				/*
				 * [Activity name,Duration,Timestamp];[Activity name,Duration,Timestamp]
		    	 */
	            String activities = sp.getString("activities", ""); 
	            String currentActivity = context.getClass().getName();
	            // Each entry is [class name,elapsed ms,now], and entries are joined by semicolons.
	            String cur_act_dura = "[" + currentActivity + "," + elapsed + "," + System.currentTimeMillis()+ "]";
		        try {
	            	if (!"".equals(activities)) {
           				activities += ";";
	            	}
	            	activities += cur_act_dura;
	            	editor.remove("activities");
	            	editor.putString("activities", activities);
		        } catch (Exception e) {
		        }
			}
			// Resetting start_millis to -1 marks the session as stopped, so a repeated onPause
			// adds no more time.
			editor.putLong("start_millis", -1L);
			editor.putLong("end_millis",endTimestamp);
			editor.putLong("duration", durations);
			editor.commit();
			//有缓存数据且线程池可用时发送
			if (this.findHistoryFile(mContext) != null && MobileAgent.mSendDataThreadPool != null) {
				MobileAgent.mSendDataThreadPool.execute(new StatsEventTask(context,16));
			}
		}
	}

	/**
	 * <p>
	 *  page data: usd + "|" + (pageStartTime - startTime) + "#" + pageName + "#" + (pageEndTime - startTime) + "#" + (pageEndTime - pageStartTime) + "|"
	 * </p>
	 * @param context current context of app
	 * @param currentPageEndTime end time of the page
	 * @param pageName page name generated by page Activity name or cutom name
	 */
	protected final synchronized void onPageEnd(Context context, long currentPageEndTime, String pageName) {
		this.mContext=context;
		// A page without a name ends nothing, and the stored state stays unchanged.
		if (TextUtils.isEmpty(pageName)) {
			return;
		}
		SharedPreferences sp = getPreferences(context);
		if (sp == null) {
			return;
		}
		String previousPageName = sp.getString("startPage", "");
		long startTime = sp.getLong("start_millis", -1);
		final long previousPageStartTime = sp.getLong("startPage_time",-1);
		// Offsets count from start_millis; start 1000, page start 1500 and page end 4000 produce
		// …|500#Home#3000#2500|.
		if (startTime != -1L) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("end_millis", currentPageEndTime);
			editor.putString("startPage", "");
			editor.commit();

			// dataBuffer lives in MobileAgent and is cleared before each record, so only this
			// record is cached.
			MobileAgent.dataBuffer.setLength(0);
			//page Data
			String usd = DeviceInfoCollector.getPageData(context);
			if (!TextUtils.isEmpty(usd)) {
				MobileAgent.dataBuffer.append(usd);
				if (!usd.endsWith("|")) {
					MobileAgent.dataBuffer.append("|");
				}
				MobileAgent.dataBuffer.append(previousPageStartTime-startTime);
				MobileAgent.dataBuffer.append("#");
				MobileAgent.dataBuffer.append(pageName);
				MobileAgent.dataBuffer.append("#").append(currentPageEndTime - startTime);
				MobileAgent.dataBuffer.append("#").append(currentPageEndTime - previousPageStartTime);
				MobileAgent.dataBuffer.append("|");
				SessionCache.cacheCurrentData(mContext, MobileAgent.dataBuffer.toString());
			} else {
				// Without page data, the record is prefixed with si=<session id>~ope=| instead.
				String thisSessionId =  sp.getString("sessionid", "");
				MobileAgent.dataBuffer.append("si=" + thisSessionId);
				MobileAgent.dataBuffer.append("~ope=");
				MobileAgent.dataBuffer.append("|");
				MobileAgent.dataBuffer.append(previousPageStartTime-startTime);
				MobileAgent.dataBuffer.append("#");
				MobileAgent.dataBuffer.append(pageName);
				MobileAgent.dataBuffer.append("#").append(currentPageEndTime - startTime);
				MobileAgent.dataBuffer.append("#").append(currentPageEndTime - previousPageStartTime);
				MobileAgent.dataBuffer.append("|");
				SessionCache.cacheCurrentData(mContext, MobileAgent.dataBuffer.toString());
			}
		}
	}

	/**
	 * <p>
	 * Records the start time; unless another launch owns the session, reports the launch and starts a new session.
	 * </p>
	 * 
	 * @param context
	 *            current context of app
	 */
	protected final synchronized void onResume(Context context) {
		mContext = context;
		SharedPreferences sp = getPreferences(mContext );
		if(sp == null){
			return;
		}
		// In this branch only the timestamps are reset and the existing session id is kept;
		// otherwise a new session id is generated and a launch is reported.
		if(MobileAgent.isOtherAppLaunch(sp)&&MobileAgent.sendEnabled){
			Long timestamp = System.currentTimeMillis();
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("start_millis", timestamp);
			editor.putLong("end_millis",-1);
			editor.commit();
			getSessionId(sp);
		}else{
			long timestamp = System.currentTimeMillis();
			sp.edit().putLong("start_millis", timestamp).commit();
			// On the very first start the new id is stored before reportLaunch runs; on later
			// starts reportLaunch runs while the previous session's id is still stored.
			if (sp.getBoolean("firstStartApp", true)) {
				String thisSessionId = DeviceInfoCollector.generateSessionId("xywy", mContext);
				sp.edit().putString("sessionid", thisSessionId).commit();
				SessionTracker.reportLaunch(mContext,sp);
				// Persisting false means every later resume takes the else branch, even across
				// process restarts.
				sp.edit().putBoolean("firstStartApp", false).commit();
				startSession(thisSessionId,sp);
			}else{
				SessionTracker.reportLaunch(mContext,sp);
				String  thisSessionId = DeviceInfoCollector.generateSessionId("xywy", mContext);
				startSession(thisSessionId,sp);	
			}
		}
	}
	
	/**
	 * One SessionTracker shared by all instances for reportSession calls.
	 */
	private static SessionTracker pageTracker = new SessionTracker();
	/**
	 * <p>
	 * Records the page start time and either caches the page data or reports the session.
	 * </p>
	 * 
	 * @param context
	 *            current context of app
	 * @param currentPageStartTime
	 *            start time of the page
	 * @param pageName
	 *            page name generated by page Activity name or cutom name
	 */
	protected final synchronized void onPageStart(Context context,long currentPageStartTime, String pageName) {
		mContext = context;
		SharedPreferences sp = getPreferences(context);
		if(sp == null){
			return;
		}
		/*
			set the time of page start
		 */
		sp.edit().putLong("startPage_time",currentPageStartTime).commit();


		// With sending enabled and another launch, the page start is cached as …|offset#name, so
		// app start 1000 and page start 1800 give …|800#Home; otherwise the page start becomes the
		// session start.
		if(MobileAgent.isOtherAppLaunch(sp)&&MobileAgent.sendEnabled){
			if (!TextUtils.isEmpty(pageName)) {
				long appStartTime = sp.getLong("start_millis", -1);
				// The page name is stored as "startPage" in SharedPreferences
				long duration = currentPageStartTime - appStartTime;
				SharedPreferences.Editor editor = sp.edit();
				// Storing startPage lets onPageEnd and CrashHandler see that a page is open.
				editor.putString("startPage", pageName);
				editor.commit();

				MobileAgent.dataBuffer.setLength(0);
				String usd = DeviceInfoCollector.getPageData(context);
				String string;
				if (!TextUtils.isEmpty(usd)) {
					MobileAgent.dataBuffer.append(usd);
					if (!usd.endsWith("|")) {
						MobileAgent.dataBuffer.append("|");
					}
					MobileAgent.dataBuffer.append(duration);
					MobileAgent.dataBuffer.append("#");
					MobileAgent.dataBuffer.append(pageName);
					string = MobileAgent.dataBuffer.toString();
				} else {
					String thisSessionId =  sp.getString("sessionid", "");
					MobileAgent.dataBuffer.append("si=" + thisSessionId);
					MobileAgent.dataBuffer.append("~ope=");
					MobileAgent.dataBuffer.append("|");
					MobileAgent.dataBuffer.append(duration);
					MobileAgent.dataBuffer.append("#");
					MobileAgent.dataBuffer.append(pageName);
					string = MobileAgent.dataBuffer.toString();
				}

			    SessionCache.cacheCurrentData(mContext, string);
			}
			getSessionId(sp);
		}else{
			// start_millis becomes the page start, so later page offsets count from this page.
			sp.edit().putLong("start_millis", currentPageStartTime).commit();
			if (sp.getBoolean("firstStartApp", true)) {
				String  thisSessionId = DeviceInfoCollector.generateSessionId("xywy", mContext);
				sp.edit().putString("sessionid", thisSessionId).commit();
				pageTracker.reportSession(mContext, true, pageName, "", currentPageStartTime,sp);
				sp.edit().putBoolean("firstStartApp", false).commit();
				// setSessionId may not overwrite the id when firstSession is cleared and sending
				// is off, but the id was already written directly just above.
				setSessionId(thisSessionId,sp);
			}else{
				String  thisSessionId = DeviceInfoCollector.generateSessionId("xywy", mContext);
				// On later starts the new id is applied before reportSession runs, whereas
				// onResume reports the launch first.
				setSessionId(thisSessionId,sp);
				pageTracker.reportSession(mContext, true, pageName , "", currentPageStartTime,sp);
			}
		}
	}
	
}
