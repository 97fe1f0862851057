package com.branebex.yuer.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.branebex.yuer.application.MyApplication;

public class MYUtils {

    /**
     * True when this process is the app's main one, whose name is the package name.
     */
    public static boolean isMainProcess() {
        Context context = MyApplication.getInstance();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
