/*
 * Decides which log messages reach the Android log and builds ProcessDetails records describing
 * running processes. The three log helpers each ask isLoggable before writing under the shared
 * tag. buildEvent and getSameUidProcesses both build a record the same way: a fresh builder gets a
 * process name, a pid, an importance and a boolean, and a() produces the record.
 */
package crashlytics.util

import android.app.ActivityManager
import android.content.Context
import android.util.Log

import com.google.android.gms.internal.ads.vd

import com.google.firebase.crashlytics.internal.model.ProcessDetails

object CrashLogger {
    /**
     * INFO (4) or higher always passes without asking the platform, so only DEBUG (3) and VERBOSE
     * (2) depend on Log.isLoggable for the tag.
     */
    fun isLoggable(priority: Int): Boolean =
        LogPriority.info <= priority || Log.isLoggable(LogPriority.tag, priority)

    fun logDebug(message: String) {
        if (isLoggable(LogPriority.debug)) {
            Log.d(LogPriority.tag, message, null)
        }
    }

    fun logVerbose(message: String) {
        if (isLoggable(LogPriority.verbose)) {
            Log.v(LogPriority.tag, message, null)
        }
    }

    fun logWarning(message: String, e: Exception?) {
        if (isLoggable(LogPriority.warn)) {
            Log.w(LogPriority.tag, message, e)
        }
    }

    @JvmStatic
    fun buildEvent(
        pid: Int,
        importance: Int,
        flags: Int,
        processName: String,
    ): ProcessDetails {
        // Bit 4 of the flags means no importance was given, so it falls back to 0.
        val importanceOrDefault = if ((flags and 4) != 0) {
            0
        } else {
            importance
        }
        val builder = vd(27, false)
        builder.w = processName
        builder.x = pid
        builder.y = importanceOrDefault
        builder.z = false
        return builder.a()
    }

    @JvmStatic
    fun getSameUidProcesses(context: Context): ArrayList<ProcessDetails> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val values = (activityManager?.runningAppProcesses ?: emptyList()).filterNotNull()
        val sameUid = ArrayList<ActivityManager.RunningAppProcessInfo>()
        for (element in values) {
            if (element.uid == uid) {
                sameUid.add(element)
            }
        }
        val result = ArrayList<ProcessDetails>(sameUid.size)
        for (processInfo in sameUid) {
            val builder = vd(27, false)
            // A same-uid process with a null name throws, so no list is returned at all.
            val name = processInfo.processName ?: throw NullPointerException(LogPriority.nullProcessName)
            builder.w = name
            builder.x = processInfo.pid
            builder.y = processInfo.importance
            // True only for the entry whose name equals the application's own processName.
            builder.z = processInfo.processName == processName
            result.add(builder.a())
        }
        return result
    }
}

private object LogPriority {
    const val info = Log.INFO
    const val debug = Log.DEBUG
    const val verbose = Log.VERBOSE
    const val warn = Log.WARN

    const val tag = "FirebaseCrashlytics"
    val nullProcessName = "Null processName"
}
