package compat

import android.app.Activity
import android.util.TypedValue
import com.elsalor.notssns.R

/**
 * From API 31 the system draws the splash screen itself, so only the theme that follows it is
 * applied.
 */
class TaggedHolderV31(val activity: Activity) {
    fun applyTheme() {
        val typedValue = TypedValue()
        if (activity.theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true) && typedValue.resourceId != 0) {
            activity.setTheme(typedValue.resourceId)
        }
    }
}
