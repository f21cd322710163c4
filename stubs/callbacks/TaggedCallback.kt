// Stand-in for the tagged schedule-callback lambda: kind 16 logs a failed session event send.
package callbacks

import android.util.Log

class TaggedCallback(val kind: Int) {
    fun onSchedule(error: Exception?) {
        if (kind == 16 && error != null) Log.e("FirebaseSessions", "Failed to send session event", error)
    }
}
