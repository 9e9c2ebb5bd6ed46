/*
 * Decides whether the code runs in the app's main process by comparing the current process name
 * with the application's declared processName. On API 28 and later the name comes from
 * Api28Helper. Earlier versions try ActivityThread.currentProcessName by reflection. If that
 * fails, the code finds this pid among the running app processes. If every lookup fails the name
 * stays null, and AppIcons.areEqual makes the final comparison.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public abstract class ProcessUtils {
    public static final String TAG = LogConfig.tagFor("ProcessUtils");

    public static final boolean isMainProcess(Context context, WorkConfiguration configuration) {
        String processName;
        lookup:
        {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Api28Helper.getProcessName();
            } else {
                processName = null;
                try {
                    // The class is loaded without initialising it (false), using the class loader
                    // of ProcessHelper.
                    Method declaredMethod = Class.forName("android.app.ActivityThread", false, ProcessHelper.class.getClassLoader()).getDeclaredMethod("currentProcessName", new Class[0]);
                    declaredMethod.setAccessible(true);
                    Object invoke = declaredMethod.invoke(null, new Object[0]);
                    // A non-String result, such as null, falls through to the pid scan.
                    if (invoke instanceof String) {
                        processName = (String) invoke;
                        // Leaving the labelled block skips the pid scan once reflection has
                        // produced a name.
                        break lookup;
                    }
                } catch (Throwable th) {
                    // Logs only when the configured level is at most 3 (Log.DEBUG). Any throwable
                    // from the reflection is caught, so the fallback still runs.
                    if (LogConfig.get().level <= 3) {
                        Log.d(TAG, "Unable to check ActivityThread for processName", th);
                    }
                }
                // Fall back to finding this process among the running app processes.
                int myPid = android.os.Process.myPid();
                // "activity" is Context.ACTIVITY_SERVICE.
                Object systemService = context.getSystemService("activity");
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) systemService).getRunningAppProcesses();
                // getRunningAppProcesses can return null. In that case, or when no entry matches
                // this pid, processName stays null.
                if (runningAppProcesses != null) {
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = null;
                    Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                    while (it.hasNext()) {
                        ActivityManager.RunningAppProcessInfo info = it.next();
                        if (info.pid == myPid) {
                            runningAppProcessInfo = info;
                            break;
                        }
                    }
                    if (runningAppProcessInfo != null) {
                        processName = runningAppProcessInfo.processName;
                    }
                }
            }
        }
        return AppIcons.areEqual(processName, context.getApplicationInfo().processName);
    }
}
