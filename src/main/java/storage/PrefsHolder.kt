package storage

import android.content.Context
import android.preference.PreferenceManager

/**
 * Holds the app's preferences for a screen; the kind 20 holder is the ad request's builder and
 * holds none.
 */
class PrefsHolder(val kind: Int, val preferences: Any?) {

    @Suppress("DEPRECATION")
    constructor(context: Context) : this(0, PreferenceManager.getDefaultSharedPreferences(context))

    /**
     * Holders made this way have null preferences, so code that casts preferences must not receive
     * one.
     */
    constructor(kind: Int) : this(kind, null)
}
