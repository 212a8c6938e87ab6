/*
 * Reports whether a service with the given class name appears in the system's list of running
 * services.
 */
package com.ralrezo.mobilesafe.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ServiceUtils {
    /**
     * 验证服务是否在运行
     *
     * @param context     上下文环境
     * @param serviceName 服务名
     * @return 服务是否在运行
     */
    public static boolean serviceIsRuning(Context context, String serviceName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 entries are returned, so a matching service beyond them is missed and the
        // result is false.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo runningService : runningServices) {
            ComponentName service = runningService.service;
            String className = service.getClassName();
//                        验证服务是否在运行
            if (serviceName.equals(className)) {
                return true;
            }
        }
        // An empty list or no match gives false.
        return false;
    }
}
