package com.easy.odin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class GameUtil {

    /**
     * The game's orientation as its configuration gives it: Configuration.ORIENTATION_PORTRAIT (1,
     * MiSDK.PORTRAIT_TAG) or ORIENTATION_LANDSCAPE (2).
     */
    public static final int getGameOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * True while this app's process is in the foreground, as the activity manager ranks it.
     */
    public static final boolean isRunInFront(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == android.os.Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
