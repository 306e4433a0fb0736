/*
 * Packages one analytics action as a Runnable. Each constructor stores a numeric type code and
 * only the arguments that action needs, and run() dispatches on that code to MobileAgent, its
 * storage, DataSender or SessionCache. Several constructors fix the type themselves and ignore
 * taskType, while others keep the caller's taskType, so the constructor chosen decides which
 * branch of run fires. Page-stack tasks pop or clear the very LinkedList object they were given.
 * Any Exception thrown inside run is swallowed, so a failing action ends silently; codes 2 and 15,
 * and any code without a branch, do nothing.
 */
package com.caldenex.sdk.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

final class StatsEventTask implements Runnable
{
    private static String TAG = "ST";
    private Context mContext;
    private String eventName;
    /**
     * Branch selector read by run; every constructor sets it, some from taskType and some to a
     * fixed code.
     */
    private int type;
    /**
     * Set only by the type-7 constructor and passed on only by the type-7 branch.
     */
    private int flag;
    private Map params;
    /**
     * An elapsed length: the type-18 branch appends it as {dur=...} when positive, and types 7 and
     * 8 hand it to their senders.
     */
    private long duration;
    /**
     * A timestamp handed to the page-start, page-end and session calls; unset it stays 0.
     */
    private long time;
    private String label;
    /**
     * Read only by the type-16 branch; null or empty falls back to sending all history.
     */
    private ArrayList mHistoryFileNames;
    /**
     * The last element is the current page; types 13 and 23 pop it and type 14 empties the list.
     */
    private LinkedList mPageStack;

    /**
     * Always type 13: run ends the page at the top of the stack and resets the stored startPage.
     */
    StatsEventTask(Context context, LinkedList pageStack, int taskType)
    {
        type = 13;
        mContext = context;
        mPageStack = pageStack;
    }

    /**
     * Always type 16, the history upload.
     */
    StatsEventTask(Context context, ArrayList historyFileNames, int taskType)
    {
        type = 16;
        mContext = context;
        mHistoryFileNames = historyFileNames;
    }

    /**
     * Always type 23: like 13 but ends the page with the given time and leaves startPage alone.
     */
    StatsEventTask(Context context, LinkedList pageStack, long eventTime, int taskType)
    {
        type = 23;
        mContext = context;
        mPageStack = pageStack;
        time = eventTime;
    }

    /**
     * Always type 14; no context is kept, since clearing the stack needs none and only logs.
     */
    StatsEventTask(LinkedList pageStack, int taskType)
    {
        type = 14;
        mPageStack = pageStack;
    }

    /**
     * Keeps taskType, for branches that read only the name and context, such as 5 or 10.
     */
    StatsEventTask(Context context, String name, int taskType)
    {
        type = taskType;
        mContext = context;
        eventName = name;
    }

    /**
     * Keeps taskType with no context, which suits branches such as 3, 4 and 12 that use only the
     * name.
     */
    StatsEventTask(String name, int taskType)
    {
        type = taskType;
        eventName = name;
    }

    /**
     * Always type 22, which records a page start at the given time.
     */
    StatsEventTask(String name, long eventTime, int taskType)
    {
        type = 22;
        eventName = name;
        time = eventTime;
    }

    // The flag argument is ignored; the flag is always 1.
    StatsEventTask(Context context, String name, int ignoredFlag, Map map, long eventDuration, 
            int taskType)
    {
        type = 7;
        mContext = context;
        eventName = name;
        flag = 1;
        params = map;
        duration = eventDuration;
    }

    /**
     * This and the two other type-18 constructors differ only in what they set; an unset duration
     * stays 0, so no {dur=} suffix is added, and unset params stay null, so no parameter string is
     * added.
     */
    StatsEventTask(Context context, String name, Map map, long eventTime, int taskType)
    {
        type = 18;
        mContext = context;
        eventName = name;
        params = map;
        time = eventTime;
    }

    /**
     * Keeps taskType; the name-and-time form fits branches 17, 19, 20 and 21.
     */
    StatsEventTask(Context context, String name, long eventTime, int taskType)
    {
        type = taskType;
        mContext = context;
        eventName = name;
        time = eventTime;
    }

    /**
     * Always type 11, a name with a parameter map and no duration.
     */
    StatsEventTask(Context context, String name, Map map, int taskType)
    {
        type = 11;
        mContext = context;
        eventName = name;
        params = map;
    }

    StatsEventTask(Context context, String name, long eventDuration, long eventTime, 
            int taskType)
    {
        type = 18;
        mContext = context;
        eventName = name;
        duration = eventDuration;
        time = eventTime;
    }

    StatsEventTask(Context context, String name, Map map, long eventDuration, long eventTime, 
            int taskType)
    {
        type = 18;
        mContext = context;
        eventName = name;
        params = map;
        duration = eventDuration;
        time = eventTime;
    }

