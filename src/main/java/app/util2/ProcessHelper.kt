/*
 * Lists the running processes that share the app's uid as T_2 records and finds the record for the
 * current pid. Both buildProcessInfo and the mapper in getAppProcesses fill the same T_2.a_2
 * builder: a is the name, b the pid, c the importance and d the default-process flag. Each also
 * sets bits 1, 2 and 4 in e before calling a() to build. If the current pid is not in the list,
 * findCurrentProcess builds a fallback record using the platform's process name.
 */
package app.util2

import I7.T_2
import I7.f0_2
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Process

public object ProcessHelper {
    /**
     * importance and isDefaultProcess default to 0 and false, which is what the fallback in
     * findCurrentProcess gets.
     */
    public fun buildProcessInfo(
        processName: String,
        pid: Int,
        importance: Int = 0,
        isDefaultProcess: Boolean = false,
    ): T_2 {
        val builder: T_2.a_2 = T_2.a_2()
        builder.a = processName
        builder.b = pid
        // Each set field is recorded as a bit in the builder's flags.
        val flags: Byte = (builder.e.toInt() or 1).toByte()
        builder.c = importance
        builder.d = isDefaultProcess
        // After this line e has bits 1, 2 and 4 set on top of its previous value.
        builder.e = ((flags.toInt() or 2) or 4).toByte()
        return builder.a()
    }

    @JvmStatic
    public fun getAppProcesses(context: Context): ArrayList<T_2> {
        var activityManager: ActivityManager? = null
        val applicationInfo: ApplicationInfo = context.getApplicationInfo()
        val i: Int = applicationInfo.uid
        val processName: String = context.getApplicationInfo().processName
        // If the service is missing or is not an ActivityManager, activityManager stays null and
        // the process list becomes empty.
        val systemService: Any? = context.getSystemService("activity")

        if (systemService is ActivityManager) {
            activityManager = systemService
        }

        val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo?> =
            activityManager?.getRunningAppProcesses() ?: emptyList()

        // Null entries are dropped, and only processes with the application's uid are kept.
        return runningAppProcesses
            .filterNotNull()
            .filter({
                val runningProcess: ActivityManager.RunningAppProcessInfo = it
                runningProcess.uid == i
            })
            .map({
                val process: ActivityManager.RunningAppProcessInfo = it
                val a_2: T_2.a_2 = T_2.a_2()
                // A running process with no name aborts the whole listing with
                // NullPointerException.
                val name: String = process.processName ?: throw NullPointerException("Null processName")
                a_2.a = name
                a_2.b = process.pid
                val flags: Byte = (a_2.e.toInt() or 1).toByte()
                a_2.c = process.importance
                a_2.e = (flags.toInt() or 2).toByte()
                // d is true only for the process whose name equals the application's default
                // processName.
                a_2.d = name == processName
                a_2.e = (a_2.e.toInt() or 4).toByte()
                a_2.a()
            }) as ArrayList<T_2>

    }

    /**
     * Scans getAppProcesses for the entry whose b() equals Process.myPid().
     */
    public fun findCurrentProcess(context: Context): f0_2.e_2.d_2.a_2.c_2 {
        val myPid: Int = Process.myPid()
        val appProcesses: ArrayList<T_2> = getAppProcesses(context)
        val current: f0_2.e_2.d_2.a_2.c_2? = appProcesses.find({
            val process: T_2 = it
            process.b() == myPid
        })

        if (current == null) {
            // For example, with SDK 30 the name comes from Application.getProcessName(), and null
            // becomes "". Below SDK 28 the name is "", and above 33 Process.myProcessName() is
            // used.
            return buildProcessInfo(if (Build.VERSION.SDK_INT > 33) {
                Process.myProcessName()!!
            } else if (Build.VERSION.SDK_INT >= 28) {
                Application.getProcessName() ?: ""
            } else "", myPid)
        }

        return current
    }
}
