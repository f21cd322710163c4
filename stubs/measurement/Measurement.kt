// Stand-in for measurement internals: consent types/sources, the log-level switch map and the log owner's channels.
package measurement

import android.util.Log
import com.google.android.gms.internal.ads.ib
import enums.LogLevel

enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

enum class ConsentSource(val code: Char) { UNSET('0'), TCF('1'), API('2'), MANIFEST('3'), INITIALIZATION('4') }

/** Channel group per LogLevel ordinal: ERROR 1, WARN 2, INFO 3, DEBUG 4; VERBOSE 0 goes to the fallback. */
object LogLevelMappings {
    @JvmField
    val levels = IntArray(LogLevel.values().size).apply {
        this[LogLevel.ERROR.ordinal] = 1
        this[LogLevel.WARN.ordinal] = 2
        this[LogLevel.INFO.ordinal] = 3
        this[LogLevel.DEBUG.ordinal] = 4
    }
}

class LogOwner(tag: String) {
    private val channels = LogChannels(tag)
    fun channels() = channels
}

class LogChannels(tag: String) {
    val primaryChannel = ib(tag, Log.ERROR)
    val majorProtoChannel = ib(tag, Log.WARN)
    val majorPlainChannel = ib(tag, Log.WARN)
    val majorChannel = ib(tag, Log.WARN)
    val minorProtoChannel = ib(tag, Log.INFO)
    val minorPlainChannel = ib(tag, Log.INFO)
    val minorChannel = ib(tag, Log.INFO)
    val extraChannel = ib(tag, Log.DEBUG)
    val fallbackChannel = ib(tag, Log.VERBOSE)
}
