package compat

import android.app.Activity
import android.util.TypedValue
import app.holder.TaggedHolder

/**
 * From API 31 the system draws the splash screen itself, so only the theme that follows it is
 * applied.
 */
class TaggedHolderV31(val activity: Activity) {
    fun applyTheme() {
        // Acts on the activity's own theme, with a new TypedValue made on every call.
        TaggedHolder(activity).applyThemeOverride(activity.theme, TypedValue())
    }
}
