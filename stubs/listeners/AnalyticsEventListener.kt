// Stand-in for Crashlytics' analytics event logger interface.
package listeners

import android.os.Bundle

interface AnalyticsEventListener {
    fun logEvent(bundle: Bundle?)
}