    /**
     * Always type 8, a labelled event with a duration.
     */
    StatsEventTask(Context context, String name, String eventLabel, long eventDuration, 
            int taskType)
    {
        type = 8;
        mContext = context;
        eventName = name;
        label = eventLabel;
        duration = eventDuration;
    }

    /**
     * Always type 9, a labelled event without a duration.
     */
    StatsEventTask(Context context, String name, String eventLabel, int taskType)
    {
        type = 9;
        mContext = context;
        eventName = name;
        label = eventLabel;
    }

    /**
     * Keeps taskType; types 0 and 1 read nothing but the context.
     */
    StatsEventTask(Context context, int taskType)
    {
        type = taskType;
        mContext = context;
    }

    public final void run()
    {
        try
        {
            // Used only in log lines; stays null when the task was built without a context.
            String contextName = null;
            if(mContext != null)
                contextName = mContext.getClass().getName();
            if(type == 0)
            {
                Log.i(TAG, (new StringBuilder()).append(Thread.currentThread().getId()).append(" \u3010onPauseAsyc: \u3011").append(contextName).toString());
                try
                {
                    // Inside its own try, so a failing storage.onPause is swallowed here as well.
                    if(mContext == null)
                        return;
                    MobileAgent.storage.onPause(mContext);
                }
                catch(Exception exception) { }
                return;
            }
            if(type == 1)
            {
                Log.i(TAG, (new StringBuilder(" \u3010ONRESUME_TASK_STATE: \u3011")).append(contextName).toString());
                // Device info is collected and the start page cleared before storage.onResume
                // runs.
                DeviceInfoCollector.collect(mContext);
                MobileAgent.clearStartPage(mContext);
                MobileAgent.storage.onResume(mContext);
                return;
            }
            if(type == 2)
            {
                return;
            } else
            if(type == 4)
            {
                MobileAgent.markPageStart(eventName);
                return;
            } else
            if(type == 3)
            {
                MobileAgent.markPageEnd(eventName);
                return;
            } else
            if(type == 5)
            {
                Log.i(TAG, (new StringBuilder()).append(Thread.currentThread().getId()).append(" \u3010onEvent:\u3011").toString());
                MobileAgent.sendEventCount(mContext, eventName, 1);
                return;
            } else
            if(type == 7)
            {
                Log.i(TAG, (new StringBuilder()).append(Thread.currentThread().getId()).append(" \u3010ON_EVENTDURATION:\u3011").toString());
                MobileAgent.sendEventWithParams(mContext, eventName, eventName, flag, params, duration);
                return;
            } else
            if(type == 8)
            {
                Log.i(TAG, (new StringBuilder()).append(Thread.currentThread().getId()).append(" \u3010ON_WEB_EVENTDURATION:\u3011").toString());
                MobileAgent.sendEventDuration(mContext, eventName, label, duration);
                return;
            } else
            if(type == 9)
            {
                Log.i(TAG, (new StringBuilder()).append(Thread.currentThread().getId()).append(" \u3010ON_WEB_EVENTLABEL:\u3011").toString());
                MobileAgent.sendEventLabel(mContext, eventName, label);
                return;
            } else
            if(type == 10)
            {
                Log.i(TAG, (new StringBuilder()).append(Thread.currentThread().getId()).append("     ").append(mContext).append(" \u3010ON_WEB_EVENT:\u3011").append(eventName).toString());
                MobileAgent.sendEventOnce(mContext, eventName);
                return;
            } else
            if(type == 11)
            {
                Log.i(TAG, (new StringBuilder()).append(Thread.currentThread().getId()).append(" \u3010ON_WEBEVENT_MAP:\u3011").toString());
                MobileAgent.sendEventMapOnly(mContext, eventName, params);
                return;
            } else
            if(type == 12)
            {
                Log.i(TAG, (new StringBuilder()).append(Thread.currentThread().getId()).append(" \u3010ON_WEB_PAGERSTART:\u3011      ").append(eventName).toString());
                MobileAgent.addPageEnd(eventName);
                return;
            } else
            if(type == 22)
            {
                Log.i(TAG, (new StringBuilder()).append(Thread.currentThread().getId()).append(" \u3010ON_WEB_PAGERSTART2:\u3011      ").append(eventName).toString());
                MobileAgent.addPageStart(eventName, time);
                return;
            } else
            if(type == 13)
            {
                Log.i(TAG, (new StringBuilder()).append(Thread.currentThread().getId()).append(" \u3010ON_WEB_PAGEREND:\u3011   ").append(eventName).toString());
                // An empty stack does nothing; control falls out of the branch and run ends.
                if(mPageStack.size() > 0)
                {
                    MobileAgent.markPageEnd((String)mPageStack.getLast());
                    mPageStack.removeLast();
                    // An empty startPage makes buildEventJson fall back to the context's class
                    // name, and the type-18 branch passes "" as the page to sendAppSession.
                    SessionCache.getPreferences(mContext).edit().putString("startPage", "").commit();
                    return;
                }
            } else
            if(type == 23)
            {
                Log.i(TAG, (new StringBuilder()).append(Thread.currentThread().getId()).append(" \u3010ON_WEB_PAGEREND2:\u3011   ").append(time).toString());
                if(mPageStack.size() > 0)
                {
                    // Unlike type 13, this pop records the end with the stored time and leaves
                    // startPage as it is.
                    MobileAgent.recordPageEnd((String)mPageStack.getLast(), time);
                    mPageStack.removeLast();
                    return;
                }
            } else
            if(type == 14)
            {
                Log.i(TAG, (new StringBuilder()).append(mPageStack).append(" \u3010CLEARURLNAME:\u3011     ").append(Thread.currentThread().getId()).toString());
                if(mPageStack != null)
                {
                    mPageStack.clear();
                    return;
                }
            } else
            if(type != 15)
                if(type == 16)
                {
                    // Reached only for type 16; type 15 skips every remaining branch.
                    Log.e(TAG, "ON_SENDHISTORYDATA");
                    // A non-empty list sends just those files; otherwise sendHistory picks what to
                    // send.
                    if(mHistoryFileNames != null && mHistoryFileNames.size() > 0)
                    {
                        Log.i(TAG, (new StringBuilder("mHistoryFileNames2Send.size()=")).append(mHistoryFileNames.size()).toString());
                        DataSender.sendHistoryList(mContext, mHistoryFileNames);
                    } else
                    {
                        DataSender.sendHistory(mContext);
                    }
                    // The error-log check runs after either kind of history send.
                    String errorLogFileName = SessionCache.findErrorFile(mContext);
                    Log.i(TAG, (new StringBuilder("errlog historyfileName=")).append(errorLogFileName).toString());
                    if(errorLogFileName != null)
                    {
                        DataSender.sendErrorHistory(mContext);
                        return;
                    }
                } else
                if(type == 17)
                {
                    SharedPreferences preferences = SessionCache.getPreferences(mContext);
                    if(preferences != null)
                    {
                        preferences.getLong("start_millis", -1L);
                    }
                    Log.i(TAG, (new StringBuilder(" \u3010ONPAGE_STATE2: \u3011")).append(eventName).toString());
                    // No null-context check here, unlike type 19; a failure lands in the outer
                    // catch.
                    MobileAgent.storage.onPageStart(mContext, time, eventName);
                    return;
                } else
                if(type == 19)
                {
                    Log.e(TAG, (new StringBuilder()).append(Thread.currentThread().getId()).append(" \u3010ONPAUSE_STATE_END2: \u3011----").append(eventName).toString());
                    if(mContext == null)
                        return;
                    MobileAgent.storage.onPageEnd(mContext, time, eventName);
                    return;
                } else
                if(type == 18)
                {
                    // No context or an empty name sends nothing.
                    if(mContext == null)
                        return;
                    if(TextUtils.isEmpty(eventName))
                        return;
                    String startPage = SessionCache.getPreferences(mContext).getString("startPage", "");
                    // The name is rebuilt in the field itself: "buy=now" with duration 500 and
                    // params {item="a{b"} becomes "buy=now" → "buynow" → "buynow{dur=500" →
                    // "buynow{dur=500{item=ab".
                    eventName = StatsUtils.sanitizeKey(eventName);
                    if(duration > 0L)
                        eventName = (new StringBuilder(String.valueOf(eventName))).append("{dur=").append(duration).toString();
                    if(params != null)
                    {
                        eventName = (new StringBuilder(String.valueOf(eventName))).append(StatsUtils.toParamString(params)).toString();
                    }
                    Log.w(TAG, (new StringBuilder(" \u3010onEvent2:\u3011 channel=")).append(eventName).toString());
                    // The page comes from the stored startPage, which may be "" after a type-13
                    // pop.
                    MobileAgent.sendAppSession(mContext, startPage, Long.valueOf(time), eventName);
                    return;
                } else
                if(type == 20)
                {
                    Log.w(TAG, (new StringBuilder(" \u3010ONPAGE_START2:\u3011 channel=")).append(eventName).toString());
                    MobileAgent.recordPageStart(eventName, time);
                    return;
                } else
                if(type == 21)
                {
                    Log.w(TAG, (new StringBuilder(" \u3010ONPAGE_END2:\u3011 channel=")).append(eventName).toString());
                    MobileAgent.recordPageEnd(eventName, time);
                    return;
                }
        }
        catch(Exception exception)
        {
            return;
        }
    }
}
