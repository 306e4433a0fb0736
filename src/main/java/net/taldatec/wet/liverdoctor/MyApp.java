package net.taldatec.wet.liverdoctor;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存打开的界面，初始化第三方服务
 */
public class MyApp extends Application {

    public static List<Activity> activityStack = new ArrayList<Activity>();
    private static MyApp instance;
    /** 最近一条推送的内容（MyReceiver 写入，提醒对话框显示） */
    public String pushMsg;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
