// Stand-in for the enum lookup behind a "when" on log levels: level code (android.util.Log priority) to ordinal.
package enums

enum class LogLevel(val code: Int) { VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6) }

object EnumOrdinals {
    @JvmStatic
    fun ordinal(level: Int) = LogLevel.values().first { it.code == level }.ordinal
}
