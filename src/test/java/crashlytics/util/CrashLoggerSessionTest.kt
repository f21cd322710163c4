/*
 * Unit checks for CrashLogger's log filtering, its process event building and its listing of
 * processes with the same UID, and for equality of Dependency and SessionDetails. The logging test
 * relies on ShadowLog's loggable level for the FirebaseCrashlytics tag. The process test gives the
 * ActivityManager shadow a fixed list of processes.
 */
package crashlytics.util

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.util.Log
import app.session.Dependency
import app.session.SessionDetails
import com.google.firebase.sessions.api.SessionSubscriber
import kotlinx.coroutines.sync.Mutex
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CrashLoggerSessionTest {
    @Test
    fun logsInfoAndAboveUnlessTheTagIsRaised() {
        // At the default level, INFO passes and DEBUG does not, so the first logDebug is dropped.
        assertTrue(CrashLogger.isLoggable(Log.INFO))
        assertFalse(CrashLogger.isLoggable(Log.DEBUG))
        CrashLogger.logDebug("hidden")
        // Raising the tag to DEBUG lets logDebug through but not logVerbose, which is below DEBUG,
        // while the warning passes; only "shown" and "warned" reach the log.
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.DEBUG)
        CrashLogger.logDebug("shown")
        CrashLogger.logVerbose("verbose")
        CrashLogger.logWarning("warned", null)
        assertEquals(listOf("shown", "warned"), ShadowLog.getLogsForTag("FirebaseCrashlytics").map { it.msg })
    }

    @Test
    fun buildEventDropsImportanceWhenFlagged() {
        // A third argument of 4 makes the importance come out as 0, while 0 keeps 300; the first
        // argument becomes the pid, the last the process name, and neither event is marked
        // default.
        val events = listOf(CrashLogger.buildEvent(7, 300, 4, "p"), CrashLogger.buildEvent(7, 300, 0, "p"))
        assertEquals(listOf(listOf("p", 7, 0, false), listOf("p", 7, 300, false)),
            events.map { listOf(it.processName, it.pid, it.importance, it.isDefaultProcess) })
    }

    @Test
    fun listsThisUidsProcessesAndMarksTheMainOne() {
        val context = RuntimeEnvironment.getApplication()
        val info = context.applicationInfo
        fun process(name: String, pid: Int, uid: Int) = RunningAppProcessInfo(name, pid, null).also { it.uid = uid; it.importance = 100 }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Three processes: the app's main process, one under a different uid, and a ":sync"
        // process under the app's uid.
        shadowOf(am).setProcesses(listOf(process(info.processName, 1, info.uid), process("other", 2, info.uid + 1), process("${info.processName}:sync", 3, info.uid)))
        // Only the two with the app's uid come back, in input order, and only the one named
        // exactly like applicationInfo.processName is marked default.
        assertEquals(listOf(listOf(info.processName, 1, 100, true), listOf("${info.processName}:sync", 3, 100, false)),
            CrashLogger.getSameUidProcesses(context).map { listOf(it.processName, it.pid, it.importance, it.isDefaultProcess) })
    }

    @Test
    fun dependencyAndSessionEquality() {
        val mutex = Mutex()
        val subscriber = object : SessionSubscriber {}
        val dependency = Dependency(mutex).also { it.subscriber = subscriber }
        val same = Dependency(mutex).also { it.subscriber = subscriber }
        // Two Dependencies with the same mutex and subscriber are equal and hash alike; a missing
        // subscriber or a different mutex makes them unequal.
        assertEquals(listOf(same, same.hashCode()), listOf(dependency, dependency.hashCode()))
        assertNotEquals(dependency, Dependency(mutex))
        assertNotEquals(dependency, Dependency(Mutex()).also { it.subscriber = subscriber })
        // SessionDetails are equal exactly when their session id strings match.
        assertEquals(SessionDetails("s1"), SessionDetails("s1"))
        assertNotEquals(SessionDetails("s1"), SessionDetails("s2"))
    }
}
